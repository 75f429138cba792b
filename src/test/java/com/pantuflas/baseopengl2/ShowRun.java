/*
 * Runs the whole show in 10 ms steps until the activity finishes. Each step prints every cue that
 * fired and, only when it changed, a line describing the screen: the current scene, the overlay's
 * alpha and its text lines.
 */
package com.pantuflas.baseopengl2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.scene.SceneFragment;
import com.pantuflas.demoeuskal2020.R;

/**
 * The README's start: runs the show as its host does and prints each cue and what the screen
 * holds, until the activity finishes. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowRun {

    @Test
    public void show() {
        MainActivity activity = MainActivityTest.start();
        // Each time the activity's list shrinks, the first pending entry is printed as fired.
        // onCreate adds the cues in time order, so the first entry is the one that fired.
        List<MainActivity.Cue> pending = new ArrayList<>(activity.cues);
        String shown = "";
        while (!activity.isFinishing()) {
            // Cues that fire within one 10 ms step print with the same time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // 1.5 s prints as "   1.50 s  ", so the times line up in a column.
            String at = String.format("%7.2f s  ", MainActivityTest.elapsed(activity) / 1000.0);
            while (pending.size() > activity.cues.size()) {
                System.out.println(at + "cue " + pending.remove(0).scene + " fires");
            }
            String screen = screen(activity);
            if (!screen.equals(shown)) {
                System.out.println(at + screen);
                shown = screen;
            }
        }
        System.out.println("the activity finishes; player playing: " + activity.player.isPlaying());
    }

    public static String screen(MainActivity activity) {
        SceneFragment scene = (SceneFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragcontenedor);
        // There is no fragment before the first cue, so the line reads "no scene".
        StringBuilder s = new StringBuilder(scene == null ? "no scene"
                : "scene \"" + scene.title + "\" from " + scene.startColor + " to " + scene.endColor);
        s.append(", overlay alpha ").append(activity.overlay.getAlpha());
        // The text container may still be null while the fragment builds its view.
        if (scene != null && scene.textContainer != null) {
            for (int i = 0; i < scene.textContainer.getChildCount(); i++) {
                s.append(i == 0 ? ", text: " : " / ")
                        .append(((TextView) scene.textContainer.getChildAt(i)).getText());
            }
        }
        return s.toString();
    }
}
