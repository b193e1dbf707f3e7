/*
 * Resizes the selected text sticker while the user drags the size seek bar. Only changes made by
 * the user take effect: the progress is offset by 10 to give the text size, and the sticker's
 * EditText text is measured at that size. The width is clamped, the text is laid out with a
 * StaticLayout, and the resulting box, label and size are written to the sticker before a redraw.
 * The start and stop of tracking are ignored.
 */
package app.template.listeners;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.SeekBar;

import com.ZalriLin.ui.TemplateEditActivity;

import app.sticker.ImageItemConfig;

/**
 * TextSizeSeekListener
 * Adjusts the on-canvas text size while dragging the seek bar.
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TemplateEditActivity activity;

    public TextSizeSeekListener(TemplateEditActivity a) {
        this.activity = a;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is ignored, so setting the bar's
        // starting value does not resize anything.
        if (fromUser) {
            // apply scaled text size to the current sticker while dragging
            int scaledTextSize = progress + 10;
            ImageItemConfig sticker = activity.stickerCanvas.getSelectedSticker();
            // Nothing changes when no sticker is current or it is an SVG sticker.
            if (sticker == null || sticker.isSvg) return;
            // Pads the measure by 20, not the 10 used by the font and text listeners, then clamps
            // it to the range 100 to canvasWidth; a measure of 70 becomes 90, which is raised to
            // 100.
            int width = activity.measureTextWidth(sticker.editText, sticker.typeface, scaledTextSize) + 20;
            if (width > activity.canvasWidth) {
                width = activity.canvasWidth;
            } else if (width < 100) {
                width = 100;
            }
            TextPaint tp = new TextPaint(new Paint());
            tp.setTypeface(sticker.typeface);
            tp.setTextSize(scaledTextSize);
            tp.setAntiAlias(true);
            tp.setLetterSpacing(0);
            StaticLayout staticLayout = new StaticLayout(sticker.editText.getText(), tp, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            activity.stickerCanvas.updateStickerSize(staticLayout.getWidth(), staticLayout.getHeight());
            sticker.width = staticLayout.getWidth();
            sticker.height = staticLayout.getHeight();
            sticker.label = sticker.editText.getText().toString();
            sticker.textSize = scaledTextSize;
            activity.stickerCanvas.invalidate();
            System.gc();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
