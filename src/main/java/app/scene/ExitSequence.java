/*
 * Runs the closing of the show. Ten seconds after run, it sets scene index 10 and asks the scene
 * fragment now in the container to start its ending sequence. Five seconds after that, it stops
 * the activity's player and finishes the activity, so the app closes about fifteen seconds after
 * run is called.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class ExitSequence implements Runnable{

    public final MainActivity activity;

    public ExitSequence(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        //ejecutamos la despedida (a los 10 s cerramos)
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        activity. sceneIndex =10;
                        SceneFragment f = ((SceneFragment) activity
                                .getFragmentManager().findFragmentById(R.id.fragcontenedor));
                        // If the container is empty, no ending sequence runs, but the shutdown is
                        // still scheduled.
                        if(f!=null) {
                            f.startSequence();
                        }

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.player.stop(); //paramos la reproducción
                                        activity.finish(); //cerramos la app
                                    }
                                }, 5000
                        ); //5000 ms = 5s
                    }
                }, 10000
        ); //10000 ms = 10s
    }
}
