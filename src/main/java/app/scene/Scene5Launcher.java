/*
 * Moves the show to scene 5 when its cue arrives. It starts the current fragment's ending
 * sequence, then polls its ready flag after one second and every 300 ms. Once the flag is set, it
 * sets sceneIndex to 5 and passes a new SceneFragment, built from scene5Title and entry 5 of each
 * list, to FragmentCommitter.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class Scene5Launcher implements Runnable {
    public final MainActivity activity;

    public Scene5Launcher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        SceneFragment f = ((SceneFragment) activity
                .getFragmentManager().findFragmentById(R.id.fragcontenedor));
        if(f!=null) {
            f.startSequence();
        }

        //creo un observador que me diga si ya se puede ejecutar el fragmento
        Handler h=new Handler();
        // Polling stops as soon as ready is true or there was no fragment; only then is the next
        // scene built.
        Runnable w = new Runnable() {
            @Override
            public void run() {
                //mientras no haya terminado, espero otros trescientos ms y vuelvo a verificar
                if(f != null && f.ready == false)
                    h.postDelayed(this, 300);
                else { //arranco el fragmento
                    // Index 5 means each per-scene list needs at least six entries.
                    activity. sceneIndex =5;
                    SceneFragment nextScene = SceneFragment.newInstance(activity. scene5Title
                            , activity.startColors.get(activity. sceneIndex)
                            , activity.endColors.get(activity. sceneIndex)
                            , activity.effects.get(activity. sceneIndex)
                            , activity.sceneTexts.get(activity. sceneIndex)
                    );
                    activity.runOnUiThread(new FragmentCommitter(activity, nextScene));
                }
            }
        };
        h.postDelayed(w,1000);
    }
}
