/*
 * Swaps the scene fragment in the container while a full-screen overlay hides the change. It first
 * makes the overlay opaque in the outgoing fragment's end color. After 200 ms it replaces the
 * fragment with the new scene in a transaction, and one second later it clears the overlay again.
 * The watcher and the launchers post it with runOnUiThread, so each Handler it creates uses the
 * main looper.
 */
package app.scene;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class FragmentCommitter implements  Runnable{


    public final MainActivity activity;
    public final SceneFragment scene;

    public FragmentCommitter(MainActivity mainActivity, SceneFragment scene) {
        this.activity = mainActivity;
        this.scene = scene;
    }

    @Override
    public void run() {

        SceneFragment frag =
                ((SceneFragment) activity.getFragmentManager().findFragmentById(R.id.fragcontenedor));

        // If no fragment is in the container, or it has no end color, the overlay is left
        // unchanged and the swap is not covered.
        if (frag != null && Utils.isNotEmpty(frag.endColor)) {
            activity.overlay.setBackgroundColor(
                    Color.parseColor(frag.endColor)
            );
            activity.overlay.setAlpha(1);
        }


        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //we replace the fragment within a transaction
                        FragmentTransaction t = activity.getFragmentManager().beginTransaction();
                        t.replace(R.id.fragcontenedor, scene);
                        // No transition animation, since the overlay already hides
                        // the swap.
                        t.setTransition(FragmentTransaction.TRANSIT_NONE);
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity has saved its state; the change is then missing from the saved
                        // state.
                        t.commitAllowingStateLoss();

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.overlay.setAlpha(0);
                                    }
                                }, 1000
                        );
                    }
                }, 200
        );


    }
}
