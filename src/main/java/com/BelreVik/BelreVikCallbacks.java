/*
 * Declares the events that billing reports back to the game. For a first product request the tests
 * show this order: InitializationComplete, then PurchaseUpdateStarted and PurchaseUpdateFinished,
 * then one ListOfProductDetailsReceived for each product type.
 */
package com.BelreVik;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * What BelreVik reports to the game. The game's scripts implement it and hand it in through
 * BelreVik.SetupCallbacks.
 */
public interface BelreVikCallbacks {
    void InitializationComplete();
    void ListOfProductDetailsReceived(List<ProductDetails> productDetailsList);
    void PurchaseFailed(String sku, int responseCode);
    void PurchaseSucceeded(Purchase purchase, ProductDetails productDetails);
    void PurchaseRestored(Purchase purchase);
    void RestoreSuccess();
    void RestoreFailure();
    void PurchaseConsumed(String sku);
    void PurchaseUpdateStarted();
    void PurchaseUpdateFinished();
}
