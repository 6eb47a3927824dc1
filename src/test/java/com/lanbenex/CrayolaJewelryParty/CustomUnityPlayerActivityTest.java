/*
 * Checks what CustomUnityPlayerActivity does for the plug-ins over its lifecycle. It saves the
 * device locale for BudgeHardwareManager and forces US, reports turns and opened links to
 * FlowManager, tracks focus in the static HasFocus, and passes permission answers to Permissions.
 * Messages are read back with GameMessages.
 */
package com.lanbenex.CrayolaJewelryParty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.HardwareManager.BudgeHardwareManager;
import com.Permissions.Permissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {

    @Test
    public void keepsTheDeviceLocaleAndForcesUs() {
        // The default is changed before the activity is created, so the activity saves FRANCE as
        // the device's locale.
        Locale.setDefault(Locale.FRANCE);
        Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        assertEquals(Locale.US, Locale.getDefault());
        // Locale.FRANCE prints as "fr_FR".
        assertEquals("fr_FR", BudgeHardwareManager.GetHardwareLocale());
    }

    @Test
    public void tellsTheGameOfATurnOnlyOnce() {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        Configuration portrait = new Configuration(game.get().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        game.configurationChange(portrait);
        // Two changes to the same portrait configuration send only one message.
        game.configurationChange(portrait);
        assertEquals(Collections.singletonList("FlowManager.OnOrientationChange(\"PORTRAIT\")"), GameMessages.sent());
    }

    @Test
    public void tracksPauseAndResume() {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        game.pause();
        // HasFocus is static, so it is read without the activity instance.
        assertFalse(CustomUnityPlayerActivity.HasFocus);
        game.resume();
        assertTrue(CustomUnityPlayerActivity.HasFocus);
    }

    @Test
    public void handsALinkThatOpensTheRunningGameToIt() {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        // The MAIN intent has no data and sends nothing; only the VIEW intent's uri reaches
        // FlowManager.
        game.newIntent(new Intent(Intent.ACTION_MAIN));
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("crayola://shop/gems")));
        assertEquals(Collections.singletonList("FlowManager.OnOpenURL(\"crayola://shop/gems\")"), GameMessages.sent());
    }

    @Test
    public void asksForPermissionsAndTellsTheGameEachAnswer() {
        CustomUnityPlayerActivity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        Permissions.RequestPermissions("PermissionsPanel", asked);
        // Robolectric records the request, giving the permissions and the request code the
        // activity asked with.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Arrays.asList(asked), Arrays.asList(request.requestedPermissions));

        // The activity's own callback is called as the system would call it, with one answer per
        // permission in the same order.
        game.onRequestPermissionsResult(request.requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Each answer becomes its own message, named for the grant or the denial, with the
        // permission string as its argument.
        assertEquals(Arrays.asList("PermissionsPanel.PermissionGranted(\"android.permission.CAMERA\")",
                "PermissionsPanel.PermissionDenied(\"android.permission.READ_MEDIA_IMAGES\")"), GameMessages.sent());
    }
}
