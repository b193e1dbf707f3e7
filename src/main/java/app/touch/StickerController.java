/*
 * Turns touches on the selected sticker into changes to its matrices. A touch that starts on the
 * resize icon goes to handleTouchEvent, which scales and rotates the sticker around its centre.
 * Other touches feed the move detector, whose deltas become a translation. During a gesture, the
 * live matrices are rebuilt from the controller's fields. When the gesture ends, they are folded
 * into the item's stored matrices and the fields return to neutral.
 */
package app.touch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ZalriLin.R;

import app.sticker.StickerItem;
import app.sticker.TransformMatrices;
import app.util.DensityUtils;

public class StickerController extends BaseTransform {
    /**
     * Resize mode sends every event to handleTouchEvent; edit mode lets events reach the move
     * detector.
     */
    private static final int MODE_EDIT = 1;
    private static final int MODE_NOTHING = 2;
    private static final int MODE_RESIZE = 3;

    public Drawable resizeIcon;
    public Drawable removeIcon;
    public float[] points;

    public float dragX = 0;
    public float dragY = 0;

    /**
     * Live scale of the current gesture relative to the pose committed before it; reset to 1 on
     * each commit.
     */
    public float scale = 1;
    public float rotation2;

    public StickerItem item;
    public Context context;

    public int mode = MODE_EDIT;


    /**
     * Drives the resize handle. ACTION_DOWN stores the touch point and the sticker's centre in
     * view coordinates. Each ACTION_MOVE sets scale and rotation from where the touch is relative
     * to that centre. ACTION_UP or ACTION_CANCEL commits them.
     */
    public void handleTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(ev.getX(), ev.getY());
            if (item == null) {
                pivot = null;
            } else {
                // centre of the sticker in view coordinates
                RectF bounds = new RectF(0f, 0f, item.width, item.height);
                float[] center = new float[]{bounds.centerX(), bounds.centerY()};
                item.buildMatrix().mapPoints(center);
                pivot = new PointF(center[0], center[1]);
            }
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Matrix m;
            m = new Matrix();
            float dist1 = distance(pivot, new PointF(ev.getX(), ev.getY()));
            float dist2 = distance(pivot, downPoint);

            // Scale is the current distance from the centre divided by the distance at touch-down:
            // a touch that starts 100 px away and moves to 150 px gives 1.5.
            scale = dist1 / dist2;

            StickerItem sticker = item;
            // scaleY holds the scale committed by earlier drags, or 1 if there is none, so scaleX
            // becomes the total: a committed 2 and a live 1.5 give 3.
            if (sticker.scaleY == 1) {
                sticker.scaledWidth = sticker.width * scale;
                sticker.scaledHeight = sticker.height * scale;
                sticker.scaleX = scale;
            } else {
                sticker.scaleX = scale * sticker.scaleY;
                sticker.scaledWidth = sticker.width * sticker.scaleX;
                sticker.scaledHeight = sticker.height * sticker.scaleX;
            }

            // Minimum size check: the squared diagonal from mapped corner (0, 0) to (width,
            // height) is compared with the square of 60 dp. scaleMatrix still holds the last
            // accepted move's scale here, so once the sticker is that small, any further shrinking
            // is refused while growing is still allowed.
            int cp = DensityUtils.dpToPx(context, 60f);
            float[] pts = new float[4];
            pts[0] = sticker.width;
            pts[1] = sticker.height;
            pts[2] = 0;
            pts[3] = 0;
            sticker.buildMatrix().mapPoints(pts);
            float dx = pts[0] - pts[2];
            float dy = pts[1] - pts[3];
            float d = (dx * dx) + (dy * dy);
            if (d < cp * cp) {
                if (scale <= 1) {
                    // The rejected scale is dropped; the last applied one, in scaleMatrix, stays.
                    float[] values = new float[9];
                    sticker.matrices.scaleMatrix.getValues(values);
                    scale = values[Matrix.MSCALE_X];
                    // Returning here also leaves this event's rotation unapplied.
                    return;
                }
            }

            m.setScale(scale, scale);
            sticker.matrices.scaleMatrix = m;

//rotation
            double ax = pivot.x;
            double ay = pivot.y;
            double bx = downPoint.x;
            double by = downPoint.y;
            double cx = ev.getX();
            double cy = ev.getY();
            // Rotation is the turn from the pivot-to-down-point angle to the pivot-to-touch angle.
            // For example, pivot (0, 0), down point (100, 0) and touch (0, 100) give 0 and π/2
            // radians, so 90 degrees.
            double dab = Math.atan2(by - ay, bx - ax);
            double dac = Math.atan2(cy - ay, cx - ax);
            double dad = (dac - dab);
            float degrees = (float) Math.toDegrees(dad);
            Log.v("Angle", "radius    " + dad);
            Log.v("Angle", "angle    " + degrees);
            Matrix rotm = new Matrix();
            rotm.setRotate(degrees);
            // Assigned rather than added, because each move is measured from the down point; the
            // drag's total is added to rotation on release.
            accumulatedRotation = degrees;
            sticker.matrices.rotateMatrix = rotm;
            return;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            StickerItem sticker = item;
            Matrix localMat;
            // Commit, also on a cancel: scale goes into centerMatrix and rotation into flipMatrix.
            // Both live matrices then return to identity, so the next gesture starts from the
            // committed pose.
            sticker.applyCenter(sticker.matrices.scaleMatrix);
            localMat = new Matrix();
            sticker.matrices.scaleMatrix = localMat;
            sticker.applyFlip(sticker.matrices.rotateMatrix);
            localMat = new Matrix();
            sticker.matrices.rotateMatrix = localMat;
            if (sticker.scaleY == 1) {
                sticker.scaleY = scale;
            } else {
                sticker.scaleY = sticker.scaleX = scale * sticker.scaleY;
            }
            scale = 1;
            sticker.rotation += accumulatedRotation;
            accumulatedRotation = 0;
            mode = MODE_EDIT;
            Log.d("Mscale", "handleTouchEvent action 1: " + item.scaleY);
        }
    }

    public PointF pivot;
    public PointF downPoint = new PointF();

    public float accumulatedRotation = 0f;

    public StickerController(Context context) {
        init(context);
    }

    public final float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt((p2.y - p1.y) * (p2.y - p1.y) + (p2.x - p1.x) * (p2.x - p1.x));
    }

    public MoveGestureDetector moveDetector;

    /**
     * Icons are loaded with the context's theme. moveDetector reports drags to MoveListener, which
     * sums them into dragX and dragY.
     */
    public void init(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        resizeIcon = resources.getDrawable(R.drawable.ic_resize, context.getTheme());
        removeIcon = resources.getDrawable(R.drawable.ic_remove, context.getTheme());
        new ScaleGestureDetector(context, new ScaleListener());
        new TwoFingerDetector(context, new RotateListener());
        moveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    public class RotateListener extends TwoFingerDetector.EmptyGestureListener {}

    public class MoveListener extends MoveGestureDetector.EmptyMoveListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF delta = detector.delta;
            dragX += delta.x;
            dragY += delta.y;
            return true;
        }
    }


    /**
     * With no item, nothing changes and false is returned; otherwise every event is consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (item == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // The hit area is the icon's current drawable bounds; an ACTION_DOWN inside them, or
            // within the margin, switches to resize mode.
            Rect rr = new Rect(resizeIcon.getBounds());
            // A negative inset grows this copy of the hit area by 4 px on each side.
            rr.inset(-4, -4);
            if (rr.contains(x, y)) {
                mode = MODE_RESIZE;
                handleTouchEvent(ev);
            }
        }
        // In resize mode every event goes to handleTouchEvent until its ACTION_UP or ACTION_CANCEL
        // sets edit mode again. Handling the same ACTION_DOWN twice only records the same pivot
        // again.
        if (mode == MODE_RESIZE) {
            handleTouchEvent(ev);
            return true;
        }


        int action = ev.getActionMasked();
        // Until the detector is tracking, events go to onTouchBegin, which seeds it on ACTION_DOWN
        // and starts tracking on the first ACTION_MOVE. Later events go to onTouchAction.
        if (!moveDetector.isTracking) {
            moveDetector.onTouchBegin(action, ev);
        } else {
            moveDetector.onTouchAction(action, ev);
        }


        // The live matrices are rebuilt from the accumulated fields on every event rather than
        // composed, so each one holds the whole gesture since the last commit.
        Matrix m = new Matrix();
        m.postTranslate(dragX, dragY);
        Log.d("Move12", "onTouchEvent: " + dragX + "    " + dragY);
        Log.d("onScale", "onTouchEvent: " + dragX + "    " + dragY);
        item.matrices.translateMatrix = m;

        m = new Matrix();
        m.postScale(scale, scale);
        item.matrices.scaleMatrix = m;

        m = new Matrix();
        m.postRotate(rotation2);
        item.matrices.rotateMatrix = m;

        // On ACTION_UP, the translation is folded into baseMatrix, the scale into centerMatrix and
        // the rotation into flipMatrix. The live matrices and fields are then reset, so the next
        // gesture starts from the committed pose.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            TransformMatrices tm = item.matrices;
            m = tm.translateMatrix;
            tm.baseMatrix.postConcat(m);
            StickerItem sticker = item;
            m = new Matrix();
            sticker.matrices.translateMatrix = m;
            sticker.applyCenter(sticker.matrices.scaleMatrix);
            m = new Matrix();
            sticker.matrices.scaleMatrix = m;
            sticker.applyFlip(sticker.matrices.rotateMatrix);
            m = new Matrix();
            sticker.matrices.rotateMatrix = m;
            scale = 1;
            rotation2 = 0;
            dragX = 0;
            dragY = 0;
        }
        return true;
    }

    /**
     * Deselects the current item and switches to MODE_NOTHING; with no item selected, it changes
     * nothing.
     */
    public void clearItem(StickerItem stickerItem) {
        if (item != null) {
            item = null;
            mode = MODE_NOTHING;
        }
    }

}
