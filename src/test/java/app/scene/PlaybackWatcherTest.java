/*
 * Robolectric tests for PlaybackWatcher, driven by advancing the main looper's clock. Each test
 * starts MainActivity with its soundtrack, replaces the cue list with its own cues and reads
 * currentCue, which the tests expect to be -1 on a tick where no cue fired. One test calls the
 * scene launchers directly and checks sceneIndex.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.baseopengl2.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class PlaybackWatcherTest {

    /** One watcher tick: it posts itself again 1 ms after each run. */
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    // Cues 8 to 11 are passed over by the switch, so no scene opens.
    @Test
    public void dueCuesFireOnceInTimeOrderOnePerTick() {
        MainActivity activity = MainActivityTest.start();
        // Cue times are measured from the soundtrack's start, so they are set relative to the time
        // already spent in setup.
        long now = MainActivityTest.elapsed(activity);
        activity.cues.clear();
        activity.cues.add(new MainActivity.Cue(now + 50, 8));
        activity.cues.add(new MainActivity.Cue(now + 50, 9));
        activity.cues.add(new MainActivity.Cue(now + 50, 10));
        activity.cues.add(new MainActivity.Cue(now + 200, 11));

        List<Integer> fired = new ArrayList<>();
        List<Long> firedAt = new ArrayList<>();
        // 300 one-millisecond ticks run well past the last cue at now + 200.
        for (int i = 0; i < 300; i++) {
            tick();
            if (activity.currentCue != -1) {
                fired.add(activity.currentCue);
                firedAt.add(MainActivityTest.elapsed(activity));
            }
        }
        assertEquals(Arrays.asList(8, 9, 10, 11), fired);
        assertTrue(firedAt.get(0) >= now + 50);
        // Three cues due at the same moment fire on consecutive ticks, one per tick, in list
        // order: for example at now + 50, + 51 and + 52.
        assertEquals(firedAt.get(0) + 1, (long) firedAt.get(1));
        assertEquals(firedAt.get(1) + 1, (long) firedAt.get(2));
        // The 1 ms slack allows for the tick that lands just after the due time.
        assertTrue(firedAt.get(3) >= now + 200 && firedAt.get(3) <= now + 201);
        // Fired cues are removed from the list.
        assertTrue(activity.cues.isEmpty());
    }

    @Test
    public void noCueFiresAfterTheSoundtrackEnds() {
        MainActivity activity = MainActivityTest.start();
        activity.cues.clear();
        activity.cues.add(new MainActivity.Cue(MainActivityTest.SOUNDTRACK_MS - 500, 8));
        MainActivity.Cue late = new MainActivity.Cue(MainActivityTest.SOUNDTRACK_MS + 1000, 9);
        activity.cues.add(late);

        // One idle of 82 s runs every watcher post in between: the cue at 79.5 s fires, then the
        // soundtrack ends at 80 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivityTest.SOUNDTRACK_MS + 2000));

        // The cue at 81 s lies past the soundtrack's end, so it stays pending and never fires.
        assertEquals(Arrays.asList(late), activity.cues);
        assertEquals(-1, activity.currentCue);
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void exitCueStopsThePlayerAndFinishes15sLater() {
        MainActivity activity = MainActivityTest.start();
        activity.cues.clear();
        activity.cues.add(new MainActivity.Cue(MainActivityTest.elapsed(activity) + 100, 7));
        // Ticking until cue 7 fires makes the 15 s count start from that tick.
        while (activity.currentCue != 7) {
            tick();
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertFalse(activity.isFinishing());
        assertTrue(activity.player.isPlaying());

        // The stop and the finish both come only on the 15 000th millisecond.
        tick();
        assertTrue(activity.isFinishing());
        assertFalse(activity.player.isPlaying());
    }

    // Each readiness check runs 1 s after its launcher; the scene commits that follow are not
    // reached, since SceneFragment can't build its view here.
    @Test
    public void launchersOpenTheirSceneWhenNoSceneIsShown() {
        MainActivity activity = MainActivityTest.start();
        activity.cues.clear();
        Runnable[] launchers = {new Scene1Launcher(activity), new Scene2Launcher(activity),
                new Scene3Launcher(activity), new Scene4Launcher(activity),
                new Scene5Launcher(activity)};
        for (Runnable launcher : launchers) {
            launcher.run();
        }

        // One second runs every readiness check the five launchers posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After five launchers run back to back, sceneIndex holds 5.
        assertEquals(5, activity.sceneIndex);
    }
}
