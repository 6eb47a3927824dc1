/*
 * Consumes an owned Google Play purchase and finds per-app files under a hidden folder on external
 * storage. ConsumePurchase works in two asynchronous steps: it queries the inventory through the
 * helper of the current GooglePlayPurchasing instance, and only inside that query's callback, when
 * the product is owned, starts the consume. GetPackageFile builds the single path that
 * DeletePackageFile and PackageFileExists both use.
 */
package com.PrinoLin;

import android.os.Environment;
import android.util.Log;

import com.unity.purchasing.googleplay.GooglePlayPurchasing;
import com.unity.purchasing.googleplay.IabHelper;
import com.unity.purchasing.googleplay.IabResult;
import com.unity.purchasing.googleplay.Inventory;
import com.unity.purchasing.googleplay.Purchase;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPurchasingGooglePlayExtensions {

    private static final String TAG = "PrinoLin";

    private static final String BUDGE_GAME_FILES_DIRECTORY_NAME = ".BudgeGameFiles";

    // Consume the purchase for the given product ID.
    private static void ConsumePurchase(final String productID)
    {
        GooglePlayPurchasing googlePlayPurchasing = GooglePlayPurchasing.instance(null);
        // A null instance skips the whole operation with no log or callback.
        if(googlePlayPurchasing != null)
        {
            final IabHelper helper = googlePlayPurchasing.getHelper();
            IabHelper.QueryInventoryFinishedListener listener = new IabHelper.QueryInventoryFinishedListener() {

                @Override
                public void onQueryInventoryFinished(IabResult resultQueryInventory, Inventory inventory) {
                    // On a failed query nothing is consumed; only an error is logged.
                    if(resultQueryInventory.isFailure())
                    {
                        Log.e(TAG, "Failed to query inventory.");
                    }
                    else
                    {
                        Purchase ownedPurchase = inventory.getPurchase(productID);
                        // A product absent from the inventory yields null, so nothing is consumed.
                        if(ownedPurchase != null)
                        {
                            IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
                                @Override
                                public void onConsumeFinished(Purchase purchase, IabResult result) {
                                    Log.d(TAG, "Consumed purchase.");
                                }
                            };

                            helper.consumeAsync(ownedPurchase, consumeListener, true);
                        }
                    }
                }
            };

            // Returns before either listener runs, so the caller gets no sign of whether
            // consumption happened.
            helper.queryInventoryAsync(listener);

        }
    }

    // Delete the package file.
    private static void DeletePackageFile(String fileName)
    {
        File packageFile = GetPackageFile(fileName);

        // The boolean from delete is not checked, so a missing file passes without notice.
        packageFile.delete();
    }

    // Get the package file.
    private static File GetPackageFile(String fileName)
    {
        String packageName = UnityPlayer.currentActivity.getPackageName();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();

        // For package com.example.app and file a.txt the result is external
        // storage/.BudgeGameFiles/com.example.app/a.txt.
        File gameFilesDirectory = new File(externalStorageDirectory, BUDGE_GAME_FILES_DIRECTORY_NAME);
        File packageDirectory = new File(gameFilesDirectory, packageName);

        return new File(packageDirectory, fileName);
    }

    // Return if the package file exists.
    private static boolean PackageFileExists(String fileName)
    {
        return GetPackageFile(fileName).exists();
    }
}
