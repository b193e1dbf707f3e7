package app.template.listeners;

import android.content.Intent;
import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;
import com.ZalriLin.ui.imagePicker.AlbumActivity;

import utils.AppConstants;

/**
 * Opens the album picker on click.
 * Requests storage permission instead when it has not been granted.
 */
public class PickImageClickListener implements View.OnClickListener {

    public final TemplateEditActivity activity;

    public PickImageClickListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // request storage permission first, then launch album picker
        if (!activity.hasStoragePermissions(activity.getApplicationContext())) {
            activity.requestStoragePermission(activity);
        } else {
            // Mode 3 and the cleared selection are set before launch so earlier picks do not carry
            // over.
            TemplateEditActivity.pickMode = 3;
            AppConstants.selectedImagePath = null;
            Intent intent = new Intent(activity, AlbumActivity.class);
            activity.imagePickerLauncher.launch(intent);
        }
    }
}
