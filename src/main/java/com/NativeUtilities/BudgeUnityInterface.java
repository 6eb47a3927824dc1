/*
 * Forwards the data uri of an intent, as a string, to the OnOpenURL method of the FlowManager game
 * object.
 */
package com.NativeUtilities;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class BudgeUnityInterface {

    /**
     * Hands the link that opened the running game to it. An intent without data, such as the
     * launcher's, sends nothing.
     */
    public static void OpenURL(Intent intent) {
        if (intent != null && intent.getData() != null) {
            UnityPlayer.UnitySendMessage("FlowManager", "OnOpenURL", intent.getData().toString());
        }
    }
}
