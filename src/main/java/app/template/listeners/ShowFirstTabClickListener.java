/*
 * Switches the font toolbar to its font-choice panel. It shows tabsFontStyle and hides the colour
 * and size bars. It then tints the font-choice icon and label with color_select and the colour and
 * size entries with color_font_dark, so exactly one of the three tabs looks selected.
 */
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
        activity.binding.tabsFontStyle.setVisibility(View.VISIBLE);
        activity.binding.colorSeekBar.setVisibility(View.GONE);
        activity.binding.seekBarTextSize.setVisibility(View.GONE);
        // The colour and size tab listeners repeat the same show, hide and tint steps, so a colour
        // changed here must be changed there too.
        activity.binding.imgFontChoose.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.tvFontChoose.setTextColor(activity.getColor(R.color.color_select));
        activity.binding.imgFontColor.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontColor.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.imgFontSize.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontSize.setTextColor(activity.getColor(R.color.color_font_dark));
    }
}
