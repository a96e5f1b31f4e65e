// Stand-in for the in-app billing helper's inventory; the store is not here (see IabHelper).
package com.gallador.delagranja.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<String> purchases;

    public Inventory(List<String> purchases) {
        this.purchases = new ArrayList<>(purchases);
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
