/*
 * Runnable posted after a text sticker is added. It brings the sticker canvas in front of its
 * siblings, requests a redraw and marks the canvas selected.
 */
package app.template.listeners;

import com.ZalriLin.ui.TemplateEditActivity;

public class TemplateViewPostTask implements Runnable {
    public final TemplateEditActivity activity;

    public TemplateViewPostTask(TemplateEditActivity activity) {
        this.activity = activity;
    }


    public void run() {
        activity.stickerCanvas.bringToFront();
        activity.stickerCanvas.invalidate();
        activity.stickerCanvas.findFocus();
        activity.stickerCanvas.setSelected(true);
    }
}
