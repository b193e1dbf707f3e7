package app.util;

public final class MathUtils {

    /**
     * The squared distance between two points, from the y pair, their difference dy and the
     * already squared x difference: dy² + dxSquared. The y pair only documents where dy came from.
     */
    public static float sumOfSquares(float y2, float y1, float dy, float dxSquared) {
        return dy * dy + dxSquared;
    }
}
