package app.template.listeners;

import android.widget.Toast;

import com.ZalriLin.ui.TemplateEditActivity;

import app.dialog.LoadCallback;

/**
 * TemplateBitmapLoadListener
 * Glide listener used when loading a template background as a Bitmap.
 */
public class TemplateBitmapLoadListener implements c3.e_2 {

    public final TemplateEditActivity activity;
    public final LoadCallback callback;

    public TemplateBitmapLoadListener(TemplateEditActivity activity, LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean a(m2.q_2 exception, Object model, d3.h_2 target, boolean isFirstResource) {
        // Both callbacks hide the loading indicator, so it clears on failure and success; a null
        // callback is tolerated.
        if (callback != null) callback.hideLoading();
        Toast.makeText(activity, "Template load failed.", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, d3.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        // Hides the loading indicator on this path too, so it never stays up.
        if (callback != null) callback.hideLoading();
        return false;
    }
}
