package com.pantuflas.baseopengl2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.scene.PlaybackWatcher;
import com.pantuflas.demoeuskal2020.R;

/**
 * The start: plays the soundtrack and lets a PlaybackWatcher open each scene on its cue.
 */
public class MainActivity extends Activity {

    /** A point in the soundtrack: at timeMs the watcher fires cue number scene. */
    public static class Cue {
        public final long timeMs;
        public final int scene;

        public Cue(long timeMs, int scene) {
            this.timeMs = timeMs;
            this.scene = scene;
        }
    }

    public MediaPlayer player;
    public long startTime;
    /**
     * The cues are added in time order. Each cue is removed as it fires.
     */
    public final List<Cue> cues = new ArrayList<>();
    /**
     * The tests read -1 here after a tick that fired no cue.
     */
    public int currentCue;
    public int sceneIndex;
    public String scene0Title, scene1Title, scene2Title, scene3Title, scene4Title, scene5Title;
    // One entry per scene, index = scene
    public List<String> startColors, endColors, effects, sceneTexts;
    public View overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overlay = findViewById(R.id.overlay);

        scene0Title = "Scene 0";
        scene1Title = "Scene 1";
        scene2Title = "Scene 2";
        scene3Title = "Scene 3";
        scene4Title = "Scene 4";
        scene5Title = "Scene 5";
        // Each scene ends on the next one's start colour, so the overlay hides the cut
        startColors = Arrays.asList("#000000", "#1A237E", "#004D40", "#3E2723", "#4A148C", "#263238");
        // This list is startColors moved on by one, so scene 1 ends on "#004D40", which is where
        // scene 2 starts. The last scene returns to black. All four lists need 6 entries.
        endColors = Arrays.asList("#1A237E", "#004D40", "#3E2723", "#4A148C", "#263238", "#000000");
        effects = Arrays.asList("none", "none", "none", "none", "none", "none");
        // The last scene shows the app name, which TextLineAnimator sets larger and right-aligned.
        sceneTexts = Arrays.asList("First light", "Second wave", "Third room", "Fourth turn",
                "Fifth call", getString(R.string.app_name));

        // Cue 1 opens scene 0, cues 2 to 6 the scenes after it, cue 7 ends the show; each scene
        // has 12 s, well over the 3 s or more that startSequence takes to close it
        cues.add(new Cue(1000, 1));
        cues.add(new Cue(12000, 2));
        cues.add(new Cue(24000, 3));
        cues.add(new Cue(36000, 4));
        cues.add(new Cue(48000, 5));
        cues.add(new Cue(60000, 6));
        // The exit cue must come before the soundtrack ends (80 s in the tests), because no cue
        // fires after that. The activity finishes 15 s after this cue.
        cues.add(new Cue(75000, 7));

        player = MediaPlayer.create(this, R.raw.soundtrack);
        player.start();
        // Taken right after start(). Cue times are measured from here with
        // System.currentTimeMillis.
        startTime = System.currentTimeMillis();

        // The main looper keeps the watcher and the fragment work it starts on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PlaybackWatcher(this, handler));
    }
}
