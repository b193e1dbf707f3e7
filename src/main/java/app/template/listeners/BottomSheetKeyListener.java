package app.template.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Key listener that dismisses the bottom sheet on BACK and consumes every key event.
 */
public final class BottomSheetKeyListener implements DialogInterface.OnKeyListener {

    public final BottomSheetDialog dialog;

    public BottomSheetKeyListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // BACK closes the sheet.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        // Returning true consumes every key, so no key, BACK included, reaches the default dialog
        // handling.
        return true;
    }
}
