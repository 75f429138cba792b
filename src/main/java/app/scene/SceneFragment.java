/*
 * Shows one scene: an OpenGL view drawn by GLRenderer over a background in the scene's start
 * color, plus optional text lines that appear one at a time. newInstance packs title, colors,
 * effect and text into the argument Bundle, and onCreate reads them back. onCreateView builds the
 * view, starts the text animation after 2.5 s and schedules the renderer's fade-in. When a
 * launcher calls startSequence, the fragment waits until every text line is shown, fades the GL
 * view out, switches to the end color and finally sets ready, which the launchers poll before
 * replacing the fragment.
 */
package app.scene;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.strings.StringDecoder;
import com.pantuflas.baseopengl2.MainActivity;
import com.pantuflas.demoeuskal2020.R;

public class SceneFragment extends Fragment {

    public String title = StringDecoder.buildString(2251236617900339636L);
    /**
     * The GL surface is rendered at the screen size divided by this value and stretched to fill
     * the view.
     */
    public int scaleDivisor = 3;
    public GLSurfaceView glView;
    public GLRenderer renderer;
    public boolean ready = false; //indica que la escena terminó y ya puede reemplazarse
    public static String sceneKey = StringDecoder.buildString(2251235857691128244L);
    /**
     * textLines holds all of a scene's lines in one string; it is split on a separator when shown,
     * and the number of parts decides when the ending may start.
     */
    public String startColor, endColor, textLines;
    public MainActivity activity;
    public View rootView; //vista del fragmento
    /**
     * Index of the next line TextLineAnimator will add; it is reset to 0 when the text animation
     * starts and advanced by the animator.
     */
    public int lineIndex=0;
    /**
     * Set only when the text animation starts, so it stays null for scenes with no text.
     */
    public LinearLayout textContainer;

    /**
     * Values travel in the argument Bundle, so a fragment recreated by the framework gets the same
     * ones back.
     */
    public static SceneFragment newInstance(String title, String startColor, String endColor, String effect, String textLines) {
        SceneFragment newFragment = new SceneFragment();
        Bundle args = new Bundle();

        //parametros de la escena
        args.putString(StringDecoder.buildString(2251236613605372340L), title);
        args.putString(StringDecoder.buildString(2251236583540601268L), startColor);
        args.putString(StringDecoder.buildString(2251236544885895604L), endColor);
        args.putString(StringDecoder.buildString(2251236506231189940L), effect);
        args.putString(StringDecoder.buildString(2251236458986549684L), textLines);

        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each read falls back to its default when the key is absent; getArguments must be
        // non-null, so the fragment has to come from newInstance.
        title = getArguments().getString(StringDecoder.buildString(2251236390267072948L)
                , StringDecoder.buildString(2251236360202301876L));

        startColor = getArguments().getString(StringDecoder.buildString(2251236355907334580L)
                , StringDecoder.buildString(2251236317252628916L));

        endColor = getArguments().getString(StringDecoder.buildString(2251236312957661620L)
                , StringDecoder.buildString(2251236274302955956L));

        getArguments().getString(StringDecoder.buildString(2251236270007988660L)
                , StringDecoder.buildString(2251236222763348404L));

        textLines = getArguments().getString(StringDecoder.buildString(2251236218468381108L)
                , StringDecoder.buildString(2251236188403610036L));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (MainActivity) getActivity();
        //Le pasamos el layout a la vista
        rootView = inflater.inflate(R.layout.fragescena, container, false);
        //instanciamos el GLView
        glView = rootView.findViewById(R.id.LayoutGL);
        // An OpenGL ES 2.0 context is requested before setRenderer, which GLSurfaceView requires.
        glView.setEGLContextClientVersion(2);
        glView.setAlpha(0); //arranca invisible

        // Get screen size for scale
        WindowManager wm = (WindowManager) activity.getSystemService(StringDecoder.buildString(2251236128274067892L));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Integer division. Example: a 1080 by 1920 screen with divisor 3 gives a 360 by 640
        // surface.
        int screenWidth = size.x / scaleDivisor;
        int screenHeight = size.y / scaleDivisor;
        glView.getHolder().setFixedSize(screenWidth, screenHeight);

        //inicializamos al color de arranque del fondo (el que viene desde el mainactivity)
        RelativeLayout l = rootView.findViewById(R.id.LayoutFrag); //le cambiamos el fondo desde el layoutfrag
        // Color.parseColor throws IllegalArgumentException if startColor is not a parsable color
        // string.
        l.setBackgroundColor(Color.parseColor(startColor));

        //creamos un renderizador de OpenGL
        renderer = new GLRenderer(activity, title, startColor);
        glView.setRenderer(renderer);
        //le decimos que renderice la escena continuamente
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glView.setDebugFlags(GLSurfaceView.DEBUG_LOG_GL_CALLS);


        // esperamos un momento y mostramos los textos
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //if there is a text
                if (Utils.isNotEmpty(textLines)) {
                    textContainer = rootView.findViewById(R.id.LayoutTextos);

                    lineIndex = 0;
                    String splitter = StringDecoder.buildString(2251235990835114420L);
                    // split treats the separator as a regular expression.
                    String[] textActions = textLines.split(splitter);

                    Handler h = new Handler();
                    Runnable animator = new TextLineAnimator(SceneFragment.this, textActions,h);

                    // The first line appears 120 ms after the 2.5 s initial delay, about 2.62 s
                    // after the view is created.
                    h.postDelayed(animator, 120);
                }
            }
        };
        int initialDelay = 2500;//2.5 seconds
        handler.postDelayed(runnable, initialDelay);

        glView.setAlpha(1); //lo hacemos visible

        // The fade-in starts 1000 ms after view creation, or 7000 ms when the text contains the
        // app name string.
        int endEffectOffset=1000; //por defecto

        // contains is called on textLines, so it must be non-null here.
        if (textLines.contains(getString(R.string.app_name)))
            endEffectOffset = 7000; //si el texto contiene el nombre de la app, ponemos un offset mas largo

        // The text runnable already posted on the previous Handler still runs; only the local
        // reference changes.
        handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //1.5s
                        renderer.fade.durationMs=1500;
                        renderer.fade.level=1.0f;
                        renderer.fade.fadingOut=false;
                        renderer.fade.fadingIn=true;
                    }
                }, endEffectOffset
        );

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Launchers and ExitSequence call this to end the scene. Scenes with text first get a
     * SceneStarter. A check then runs after 100 ms and repeats every 200 ms until the container
     * holds as many views as there are lines. After that, the GL view fades out over 1.5 s, and 2
     * s later the background switches to endColor and the GL view is hidden; ready is set 100 ms
     * after that. Example: with no text, ready becomes true about 2.2 s after the call.
     */
    public void startSequence() {
        //cuando llegue el cue desde el main, arrancamos la secuencia final de la escena
        if (Utils.isNotEmpty(textLines)) {
            activity.runOnUiThread(new SceneStarter(this));
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();

                // textContainer is read only when textLines is non-empty, which is also when it
                // has been assigned, provided the 2.5 s text start has already run.
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                //if we are still drawing the lyrics, we wait for the last one to be drawn
                                if (!Utils.isNotEmpty(textLines) || textLines.split(StringDecoder.buildString(2251236862713475508L)).length <= textContainer.getChildCount()) {
                                    //and only then we fade out the glView

                                    //1.5s
                                    renderer.fade.durationMs=1500;
                                    // Mirrors the fade-in: level 0.0 with fadingOut set over 1500
                                    // ms.
                                    renderer.fade.level=0.0f;
                                    renderer.fade.fadingIn=false;
                                    renderer.fade.fadingOut=true;
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The 2000 ms wait is longer than the 1500 ms fade,
                                                    // so the GL view has finished fading before it is
                                                    // set to GONE.
                                                    RelativeLayout l1 = rootView.findViewById(R.id.LayoutFrag);
                                                    l1.setBackgroundColor(Color.parseColor(endColor));
                                                    glView.setVisibility(View.GONE);

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // ready is set last, so the launchers never replace
                                                            // the fragment before the end color is shown.
                                                            ready = true;
                                                        }
                                                    }, 100);
                                                }
                                            }, 2000);
                                } else {
                                    // Checks again in 200 ms on the same Handler until
                                    // TextLineAnimator has added the last line.
                                    handler.postDelayed(this, 200);
                                }
                            }
                        }, 100);
            }
        });
    }
}
