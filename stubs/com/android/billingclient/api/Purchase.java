// Stand-in for part of the Play Billing library, which can't be had here: only what BelreVik calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Every purchase here reports the PURCHASED state. A real purchase can also be PENDING or in an
 * unspecified state.
 */
public final class Purchase {
    private final String productId;
    final String productType;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // The store stand-in signs nothing.
    public String getSignature() {
        return "";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
