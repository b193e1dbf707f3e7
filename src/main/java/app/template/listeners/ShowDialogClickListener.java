package app.template.listeners;

import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;

/**
 * ShowDialogClickListener
 * Shows the sticker dialog if it exists and is not already showing.
 */
public class ShowDialogClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public ShowDialogClickListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Guards against a null dialog and against showing one that is already visible.
        if (activity.stickerDialog != null && !activity.stickerDialog.isShowing()) {
            activity.stickerDialog.show();
        }
    }
}
