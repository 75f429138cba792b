package app.scene;

import android.content.Context;
import android.widget.TextView;

/**
 * A text line of a scene.
 */
public class StyledTextView extends TextView {

    /**
     * Only this constructor exists, so the view can't be inflated from XML.
     */
    public StyledTextView(Context context) {
        super(context);
    }
}
