/*
 * Dismisses the activity's stickerDialog on any click; the field must already hold a dialog,
 * because it is used without a null check.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;

/**
 * DismissSecondDialogClickListener
 * Small helper to dismiss the sticker dialog.
 */
public class DismissSecondDialogClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public DismissSecondDialogClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.stickerDialog.dismiss();
    }
}
