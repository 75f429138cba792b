/*
 * Moves the show to scene 3 when its cue arrives. It triggers the current fragment's ending
 * sequence and polls its ready flag, after one second and then every 300 ms. When the flag is set,
 * or there was no fragment, it sets sceneIndex to 3 and commits a new SceneFragment built from
 * scene3Title and entry 3 of each per-scene list.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class Scene3Launcher implements Runnable {
    public final MainActivity activity;

    public Scene3Launcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        SceneFragment f = ((SceneFragment) activity
                .getFragmentManager().findFragmentById(R.id.fragcontenedor));
        if (f != null) {
            f.startSequence();
        }
        //creo un observador que me diga si ya se puede ejecutar el fragmento
        Handler h = new Handler();
        // The waiter reposts itself until ready is true, so a fragment that never reaches ready
        // keeps the next scene from starting.
        Runnable w = new Runnable() {
            @Override
            public void run() {
                //mientras no haya terminado, espero otros trescientos ms y vuelvo a verificar
                if (f != null && f.ready == false)
                    h.postDelayed(this, 300);
                else { //arranco el fragmento
                    // Index 3 requires each of startColors, endColors, effects and sceneTexts to
                    // hold at least four entries.
                    activity.sceneIndex 
                            = 3;
                    SceneFragment nextScene = SceneFragment.newInstance(activity.scene3Title
                            , activity.startColors.get(activity. sceneIndex)
                            , activity.endColors.get(activity. sceneIndex)
                            , activity.effects.get(activity. sceneIndex)
                            , activity.sceneTexts.get(activity. sceneIndex)
                    );
                    activity.runOnUiThread(new FragmentCommitter(activity, nextScene));
                }
            }
        };
        h.postDelayed(w, 1000);
    }
}
