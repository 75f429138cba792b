/*
 * Tests a string for being non-null and non-empty, and rounds dp times the display density to
 * whole pixels.
 */
package app.scene;

import android.content.Context;

public class Utils {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
