// Stand-in for the in-app billing helper: the store is not here. Set-up succeeds and the inventory
// holds the products of ownedProducts, which is empty, so the app answers unpaid. Only tests add to
// ownedProducts (to act as a buyer); no main code writes it. Listeners are called at once.
package com.gallador.delagranja.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    /** Product ids the stand-in store reports as bought. Only tests add to it. */
    public static final List<String> ownedProducts = new ArrayList<>();

    private final String signatureBase64;

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK), new Inventory(ownedProducts));
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
