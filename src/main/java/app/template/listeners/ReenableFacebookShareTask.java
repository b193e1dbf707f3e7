/*
 * Runnable that turns the preview screen's Facebook share button back on after ShareClickListener
 * disables it.
 */
package app.template.listeners;

import com.ZalriLin.ui.ImagePreviewActivity;

public class ReenableFacebookShareTask implements Runnable {
    public final ImagePreviewActivity activity;

    public ReenableFacebookShareTask(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.btnFacebook.setEnabled(true);
    }
}
