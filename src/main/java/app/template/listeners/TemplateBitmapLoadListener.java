/*
 * Closes the loading indicator when a Glide request for a template image finishes. Either outcome
 * hides the callback's loading state if a callback was given, and a failure also shows a short
 * toast. Both methods return false, so Glide still delivers the result or the error to the target
 * as usual.
 */
package app.template.listeners;

import android.widget.Toast;

import com.ZalriLin.ui.TemplateEditActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.dialog.LoadCallback;

/**
 * TemplateBitmapLoadListener
 * Glide listener used when loading a template background as a Bitmap.
 */
public class TemplateBitmapLoadListener implements RequestListener {

    public final TemplateEditActivity activity;
    public final LoadCallback callback;

    public TemplateBitmapLoadListener(TemplateEditActivity activity, LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // The toast is shown even when no callback was supplied.
        if (callback != null) callback.hideLoading();
        Toast.makeText(activity, "Template load failed.", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (callback != null) callback.hideLoading();
        return false;
    }
}
