package app.util;

import android.content.Context;

/**
 * Converts density-independent pixels to device pixels.
 */
public final class DensityUtils {

    /** Rounded to the nearest pixel: 15dp at density 2.625 gives 39. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
