/*
 * Dialog key listener that dismisses the activity's sticker edit sheet when Back is pressed.
 */
package app.template.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ZalriLin.ui.TemplateEditActivity;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final TemplateEditActivity activity;

    public DialogBackKeyListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for every other key as well means the dialog consumes all key events it
        // receives.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        this.activity.stickerEditSheet.dismiss();
        return true;
    }
}
