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
        // Shows only the colour bar and highlights its tab, resetting the other two.
        activity.binding.tabsFontStyle.setVisibility(View.GONE);
        activity.binding.colorSeekBar.setVisibility(View.VISIBLE);
        activity.binding.seekBarTextSize.setVisibility(View.GONE);
        activity.binding.imgFontChoose.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontChoose.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.imgFontColor.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.tvFontColor.setTextColor(activity.getColor(R.color.color_select));
        activity.binding.imgFontSize.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontSize.setTextColor(activity.getColor(R.color.color_font_dark));
    }
}
