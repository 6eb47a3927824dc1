/*
 * Connects the Google Play Billing client to a Unity game. One BillingClient is built on the Unity
 * activity, and store requests are wrapped in Runnables and routed through DispatchRequest.
 * DispatchRequest runs a request at once when the service is connected, and otherwise opens the
 * connection and runs it after a successful setup. Product details fetched by RequestProducts are
 * cached in m_Inventory, and Purchase needs that cache before it can launch a billing flow.
 * Purchase results go through onPurchasesUpdated, HandlePurchase and OnPurchaseCompleted, and
 * verified ones are recorded in m_KnownPurchases. Outcomes are reported through the callbacks
 * object set by SetupCallbacks, and while it is null most events are logged and dropped, though
 * initialization is deferred.
 */
package com.BelreVik;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BelreVik implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private BillingClient mBillingClient;
    private BelreVikCallbacks m_Callbacks;
    /**
     * Static, so the connection state is shared by every instance and read by StaticRestore; it is
     * set true on a successful setup and false on a disconnect.
     */
    private static boolean mIsServiceConnected;
    /**
     * Set by each constructor call, so it refers to the most recently built instance.
     */
    private static BelreVik SharedInstance;
    /**
     * Product details keyed by product id and filled by QuerySkuDetails; Purchase does nothing for
     * an id that is missing here.
     */
    private Map<String, ProductDetails> m_Inventory = new HashMap<>();
    /**
     * Verified purchases keyed by their first product id; nothing in this class removes entries,
     * so consuming a product leaves IsPurchased true.
     */
    private Map<String, Purchase> m_KnownPurchases = new HashMap<>();
    private String m_DeveloperPayload;
    /**
     * Product id of the flow most recently launched by Purchase, used to name the product in
     * PurchaseFailed and cleared to empty once a failure is reported.
     */
    private String m_AttemptedPurchaseSku;
    /**
     * Set when setup finishes before callbacks exist, so that SetupCallbacks can deliver
     * InitializationComplete later.
     */
    private boolean mTriggerInitCallback;

    public BelreVik()
    {
        SharedInstance = this;
        // Pending purchases are enabled and this object receives purchase updates; the connection
        // is opened later, by StartConnection or by the first DispatchRequest.
        mBillingClient = BillingClient.newBuilder(UnityPlayer.currentActivity).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Restores without the user-facing success or failure callbacks, and only when an instance
     * exists and the service is already connected; otherwise it does nothing and opens no
     * connection.
     */
    public static void StaticRestore()
    {
        if(SharedInstance != null)
        {
            if(mIsServiceConnected)
            {
                SharedInstance.RestorePurchases(false);
            }
        }
    }

    /**
     * The runnable runs only after a setup that returns OK; on any other response code it never
     * runs and mIsServiceConnected stays false, so the queued request is dropped.
     */
    public void StartConnection(final Runnable startServiceFinishedRunnable) {

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK)
                {
                    DebugLog("Billing Service Setup Finished");
                    mIsServiceConnected = true;
                    // On each successful setup, including reconnects started by DispatchRequest,
                    // initialization is reported again and owned purchases are queried again
                    // before the pending action runs.
                    if (m_Callbacks != null) {
                        m_Callbacks.InitializationComplete();
                    } else {
                        mTriggerInitCallback = true;
                        LogError("Callbacks not initialized. Tried to call InitializationComplete.");
                    }

                    //Report purchases the user already owns
                    UpdatePurchases();
                    
                    if(startServiceFinishedRunnable != null)
                    {
                        startServiceFinishedRunnable.run();
                    }
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // The connection is restarted on the next request
                // through DispatchRequest().
                mIsServiceConnected = false;
            }
        });
    }

    private void DebugLog(Object obj)
    {
        Log.d("BelreVik", String.valueOf(obj));
    }

    private void LogError(Object obj)
    {
        Log.e("BelreVik", String.valueOf(obj));
    }

    @Keep
    public void RequestProducts(final String productIds)
    {
        // Splits on commas with any whitespace around them, so "gems, coins ,vip" gives the three
        // ids gems, coins and vip.
        List<String> productIdList = Arrays.asList(productIds.split("\\s*,\\s*"));

        //Query for both ProductType.INAPP and ProductType.SUBS
        QuerySkuDetails(productIdList, BillingClient.ProductType.INAPP);
        // Every id goes into both queries, so ListOfProductDetailsReceived fires once per query,
        // twice per call.
        QuerySkuDetails(productIdList, BillingClient.ProductType.SUBS);
    }

    private void QuerySkuDetails(final List<String> ids, final String skuType)
    {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for(String id : ids)
        {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(skuType).build());
        }
        // Captured by the runnable, which may run later after a reconnect.
        final List<QueryProductDetailsParams.Product> finalProductsList = Collections.unmodifiableList(productList);
        //Query for details
        DispatchRequest(new Runnable() {
            @Override
            public void run()
            {
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(finalProductsList).build();
                mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                        if(m_Callbacks != null)
                        {
                            m_Callbacks.ListOfProductDetailsReceived(productDetailsList);
                        }
                        else
                        {
                            LogError("Callbacks not initialized. Tried to call ListOfProductDetailsReceived.");
                        }
                        if(productDetailsList != null)
                        {
                            for(ProductDetails details : productDetailsList) {
                                if(details != null)
                                {
                                    // An entry is cached only by the query whose product type
                                    // matches its own.
                                    if(details.getProductType().equals(skuType))
                                    {
                                        m_Inventory.put(details.getProductId(), details);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        if(responseCode == BillingClient.BillingResponseCode.OK && list != null)
        {
            for(Purchase purchase : list)
            {
                HandlePurchase(purchase);
            }
            
        }
        else
        {
            // Failure is reported only while an attempted id is still set, and clearing it to
            // empty afterwards stops a second non-OK update from reporting the same product again.
            if(m_AttemptedPurchaseSku != null && m_AttemptedPurchaseSku.length() > 0)
            {
                if(m_Callbacks != null)
                {
                    m_Callbacks.PurchaseFailed(m_AttemptedPurchaseSku, responseCode);
                }
                else
                {
                    LogError("Callbacks not initialized. Tried to call PurchaseFailed.");
                }
                m_AttemptedPurchaseSku = "";
            }
        }
    }


    private void HandlePurchase(Purchase purchase)
    {
        // Purchases in any state other than PURCHASED, such as pending, are skipped here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Acknowledgement is asynchronous and its result goes to
                // onAcknowledgePurchaseResponse, and the purchase is reported without waiting for
                // it.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
            OnPurchaseCompleted(purchase);
        }
    }

    private void OnPurchaseCompleted(Purchase purchase)
    {
        // Only the first product id of the purchase is used, both for the inventory lookup and as
        // the m_KnownPurchases key.
        String productId = purchase.getProducts().get(0); //Use the known productID
        // Null when RequestProducts did not fetch this product, and that null is passed to
        // PurchaseSucceeded as is.
        ProductDetails product = m_Inventory.get(productId);
        String purchaseData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // Purchases for which verifyPurchase returns false are neither recorded nor reported, and
        // no failure callback is sent for them.
        if(BIAPSecurity.verifyPurchase(purchaseData, signature))
        {
            m_KnownPurchases.put(productId, purchase);
            if(m_Callbacks != null)
            {
                m_Callbacks.PurchaseSucceeded(purchase, product);
            }
            else
            {
                LogError("Callbacks not initialized. Tried to call PurchaseSucceeded.");
            }
        }
    }

    /**
     * Delivers a deferred initialization; mTriggerInitCallback is not cleared, so every later call
     * with non-null callbacks reports InitializationComplete again.
     */
    @Keep
    public void SetupCallbacks(BelreVikCallbacks callbacks)
    {
        m_Callbacks = callbacks;
        if(mTriggerInitCallback)
        {
            if(m_Callbacks != null)
            {
                m_Callbacks.InitializationComplete();
            }
        }
    }

    /**
     * Launches the store purchase flow for an id already cached in m_Inventory, and for an unknown
     * id nothing happens and no callback is sent. The result arrives later in onPurchasesUpdated.
     */
    @Keep
    public void Purchase(final String sku, final String developerPayload)
    {
        DispatchRequest(new Runnable() {
            @Override
            public void run()
            {
                if(m_Inventory.containsKey(sku))
                {
                    ProductDetails details = m_Inventory.get(sku);
                    if(details != null)
                    {
                        m_AttemptedPurchaseSku = sku;
                        m_DeveloperPayload = developerPayload;

                        BillingFlowParams.ProductDetailsParams.Builder pb =  BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                        
                        //Subscriptions need an offer token; use the first offer
                        if(details.getProductType().equals(BillingClient.ProductType.SUBS))
                        {
                            // Uses the first subscription offer's token, and get(0) requires the
                            // product to have at least one offer.
                            pb = pb.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
                        }
                        ArrayList<BillingFlowParams.ProductDetailsParams> list = new ArrayList<BillingFlowParams.ProductDetailsParams>(Arrays.asList(pb.build()));

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(list)
                                .build();
                        mBillingClient.launchBillingFlow(UnityPlayer.currentActivity, billingFlowParams);
                    }
                }
            }
        });
        
    }
    
    @Keep
    public void RestorePurchases()
    {
        // The no-argument form counts as user-triggered, so RestoreSuccess or RestoreFailure is
        // reported.
        RestorePurchases(true);
    }

    @Keep
    public void RestorePurchases(final boolean triggeredByUser)
    {
        // Two separate requests, one per product type, whose responses come back independently.
        DispatchRequest(BuildRestoreRequest(BillingClient.ProductType.INAPP, triggeredByUser));
        DispatchRequest(BuildRestoreRequest(BillingClient.ProductType.SUBS, triggeredByUser));
    }


    private Runnable BuildRestoreRequest(final String purchaseType, final boolean triggeredByUser)
    {
        return new Runnable() {
            @Override
            public void run() {
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(purchaseType).build();
                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        // With no callbacks set, the restored purchases are dropped without
                        // logging.
                        if(m_Callbacks != null)
                        {
                            for(Purchase purchase : list)
                            {
                                m_Callbacks.PurchaseRestored(purchase);
                            }
                            //Run the success callback at most once
                            if(purchaseType.equals(BillingClient.ProductType.INAPP) && triggeredByUser)
                            {
                                // Only the user-triggered INAPP response decides the outcome, so
                                // an empty INAPP list gives RestoreFailure even when subscriptions
                                // were restored.
                                if(list.size() == 0)
                                {
                                    m_Callbacks.RestoreFailure();
                                }
                                else
                                {
                                    m_Callbacks.RestoreSuccess();
                                }
                            }
                        }
                    }
                });
            }
        };
    }



    @Keep
    public void ConsumeAllPurchases()
    {
        DispatchRequest(new Runnable() {
            @Override
            public void run() {
                // Only one-time products are queried, so subscriptions are never consumed here.
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        // Each purchase is consumed through its own dispatched request.
                        for(Purchase purchase : list)
                        {
                            ConsumePurchase(purchase);
                        }
                    }
                });
            }
        });
    }

    @Keep
    public void ConsumePurchase(final String sku)
    {
        DispatchRequest(new Runnable() {
            @Override
            public void run() {
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        for(Purchase purchase : list)
                        {
                            // Matches on the first product id only, and every owned purchase with
                            // that id is consumed.
                            String id = purchase.getProducts().get(0);
                            if(id.equals(sku))
                            {
                                ConsumePurchase(purchase);
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Runs each owned purchase of the given type through OnPurchaseCompleted, so each verified one
     * is recorded and reported through PurchaseSucceeded again; unlike HandlePurchase, it neither
     * checks the state nor acknowledges.
     */
    @Keep
    private void UpdatePurchases(String type)
    {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(type).build();
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                for(Purchase purchase : list)
                {
                    OnPurchaseCompleted(purchase);
                }
            }
        });
    }

    @Keep
    public void UpdatePurchases()
    {
        // PurchaseUpdateFinished is called as soon as both queries have been issued, while their
        // results come back through the query listeners.
        DispatchRequest(new Runnable() {
            @Override
            public void run() {
                if(m_Callbacks != null)
                {
                    m_Callbacks.PurchaseUpdateStarted();
                }
                else
                {
                    LogError("Callbacks not initialized. Tried to call PurchaseUpdateStarted.");
                }
                UpdatePurchases(BillingClient.ProductType.INAPP);
                UpdatePurchases(BillingClient.ProductType.SUBS);
                if(m_Callbacks != null)
                {
                    m_Callbacks.PurchaseUpdateFinished();
                }
                else
                {
                    LogError("Callbacks not initialized. Tried to call PurchaseUpdateFinished.");
                }
            }
        });
    }

    @Keep
    public boolean IsPurchased(final String sku)
    {
        // True only for products verified by OnPurchaseCompleted during this instance's life,
        // keyed by first product id.
        return m_KnownPurchases.containsKey(sku);
    }

    /**
     * Consumes by purchase token and reports PurchaseConsumed with the first product id, whatever
     * response code the consume returns.
     */
    private void ConsumePurchase(final Purchase purchase)
    {
        DispatchRequest(new Runnable() {
            @Override
            public void run() {
                String purchaseToken = purchase.getPurchaseToken();
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        if(m_Callbacks != null)
                        {
                            m_Callbacks.PurchaseConsumed(purchase.getProducts().get(0));
                        }
                        else
                        {
                            LogError("Callbacks not initialized. Tried to call PurchaseConsumed.");
                        }
                    }
                });
            }
        });

    }
    
    /**
     * When disconnected, the action becomes the startup runnable of a new connection, so it runs
     * only after setup succeeds and after the InitializationComplete and UpdatePurchases that
     * setup triggers.
     */
    private void DispatchRequest(final Runnable action) {
        if(mIsServiceConnected) {
            action.run();
        } else {
            StartConnection(action);
        }
    }

    /**
     * Acknowledgement results arrive here and are not acted on.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
