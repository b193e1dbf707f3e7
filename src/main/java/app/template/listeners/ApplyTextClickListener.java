/*
 * Confirms the text typed into the edit sheet for a text sticker. On click it reads and trims the
 * EditText held as the binding's second view, rejects blank input with a toast, and picks a layout
 * width from the measured text. It then lays the text out, centred, with a StaticLayout that uses
 * the sticker's typeface and size. The resulting box size, label and EditText are stored on the
 * sticker, the canvas is resized and redrawn, the sheet closes and the main menu is swapped for
 * the font menu.
 */
package app.template.listeners;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalriLin.ui.TemplateEditActivity;

import app.sticker.ImageItemConfig;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * ApplyTextClickListener
 * Validates the text, measures layout width, recreates StaticLayout with the sticker typeface,
 * updates the selected ImageItemConfig, and dismisses the bottom sheet.
 */
public class ApplyTextClickListener implements View.OnClickListener {

    public final TemplateEditActivity activity;
    public final databinding.TwoViewBinding binding;
    public final ImageItemConfig sticker;
    public final BottomSheetDialog bottomSheet;

    public ApplyTextClickListener(TemplateEditActivity activity,
                                  databinding.TwoViewBinding binding,
                                  ImageItemConfig sticker,
                                  BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.binding = binding;
        this.sticker = sticker;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(View v) {
        // read text
        String text_string = ((EditText) binding.second).getText().toString().trim();
        // matches("") is true only for an empty string, but the text was trimmed first, so input
        // made only of spaces or line breaks is rejected as well.
        if (text_string.matches("")) {
            Toast.makeText(activity, "is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // measure desired width and clamp to canvas width, with a minimum of 100
        int desiredWidth = activity.measureTextWidth((EditText) binding.second, sticker.typeface, sticker.textSize) + 10;
        // The measured width is padded by 10 and then clamped to the range 100 to canvasWidth; a
        // measure of 40 gives 50, raised to 100, and a measure of 500 with canvasWidth 480 gives
        // 480.
        int width = desiredWidth > activity.canvasWidth ? activity.canvasWidth : desiredWidth < 100 ? 100 : desiredWidth;

        // build a StaticLayout to measure the text
        TextPaint tp = new TextPaint(new Paint());
        tp.setTypeface(sticker.typeface);
        tp.setTextSize(sticker.textSize);
        tp.setAntiAlias(true);
        tp.setLetterSpacing(0);

        // Wraps the text at the clamped width with a line spacing multiplier of 1 and no extra
        // spacing, so the layout height grows with each wrapped line while getWidth returns the
        // clamped width.
        StaticLayout staticLayout = new StaticLayout(text_string, tp, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        // update sticker config
        sticker.width = staticLayout.getWidth();
        sticker.height = staticLayout.getHeight();
        sticker.label = text_string;
        sticker.editText = (EditText) binding.second;

        // refresh canvas UI
        activity.stickerCanvas.invalidate();
        activity.stickerCanvas.updateStickerSize(staticLayout.getWidth(), staticLayout.getHeight());
        // bottomSheet may be null; in that case the sticker and canvas are still updated and only
        // the dismiss is skipped.
        if (bottomSheet != null) bottomSheet.dismiss();

        activity.binding.lyMainMenu.setVisibility(View.GONE);
        activity.binding.lyFontMenu.setVisibility(View.VISIBLE);
    }
}
