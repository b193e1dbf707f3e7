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
        // Shows only the text size seek bar and highlights its tab; the other two panels and tabs
        // are reset.
        activity.binding.firstToolPanel.setVisibility(View.GONE);
        activity.binding.secondToolPanel.setVisibility(View.GONE);
        activity.binding.textSizeSeekBar.setVisibility(View.VISIBLE);
        activity.binding.firstToolIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.firstToolLabel.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.secondToolIcon.setColorFilter(activity.getColor(R.color.color_font_dark));
        activity.binding.secondToolLabel.setTextColor(activity.getColor(R.color.color_font_dark));
        activity.binding.textSizeIcon.setColorFilter(activity.getColor(R.color.color_select));
        activity.binding.textSizeLabel.setTextColor(activity.getColor(R.color.color_select));

        // Defaults to 20 when nothing is selected or padding is 0; padding 35 gives progress 35.
        int seekProgress = 20;
        ImageItemConfig sticker = TemplateEditActivity.selectedSticker;
        if (sticker != null) {
            int padding = sticker.padding;
            if (padding != 0) seekProgress = padding;
            // The chosen progress is also written to the sticker's backgroundColor.
            sticker.backgroundColor = seekProgress;
        }
        // A programmatic setProgress reports fromUser as false, so a listener that checks it, as
        // TextSizeSeekListener does, leaves the sticker unchanged.
        activity.binding.textSizeSeekBar.setProgress(seekProgress);
    }
}
