/*
 * Dismisses whatever dialog is stored in the activity's loadingDialog field, which is where the
 * preview dialog is kept; that field must be set.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;

/**
 * DismissDialogClickListener
 * Small helper to dismiss the preview dialog.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public DismissDialogClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.loadingDialog.dismiss();
    }
}
