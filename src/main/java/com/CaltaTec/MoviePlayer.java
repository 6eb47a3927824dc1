/*
 * Starts MoviePlayerActivity with the movie's paths and options packed as intent extras, and holds
 * the start back while the host activity is paused. onPause and onResume must be called from the
 * host's own lifecycle, because they share the static paused flag and the single pending intent
 * with PlayMovie. The caller's game object name is stored in MoviePlayerController before the
 * start, and the activity's end messages are sent to that name.
 */
package com.CaltaTec;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

/**
 * The game's start of a movie. A movie asked for while the game is paused is started at the next
 * onResume, since Android does not start an activity from the background.
 */
public class MoviePlayer {
    /**
     * Static state shared by every caller of this one host activity.
     */
    private static boolean m_Paused = false;
    private static Intent m_PendingIntent;

    public static void PlayMovie(String gameObjectName, String videoPath, String audioPath, int scaleType, int orientation,
                                 boolean skipEnabled, boolean skipToggleEnabled, boolean skipVisible) {
        // Overwrites any earlier name, so a movie that is still playing reports to the newest
        // caller.
        MoviePlayerController.m_CallbackGameObjectName = gameObjectName;
        Intent intent = new Intent(UnityPlayer.currentActivity, MoviePlayerActivity.class);
        intent.putExtra(MoviePlayerActivity.EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(MoviePlayerActivity.EXTRA_AUDIO_PATH, audioPath);
        intent.putExtra(MoviePlayerActivity.EXTRA_SCALE_TYPE, scaleType);
        intent.putExtra(MoviePlayerActivity.EXTRA_ORIENTATION, orientation);
        intent.putExtra(MoviePlayerActivity.EXTRA_SKIP_ENABLED, skipEnabled);
        intent.putExtra(MoviePlayerActivity.EXTRA_SKIP_TOGGLE_ENABLED, skipToggleEnabled);
        intent.putExtra(MoviePlayerActivity.EXTRA_SKIP_VISIBLE, skipVisible);
        if (m_Paused) {
            // Only the latest request is kept: a second PlayMovie while paused replaces the first.
            m_PendingIntent = intent;
        } else {
            UnityPlayer.currentActivity.startActivity(intent);
        }
    }

    public static void onPause() {
        m_Paused = true;
    }

    public static void onResume() {
        m_Paused = false;
        // The intent is cleared after it starts, so a later resume doesn't play it twice.
        if (m_PendingIntent != null) {
            UnityPlayer.currentActivity.startActivity(m_PendingIntent);
            m_PendingIntent = null;
        }
    }
}
