/*
 * Turns gestures on an OverlayView into listener callbacks and z-order changes. A press reports
 * onItemReleased for the topmost enabled item under it, or onDragEnd over empty space. A single
 * tap reports onTap for the topmost hit item and moves it to the end of items, where draw() paints
 * it last and hit tests find it first. Scroll and fling return false and are left unhandled.
 */
package app.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.sticker.StickerItem;
import app.touch.GestureCallbackList;

import java.util.LinkedList;

public class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final OverlayView overlay;

    public OverlayGestureListener(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        StickerItem item = this.overlay.findItemAt(e.getX(), e.getY());
        if (item != null) {
            GestureCallbackList callback = this.overlay.listener;
            if (callback != null) {
                callback.onItemReleased(item.config);
            }
        } else if (this.overlay.listener != null) {
            this.overlay.listener.onDragEnd();
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        StickerItem item = null;
        // Topmost enabled item under the touch point, reported to the listener
        for (int i = this.overlay.itemCount() - 1; i >= 0; i--) {
            StickerItem candidate = this.overlay.items.get(i);
            if (candidate.enabled && candidate.containsPoint(x, y)) {
                GestureCallbackList callback = this.overlay.listener;
                if (callback != null) {
                    callback.onTap();
                }
                item = candidate;
                break;
            }
        }
        // items must remain a LinkedList, or the casts below throw ClassCastException.
        if (item != null) {
            // Bring the tapped item to the front
            ((LinkedList<StickerItem>) this.overlay.items).remove(item);
            ((LinkedList<StickerItem>) this.overlay.items).addLast(item);
        }
        // Returning true marks the tap as consumed whether or not an item was hit.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap asks the listener to remove the selected item.
        if (this.overlay.listener != null) {
            this.overlay.listener.onRemoveSelected();
        }
        return false;
    }
}
