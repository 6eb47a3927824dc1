/*
 * Plays the game's side of each plug-in in one run, one step after another in a single Robolectric
 * test, and prints what each step produced. Billing callbacks are printed as they happen by a
 * RecordingCallbacks that overrides record. Messages to the game are gathered from GameMessages
 * and printed by show after each step. The photo and movie steps reuse helpers from the plug-ins'
 * own tests to play the system's part.
 */
package com.lanbenex.CrayolaJewelryParty;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import com.BelreVik.BelreVik;
import com.BelreVik.RecordingCallbacks;
import com.Bramerel.PhotoPicker;
import com.Bramerel.PhotoPickerTest;
import com.CaltaTec.MoviePlayer;
import com.CaltaTec.MoviePlayerActivity;
import com.CaltaTec.MoviePlayerTest;
import com.Permissions.Permissions;
import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/**
 * The start: does the game's part, as its C# scripts would under Unity, through the real plug-ins,
 * and prints each message that reaches the game and each billing callback.
 * Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Count of messages already printed; it only grows, so each show prints just the messages
     * logged since the last call.
     */
    private int shown;

    private void show(String step) {
        System.out.println("== " + step);
        List<String> sent = GameMessages.sent();
        // Starts at shown, not at zero, and leaves shown at the list's size.
        for (; shown < sent.size(); shown++) {
            System.out.println("   to the game: " + sent.get(shown));
        }
    }

    @Test
    public void run() throws Exception {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        CustomUnityPlayerActivity activity = game.get();
        show("game started");

        BillingClient.addProduct("gems", BillingClient.ProductType.INAPP);
        BillingClient.addProduct("vip", BillingClient.ProductType.SUBS);
        BelreVik billing = new BelreVik();
        // Overriding record prints each callback instead of storing it in events.
        billing.SetupCallbacks(new RecordingCallbacks() {
            @Override protected void record(String event) {
                System.out.println("   billing: " + event);
            }
        });
        System.out.println("== billing");
        billing.RequestProducts("gems, vip");
        billing.Purchase("gems", "");
        billing.RestorePurchases();

        PhotoPicker.RegisterPhotoPickerCallbacks("PhotoPanel");
        PhotoPicker.ChoosePhoto();
        // The picker is built from the intent that ChoosePhoto started on the game activity.
        Activity picker = Robolectric.buildActivity(PhotoPicker.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Answers the chooser with a 2048x1536 PNG.
        PhotoPickerTest.answerWithA2048x1536Photo(picker);
        show("photo chosen");

        // As in MoviePlayerTest, every source reports a 1000 ms movie that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MoviePlayer.PlayMovie("IntroMovie", "CaltaTec/SkipButton_Big.png", "CaltaTec/SkipButtonPushed_Big.png",
                1, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true, true, false);
        MoviePlayerActivity movie = Robolectric.buildActivity(MoviePlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        MoviePlayerTest.makeSurfaceAndPrepare(movie);
        // Idling for the movie's 1000 ms plays it to its end, so MovieCompleted reaches
        // IntroMovie.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        show("movie played");

        String[] permissions = {Manifest.permission.CAMERA};
        Permissions.RequestPermissions("PermissionsPanel", permissions);
        // Hands the answer in through the activity, as the system would, with the request code
        // Robolectric recorded.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        show("permission answered");

        // A VIEW intent to the running game passes its uri to FlowManager.
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("crayola://shop/gems")));
        show("link opened");

        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Turning to portrait sends FlowManager an orientation message.
        game.configurationChange(portrait);
        show("turned to portrait");
    }
}
