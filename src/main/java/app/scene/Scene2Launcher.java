/*
 * Moves the show to scene 2 when its cue arrives. It starts the ending sequence of the current
 * fragment and waits for that fragment's ready flag, checking one second later and then every 300
 * ms. It then sets sceneIndex to 2 and commits a new SceneFragment built from scene2Title and
 * entry 2 of each per-scene list.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class Scene2Launcher implements Runnable{
    public final MainActivity mainActivity;

    public Scene2Launcher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        SceneFragment f = ((SceneFragment) mainActivity
                .getFragmentManager()
                .findFragmentById(R.id.fragcontenedor)
        );
        if (f != null) {
            f.startSequence();
        }

        //creo un observador que me diga si ya se puede ejecutar el fragmento
        Handler h = new Handler();
        // f is captured once, so this waits on the fragment that was current when the cue fired,
        // even if the container has changed since.
        Runnable w = new Runnable() {
            @Override
            public void run() {
                //mientras no haya terminado, espero otros trescientos ms y vuelvo a verificar
                if (f != null && f.ready == false)
                    h.postDelayed(this, 300);
                else { //arranco el fragmento
                    // The lists are read at index 2, so each must hold at least three entries, or
                    // get throws.
                    mainActivity.sceneIndex =2;
                    SceneFragment nextScene = SceneFragment.newInstance(mainActivity.scene2Title
                            , mainActivity.startColors.get(mainActivity. sceneIndex)
                            , mainActivity.endColors.get(mainActivity. sceneIndex)
                            , mainActivity.effects.get(mainActivity. sceneIndex)
                            , mainActivity.sceneTexts.get(mainActivity. sceneIndex)
                    );
                    mainActivity.runOnUiThread(new FragmentCommitter(mainActivity, nextScene));
                }
            }
        };
        h.postDelayed(w, 1000);
    }
}
