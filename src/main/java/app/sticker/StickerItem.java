/*
 * Pairs a sticker's drawing config with the matrices that place it on screen. buildMatrix composes
 * those matrices into one view transform. containsPoint maps a touch back through the inverse of
 * that transform and tests it against the sticker's own width-by-height box.
 */
package app.sticker;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import app.touch.BaseTransform;

public class StickerItem extends BaseTransform implements Cloneable {
    public ImageItemConfig config;
    public TransformMatrices matrices;

    public StickerItem(ImageItemConfig config) {
        this.config = config;
        width = config.width;
        height = config.height;
        matrices = new TransformMatrices();
    }

    /**
     * The translations by half the size make rotation, then flip, then scale, then center apply
     * about the sticker's middle. baseMatrix and then translateMatrix move the result in view
     * space.
     */
    public Matrix buildMatrix() {
        Matrix matrix;
        matrix = new Matrix();
        matrix.setTranslate(width / 2f, height / 2f);
        matrix.preConcat(matrices.centerMatrix);
        matrix.preConcat(matrices.scaleMatrix);
        matrix.preConcat(matrices.flipMatrix);
        matrix.preConcat(matrices.rotateMatrix);
        matrix.preTranslate(-width / 2f, -height / 2f);
        matrix.postConcat(matrices.baseMatrix);
        matrix.postConcat(matrices.translateMatrix);
        Log.d("Matrix_12", "makeTransform: " + matrix);
        return matrix;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy shares config with the original but gets fresh identity matrices, so it starts
        // with no transform.
        StickerItem o = (StickerItem) super.clone();
        o.matrices = new TransformMatrices();
        return o;
    }

    public boolean containsPoint(float x, float y) {
        Matrix m;
        m = new Matrix();
        // A transform that cannot be inverted, such as a zero scale, counts as a miss.
        if (!buildMatrix().invert(m))
            return false;
        float[] pts = new float[]{x, y};
        m.mapPoints(pts);
        RectF r = new RectF(0f, 0f, width, height);
        return r.contains(pts[0], pts[1]);
    }


    public void applyFlip(Matrix m) {
        matrices.flipMatrix.postConcat(m);
    }

    public void applyCenter(Matrix m) {
        matrices.centerMatrix.postConcat(m);
    }
}
