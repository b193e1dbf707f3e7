package app.template.listeners;

import android.view.View;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

/**
 * ShowThirdTabClickListener
 * Shows the second tool panel, hides the others and highlights its icon and label.
 */
public class ShowThirdTabClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public ShowThirdTabClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        // Shows only secondToolPanel and highlights its tab, resetting the other two.
        activity.binding.firstToolPanel.setVisibility(View.GONE);
        activity.binding.secondToolPanel.setVisibility(View.VISIBLE);
        activity.binding.textSizeSeekBar.setVisibility(View.GONE);
        activity.binding.firstToolIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.firstToolLabel.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.secondToolIcon.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.secondToolLabel.setTextColor(activity.getColor(R.color.color_select));
        activity.binding.textSizeIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.textSizeLabel.setTextColor(activity.getColor(R.color.color_font_dark));
    }
}
