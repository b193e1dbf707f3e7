/*
 * Six matrices that together make up a sticker's pose; StickerItem.buildMatrix fixes the order in
 * which they apply.
 */
package app.sticker;

import android.graphics.Matrix;

public class TransformMatrices implements Cloneable{
    public Matrix baseMatrix;
    public Matrix flipMatrix;
    public Matrix centerMatrix;
    public Matrix translateMatrix;
    public Matrix rotateMatrix;
    public Matrix scaleMatrix;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies only the references, so each matrix is replaced with a copy. This
        // keeps the clone independent of later changes to the original.
        TransformMatrices o = (TransformMatrices) super.clone();
        o.scaleMatrix = new Matrix(scaleMatrix);
        o.centerMatrix = new Matrix(centerMatrix);
        o.translateMatrix = new Matrix(translateMatrix);
        o.baseMatrix = new Matrix(baseMatrix);
        o.rotateMatrix = new Matrix(rotateMatrix);
        o.flipMatrix = new Matrix(flipMatrix);
        return o;
    }

    /**
     * All six start as identity, so a new item draws untransformed.
     */
    public TransformMatrices() {
        baseMatrix = new Matrix();
        flipMatrix = new Matrix();
        centerMatrix = new Matrix();
        translateMatrix = new Matrix();
        rotateMatrix = new Matrix();
        scaleMatrix = new Matrix();
    }
}
