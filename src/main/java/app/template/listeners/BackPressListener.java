/*
 * Click listener that passes a view click on to the edit activity's back-press handling.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.ui.TemplateEditActivity;

public class BackPressListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public BackPressListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
