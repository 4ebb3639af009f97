// Stand-in for the Unity engine's player, which ships only with the engine: a FrameLayout
// holding the SurfaceView that the engine would render to; it renders nothing.
package com.unity3d.player;

import android.app.Activity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private final SurfaceView i;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        i = new SurfaceView(activity);
        addView(i);
    }

    public FrameLayout getView() {
        return this;
    }

    /**
     * Only removes views; Unity's quit also stops the engine.
     */
    public void quit() {
        removeAllViews();
    }
}
