/*
 * Runnable that turns the preview screen's WhatsApp share button back on after ShareClickListener
 * disables it.
 */
package app.template.listeners;

import com.ZalriLin.ui.ImagePreviewActivity;

public class ReenableWhatsAppShareTask implements Runnable {
    public final ImagePreviewActivity activity;

    public ReenableWhatsAppShareTask(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.btnWhatsapp.setEnabled(true);
    }
}
