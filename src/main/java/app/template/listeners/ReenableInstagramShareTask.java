/*
 * Runnable that turns the preview screen's Instagram share button back on after ShareClickListener
 * disables it.
 */
package app.template.listeners;

import com.ZalriLin.ui.ImagePreviewActivity;

public class ReenableInstagramShareTask implements Runnable {
    public final ImagePreviewActivity activity;

    public ReenableInstagramShareTask(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.btnInstagram.setEnabled(true);
    }
}
