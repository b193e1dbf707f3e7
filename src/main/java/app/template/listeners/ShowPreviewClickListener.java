package app.template.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

import app.touch.BaseTransform;

/**
 * ShowPreviewClickListener
 * Displays a preview dialog with the current canvas content.
 * It scales the drawing cache to the required size and shows it in a dialog.
 */
public class ShowPreviewClickListener implements View.OnClickListener {

    public final TemplateEditActivity activity;

    public ShowPreviewClickListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // disable the active transform, then capture the canvas bitmap
        BaseTransform baseTransform = activity.stickerCanvas.controller;
        // A null transform is allowed; the preview is then captured as is.
        if (baseTransform != null) baseTransform.enabled = false;

        // create and show a dialog containing the scaled preview image
        activity.loadingDialog = new Dialog(activity, R.style.Theme_BDayPhotoMaker);
        // Below API 28 the window is forced fullscreen; from 28 on, the theme alone decides.
        if (Build.VERSION.SDK_INT < 28) {
            activity.loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View view1 = activity.getLayoutInflater().inflate(R.layout.view_dailog_edit_preview, null, false);
        LinearLayout linearLayout = (LinearLayout) view1;
        AppCompatImageView img_edit_preview = (AppCompatImageView) ViewBindings.findChildViewById(view1, R.id.img_edit_preview);
        // A layout without img_edit_preview fails fast with the resource name, before any dialog
        // content is set.
        if (img_edit_preview == null) {
            String resourceName = view1.getResources().getResourceName(R.id.img_edit_preview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            activity.loadingDialog.setContentView(linearLayout);
            activity.loadingDialog.setCancelable(true);

            // A tap anywhere on the root layout closes the preview.
            linearLayout.setOnClickListener(new DismissDialogClickListener(activity));

            // scale the drawing cache to the required preview size
            activity.binding.layoutMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            activity.binding.layoutMain.setDrawingCacheEnabled(true);
            // The capture is scaled to reqWidth by reqHeight; filter false scales without bilinear
            // smoothing.
            img_edit_preview.setImageBitmap(
                    Bitmap.createScaledBitmap(
                            activity.binding.layoutMain.getDrawingCache(),
                            activity.reqWidth,
                            activity.reqHeight,
                            false
                    )
            );
            // The drawing cache is turned off again as soon as the scaled bitmap exists, so it is
            // not kept between previews.
            activity.binding.layoutMain.setDrawingCacheEnabled(false);

            activity.loadingDialog.show();
        }
    }
}
