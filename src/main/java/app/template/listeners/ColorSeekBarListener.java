package app.template.listeners;

import com.ZalriLin.ui.TemplateEditActivity;
import com.divyanshu.colorseekbar.ColorSeekBar;

import app.sticker.ImageItemConfig;

/**
 * ColorSeekBarListener
 * Color seek bar listener bound to the template editor.
 */
public class ColorSeekBarListener implements ColorSeekBar.OnColorChangeListener {

    public final TemplateEditActivity activity;

    public ColorSeekBarListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onColorChange(int color) {
        ImageItemConfig sticker = activity.stickerCanvas.getSelectedSticker();
        // Nothing changes when no sticker is current or it is an SVG sticker.
        if (sticker == null || sticker.isSvg) return;
        sticker.textColor = color;
        activity.stickerCanvas.invalidate();
    }

}
