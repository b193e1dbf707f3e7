package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ZalriLin.R;

/**
 * A small modal dialog with a spinner and a message, shown while something loads or saves.
 */
public class LoadCallback {
    public final Dialog dialog;

    public LoadCallback(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
    }

    public void showLoading(String message) {
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(message);
        dialog.show();
    }

    public void hideLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
