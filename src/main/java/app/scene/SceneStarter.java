package app.scene;

import android.os.Handler;

/**
 * The closing part of a scene's text lines: once the GL view begins to fade out, which happens
 * after the last line is shown, the lines fade out with it.
 */
public class SceneStarter implements Runnable {
    public final SceneFragment fragment;
    public final Handler handler = new Handler();

    public SceneStarter(SceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GLRenderer.Fade fade = fragment.renderer.fade;
        // Polls every 100 ms until the fade out begins, then stops reposting.
        if (fade.fadingOut) {
            // The text fades over the same duration as the GL fade out.
            fragment.textContainer.animate().alpha(0).setDuration(fade.durationMs);
        } else {
            handler.postDelayed(this, 100);
        }
    }
}
