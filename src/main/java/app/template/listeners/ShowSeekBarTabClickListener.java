/*
 * Switches the font toolbar to its text-size panel: only seekBarTextSize is shown, and only the
 * size icon and label are tinted color_select. It then sets the seek bar from the static
 * TemplateEditActivity.selectedSticker rather than from the canvas's current selection.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

import app.sticker.ImageItemConfig;

/**
 * ShowSeekBarTabClickListener
 * Shows the seek bar tab and initializes progress from the selected sticker.
 */
public class ShowSeekBarTabClickListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public ShowSeekBarTabClickListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.binding.tabsFontStyle.setVisibility(View.GONE);
        activity.binding.colorSeekBar.setVisibility(View.GONE);
        activity.binding.seekBarTextSize.setVisibility(View.VISIBLE);
        activity.binding.imgFontChoose.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontChoose.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.imgFontColor.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.tvFontColor.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.imgFontSize.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.tvFontSize.setTextColor(activity.getColor(R.color.color_select));

        // Defaults to 20 when nothing is selected or drawnTextSize is 0; 35 gives progress 35.
        int seekProgress = 20;
        // Reads the static selectedSticker, not stickerCanvas.getSelectedSticker(), so the two
        // must refer to the same sticker for the bar to match what is drawn.
        ImageItemConfig sticker = TemplateEditActivity.selectedSticker;
        if (sticker != null) {
            int drawnTextSize = sticker.drawnTextSize;
            if (drawnTextSize != 0) seekProgress = drawnTextSize;
            // The chosen progress is also written to the sticker's textSize.
            sticker.textSize = seekProgress;
        }
        // A progress set from code reaches TextSizeSeekListener with fromUser false, so this call
        // does not resize the sticker.
        activity.binding.seekBarTextSize.setProgress(seekProgress);
    }
}
