// Stand-in for part of the Play Billing library, which can't be had here: only what BelreVik calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
