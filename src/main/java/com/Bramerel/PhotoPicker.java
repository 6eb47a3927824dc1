package com.Bramerel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Launches the system image chooser, then hands the result to Unity: a bitmap kept in a static
 * field plus a success or cancel message. RegisterPhotoPickerCallbacks must run before
 * ChoosePhoto, because both messages go to m_CallbackGameObjectName.
 */
public class PhotoPicker extends Activity {
    static final int MAX_IMAGE_SIZE = 1024;

    private static final int REQUEST_SELECT_PICTURE = 0x01;
    public static final String TAG = "Photo";

    static String m_CallbackGameObjectName;
    /**
     * Holds the last chosen bitmap, already downscaled and flipped, until PhotoModuleBindTexture
     * uploads it.
     */
    static Bitmap m_CurrentChosenBitmap;

    public static void RegisterPhotoPickerCallbacks(String gameObjectName) {
        m_CallbackGameObjectName = gameObjectName;
    }

    public static void ChoosePhoto() {
        Intent intent = new Intent(UnityPlayer.currentActivity, PhotoPicker.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * Call on the thread that owns the GL context. texSubImage2D only writes into existing
     * storage, so the texture must already be at least the size reported by ChoosePhotoSucceed.
     * width and height are not read here.
     */
    static void PhotoModuleBindTexture(int textureID, int width, int height)
    {
        if (null != m_CurrentChosenBitmap) {
            GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureID);
            GLUtils.texSubImage2D(GLES10.GL_TEXTURE_2D,  /*level*/ 0,  /*xoffset*/ 0,  /*yOffset*/ 0, m_CurrentChosenBitmap);
        }

        // Cleared even when nothing was bound, so each chosen image is uploaded at most once and
        // later calls do nothing.
        m_CurrentChosenBitmap = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShowPicker();
    }

    /**
     * Ask the system to show photo picker
     */
    void ShowPicker() {

        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        //call android default picture-choose activity
        startActivityForResult(Intent.createChooser(intent, ""), REQUEST_SELECT_PICTURE);
    }

    /**
     * Got called after image selection (or cancel)
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent) {
        boolean cancel = true;
        // Any other request code or result, including backing out of the chooser, falls through to
        // the cancel message.
        if( resultCode == RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            try {
                final Uri uri = imageReturnedIntent.getData();
                String imgPath = GetImagePath(uri);

                // if a valid image path is retrieved from database
                if (null != imgPath) {
                    Bitmap image = BitmapFactory.decodeFile(imgPath);
                    OnImageLoaded(image);
                } else {
                    // otherwise it is probably a Picasa image, and we will try to load it
                    LoadPicasaImageFromGallery(uri);
                }
                // Reached only if nothing threw. The worker-thread branch sends its own success or
                // cancel later.
                cancel = false;
            }
            catch(Exception e){
                Log.w(TAG, e.toString());
            }
        }

        if(cancel) {
            OnCancelPicker();
        }
    }

    /**
     * Image loading done without exception, and we should communicate it back.
     * @param image is a Bitmap
     */
    private void OnImageLoaded(Bitmap image)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        int sourceImageSize = (height > width) ? height : width;

        // when image is too large, we downscale it to max size (keeping the original ratio)
        if( sourceImageSize > MAX_IMAGE_SIZE )
        {
            // Scales by the longer side, keeping the ratio. For example 2048x1536 gives ratio 0.5
            // and becomes 1024x768.
            float ratio = (float) MAX_IMAGE_SIZE / sourceImageSize;
            width = (int)(width * ratio);
            height = (int)(height * ratio);
            Bitmap resizedImage = Bitmap.createScaledBitmap(image, width, height, true);
            m_CurrentChosenBitmap = FlipImageOnYAxis(resizedImage);
        } else
        {
            // Flipped so that the first row texSubImage2D uploads is the image's bottom row.
            m_CurrentChosenBitmap = FlipImageOnYAxis(image);
        }

        // Once the image is set in C# world, we return the image size as well
        UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, "ChoosePhotoSucceed", ""+ width+";"+height);

        finish();
    }

    // flip the image upside down (mirror along the X axis)
    private Bitmap FlipImageOnYAxis(Bitmap source)
    {
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, -1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Cancel has been made or something went wrong, send message to C# so that callback are canceled at their place.
     */
    private void OnCancelPicker() {
        UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, "ChoosePhotoCancel", "");
        finish();
    }

    /**
     * Retreives the path of a photo selected from the gallery
     * @param uri of the photo
     * @return path of the photo
     */
    private String GetImagePath(Uri uri) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        // if it's a photo from the gallery, we will get a cursor
        if (null != cursor) {
            // No path column or no row gives null, so the caller streams the image instead.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imagePath = (cursor.moveToFirst() && -1 != columnIndex) ? cursor.getString(columnIndex) : null;
            cursor.close();
            return imagePath;
        }

        // otherwise we will get the same uri back
        return uri.getPath();
    }

    /**
     * Loads a selected Picasa image from the Gallery
     * @param uri of the photo
     */
    private void LoadPicasaImageFromGallery(final Uri uri) {
        // Used when no file path is available. The only check is that a DISPLAY_NAME column
        // exists; the bitmap is then streamed through the resolver on a new thread. OnImageLoaded
        // or OnCancelPicker therefore runs on that thread, after onActivityResult has returned.
        String[] filePathColumn = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (null != cursor) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            if (-1 != columnIndex) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            OnImageLoaded(image);
                        } catch(Exception e){
                            e.printStackTrace();
                            OnCancelPicker();
                        }
                    }
                }).start();
            } else {
                OnCancelPicker();
            }
            // Closing here does not affect the thread, which reads through the uri, not the
            // cursor.
            cursor.close();
        } else {
            OnCancelPicker();
        }
    }

}
