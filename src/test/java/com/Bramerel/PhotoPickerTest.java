/*
 * Runs the PhotoPicker flow under Robolectric: the game asks for a photo, PhotoPicker starts a
 * chooser, and each test answers the chooser and checks the message the PhotoPanel game object
 * gets. Answers are delivered with receiveResult on the picker, which runs its onActivityResult.
 * The chosen bitmap stays in the static m_CurrentChosenBitmap until the game binds it as a
 * texture.
 */
package com.Bramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanbenex.CrayolaJewelryParty.CustomUnityPlayerActivity;
import com.lanbenex.CrayolaJewelryParty.GameMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private PhotoPicker picker;

    @Before
    public void choosePhoto() {
        // The game activity must exist first, because ChoosePhoto starts the picker from it.
        CustomUnityPlayerActivity game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // Names the game object that receives ChoosePhotoSucceed or ChoosePhotoCancel.
        PhotoPicker.RegisterPhotoPickerCallbacks("PhotoPanel");
        PhotoPicker.ChoosePhoto();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PhotoPicker.class.getName(), started.getComponent().getClassName());
        picker = Robolectric.buildActivity(PhotoPicker.class, started).setup().get();
        // peek leaves the chooser request queued, so each test can still take it with
        // getNextStartedActivityForResult.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(picker).peekNextStartedActivityForResult().intent.getAction());
    }

    /** The chooser's part: it answers with the file uri of a PNG that it writes. */
    public static void answerWithA2048x1536Photo(Activity picker) throws IOException {
        File png = new File(picker.getCacheDir(), "photo.png");
        // PNG compression is lossless and ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        // receiveResult matches the answer to the started request by its intent, so the request
        // taken from the queue is handed back.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void sendsTheDownscaledSizeAndKeepsTheBitmapForOneBind() throws Exception {
        answerWithA2048x1536Photo(picker);

        // The 2048x1536 photo arrives as "1024;768": width and height are each halved and
        // separated by a semicolon.
        assertEquals(Collections.singletonList("PhotoPanel.ChoosePhotoSucceed(\"1024;768\")"), GameMessages.sent());
        assertTrue(picker.isFinishing());
        assertNotNull(PhotoPicker.m_CurrentChosenBitmap);
        PhotoPicker.PhotoModuleBindTexture(1, 1024, 768);
        // Binding clears the field, so the kept bitmap serves a single bind.
        assertNull(PhotoPicker.m_CurrentChosenBitmap);
    }

    /** A provider that names its photos but gives no file path, so the picker must stream them. */
    public static class PathlessPhotos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only a display name column and no file path column, whatever
            // projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DISPLAY_NAME });
            cursor.addRow(new Object[] { "photo.png" });
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPhotoWithoutAFilePathIsStreamedFromItsProvider() throws Exception {
        // Registers the provider under the authority "photos", which the answer's uri names.
        Robolectric.setupContentProvider(PathlessPhotos.class, "photos");
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));

        // The message may arrive after receiveResult returns, so the test polls every 10 ms for up
        // to 5000 ms before asserting.
        for (int waited = 0; GameMessages.sent().isEmpty() && waited < 5000; waited += 10) {
            Thread.sleep(10);
        }
        assertEquals(1, GameMessages.sent().size());
        // Only the method is checked, not the size.
        assertTrue(GameMessages.sent().get(0).startsWith("PhotoPanel.ChoosePhotoSucceed("));
    }

    @Test
    public void sendsCancelWhenTheChooserIsLeft() {
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        // A cancelled chooser returns no data intent.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // The cancel message carries an empty argument.
        assertEquals(Collections.singletonList("PhotoPanel.ChoosePhotoCancel(\"\")"), GameMessages.sent());
    }
}
