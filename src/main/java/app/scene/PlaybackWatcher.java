/*
 * Polls playback time and fires the show's scene changes. Each run compares the milliseconds since
 * activity.startTime with the cue list and takes the first cue whose timeMs has passed. It removes
 * that cue so it fires once, stores its scene number in currentCue and posts the matching work to
 * the UI thread. Cue 1 builds and commits scene 0 directly, cues 2 to 6 post Scene1Launcher
 * through Scene5Launcher, and cue 7 posts ExitSequence. It reposts itself on the given handler
 * after one millisecond while the player's position is below its duration.
 */
package app.scene;

import android.os.Handler;

import com.pantuflas.baseopengl2.MainActivity;

//listener de eventos
public class PlaybackWatcher implements Runnable {
    public final MainActivity activity;
    public final Handler handler;

    public PlaybackWatcher(MainActivity mainActivity, Handler handler) {
        this.activity = mainActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Once the position reaches the duration, the watcher is not reposted, so any cues still
        // in the list never fire.
        if (activity. player.getDuration() > activity. player.getCurrentPosition()) {

            int activeScene=-1; //ninguna
            int activeScenePos=0;
            // The break lets only one cue fire per run. Example: with two cues both at 1000 ms and
            // 1500 ms elapsed, the first fires now and the second on the next poll, about one
            // millisecond later.
            for(int i=0; i< activity. cues.size(); i++){
                //recorro la lista de cambios mientras el offset temporal sea superior
                if(
                        (System.currentTimeMillis()- activity. startTime)
                                >=  activity.cues.get(i).timeMs){
                    activeScene=  activity.cues.get(i).scene;
                    activeScenePos=i;

                    //las elimino para evitar repeticiones
                    activity.cues.remove(activeScenePos);
                    break;
                }
            }

            // currentCue is overwritten on every poll, so it is -1 whenever no cue fired in this
            // run.
            activity. currentCue =activeScene; //seteo el momento

            // A scene number of 0 or below, including -1 for none, skips the switch; a number
            // above 7 reaches default and does nothing.
            if( activity. currentCue>0) {
                switch( activity. currentCue){
                    //estados dentro de la reproducción
                    case 1:
                        activity. sceneIndex =0;
                        // Scene 0 has no previous scene to wait for, so its fragment is built and
                        // committed at once, reading each per-scene list at index 0.
                        SceneFragment f = SceneFragment.newInstance(activity.scene0Title
                                , activity.startColors.get(activity. sceneIndex)
                                , activity.endColors.get(activity. sceneIndex)
                                , activity.effects.get(activity. sceneIndex)
                                , activity.sceneTexts.get(activity. sceneIndex)
                        );
                        activity.runOnUiThread(new FragmentCommitter(activity, f));
                        break;
                    case 2: //arrancamos el segundo
                        activity.runOnUiThread(
                                new Scene1Launcher(activity)
                        );
                        break;
                    case 3: //arrancamos el tercero
                        activity.runOnUiThread(
                                new Scene2Launcher(activity)
                        );
                        break;
                    case 4: //arrancamos el cuarto
                        activity.runOnUiThread(
                                new Scene3Launcher(activity)
                        );
                        break;
                    case 5: //arrancamos el quinto
                        activity.runOnUiThread(
                                new Scene4Launcher(activity)
                        );
                        break;
                    case 6: //arrancamos el sexto
                        activity.runOnUiThread(
                                new Scene5Launcher(activity)
                        );
                        break;
                    case 7: //terminamos todo
                        activity.runOnUiThread(
                                new ExitSequence(activity)
                        );
                        break;
                    default:
                        //do nothing
                }
            }

            //reprogramo
            handler.postDelayed(this, 1);
        }
    }
}
