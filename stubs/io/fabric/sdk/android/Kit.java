// Stand-in for the Fabric SDK, which is not served: a kit that Fabric.with takes and does nothing with.
package io.fabric.sdk.android;

public abstract class Kit {
}
