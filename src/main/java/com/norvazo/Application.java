/*
 * Unity activity that, on Android 11 (API 30) and above, selects the display mode with the highest
 * refresh rate for its window and requests a 60 fps frame rate on the player's drawing surface
 * whenever that surface is created or changed. onCreate picks the mode before calling
 * super.onCreate, then reaches the player's SurfaceView by reflection and registers this class as
 * its callback. onCreate and getMaxHZ share maxHZ, which only grows.
 */
package com.norvazo;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class Application extends MessagingUnityPlayerActivity implements SurfaceHolder.Callback {
    private static final String TAG = "app";
    /**
     * This is the floor for the refresh-rate search, so modes at or below 60 Hz never replace it.
     */
    private float maxHZ = 60f;
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.i(TAG, "surfaceCreated ");
            // FRAME_RATE_COMPATIBILITY_DEFAULT lets the system choose a display rate that is not
            // an exact match for 60.
            surfaceHolder.getSurface().setFrameRate(60.f,Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.i(TAG, "surfaceChanged ");
            surfaceHolder.getSurface().setFrameRate(60.f,Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    public static void setGdprConsent(boolean consent) {
    }

    /**
     * Returns the highest supported refresh rate seen, never below 60, and exactly 60 below API
     * 30.
     */
    public float getMaxHZ(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = UnityPlayer.currentActivity.getDisplay();
            for (Display.Mode m : display.getSupportedModes()) {
                if(maxHZ < m.getRefreshRate()){
                    maxHZ = m.getRefreshRate();
                }
            }
        }
        return maxHZ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The id stays 0, meaning no preferred mode, when no mode exceeds 60 Hz. With modes of
            // 60, 90 and 120 Hz, it ends as the 120 Hz mode's id and maxHZ ends at 120.
            int id = 0;
            Display.Mode[] modes = getDisplay().getSupportedModes();
            for (Display.Mode m : modes) {
                if(maxHZ < m.getRefreshRate()){
                    maxHZ = m.getRefreshRate();
                    id = m.getModeId();
                }
            }
            params.preferredDisplayModeId = id;
            window.setAttributes(params);
        }

        super.onCreate(savedInstanceState);
        // Installs an empty VM policy, so no VM-level violations are detected after this point.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            // Unity keeps its SurfaceView in the obfuscated field "i"
            UnityPlayer player = (UnityPlayer) mUnityPlayer.getView();
            // Any failure here, such as a missing field or a null view, is only printed, and the
            // surface callbacks are then never registered.
            Field fd = player.getClass().getDeclaredField("i");
            fd.setAccessible(true);
            SurfaceView surfaceView = (SurfaceView) fd.get(player);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
