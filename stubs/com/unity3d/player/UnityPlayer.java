// Stand-in for the Unity engine's player view: the engine itself can't be had here. It keeps the
// current activity and logs each message sent to the game (tag "Unity") instead of delivering it.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(\"" + message + "\")");
    }

    public void configurationChanged(Configuration newConfig) {
    }
}
