/*
 * Turns each BelreVikCallbacks call into one string in events, in call order, so that a test can
 * compare the whole sequence with a list. Product ids are printed with List.toString, as in
 * "PurchaseRestored [gems]".
 */
package com.BelreVik;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/** The game's part of billing: each callback that BelreVik makes, as one line. */
public class RecordingCallbacks implements BelreVikCallbacks {
    /**
     * Public and mutable so that tests can clear it between steps.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Every callback passes through here; UnityHostExample overrides it to print each line instead
     * of storing it.
     */
    protected void record(String event) {
        events.add(event);
    }

    @Override public void InitializationComplete() { record("InitializationComplete"); }

    @Override public void ListOfProductDetailsReceived(List<ProductDetails> productDetailsList) {
        List<String> ids = new ArrayList<>();
        for (ProductDetails details : productDetailsList) {
            ids.add(details.getProductId());
        }
        // One entry per callback, listing every product in it, e.g. "ListOfProductDetailsReceived
        // [gems]".
        record("ListOfProductDetailsReceived " + ids);
    }

    /**
     * The response code is appended as a number, e.g. "PurchaseFailed gems 1".
     */
    @Override public void PurchaseFailed(String sku, int responseCode) { record("PurchaseFailed " + sku + " " + responseCode); }
    @Override public void PurchaseSucceeded(Purchase purchase, ProductDetails productDetails) { record("PurchaseSucceeded " + purchase.getProducts()); }
    @Override public void PurchaseRestored(Purchase purchase) { record("PurchaseRestored " + purchase.getProducts()); }
    @Override public void RestoreSuccess() { record("RestoreSuccess"); }
    @Override public void RestoreFailure() { record("RestoreFailure"); }
    @Override public void PurchaseConsumed(String sku) { record("PurchaseConsumed " + sku); }
    @Override public void PurchaseUpdateStarted() { record("PurchaseUpdateStarted"); }
    @Override public void PurchaseUpdateFinished() { record("PurchaseUpdateFinished"); }
}
