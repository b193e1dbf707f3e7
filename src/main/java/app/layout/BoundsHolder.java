package app.layout;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

/**
 * The rects ViewBoundsTracker measures, in window coordinates, and the scratch objects it shares
 * between measurements.
 */
public class BoundsHolder {
    public static final Matrix scaleMatrix = new Matrix();
    public static final Rect tempRect = new Rect();
    public static final int[] locationInWindow = new int[2];

    public final Rect viewRect = new Rect();
    public final Rect contentRect = new Rect();
    public final Rect visibleRect = new Rect();
    public final Rect drawableRect = new Rect();

    public static float scaleX(View view) {
        return view.getScaleX();
    }

    public static float scaleY(View view) {
        return view.getScaleY();
    }
}
