/*
 * A Robolectric shadow of IabHelper. It answers every inventory query at once with success and an
 * inventory built from the static owned list, so a test that adds a product id there makes the app
 * see that product as bought.
 */
package com.gallador.delagranja.activity;

import com.gallador.delagranja.util.IabHelper;
import com.gallador.delagranja.util.IabResult;
import com.gallador.delagranja.util.Inventory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Tests only: the billing stand-in as seen by a buyer, whose inventory holds the owned products. */
@Implements(IabHelper.class)
public class StoreBuyer {

    /**
     * This list is static, so all shadowed helpers share it. Its contents stay for later tests in
     * the same JVM unless they are removed.
     */
    static final List<String> owned = new ArrayList<>();

    @Implementation
    protected void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
                                       List<String> moreSubsSkus,
                                       IabHelper.QueryInventoryFinishedListener listener) {
        // The listener is called synchronously, before queryInventoryAsync returns, and the query
        // arguments are ignored.
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK), new Inventory(owned));
    }
}
