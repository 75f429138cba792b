/*
 * Adds a scene's text lines to the fragment's textContainer one at a time, each as a
 * StyledTextView that fades in and grows slightly. Each run shows the line at fragment.lineIndex,
 * advances the index and reposts itself with a delay chosen from the line. The chain stops once
 * every line has been added, which is what SceneFragment.startSequence waits for by counting the
 * container's children.
 */
package app.scene;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import app.strings.StringDecoder;
import com.pantuflas.demoeuskal2020.R;

public class TextLineAnimator implements Runnable {
    public final SceneFragment fragment;
    public final String[] lines;
    public final Handler handler;

    public TextLineAnimator(SceneFragment fragment, String[] lines, Handler h) {
        this.fragment = fragment;
        this.lines = lines;
        this.handler = h;
    }

    @Override
    public void run() {
        String[] textActions = lines; //líneas de texto

        SceneFragment f = fragment;

        // Delay rules, each overriding the ones before: base 950 ms; 2000 ms for one particular
        // line when the whole text contains a marker; 2500 ms when the next line is the app name;
        // 15000 ms on the app name line itself; 4000 ms for another particular line. Example:
        // lines A, name, B give 2500 ms after A, 15000 ms after the name and no repost after B.
        int newDelay = 950;//ms

        String rec = StringDecoder.buildString(2251236854123540916L);
        if(f.textLines.contains(rec)) {
            if(textActions[f.lineIndex].contentEquals(
                    StringDecoder.buildString(2251236815468835252L))) {
                newDelay = 2000;//ms
            }
        }

        // The bound check keeps lineIndex + 1 inside the array on the last line.
        if (f.lineIndex < (textActions.length - 1) &&
                (textActions[f.lineIndex + 1]).contentEquals(f.activity.getString(R.string.app_name)))
            newDelay = 2500; //extra-wait

        String s = textActions[f.lineIndex];
        float scale = 1F; //defaults to 100%

        if (s.contentEquals(f.activity.getString(R.string.app_name))){
            newDelay = 15000;//ms
            scale = 1.55f; //scale it
        }

        if (s.contentEquals(StringDecoder.buildString(2251236733864456628L)))
            newDelay = 4000;//ms

        // insertamos la línea nueva
        StyledTextView tv = new StyledTextView(f.activity);
        //take the custom font size and set it in PIXELS
        float tamFuenteIndividualPixels =
                f.activity.getResources().getDimension(R.dimen.tam_fuente) * scale;
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time; the app name line ends up 1.55 times larger.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamFuenteIndividualPixels);

        // Starting at alpha 0 and scale 0.99 lets the animation below fade and grow the line to
        // full size over 500 ms.
        tv.setAlpha(0);
        tv.setScaleX(0.99f);
        tv.setScaleY(0.99f);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(
                Utils.dpToPx(f.activity, 30)
                , Utils.dpToPx(f.activity, 3)
                , Utils.dpToPx(f.activity, 30)
                , Utils.dpToPx(f.activity, 3)
        );

        // Exact float comparison works because scale is only ever 1F or this same literal; the app
        // name line spans the container's width and is right-aligned.
        if(scale==1.55f) {
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            tv.setGravity(Gravity.RIGHT);
        }

        tv.setText(s);

        f.textContainer.addView(tv);//adds the textview to the LinearLayout
        tv
                .animate()
                .alpha(1)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
        ;
        f.lineIndex++;

        // No repost after the final line, so the chain ends with the child count equal to the
        // number of lines.
        if(f.lineIndex < textActions.length)
            handler.postDelayed(this, newDelay);
    }
}
