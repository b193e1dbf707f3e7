/*
 * Holds one editor activity and, on every click, calls its hideEditTools method; which view was
 * clicked is ignored.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;

/**
 * ActivityActionClickListener
 * Forwards clicks to the activity's hideEditTools action.
 */
public class ActivityActionClickListener implements View.OnClickListener {

    public final TemplateEditActivity activity;

    public ActivityActionClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.hideEditTools();
    }
}
