// Stand-in for androidx.viewbinding, which is not served: the type the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
