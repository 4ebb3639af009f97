/*
 * Robolectric tests that launch the app's launcher activity, an Application subclass, on a display
 * faked with chosen refresh rates. They check that the fastest mode above 60 Hz becomes the
 * window's preferred mode, that getMaxHZ reports the top rate, and that the activity registers
 * itself as a callback on the player's surface holder. Each surface create or change must request
 * 60 Hz.
 */
package com.norvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.StrictMode;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** Starts the app as a launcher does, on a display with modes 1, 2, ... at the given rates. */
    private static Application launch(float... rates) throws Exception {
        Display.Mode[] modes = new Display.Mode[rates.length];
        for (int m = 0; m < rates.length; m++) {
            // Ids start at 1, so rates 60, 120, 90 become modes 1, 2, 3, and the 120 Hz mode has
            // id 2.
            modes[m] = new Display.Mode(m + 1, 1080, 1920, rates[m]);
        }
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, modes);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welvolia.gs.g04");
        // The class comes from the launch intent, so the manifest's launcher entry is what gets
        // tested; asSubclass throws ClassCastException if that entry is not an Application.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Application.class), intent).setup().get();
    }

    private static FakeSurfaceHolder holder(Application app) {
        ViewGroup player = (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's SurfaceView hands out a FakeSurfaceHolder that keeps added callbacks; the
        // path assumes the player is the content's first child and its SurfaceView the player's.
        return (FakeSurfaceHolder) ((SurfaceView) player.getChildAt(0)).getHolder();
    }

    @Test
    public void launchPrefersFastestModeAndHooksPlayerSurface() throws Exception {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().build());
        Application app = launch(60f, 120f, 90f);

        assertEquals("g04", app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(2, app.getWindow().getAttributes().preferredDisplayModeId);
        assertEquals(120f, app.getMaxHZ(), 0f);
        assertTrue(holder(app).getCallbacks().contains(app));
        // Launch must leave the VM policy equal to a freshly built empty one, so the detectAll
        // policy set above is cleared.
        assertEquals(new StrictMode.VmPolicy.Builder().build().toString(), StrictMode.getVmPolicy().toString());
    }

    @Test
    public void launchWithNoModeAbove60PrefersNone() throws Exception {
        Application app = launch(50f, 60f);

        // With no rate above 60, the id stays 0, which means no preferred mode.
        assertEquals(0, app.getWindow().getAttributes().preferredDisplayModeId);
        assertEquals(60f, app.getMaxHZ(), 0f);
    }

    @Test
    public void surfaceCreateAndChangeAsk60Hz() throws Exception {
        StringBuilder asked = new StringBuilder();
        Surface surface = new Surface() {
            @Override
            public void setFrameRate(float frameRate, int compatibility) {
                asked.append(frameRate).append('/').append(compatibility).append(' ');
            }
        };
        SurfaceHolder recording = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // The expected string allows just one setFrameRate call per event across all registered
        // callbacks.
        for (SurfaceHolder.Callback callback : holder(launch(120f)).getCallbacks()) {
            callback.surfaceCreated(recording);
            callback.surfaceChanged(recording, 0, 1080, 1920);
        }
        // Float concatenation gives "60.0/0 ", so two events give "60.0/0 60.0/0 ".
        String sixty = 60f + "/" + Surface.FRAME_RATE_COMPATIBILITY_DEFAULT + " ";
        assertEquals(sixty + sixty, asked.toString());
    }
}
