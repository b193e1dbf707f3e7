/*
 * Turns the text typed in the edit sheet into a new text sticker on the canvas. It picks a
 * typeface from font files in the app's files directory, then lays the text out at 120 px within
 * clamped width bounds. From that layout's size and the text it builds an ImageItemConfig and
 * stores it in the activity's static selectedSticker. The sticker is added centered on the canvas,
 * the canvas is shown and enabled, and a posted task brings it forward. Finally, the edit tools
 * are shown and the sheet is dismissed.
 */
package app.template.listeners;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ZalriLin.ui.TemplateEditActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.sticker.ImageItemConfig;

import java.io.File;

public class TextConfirmListener implements View.OnClickListener {
    public final TemplateEditActivity activity;

    public TextConfirmListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Matching the trimmed text against an empty pattern is true only for empty or
        // all-whitespace input; that case shows a toast and adds no sticker.
        if (((EditText) activity.editSheetBinding.second).getText().toString().trim().matches("")) {
            Toast.makeText(activity, "null text", Toast.LENGTH_SHORT).show();
        } else {
            EditText titleBubble = (EditText) activity.editSheetBinding.second;

            String selectedFontPath = activity.getFilesDir() + File.separator + "Fonts" + File.separator + "font4_BillionDreams.ttf";

            Typeface selectedTypeface;
            File selectedFont = new File(selectedFontPath);
            // An empty font file counts as missing and triggers the fallback.
            if (selectedFont.exists() && selectedFont.length() > 0) {
                selectedTypeface = Typeface.createFromFile(selectedFont);


            } else {
                // Fall back to the first font found in the fonts folder
                File fontDirectory = new File(activity.getFilesDir(), "Fonts");
                // listFiles returns null when the folder is missing or unreadable, and its entry
                // order is unspecified, so the fallback font can vary.
                File[] fontFiles = fontDirectory.listFiles();

                if (fontFiles != null && fontFiles.length > 0) {
                    selectedFont = fontFiles[0];
                    selectedTypeface = Typeface.createFromFile(selectedFont);
                } else {
                    // With no font found, the null typeface is passed on to measuring, to the
                    // paint and to the sticker.
                    selectedTypeface = null;
                }
            }

            // The measured width plus 10 is clamped between 100 and the canvas width. For example,
            // a measured 50 becomes 100, and a measured 1500 on a 1080-wide canvas becomes 1080.
            int maxTextWidth = activity.measureTextWidth(titleBubble, selectedTypeface, 120) + 10;
            if (maxTextWidth > activity.canvasWidth) {
                maxTextWidth = activity.canvasWidth;
            } else if (maxTextWidth < 100) {
                maxTextWidth = 100;
            }

            Paint paint = new Paint();
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setTypeface(selectedTypeface);
            textPaint.setTextSize(120.0f);
            textPaint.setAntiAlias(true);
            textPaint.setLetterSpacing(0.0f);

            // Text wider than maxTextWidth wraps onto more lines, which raises the height. The
            // layout's width is maxTextWidth itself, so the sticker is exactly that wide.
            StaticLayout staticLayout = new StaticLayout(titleBubble.getText().toString().trim(), textPaint, maxTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            // Assigning the static field replaces any previously selected sticker for every
            // activity instance.
            TemplateEditActivity.selectedSticker = new ImageItemConfig(staticLayout.getWidth(), staticLayout.getHeight(), activity.getApplicationContext(), false);
            TemplateEditActivity.selectedSticker.label = titleBubble.getText().toString().trim();
            TemplateEditActivity.selectedSticker.textColor = Color.parseColor("#202020");

            // Both sizes equal the 120 used by the paint, so the stored size agrees with the
            // layout that set the sticker's dimensions.
            TemplateEditActivity.selectedSticker.textSize = 120;
            TemplateEditActivity.selectedSticker.drawnTextSize = 120;

            TemplateEditActivity.selectedSticker.typeface = selectedTypeface;
            TemplateEditActivity.selectedSticker.letterSpacing = 0.0f;
            TemplateEditActivity.selectedSticker.lineSpacing = 0.0f;
            // Stores a reference to the edit field itself, not a copy of its text.
            TemplateEditActivity.selectedSticker.editText = titleBubble;
            // Only the second matrix receives a translation; the other two remain identity.
            Matrix matrix = new Matrix();
            Matrix matrix2 = new Matrix();
            Matrix matrix3 = new Matrix();

            // Center the new text sticker on the canvas
            matrix2.postTranslate((((float) this.activity.canvasWidth) - ((float) staticLayout.getWidth())) / 2.0f, (((float) this.activity.canvasHeight) - ((float) staticLayout.getHeight())) / 2.0f);
            // As an example, a 1080x1080 canvas and a 500x200 layout give a translation of (290,
            // 440).
            this.activity.stickerCanvas.addSticker(TemplateEditActivity.selectedSticker, matrix, matrix2, matrix3);

            // The canvas is made visible and its controller enabled before the posted task runs,
            // and that task raises and selects the canvas on a later pass of the UI loop.
            if (this.activity.stickerCanvas.getVisibility() != View.VISIBLE) {
                this.activity.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.activity.stickerCanvas.controller.enabled = true;
            this.activity.uiHandler.post(new TemplateViewPostTask(this.activity));

            this.activity.showEditTools();
            BottomSheetDialog sheetDialog = this.activity.stickerEditSheet;
            // If the sheet field is null, only the edit tools are shown.
            if (sheetDialog != null) {
                sheetDialog.dismiss();
            }
        }
    }
}
