/*
 * Drives BelreVik through its public calls against BillingClient and checks, in order, the
 * callbacks the game would get, each recorded as a line by RecordingCallbacks. Each test starts
 * the game activity and restocks the store with an in-app product "gems" and a subscription "vip".
 * It also resets BelreVik's static connection flag, so that the first request connects again.
 * Purchases come about through the store's own hooks, completeNextBillingFlow and
 * addOwnedPurchase.
 */
package com.BelreVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lanbenex.CrayolaJewelryParty.CustomUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BelreVikTest {
    private final RecordingCallbacks callbacks = new RecordingCallbacks();
    private BelreVik billing;

    @Before
    public void startTheGame() throws Exception {
        Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        BillingClient.resetStore();
        BillingClient.addProduct("gems", BillingClient.ProductType.INAPP);
        BillingClient.addProduct("vip", BillingClient.ProductType.SUBS);
        // A new process: the static connection flag of an earlier test is gone.
        Field connected = BelreVik.class.getDeclaredField("mIsServiceConnected");
        connected.setAccessible(true);
        // The field is private, so it is opened through reflection; a null target is how a static
        // field is written.
        connected.setBoolean(null, false);
        billing = new BelreVik();
    }

    /**
     * Connects and lists both products, then clears the record so that a test's asserts see only
     * what follows.
     */
    private void connectWithProducts() {
        billing.SetupCallbacks(callbacks);
        billing.RequestProducts("gems, vip");
        callbacks.events.clear();
    }

    @Test
    public void firstRequestConnectsAndListsProductsOfEachType() {
        billing.SetupCallbacks(callbacks);
        billing.RequestProducts("gems, vip");
        // " vip" is still found after the comma, and the details come in one callback per product
        // type, the in-app product before the subscription.
        assertEquals(Arrays.asList("InitializationComplete", "PurchaseUpdateStarted", "PurchaseUpdateFinished",
                "ListOfProductDetailsReceived [gems]", "ListOfProductDetailsReceived [vip]"), callbacks.events);
    }

    @Test
    public void callbacksSetAfterSetupStillHearOfIt() {
        // No callbacks are set while the connection is made, so those events are lost.
        // SetupCallbacks on an instance that is already connected still reports
        // InitializationComplete, and nothing else.
        billing.RequestProducts("gems");
        billing.SetupCallbacks(callbacks);
        assertEquals(Collections.singletonList("InitializationComplete"), callbacks.events);
    }

    @Test
    public void unpaidPurchasesFailAndUnknownSkusDoNothing() {
        connectWithProducts();
        billing.Purchase("gems", "");
        billing.Purchase("vip", "");
        billing.Purchase("coins", "");
        // With no completed flow, the store fails each purchase with code 1. "coins" is not among
        // the listed products, so its Purchase gives no callback at all.
        assertEquals(Arrays.asList("PurchaseFailed gems 1", "PurchaseFailed vip 1"), callbacks.events);
    }

    @Test
    public void aCompletedFlowIsAcknowledgedButStaysBehindTheSignatureCheck() {
        connectWithProducts();
        // Makes the next billing flow end in a purchase.
        BillingClient.completeNextBillingFlow();
        billing.Purchase("gems", "");
        List<Purchase> owned = BillingClient.getOwnedPurchases();
        assertEquals(1, owned.size());
        assertTrue(owned.get(0).isAcknowledged());
        // The store holds the purchase as acknowledged, yet the game hears nothing and IsPurchased
        // stays false.
        assertEquals(Collections.emptyList(), callbacks.events);
        assertFalse(billing.IsPurchased("gems"));
    }

    @Test
    public void restoreReportsOwnedPurchases() {
        connectWithProducts();
        billing.RestorePurchases();
        // With nothing owned, a restore reports RestoreFailure alone.
        assertEquals(Collections.singletonList("RestoreFailure"), callbacks.events);

        callbacks.events.clear();
        BillingClient.addOwnedPurchase("gems", BillingClient.ProductType.INAPP);
        billing.RestorePurchases();
        // Each owned purchase is reported before RestoreSuccess.
        assertEquals(Arrays.asList("PurchaseRestored [gems]", "RestoreSuccess"), callbacks.events);

        callbacks.events.clear();
        // The static call reaches the callbacks set on billing, so they are held statically. It
        // reports owned purchases but neither RestoreSuccess nor RestoreFailure.
        BelreVik.StaticRestore();
        assertEquals(Collections.singletonList("PurchaseRestored [gems]"), callbacks.events);
    }

    @Test
    public void consumedPurchasesLeaveTheStore() {
        connectWithProducts();
        BillingClient.addOwnedPurchase("gems", BillingClient.ProductType.INAPP);
        BillingClient.addOwnedPurchase("coins", BillingClient.ProductType.INAPP);
        // Only the named product is consumed.
        billing.ConsumePurchase("gems");
        assertEquals(Collections.singletonList("PurchaseConsumed gems"), callbacks.events);
        // The record isn't cleared, so the list holds both lines: ConsumeAllPurchases consumed
        // only coins, which was never requested as a product.
        billing.ConsumeAllPurchases();
        assertEquals(Arrays.asList("PurchaseConsumed gems", "PurchaseConsumed coins"), callbacks.events);
        assertEquals(Collections.emptyList(), BillingClient.getOwnedPurchases());
    }

    @Test
    public void updateReportsStartAndFinishButNoUnverifiedPurchase() {
        connectWithProducts();
        BillingClient.addOwnedPurchase("gems", BillingClient.ProductType.INAPP);
        billing.UpdatePurchases();
        // The owned purchase is not reported between start and finish, and it is not counted as
        // purchased.
        assertEquals(Arrays.asList("PurchaseUpdateStarted", "PurchaseUpdateFinished"), callbacks.events);
        assertFalse(billing.IsPurchased("gems"));
    }
}
