package com.ZalriLin.ui;

import android.view.View;

/**
 * Saves the canvas as a JPEG through the editor's SaveImageTask.
 */
public class SaveImageClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public SaveImageClickListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new SaveImageTask(activity).execute();
    }
}
