/*
 * Shared helpers for the activity tests: start registers the soundtrack's length with
 * Robolectric's media player and launches MainActivity, and elapsed gives the time since playback
 * began. The test here looks at the screen 900 ms in, before the first cue at 1000 ms.
 */
package com.pantuflas.baseopengl2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import com.pantuflas.demoeuskal2020.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The length of res/raw/soundtrack.ogg. */
    public static final int SOUNDTRACK_MS = 80000;

    /** What the host knows of the soundtrack: Robolectric's media player reads no file. */
    public static MainActivity start() {
        // The media info is keyed by the soundtrack's resource URI, so the shadow player can
        // prepare and start the track with a length of 80 000 ms.
        Uri track = Uri.parse("android.resource://com.pantuflas.demoeuskal2020/" + R.raw.soundtrack);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.toString()),
                new ShadowMediaPlayer.MediaInfo(SOUNDTRACK_MS, 0));
        // setup runs onCreate through to resume, so the player is playing and the watcher is
        // posted.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The time since the soundtrack started, as PlaybackWatcher reads it. */
    public static long elapsed(MainActivity activity) {
        // ShadowSystem follows the clock that idleFor advances, so this difference grows by
        // exactly the milliseconds idled.
        return ShadowSystem.currentTimeMillis() - activity.startTime;
    }

    @Test
    public void startPlaysTheSoundtrackAndWaitsForTheFirstCue() {
        MainActivity activity = start();
        // At 900 ms no cue has fired yet: no fragment, a transparent overlay and all seven cues
        // still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        ViewGroup container = activity.findViewById(R.id.fragcontenedor);
        assertEquals(0, container.getChildCount());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.fragcontenedor));
        assertEquals(0f, activity.overlay.getAlpha(), 0f);
        assertTrue(activity.player.isPlaying());
        assertEquals(-1, activity.currentCue);
        assertEquals(7, activity.cues.size());
    }
}
