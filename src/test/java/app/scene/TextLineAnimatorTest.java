/*
 * Checks TextLineAnimator on a SceneFragment assembled by hand. One call to run adds the first
 * line and schedules the rest. The looper is then advanced to just before and just at each gap to
 * confirm that exactly one more line appears. Finally each line's text, colour, size and, for the
 * app-name line, alignment are checked.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

@RunWith(RobolectricTestRunner.class)
public class TextLineAnimatorTest {

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void addsOneLinePerRunWithTheAppNameLineLargerAndLonger() {
        // Without setup, onCreate never runs, so no soundtrack or watcher runs alongside the
        // animator.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        String appName = activity.getString(R.string.app_name);
        String[] lines = {"First", "Second", appName, "Last"};
        SceneFragment scene = new SceneFragment();
        scene.activity = activity;
        // The fragment gets the same lines, joined by newlines, that the animator is given.
        scene.textLines = String.join("\n", lines);
        scene.textContainer = new LinearLayout(activity);
        Handler handler = new Handler(Looper.getMainLooper());
        TextLineAnimator animator = new TextLineAnimator(scene, lines, handler);

        animator.run();
        // The gaps after the first, the second and the app-name line
        long[] gaps = {950, 2500, 15000};
        // For each gap, the count holds at i + 1 until one millisecond before it, then grows on
        // the gap's last millisecond; the second line appears exactly 950 ms after the first.
        for (int i = 0; i < gaps.length; i++) {
            assertEquals(i + 1, scene.textContainer.getChildCount());
            idle(gaps[i] - 1);
            assertEquals(i + 1, scene.textContainer.getChildCount());
            idle(1);
        }
        assertEquals(4, scene.textContainer.getChildCount());
        // After the fourth line, the animator leaves nothing posted.
        assertFalse(handler.hasCallbacks(animator));

        float size = activity.getResources().getDimension(R.dimen.tam_fuente);
        for (int i = 0; i < lines.length; i++) {
            TextView line = (TextView) scene.textContainer.getChildAt(i);
            assertEquals(lines[i], line.getText().toString());
            assertEquals(Color.WHITE, line.getCurrentTextColor());
            // The app-name line at index 2 is 1.55 times the dimension; a 20 px size would give 31
            // px.
            assertEquals(i == 2 ? size * 1.55f : size, line.getTextSize(), 0.01f);
        }
        TextView name = (TextView) scene.textContainer.getChildAt(2);
        // Masking keeps only the horizontal part of the gravity, so the line is checked as
        // right-aligned across the full width.
        assertEquals(Gravity.RIGHT, name.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, name.getLayoutParams().width);
    }
}
