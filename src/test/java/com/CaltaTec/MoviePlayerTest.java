/*
 * Plays movies through MoviePlayer and MoviePlayerActivity under Robolectric and checks the
 * extras, the players' states, the video's layout size, the skip button and the end messages the
 * game gets. Each test starts the game activity and makes every media source report a 1000 ms
 * movie that prepares at once, so the asset paths given as video and audio need no real movie
 * content. A movie activity is built from the intent the game started, and makeSurfaceAndPrepare
 * drives its surface and players by hand.
 */
package com.CaltaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lanbenex.CrayolaJewelryParty.CustomUnityPlayerActivity;
import com.lanbenex.CrayolaJewelryParty.GameMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerTest {
    /**
     * Scale type handed to MoviePlayerActivity; the fit test below shows that 1 keeps the aspect
     * ratio inside the display.
     */
    private static final int FIT_BEST = 1;
    /**
     * The length every source reports; idling the main looper this long plays a movie to its end.
     */
    private static final int MOVIE_MILLIS = 1000;

    private ActivityController<CustomUnityPlayerActivity> game;

    @Before
    public void startTheGame() {
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        // MediaInfo takes the duration and a preparation delay, here 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MOVIE_MILLIS, 0));
    }

    private static void playMovie(boolean skipVisible) {
        playMovie("CaltaTec/SkipButton_Big.png", FIT_BEST, skipVisible);
    }

    private static void playMovie(String videoPath, int scaleType, boolean skipVisible) {
        // The audio path is an asset too. Skip and skip toggle are always enabled here; only the
        // starting visibility of the button varies.
        MoviePlayer.PlayMovie("IntroMovie", videoPath, "CaltaTec/SkipButtonPushed_Big.png",
                scaleType, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true, true, skipVisible);
    }

    private ActivityController<MoviePlayerActivity> startedMovie() {
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        // setup runs create, start and resume on the movie activity with the game's intent.
        return Robolectric.buildActivity(MoviePlayerActivity.class, started).setup();
    }

    static FrameLayout layout(MoviePlayerActivity movie) {
        // android.R.id.content holds the movie activity's own FrameLayout, whose child 0 is the
        // video's SurfaceView and child 1 the skip button.
        return (FrameLayout) ((FrameLayout) movie.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The device's part: the surface is made and both players prepare. */
    public static MediaPlayer makeSurfaceAndPrepare(MoviePlayerActivity movie) {
        SurfaceView surface = (SurfaceView) layout(movie).getChildAt(0);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric makes no surface, so each registered callback's surfaceCreated is called by
        // hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs the tasks posted to the main looper; after this both players have started.
        shadowOf(Looper.getMainLooper()).idle();
        // The video player is private, so it is read by its field name.
        return ReflectionHelpers.getField(movie, "mVideoPlayer");
    }

    @Test
    public void playMovieStartsThePlayerWithTheGivenExtras() {
        playMovie(true);
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), started.getComponent().getClassName());
        // Defaults of -1 and false make a missing extra fail these asserts.
        assertEquals("CaltaTec/SkipButton_Big.png", started.getStringExtra(MoviePlayerActivity.EXTRA_VIDEO_PATH));
        assertEquals("CaltaTec/SkipButtonPushed_Big.png", started.getStringExtra(MoviePlayerActivity.EXTRA_AUDIO_PATH));
        assertEquals(FIT_BEST, started.getIntExtra(MoviePlayerActivity.EXTRA_SCALE_TYPE, -1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, started.getIntExtra(MoviePlayerActivity.EXTRA_ORIENTATION, -1));
        assertTrue(started.getBooleanExtra(MoviePlayerActivity.EXTRA_SKIP_ENABLED, false));
        assertTrue(started.getBooleanExtra(MoviePlayerActivity.EXTRA_SKIP_TOGGLE_ENABLED, false));
        assertTrue(started.getBooleanExtra(MoviePlayerActivity.EXTRA_SKIP_VISIBLE, false));
    }

    @Test
    public void bothPlayersPlayToTheEndAndTheGameHearsOfIt() {
        playMovie(false);
        MoviePlayerActivity movie = startedMovie().get();
        MediaPlayer video = makeSurfaceAndPrepare(movie);
        MediaPlayer audio = ReflectionHelpers.getField(movie, "mAudioPlayer");
        // Once prepared, both players are started, the audio player as well.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(audio).getState());

        // Advancing the clock by the movie's length lets the players complete; the activity then
        // sends MovieCompleted once and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MOVIE_MILLIS));
        assertEquals(Collections.singletonList("IntroMovie.MovieCompleted(\"\")"), GameMessages.sent());
        assertTrue(movie.isFinishing());
    }

    @Test
    public void theSkipButtonAndAPlayerErrorSkipTheMovie() {
        playMovie(true);
        MoviePlayerActivity movie = startedMovie().get();
        // The skip button works before any surface exists; it sends MovieSkipped and finishes the
        // activity.
        layout(movie).getChildAt(1).performClick();
        assertEquals(Collections.singletonList("IntroMovie.MovieSkipped(\"\")"), GameMessages.sent());
        assertTrue(movie.isFinishing());

        playMovie(true);
        movie = startedMovie().get();
        // A player error also ends the movie, with a second message.
        shadowOf(makeSurfaceAndPrepare(movie)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(2, GameMessages.sent().size());
        assertTrue(movie.isFinishing());

        // A movie at Missing.mp4 ends with a third message as soon as the surface is made.
        playMovie("CaltaTec/Missing.mp4", FIT_BEST, false);
        movie = startedMovie().get();
        makeSurfaceAndPrepare(movie);
        assertEquals(3, GameMessages.sent().size());
        assertTrue(movie.isFinishing());
    }

    /** Plays a movie with the given scale type whose video turns out to be 640x480. */
    private MoviePlayerActivity a640x480Movie(int scaleType) {
        playMovie("CaltaTec/SkipButton_Big.png", scaleType, false);
        MoviePlayerActivity movie = startedMovie().get();
        MediaPlayer video = makeSurfaceAndPrepare(movie);
        // The activity's size listener is read from the player's private field and called as the
        // player would call it, with 640x480.
        MediaPlayer.OnVideoSizeChangedListener sizeListener = ReflectionHelpers.getField(video, "mOnVideoSizeChangedListener");
        sizeListener.onVideoSizeChanged(video, 640, 480);
        return movie;
    }

    @Test
    public void fitBestSizesTheVideoInsideTheDisplay() {
        MoviePlayerActivity movie = a640x480Movie(FIT_BEST);
        Display display = movie.getWindowManager().getDefaultDisplay();
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) layout(movie).getChildAt(0).getLayoutParams();
        // The asserts accept a 4:3 size inside the display that meets one edge within a pixel of
        // rounding. For example, a 1000x600 display allows 800x600, limited by height since
        // 600/480 = 1.25 is less than 1000/640 = 1.5625.
        assertTrue(size.width <= display.getWidth() && size.height <= display.getHeight());
        assertTrue(size.width >= display.getWidth() - 1 || size.height >= display.getHeight() - 1);
        assertEquals(640f / 480f, (float) size.width / size.height, 0.02f);
    }

    @Test
    public void withoutAScaleTypeTheVideoKeepsItsOwnSize() {
        // Scale type 0 leaves the layout at the size the player reports.
        MoviePlayerActivity movie = a640x480Movie(0);
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) layout(movie).getChildAt(0).getLayoutParams();
        assertEquals(640, size.width);
        assertEquals(480, size.height);
    }

    @Test
    public void aTapShowsAndHidesTheSkipButton() {
        playMovie(false);
        MoviePlayerActivity movie = startedMovie().get();
        ImageButton skip = (ImageButton) layout(movie).getChildAt(1);
        // With skipVisible false the button starts hidden, but its image is already set.
        assertNotNull(skip.getDrawable());
        assertEquals(View.INVISIBLE, skip.getVisibility());
        // Each tap on the layout toggles the button, since skip toggling is enabled.
        layout(movie).performClick();
        assertEquals(View.VISIBLE, skip.getVisibility());
        layout(movie).performClick();
        assertEquals(View.INVISIBLE, skip.getVisibility());
    }

    @Test
    public void theMovieIsPreparedAnewAfterAPause() {
        playMovie(false);
        ActivityController<MoviePlayerActivity> movie = startedMovie();
        MediaPlayer before = makeSurfaceAndPrepare(movie.get());
        movie.pause();
        // Pausing clears the video player field.
        assertNull(ReflectionHelpers.getField(movie.get(), "mVideoPlayer"));
        movie.resume();
        MediaPlayer after = makeSurfaceAndPrepare(movie.get());
        // After resume, a new player is made when the surface comes back, and it too reaches
        // STARTED.
        assertNotSame(before, after);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(after).getState());
    }

    @Test
    public void aMovieAskedForInTheBackgroundStartsAtResume() {
        // The game's pause reaches MoviePlayer.onPause, so the request is held instead of started.
        game.pause();
        playMovie(false);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        game.resume();
        // Resume starts the held intent.
        assertEquals(MoviePlayerActivity.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        game.pause();
        // The held intent was cleared, so a later pause and resume start nothing.
        game.resume();
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }
}
