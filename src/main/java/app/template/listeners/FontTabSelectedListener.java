/*
 * Applies a font chosen in a tab strip to the selected text sticker. The tab position indexes the
 * fonts array, so the tabs must be in the same order as the files. On selection it builds a
 * Typeface from that file, measures the sticker's current EditText text with it and clamps a
 * width. It then lays the text out with a StaticLayout and stores the new size, label and typeface
 * on the sticker before redrawing. Reselecting or leaving a tab does nothing.
 */
package app.template.listeners;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ZalriLin.ui.TemplateEditActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import app.sticker.ImageItemConfig;

/**
 * FontTabSelectedListener
 * When a font tab is selected, creates a Typeface and applies it to the currently selected sticker.
 */
public class FontTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final TemplateEditActivity activity;
    public final File[] fonts;

    public FontTabSelectedListener(TemplateEditActivity activity, File[] fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // no-op
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null or empty fonts array makes selecting a tab a no-op.
        File[] fileArr = this.fonts;
        if (fileArr != null && fileArr.length > 0) {
            int i = tab.getPosition();
            // create typeface from selected font file and apply to selected sticker
            Typeface typeface = Typeface.createFromFile(this.fonts[i]);
            ImageItemConfig sticker = activity.stickerCanvas.getSelectedSticker();
            // Nothing changes when no sticker is current or it is an SVG sticker.
            if (sticker == null || sticker.isSvg) {
                return;
            }
            // Relies on sticker.editText, which ApplyTextClickListener sets when text is
            // confirmed. The width is the measure plus 10, clamped to the range 100 to
            // canvasWidth; a measure of 95 gives 105, and one of 60 gives 100.
            int w = activity.measureTextWidth(sticker.editText, typeface, sticker.textSize) + 10;
            if (w > activity.canvasWidth) {
                w = activity.canvasWidth;
            } else if (w < 100) {
                w = 100;
            }
            TextPaint textPaint = new TextPaint(new Paint());
            textPaint.setTypeface(typeface);
            textPaint.setTextSize(sticker.textSize);
            textPaint.setAntiAlias(true);
            textPaint.setLetterSpacing(0.0f);
            // Lays out the live EditText text rather than the stored label, which is why the label
            // is refreshed from that same text below.
            StaticLayout staticLayout = new StaticLayout(sticker.editText.getText(), textPaint, w, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            activity.stickerCanvas.updateStickerSize(staticLayout.getWidth(), staticLayout.getHeight());
            sticker.width = staticLayout.getWidth();
            sticker.height = staticLayout.getHeight();
            sticker.label = sticker.editText.getText().toString();
            sticker.typeface = typeface;
            activity.stickerCanvas.invalidate();
            System.gc();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // no-op
    }
}
