package app.template.listeners;

import android.view.View;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

/**
 * ShowFirstTabClickListener
 * Shows the first tool panel and highlights its icon and label.
 */
public class ShowFirstTabClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public ShowFirstTabClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        // Exactly one of the three panels is visible. The active tab's icon and label use
        // color_select, the others color_font_dark; ShowSeekBarTabClickListener and
        // ShowThirdTabClickListener must stay in step.
        activity.binding.firstToolPanel.setVisibility(View.VISIBLE);
        activity.binding.secondToolPanel.setVisibility(View.GONE);
        activity.binding.textSizeSeekBar.setVisibility(View.GONE);
        activity.binding.firstToolIcon.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.firstToolLabel.setTextColor(activity.getColor(R.color.color_select));
        activity.binding.secondToolIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.secondToolLabel.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.textSizeIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.textSizeLabel.setTextColor(activity.getColor(R.color.color_font_dark));
    }
}
