package com.lanbenex.CrayolaJewelryParty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.HardwareManager.BudgeHardwareManager;
import com.CaltaTec.MoviePlayer;
import com.NativeUtilities.BudgeUnityInterface;
import com.Permissions.Permissions;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {
	
	/**
	 * Set false in onPause and true in onResume. It tracks pause state, not the window focus
	 * passed to onWindowFocusChanged.
	 */
	public static boolean HasFocus = true; 

    // Immersive sticky, fullscreen layout, hidden status and navigation bars
    private static final int FULL_IMMERSIVE_MODE_FLAG = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	 // Last orientation reported to Unity, starting as landscape
    private int m_PreviousOrientation = Configuration.ORIENTATION_LANDSCAPE;

	@Override protected void onStart() {
		super.onStart();
	}

    @Override protected void onCreate(Bundle b)
    {
		// The device locale must be saved before the default is forced to US. Swapping these lines
		// would store US instead. Both run before super.onCreate, so Unity starts with the US
		// default.
		BudgeHardwareManager.SetHardwareLocale(Locale.getDefault());
		Locale.setDefault(Locale.US);
        super.onCreate(b);
        // The flags are reapplied in onResume and on focus change, because the system clears them
        // when bars are shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(FULL_IMMERSIVE_MODE_FLAG);
    }

    @Override protected void onPause()
    {
        super.onPause();
        HasFocus = false;
        MoviePlayer.onPause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(FULL_IMMERSIVE_MODE_FLAG);
        HasFocus = true;
        MoviePlayer.onResume();
    }

    /**
     * If the Android application was already running and the activity has no been TOTALLY destroyed
     * onNewIntent is called instead of onCreate. For example, when the user get out of the application
     * then press in the product URL link.
     */
    @Override protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Forwards a link that arrives while the activity is still alive, since onCreate does not
        // run again.
        BudgeUnityInterface.OpenURL(intent);
    }

    // Detects when the window gain or lose focus and reapplies the immersive mode.
    @Override 
    @SuppressLint("NewApi")
	public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    	{
    		getWindow().getDecorView().setSystemUiVisibility(FULL_IMMERSIVE_MODE_FLAG);
    	}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Unity is told only on a real change. Since tracking starts as landscape, the first
        // message is sent only when the device turns portrait. Any value other than landscape is
        // reported as PORTRAIT.
        if(m_PreviousOrientation != newConfig.orientation)
        {
            String value = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "PORTRAIT";
            UnityPlayer.UnitySendMessage("FlowManager", "OnOrientationChange", value);

            m_PreviousOrientation = newConfig.orientation;
        }

        // Forwarded on every change, not only when the orientation differs.
        mUnityPlayer.configurationChanged(newConfig);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// All permission results go to Permissions; the base class is not called.
		Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
