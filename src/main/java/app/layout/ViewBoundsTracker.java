/*
 * Measures a target view's position in its window and reports it through a BoundsCallback. The
 * tracker registers itself as the view's pre-draw listener while the view is attached, and
 * AttachStateListener calls updatePreDrawListener on attach and detach. Before each frame,
 * measureBounds rewrites the view, content, visible and drawable rects of one shared BoundsHolder.
 * The callback fires only when the view rect changed since the last measurement. setSuspended
 * pauses measuring, and reset unhooks and clears the tracker.
 */
package app.layout;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import geometry.MatrixUtils;

public class ViewBoundsTracker implements ViewTreeObserver.OnPreDrawListener {

    /**
     * The same holder is rewritten by every measurement and handed to every callback.
     */
    public final BoundsHolder bounds = new BoundsHolder();

    public View target;
    public View.OnAttachStateChangeListener attachListener;

    public BoundsCallback callback;

    public boolean suspended;

    @Override
    public boolean onPreDraw() {
        measureBounds();
        return true;
    }

    /**
     * Unhooks the target first so neither listener calls back into this tracker. Emptying viewRect
     * makes the next measurement count as a change unless it is also empty. visibleRect keeps its
     * value.
     */
    public void reset() {
        if (target != null) {
            target.removeOnAttachStateChangeListener(attachListener);
            updatePreDrawListener(target, false);
        }
        bounds.viewRect.setEmpty();
        bounds.contentRect.setEmpty();
        bounds.drawableRect.setEmpty();
        target = null;
        attachListener = null;
        callback = null;
        suspended = false;
    }


    /**
     * Removing first keeps repeated attach calls from adding a second registration, and attached
     * false only removes it.
     */
    public final void updatePreDrawListener(View view, boolean attached) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (attached) {
            view.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }


    /**
     * The same value is a no-op. After suspending, measureBounds measures nothing. Resuming
     * measures at once, so a view rect that moved during the pause is reported without waiting for
     * the next pre-draw.
     */
    public void setSuspended(boolean suspended) {
        if (this.suspended == suspended) {
            return;
        }
        this.suspended = suspended;
        measureBounds();
    }

    public final void measureBounds() {

        if (target == null || callback == null || suspended) {
            return;
        }

        boolean changed = false;

        // Without a window token the view is not attached, so nothing is measured and no callback
        // fires.
        if (target.getWindowToken() != null) {

            // This shared static scratch matrix first holds the view's scale about its top-left
            // corner and is later overwritten for the drawable mapping.
            Matrix matrix = BoundsHolder.scaleMatrix;
            matrix.setScale(BoundsHolder.scaleX(target), BoundsHolder.scaleY(target), 0f, 0f);

            Rect previous = BoundsHolder.tempRect;
            previous.set(bounds.viewRect);

            target.getLocationInWindow(BoundsHolder.locationInWindow);
            // Example: a 200x100 view at scale 0.5 becomes (0, 0, 100, 50), then (30, 40, 130, 90)
            // at window location (30, 40).
            bounds.viewRect.set(0, 0, target.getWidth(), target.getHeight());
            MatrixUtils.mapRect(matrix, bounds.viewRect);
            bounds.viewRect.offset(
                    BoundsHolder.locationInWindow[0],
                    BoundsHolder.locationInWindow[1]
            );

            bounds.contentRect.set(
                    target.getPaddingLeft(),
                    target.getPaddingTop(),
                    target.getWidth() - target.getPaddingRight(),
                    target.getHeight() - target.getPaddingBottom()
            );
            MatrixUtils.mapRect(matrix, bounds.contentRect);
            bounds.contentRect.offset(
                    BoundsHolder.locationInWindow[0],
                    BoundsHolder.locationInWindow[1]
            );

            // When no part of the view is visible, visibleRect becomes a 1x1 rect at the view
            // rect's centre.
            if (!target.getGlobalVisibleRect(bounds.visibleRect)) {
                bounds.visibleRect.set(
                        bounds.viewRect.centerX(),
                        bounds.viewRect.centerY(),
                        bounds.viewRect.centerX() + 1,
                        bounds.viewRect.centerY() + 1
                );
            }

            if (target instanceof ImageView) {
                final ImageView image = (ImageView) target;
                Drawable drawable = image.getDrawable();
                if (drawable != null) {
                    final int actualW = drawable.getIntrinsicWidth();
                    final int actualH = drawable.getIntrinsicHeight();
                    final ImageView.ScaleType scaleType = image.getScaleType();

                    final int viewW = bounds.contentRect.width();
                    final int viewH = bounds.contentRect.height();

                    final Matrix imageMatrix = image.getImageMatrix();
                    final RectF sourceRect = TempRects.sourceRect;
                    final RectF destRect = TempRects.destRect;

                    // Every branch resets matrix, so the view scale does not carry into this
                    // mapping; viewW and viewH already include it. CENTER keeps the drawable's
                    // size, so 60 wide in 100 gives dx 20.
                    if (ImageView.ScaleType.CENTER == scaleType) {
                        float dx = (viewW - actualW) * 0.5f;
                        float dy = (viewH - actualH) * 0.5f;
                        matrix.setTranslate(dx, dy);
                    } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                        float scale;
                        float dx = 0, dy = 0;

                        // Cross-multiplying compares aspect ratios. A 200x100 drawable in 100x100
                        // gives 20000 > 10000, so scale 100/100 = 1 fits the height, and dx = -50
                        // crops both sides equally.
                        if (actualW * viewH > viewW * actualH) {
                            scale = (float) viewH / (float)actualH;
                            dx = (viewW - actualW * scale) * 0.5f;
                        } else {
                            scale = (float) viewW / (float)actualW;
                            dy = (viewH - actualH * scale) * 0.5f;
                        }

                        matrix.setScale(scale, scale);
                        matrix.postTranslate(dx, dy);
                    } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                        float scale;
                        float dx;
                        float dy;

                        // Only a drawable larger than the area shrinks. For example, 400x200 in
                        // 100x100 gives scale min(0.25, 0.5) = 0.25, size 100x50 and dy 25.
                        if (actualW <= viewW && actualH <= viewH) {
                            scale = 1.0f;
                        } else {
                            scale = Math.min((float) viewW / (float) actualW,
                                    (float) viewH / (float) actualH);
                        }

                        dx = (viewW - actualW * scale) * 0.5f;
                        dy = (viewH - actualH * scale) * 0.5f;

                        matrix.setScale(scale, scale);
                        matrix.postTranslate(dx, dy);
                    } else {
                        Matrix.ScaleToFit scaleToFit;

                        // CENTER, CENTER_CROP and CENTER_INSIDE never reach here, so the default
                        // case covers MATRIX, which copies the ImageView's image matrix.
                        switch (scaleType) {
                            case FIT_XY:
                                scaleToFit = Matrix.ScaleToFit.FILL;
                                break;
                            case FIT_START:
                                scaleToFit = Matrix.ScaleToFit.START;
                                break;
                            case FIT_END:
                                scaleToFit = Matrix.ScaleToFit.END;
                                break;
                            case FIT_CENTER:
                                scaleToFit = Matrix.ScaleToFit.CENTER;
                                break;
                            default:
                                scaleToFit = null;
                        }
                        if (scaleToFit == null) {
                            matrix.set(imageMatrix);
                        } else {
                            sourceRect.set(0, 0, actualW, actualH);
                            destRect.set(0, 0, viewW, viewH);
                            matrix.setRectToRect(sourceRect, destRect, scaleToFit);
                        }
                    }
                    bounds.drawableRect.set(0, 0, actualW, actualH);
                    MatrixUtils.mapRect(matrix, bounds.drawableRect);
                    // Moves the rect from content-local to window coordinates.
                    bounds.drawableRect.offset(bounds.contentRect.left, bounds.contentRect.top);
                } else {
                    bounds.drawableRect.set(bounds.contentRect);
                }
            } else {
                bounds.drawableRect.set(bounds.contentRect);
            }

            // Only the view rect decides; changes to the other rects alone fire no callback.
            changed = !previous.equals(bounds.viewRect);

        }
        if (changed) {
            callback.onBoundsChanged(bounds);
        }
    }

    public interface BoundsCallback {
        void onBoundsChanged(BoundsHolder bounds);
    }
}
