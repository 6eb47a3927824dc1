/*
 * RequestPermissions stores the caller's game object name and asks the system. The host activity
 * must pass its permission result to onRequestPermissionsResult, which sends one message per
 * permission to that name.
 */
package com.Permissions;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * Asks for runtime permissions for the game and tells the game object that asked of each answer.
 */
public class Permissions {
    private static final int REQUEST_PERMISSIONS = 0x01;

    static String m_CallbackGameObjectName;

    public static void RequestPermissions(String gameObjectName, String[] permissions) {
        // Only one name is kept, so the answers to an earlier request that is still pending go to
        // the latest caller.
        m_CallbackGameObjectName = gameObjectName;
        UnityPlayer.currentActivity.requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Pairs each permission with the grant result at the same index; an empty answer sends
        // nothing.
        for (int i = 0; i < permissions.length; i++) {
            String method = grantResults[i] == PackageManager.PERMISSION_GRANTED ? "PermissionGranted" : "PermissionDenied";
            UnityPlayer.UnitySendMessage(m_CallbackGameObjectName, method, permissions[i]);
        }
    }
}
