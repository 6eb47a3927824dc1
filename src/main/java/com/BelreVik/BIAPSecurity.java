/*
 * Checks that a Base64 signature was made over the given purchase JSON with the RSA key in
 * BASE64_PUBLIC_KEY, using SHA1withRSA. verifyPurchase is the only entry point and keeps no state
 * between calls. Every failure, from missing input to a malformed key, ends as false with a log
 * line.
 */
package com.BelreVik;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature over a purchase's JSON with the game's public key.
 */
public class BIAPSecurity {
    private static final String TAG = "BIAPSecurity";

    // The game's base64 (X.509) RSA public key, from its store listing.
    private static final String BASE64_PUBLIC_KEY = "";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static boolean verifyPurchase(String signedData, String signature) {
        // TextUtils.isEmpty is true for null as well as for "", so no null reaches the decoding
        // below.
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing key, data or signature.");
            return false;
        }
        try {
            // The key is decoded and parsed again on every call, from the X.509 encoding that
            // X509EncodedKeySpec expects.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            // The signature is Base64 text as well; verify checks it against exactly the bytes fed
            // to update.
            if (!verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }
}
