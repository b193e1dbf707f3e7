/*
 * Runnable that turns the preview screen's general share button back on after ShareClickListener
 * disables it.
 */
package app.template.listeners;

import com.ZalriLin.ui.ImagePreviewActivity;

public class ReenableShareButtonTask implements Runnable {
    public final ImagePreviewActivity activity;

    public ReenableShareButtonTask(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.btnShare.setEnabled(true);
    }
}
