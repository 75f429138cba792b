/*
 * Moves the show to scene 1 when its cue arrives. It asks the fragment in the container to run its
 * ending sequence, then polls that fragment's ready flag, first after one second and then every
 * 300 ms. Once the flag is set, it builds a SceneFragment for index 1 and hands it to
 * FragmentCommitter.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class Scene1Launcher implements Runnable {
    public final MainActivity activity;

    public Scene1Launcher(MainActivity mainActivity) {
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
        // If the container was empty, f is null and the next scene starts on the first check,
        // without waiting.
        Runnable w = new Runnable() {
            @Override
            public void run() {
                //mientras no haya terminado, espero otros trescientos ms y vuelvo a verificar
                if (f != null && !f.ready)
                    h.postDelayed(this, 300);
                else { //arranco el fragmento
                    // sceneIndex is set before the lookups because every per-scene list is read at
                    // that index, so each list needs at least two entries.
                    activity. sceneIndex =1;
                    SceneFragment nextScene = SceneFragment.newInstance(activity.scene1Title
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
