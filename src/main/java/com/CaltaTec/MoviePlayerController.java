/*
 * Serves MoviePlayerActivity: it opens the movie files from the app's assets and sends
 * MovieCompleted or MovieSkipped, each with an empty argument, to the game object named in
 * m_CallbackGameObjectName.
 */
package com.CaltaTec;

import android.content.res.AssetFileDescriptor;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;

/**
 * What MoviePlayerActivity asks of the game: the app's assets, and the messages that end a movie,
 * sent to the game object that asked for it in MoviePlayer.PlayMovie.
 */
public class MoviePlayerController {
    static String m_CallbackGameObjectName;

    public static AssetFileDescriptor getAssetFileDescriptor(String path) throws IOException {
        // AssetManager.openFd opens only assets stored uncompressed in the package; for others it
        // throws FileNotFoundException, which is an IOException.
        return UnityPlayer.currentActivity.getAssets().openFd(path);
    }

    public static void UnitySendMovieCompleted() {
        UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, "MovieCompleted", "");
    }

    public static void UnitySendMovieSkipped() {
        UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, "MovieSkipped", "");
    }
}
