// Stand-in for the in-app billing helper: the store is not here. Set-up succeeds and the inventory
// holds no purchase, so the app answers unpaid. Listeners are called at once.
package com.gallador.delagranja.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    private final String signatureBase64;

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK), new Inventory(new ArrayList<String>()));
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }
}
