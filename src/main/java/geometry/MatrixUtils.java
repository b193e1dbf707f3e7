package geometry;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public final class MatrixUtils {
    private static final RectF TEMP = new RectF();

    /**
     * Maps the rect through the matrix in place, rounding each edge to the nearest pixel. A rotated
     * rect becomes the bounds of its mapped corners.
     */
    public static void mapRect(Matrix matrix, Rect rect) {
        TEMP.set(rect);
        matrix.mapRect(TEMP);
        TEMP.round(rect);
    }
}
