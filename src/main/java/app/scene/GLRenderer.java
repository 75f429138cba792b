/*
 * Clears the GL surface to one colour whose brightness moves toward a target level over time. The
 * constructor turns the start colour into channel fractions from 0 to 1. While a fade flag is set,
 * each onDrawFrame moves shown toward fade.level by the elapsed time divided by durationMs, then
 * clears with every channel scaled by shown.
 */
package app.scene;

import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.pantuflas.baseopengl2.MainActivity;

/**
 * Draws the scene's start colour, brought in or out over the fade's duration.
 */
public class GLRenderer implements GLSurfaceView.Renderer {

    /** Set by SceneFragment: the level to reach (0 black, 1 full colour) and the time it takes. */
    public static class Fade {
        public int durationMs;
        public float level;
        public boolean fadingIn, fadingOut;
    }

    public final Fade fade = new Fade();
    public final float red, green, blue;
    public float shown = 0;
    public long lastFrame;

    public GLRenderer(MainActivity activity, String title, String startColor) {
        int color = Color.parseColor(startColor);
        red = Color.red(color) / 255f;
        green = Color.green(color) / 255f;
        blue = Color.blue(color) / 255f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        lastFrame = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        if (fade.fadingIn || fade.fadingOut) {
            // With durationMs 2000 and a 16 ms frame, the step is 0.008, so a fade from 0 to 1
            // takes 2 s. A duration of 0 or less gives a step of 1, and the clamp below then
            // reaches the level in one frame.
            float step = fade.durationMs > 0 ? (now - lastFrame) / (float) fade.durationMs : 1;
            shown = shown < fade.level
                    ? Math.min(fade.level, shown + step) : Math.max(fade.level, shown - step);
        }
        // This is reset even when no fade runs, so a fade that starts later counts only the last
        // frame's time.
        lastFrame = now;
        // Alpha stays 1; with shown 0.5, a red of 1 clears at 0.5.
        GLES20.glClearColor(red * shown, green * shown, blue * shown, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
