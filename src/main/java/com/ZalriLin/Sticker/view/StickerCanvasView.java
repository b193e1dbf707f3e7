package com.ZalriLin.Sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.OverlayGestureListener;
import app.overlay.OverlayView;
import app.sticker.ImageItemConfig;
import app.sticker.StickerItem;
import app.touch.GestureCallbackList;
import app.touch.StickerController;

/**
 * The editor's sticker canvas. It draws the stickers through its OverlayView and turns touches
 * into taps, selection, moves, resizes and removals, reported to the editor's callback.
 */
public class StickerCanvasView extends View {
    public OverlayView renderer;
    public StickerController controller;

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws through the renderer, and gives it the controller and tap detector it works with. */
    public void setRenderer(OverlayView renderer) {
        this.renderer = renderer;
        renderer.visible = true;
        controller = new StickerController(getContext());
        renderer.stickerController = controller;
        renderer.gestureDetector = new GestureDetector(getContext(), new OverlayGestureListener(renderer));
    }

    public void setStickerCallBack(GestureCallbackList callBack) {
        renderer.listener = callBack;
    }

    /**
     * Adds an item on top with its committed scale, move and turn; it becomes the selected one.
     */
    public void addSticker(ImageItemConfig config, Matrix center, Matrix base, Matrix flip) {
        StickerItem item = new StickerItem(config);
        item.matrices.centerMatrix.set(center);
        item.matrices.baseMatrix.set(base);
        item.matrices.flipMatrix.set(flip);
        renderer.items.add(item);
        renderer.select(item);
        invalidate();
    }

    /** The selected item's config, or null when nothing is selected. */
    public ImageItemConfig getSelectedSticker() {
        return renderer.selectedItem == null ? null : renderer.selectedItem.config;
    }

    public void updateStickerSize(int width, int height) {
        if (renderer.selectedItem != null) {
            renderer.selectedItem.width = width;
            renderer.selectedItem.height = height;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas);
    }

    /**
     * Taps and double taps go to the gesture detector. A press on the shown remove handle removes
     * the selected item; a press elsewhere outside the resize handle selects the topmost item under
     * it, or nothing, and a selected item shows its frame and handles again after a preview. The
     * controller then drags or resizes the selected item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        renderer.gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean handlesShown = renderer.selectedItem != null && controller.enabled;
            if (handlesShown && controller.removeIcon.getBounds().contains(x, y)) {
                renderer.listener.onRemoveSelected();
                invalidate();
                return true;
            }
            if (!(handlesShown && controller.resizeIcon.getBounds().contains(x, y))) {
                StickerItem item = renderer.findItemAt(x, y);
                renderer.select(item);
                if (item != null) {
                    controller.enabled = true;
                    renderer.listener.onItemMoved(item.config);
                }
            }
        }
        boolean handled = controller.onTouchEvent(event);
        invalidate();
        return handled;
    }
}
