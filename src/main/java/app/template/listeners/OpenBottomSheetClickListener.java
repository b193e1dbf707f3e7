/*
 * Opens the text-entry bottom sheet for stickers. Each click builds a new BottomSheetDialog and a
 * fresh binding, and stores both on the activity. It then attaches a back-key listener to the
 * dialog and a confirm listener to the binding's first view before showing it.
 */
package app.template.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * OpenBottomSheetClickListener
 * Shows the bottom sheet used for entering sticker text.
 */
public class OpenBottomSheetClickListener implements View.OnClickListener {

    public final TemplateEditActivity activity;

    public OpenBottomSheetClickListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // create and show the sticker edit bottom sheet
        activity.stickerEditSheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        // This replaces any earlier sheet and binding held by the activity; the previous dialog is
        // not dismissed here.
        activity.editSheetBinding = databinding.TwoViewBinding.inflateTextSheet(activity.getLayoutInflater());
        activity.stickerEditSheet.setContentView(activity.editSheetBinding.getRoot());
        activity.stickerEditSheet.setOnKeyListener(new DialogBackKeyListener(activity));
        ((AppCompatButton) activity.editSheetBinding.first).setOnClickListener(new TextConfirmListener(activity));
        activity.stickerEditSheet.show();
    }
}
