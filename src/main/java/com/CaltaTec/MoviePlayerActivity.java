/*
 * Plays a movie in a fullscreen activity, with one MediaPlayer for the video track and another for
 * a separate audio track, started together once both are ready. onCreate reads the intent extras,
 * sets up the window and a FrameLayout holding a SurfaceView and an optional skip button, then
 * calls prepare. prepare creates the players and waits for surfaceCreated to set data sources and
 * start asynchronous preparation. Each prepared callback advances mState, and start only plays at
 * STATE_PREPARED. Completion, errors and the skip button finish the activity and notify
 * MoviePlayerController; onPause releases everything and onResume rebuilds the view and prepares
 * again.
 */
package com.CaltaTec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

public class MoviePlayerActivity extends Activity {
    private static final String TAG = "MoviePlayerActivity";

    /**
     * Intent extra keys read once in onCreate. Absent extras fall back to no scaling,
     * SCREEN_ORIENTATION_BEHIND, skip enabled, toggling enabled and the button initially hidden.
     */
    public static final String EXTRA_VIDEO_PATH = "android.intent.extra.movie.VideoPath";
    public static final String EXTRA_AUDIO_PATH = "android.intent.extra.movie.AudioPath";
    public static final String EXTRA_SCALE_TYPE = "android.intent.extra.movie.ScaleType";
    public static final String EXTRA_ORIENTATION = "android.intent.extra.movie.Orientation";
    public static final String EXTRA_SKIP_ENABLED = "android.intent.extra.movie.SkipEnabled";
    public static final String EXTRA_SKIP_TOGGLE_ENABLED = "android.intent.extra.movie.SkipToggleEnabled";
    public static final String EXTRA_SKIP_VISIBLE = "android.intent.extra.movie.SkipVisible";

    /**
     * Asset paths resolved through MoviePlayerController.getAssetFileDescriptor;
     * getSkipButtonDrawable only ever loads the big pair.
     */
    private static final String BUTTON_SKIP_BIG_PATH = "CaltaTec/SkipButton_Big.png";
    private static final String BUTTON_SKIP_BIG_PUSHED_PATH = "CaltaTec/SkipButtonPushed_Big.png";
    private static final String BUTTON_SKIP_SMALL_PATH = "CaltaTec/SkipButton_Small.png";
    private static final String BUTTON_SKIP_SMALL_PUSHED_PATH = "CaltaTec/SkipButtonPushed_Small.png";

    /**
     * Values matched in scale(); any value not listed here falls through the switch and keeps the
     * video's own size, the same as SCALE_TYPE_NONE.
     */
    private static final int SCALE_TYPE_NONE = 0;
    private static final int SCALE_TYPE_FIT_BEST = 1;
    private static final int SCALE_TYPE_FIT_HEIGHT = 2;
    private static final int SCALE_TYPE_FIT_WIDTH = 3;
    private static final int SCALE_TYPE_FULLSCREEN = 4;

    /**
     * Preparation runs NONE, DO_PREPARE (players created), PREPARING (data sources set), then
     * AUDIO_PREPARED or VIDEO_PREPARED depending on which finishes first, then PREPARED once both
     * have, then PLAYING.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_DO_PREPARE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_AUDIO_PREPARED = 3;
    private static final int STATE_VIDEO_PREPARED = 4;
    private static final int STATE_PREPARED = 5;
    private static final int STATE_PLAYING = 6;
    private static final int STATE_PAUSED = 7;
    private static final int STATE_PLAYBACK_COMPLETED = 8;
    private static final int STATE_ERROR = -1;

    /**
     * Static, so it is shared by every instance of this activity; true means onPause or onDestroy
     * has released the players and the next onResume must rebuild them.
     */
    private static boolean mPaused = false;
    private int mState = STATE_NONE;

    private String mVideoPath;
    private String mAudioPath;
    private int mOrientation;
    private boolean mSkipEnabled;
    private boolean mSkipToggleEnabled;
    private boolean mSkipVisible;
    private int mScaleType;
    private SurfaceHolder mSurfaceHolder;
    private Window mWindow;
    private SurfaceView mSurface;
    private MediaPlayer mVideoPlayer;
    private MediaPlayer mAudioPlayer;
    private ImageButton mSkipButton;

    /**
     * Last size reported by onVideoSizeChanged, used by scale(); release() sets both back to zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public static Drawable mSkipButtonDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Cleared because the static flag may still be true from a previous instance that was
        // paused or destroyed.
        mPaused = false;

        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
        mAudioPath = intent.getStringExtra(EXTRA_AUDIO_PATH);
        mScaleType = intent.getIntExtra(EXTRA_SCALE_TYPE, SCALE_TYPE_NONE);
        mOrientation = intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        mSkipEnabled = intent.getBooleanExtra(EXTRA_SKIP_ENABLED, true);
        mSkipToggleEnabled = intent.getBooleanExtra(EXTRA_SKIP_TOGGLE_ENABLED, true);
        mSkipVisible = intent.getBooleanExtra(EXTRA_SKIP_VISIBLE, false);

        // Fullscreen window without title, animations, dimming or button backlight.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
        wmlp.height = WindowManager.LayoutParams.FILL_PARENT;
        wmlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wmlp.windowAnimations = 0;
        wmlp.dimAmount = 0;
        wmlp.buttonBrightness = 0;

        mWindow = getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setAttributes(wmlp);
        mWindow.setFormat(PixelFormat.TRANSLUCENT);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setRequestedOrientation(mOrientation);
        // Passing zero for both animations suppresses the transition into this activity.
        overridePendingTransition(0, 0);

        // createContentView must run before prepare, because prepare registers its surface
        // callback on the mSurface this call creates.
        setContentView(createContentView());

        requestAudioFocus();

        // Start video and audio preparation.
        prepare();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

        // release() puts mState back to STATE_NONE, which is what lets prepare() run again on
        // resume.
        release();
        releaseAudioFocus();

        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume, mPaused == " + mPaused);

        // Only true after onPause, so the first onResume that follows onCreate does nothing, since
        // onCreate already prepared. A new content view gives a fresh SurfaceView whose
        // surfaceCreated drives the new preparation.
        if (mPaused) {
            mPaused = false;
            setContentView(createContentView());
            requestAudioFocus();
            prepare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

        mPaused = true;

        // Releasing both players here frees them even if the activity is destroyed without another
        // resume.
        release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
    }

    /**
     * Sends the user to the home screen and leaves this activity running, so no skip or completion
     * notification is sent.
     */
    @Override
    public void onBackPressed() {
        // Go to the home screen instead of finishing the activity.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
    }

    /**
     * Builds a new layout on each call and replaces mSurface, mSurfaceHolder and, when skipping is
     * enabled, mSkipButton; the previous views are simply dropped.
     */
    private FrameLayout createContentView() {
        FrameLayout layout = new FrameLayout(getApplicationContext());

        // If the layout is touched toggle the skip button visibility.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the layout toggles the button only when both skipping and toggling are
                // enabled; with toggling off the button keeps its initial visibility.
                if (mSkipEnabled && mSkipToggleEnabled) {
                    if (isSkipButtonVisible()) {
                        hideSkipButton();
                    } else {
                        showSkipButton();
                    }
                }
            }
        });

        // Create a transparent SurfaceView for video rendering.
        mSurface = new SurfaceView(getApplicationContext());
        mSurface.setBackgroundColor(Color.TRANSPARENT);
        mSurfaceHolder = mSurface.getHolder();
        // Push buffers let MediaPlayer render straight into the surface on older Android versions;
        // newer versions ignore this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // Centre gravity keeps the surface centred after resize() changes its width and height.
        flp.gravity = Gravity.CENTER;
        mSurface.setLayoutParams(flp);
        layout.addView(mSurface);

        layout.setBackgroundColor(Color.WHITE);

        if (mSkipEnabled) {
            // Create the skip button.
            mSkipButton = new ImageButton(getApplicationContext());
            mSkipButton.setImageDrawable(getSkipButtonDrawable());
            mSkipButton.setBackgroundColor(Color.TRANSPARENT);
            // INVISIBLE rather than GONE, so the button keeps its layout space while hidden.
            mSkipButton.setVisibility(mSkipVisible ? View.VISIBLE : View.INVISIBLE);

            mSkipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping ends the activity without a closing animation and reports a skip,
                    // not a completion.
                    finish();
                    overridePendingTransition(0, 0);
                    MoviePlayerController.UnitySendMovieSkipped();
                }
            });
            flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Places the button in the top right corner over the video.
            flp.gravity = Gravity.RIGHT | Gravity.TOP;
            mSkipButton.setLayoutParams(flp);
            layout.addView(mSkipButton);
        }

        return layout;
    }

    /**
     * Runs only from STATE_NONE, so calling it twice without release() does nothing. It creates
     * both players and listeners but defers data sources to surfaceCreated, since the video player
     * needs a surface to draw on.
     */
    private void prepare() {
        if (mState == STATE_NONE) {
            mState = STATE_DO_PREPARE;

            // Create media players.
            mVideoPlayer = new MediaPlayer();
            mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "video prepared");
                    // Whichever player finishes first moves PREPARING to its own prepared state
                    // and start() does nothing; the second moves it to STATE_PREPARED and start()
                    // plays both. In STATE_ERROR neither case matches and start() stays idle.
                    switch (mState) {
                        case STATE_PREPARING: mState = STATE_VIDEO_PREPARED; break;
                        case STATE_AUDIO_PREPARED: mState = STATE_PREPARED; break;
                    }
                    start();
                }
            });

            // Each size report reruns scale(), so the surface is resized as soon as the video
            // dimensions are known.
            mVideoPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    Log.d(TAG, "video size " + width + "x" + height);
                    mVideoWidth = width;
                    mVideoHeight = height;
                    scale();
                }
            });

            // Only the video player ends playback; the audio player has no completion listener.
            mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mState = STATE_PLAYBACK_COMPLETED;
                    finish();
                    overridePendingTransition(0, 0);
                    MoviePlayerController.UnitySendMovieCompleted();
                }
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and report a completion.
            mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                    Log.d(TAG, "video error: " + framework_err + "," + impl_err);
                    mState = STATE_ERROR;
                    finish();
                    overridePendingTransition(0, 0);
                    MoviePlayerController.UnitySendMovieSkipped();
                    return true;
                }
            });

            mAudioPlayer = new MediaPlayer();
            mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "audio prepared");
                    switch (mState) {
                        case STATE_PREPARING: mState = STATE_AUDIO_PREPARED; break;
                        case STATE_VIDEO_PREPARED: mState = STATE_PREPARED; break;
                    }
                    start();
                }
            });

            // An audio failure ends playback the same way as a video failure and is reported to
            // the game as a skip.
            mAudioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                    Log.d(TAG, "video error: " + framework_err + "," + impl_err);
                    mState = STATE_ERROR;
                    finish();
                    overridePendingTransition(0, 0);
                    MoviePlayerController.UnitySendMovieSkipped();
                    return true;
                }
            });

            // As soon as we have the surface we can continue and prepare the media players and start playback.
            mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Log.d(TAG, "surface size " + width + "x" + height);
                    mSurfaceHolder = holder;
                    mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    // Reattaches the player whenever the surface changes format or size.
                    mVideoPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.d(TAG, "surface created");
                    mSurfaceHolder = holder;
                    mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    AssetFileDescriptor afd = null;
                    try {
                        // Only the first surfaceCreated after prepare() does setup; if the surface
                        // is recreated later, the state is past DO_PREPARE and only the holder is
                        // updated.
                        if (mState == STATE_DO_PREPARE) {
                            mState = STATE_PREPARING;

                            // Setup video and audio.
                            afd = MoviePlayerController.getAssetFileDescriptor(mVideoPath);
                            mVideoPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // Each descriptor is closed once setDataSource returns, before the
                            // next asset is opened.
                            afd.close();
                            afd = MoviePlayerController.getAssetFileDescriptor(mAudioPath);
                            mAudioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            // The display is set before prepareAsync so the first frames have a
                            // surface to draw into.
                            mVideoPlayer.setDisplay(holder);
                            mVideoPlayer.setScreenOnWhilePlaying(true);
                            mVideoPlayer.prepareAsync();

                            // The music stream matches the stream that requestAudioFocus asks
                            // focus for.
                            mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mAudioPlayer.prepareAsync();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Failed to prepare either video or audio content.");
                        e.printStackTrace();
                        // Closes a descriptor left open when an exception hits between opening and
                        // closing it; a failed close is ignored.
                        try { if (afd != null) afd.close(); } catch (IOException ignored) { }
                        // Ends like a player error, so the game is not left waiting on a blank screen.
                        mState = STATE_ERROR;
                        finish();
                        overridePendingTransition(0, 0);
                        MoviePlayerController.UnitySendMovieSkipped();
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Log.d(TAG, "surface destroyed");
                    // With the holder null, resize() does nothing until a new surface exists.
                    mSurfaceHolder = null;
                }
            });
        }
    }

    /**
     * Asks for lasting focus on the music stream with no listener, and ignores whether the request
     * is granted.
     */
    private void requestAudioFocus() {
        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus() {
        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Null OnAudioFocusChangeListener because we listen nothing.
        am.abandonAudioFocus(null);
    }

    private void showSkipButton() {
        if (mSkipButton != null) {
            mSkipButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideSkipButton() {
        if (mSkipButton != null) {
            mSkipButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * False when skipping is disabled, because no button is created then.
     */
    private boolean isSkipButtonVisible() {
        return mSkipButton != null && mSkipButton.getVisibility() == View.VISIBLE;
    }

    /**
     * The single gate for playback: both players start together only after both have finished
     * preparing.
     */
    private void start() {
        if (mState == STATE_PREPARED) {
            mState = STATE_PLAYING;
            mVideoPlayer.start();
            mAudioPlayer.start();
        }
    }

    /**
     * pause() and resume() only move between PLAYING and PAUSED and touch both players, so the two
     * tracks stay in step.
     */
    private void pause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSED;
            mVideoPlayer.pause();
            mAudioPlayer.pause();
        }
    }

    private void resume() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
            mVideoPlayer.start();
            mAudioPlayer.start();
        }
    }

    /**
     * Computes a target size from display and video aspect ratios. With a 1280x720 display (1.778)
     * and a 640x480 video (1.333), fit best gives 960x720. With a 1920x800 video (2.4), fit best
     * gives h = (720/2.4)*1.778 = 533 and w = 1280, so the width fills the display.
     */
    @SuppressWarnings("deprecation")
    private void scale() {
        Display display = getWindowManager().getDefaultDisplay();
        float dw = display.getWidth();
        float dh = display.getHeight();
        float daspect = dw / dh;
        float vaspect = (float)mVideoWidth / mVideoHeight;
        // SCALE_TYPE_NONE keeps the video's own size.
        float w = mVideoWidth;
        float h = mVideoHeight;

        switch (mScaleType) {
            case SCALE_TYPE_FIT_BEST: {
                Log.d(TAG, "Scale type fit best");
                if (vaspect <= daspect) {
                    h = dh;
                } else {
                    // Equal to dw / vaspect, the height at which the video exactly fills the
                    // display width.
                    h = (dh / vaspect) * daspect; // We divide and multiply by (daspect / vaspect).
                }
                w = h * vaspect;
            } break;
            case SCALE_TYPE_FIT_HEIGHT: {
                Log.d(TAG, "Scale type fit height");
                h = dh;
                w = h * vaspect;
            } break;
            case SCALE_TYPE_FIT_WIDTH: {
                Log.d(TAG, "Scale type fit width");
                w = dw;
                h = w / vaspect;
            } break;
            case SCALE_TYPE_FULLSCREEN: {
                Log.d(TAG, "Scale type fullscreen");
                // Fills the display and overflows one axis. A 640x480 video on 1280x720 takes the
                // else branch: w = 720*1.778 = 1280 and h = 1280/1.333 = 960, taller than the
                // display.
                if (vaspect >= daspect) {
                    h = dh;
                    w = h * vaspect;
                } else {
                    w = dh * daspect;
                    h = w / vaspect;
                }
            } break;
        }
        // The int casts truncate, so 533.33 becomes 533.
        resize((int)w, (int)h);
    }

    /**
     * Sets both the surface's buffer size and its layout size, centred in the frame. Nothing
     * happens while there is no surface holder, either before surfaceCreated or after
     * surfaceDestroyed or release().
     */
    private void resize(int w, int h) {
        Log.d(TAG, "Resizing to " + w + "," + h);
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setFixedSize(w, h);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)mSurface.getLayoutParams();
            flp.width = w;
            flp.height = h;
            flp.gravity = Gravity.CENTER;
            mSurface.setLayoutParams(flp);
        }
    }

    /**
     * Resets then releases each player and clears the references, so later calls find null and
     * skip it. The state returns to STATE_NONE, which lets prepare() build new players.
     */
    private void release() {
        if (mVideoPlayer != null) {
            mVideoPlayer.reset();
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.reset();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
        mState = STATE_NONE;
        mSurfaceHolder = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Always returns the big variant; the small one is never chosen.
     */
    private Drawable getSkipButtonDrawable() {
        return getSkipButtonBigDrawable();
    }

    /**
     * Builds a pressed/normal state list from two asset images. Returns null if either asset fails
     * to load with an IOException, and then the button has no image.
     */
    private Drawable getSkipButtonSmallDrawable() {
        StateListDrawable ret = null;
        try {
            InputStream stream = MoviePlayerController.getAssetFileDescriptor(BUTTON_SKIP_SMALL_PATH).createInputStream();
            // The cast assumes the asset decodes to a bitmap.
            BitmapDrawable bd = (BitmapDrawable)Drawable.createFromStream(stream, "small");
            stream.close();
            stream = MoviePlayerController.getAssetFileDescriptor(BUTTON_SKIP_SMALL_PUSHED_PATH).createInputStream();
            BitmapDrawable bdPushed = (BitmapDrawable)Drawable.createFromStream(stream, "smallPushed");
            stream.close();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Target density makes the bitmaps scale to the screen's density rather than their
            // default density.
            bd.setTargetDensity(displayMetrics);
            bdPushed.setTargetDensity(displayMetrics);
            StateListDrawable sld = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, so the pressed image must
            // come before the empty set, which matches every state and acts as the fallback.
            sld.addState(new int[] {android.R.attr.state_pressed}, bdPushed);
            sld.addState(new int[] {}, bd);
            ret = sld;
        } catch (IOException e) {
            Log.d(TAG, "Failed to create the small skip button.");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same as getSkipButtonSmallDrawable but with the big assets; on an IOException it logs and
     * returns null.
     */
    private Drawable getSkipButtonBigDrawable() {
        StateListDrawable ret = null;
        try {
            InputStream stream = MoviePlayerController.getAssetFileDescriptor(BUTTON_SKIP_BIG_PATH).createInputStream();
            BitmapDrawable bd = (BitmapDrawable)Drawable.createFromStream(stream, "big");
            stream.close();
            stream = MoviePlayerController.getAssetFileDescriptor(BUTTON_SKIP_BIG_PUSHED_PATH).createInputStream();
            BitmapDrawable bdPushed = (BitmapDrawable)Drawable.createFromStream(stream, "bigPushed");
            stream.close();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            bd.setTargetDensity(displayMetrics);
            bdPushed.setTargetDensity(displayMetrics);
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[] {android.R.attr.state_pressed}, bdPushed);
            sld.addState(new int[] {}, bd);
            ret = sld;
        } catch (IOException e) {
            Log.d(TAG, "Failed to create the big skip button.");
            e.printStackTrace();
        }
        return ret;
    }
}
