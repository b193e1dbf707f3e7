/*
 * Paints a sticker overlay onto a canvas: an optional background, then each enabled StickerItem in
 * list order, then the selection frame with its resize and remove handles. For each item, draw()
 * composes the item's matrices into a placement stored in config.matrix, renders an SVG asset or
 * text label at the item's current scale into config.previewBitmap, and draws that bitmap. List
 * order is z-order: later items paint over earlier ones, and findItemAt and OverlayGestureListener
 * search from the end so the topmost item is hit. select() hands the chosen item to the
 * StickerController, whose points and icons draw() updates.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import app.sticker.ImageItemConfig;
import app.sticker.StickerItem;
import app.touch.BitmapConfig;
import app.touch.GestureCallbackList;
import app.touch.StickerController;

import app.util.DensityUtils;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class OverlayView {

    /**
     * List order is the stacking order, and index 0 is painted first. It must stay a LinkedList,
     * since OverlayGestureListener casts it to move a tapped item to the end.
     */
    public List<StickerItem> items = new LinkedList<>();

    /**
     * Optional background painted under the items; it is skipped while null or when either size is
     * not positive.
     */
    public BitmapConfig background;

    /**
     * When false, draw() paints nothing at all.
     */
    public boolean visible;

    /**
     * Receives the tap, release, drag-end and removal callbacks from OverlayGestureListener.
     */
    public GestureCallbackList listener;

    public GestureDetector gestureDetector;

    public StickerItem selectedItem;

    public StickerController stickerController;


    /**
     * Each call rebuilds every enabled item's bitmap. It writes config.matrix,
     * config.previewBitmap, config.bitmap and, for text, config.drawnTextSize, so item configs
     * reflect the last draw.
     */
    public void draw(Canvas canvas) {
        if (this.visible) {
            BitmapConfig bitmapConfig = this.background;
            // Both guards keep the division below from dividing by zero. The background fills the
            // rect (0, 0, width, height).
            if (bitmapConfig != null && bitmapConfig.width > 0 && bitmapConfig.height > 0) {
                // For example, height 600, width 400 and maxHeight 200 give 600 / 400 * 200 = 300.
                // The result is truncated to int.
                bitmapConfig.maxWidth = (int) ((((float) bitmapConfig.height) / ((float) bitmapConfig.width)) * ((float) bitmapConfig.maxHeight));
                Bitmap bitmap = bitmapConfig.bitmap;
                // With no bitmap, the rect is filled with the plain fill color.
                if (bitmap == null) {
                    Rect newDst = new Rect(0, 0, bitmapConfig.width, bitmapConfig.height);
                    Paint fill = new Paint();
                    fill.setColor(bitmapConfig.fillColor);
                    canvas.drawRect(newDst, fill);
                } else if (bitmapConfig.isLoaded) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapConfig.bitmap);
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setBounds(new Rect(0, 0, bitmapConfig.width, bitmapConfig.height));
                    bitmapDrawable.draw(canvas);
                } else {
                    // Otherwise the bitmap's top-left width-by-height region is copied one to one,
                    // since the source and destination rects are equal.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmapConfig.width, bitmapConfig.height), new Rect(0, 0, bitmapConfig.width, bitmapConfig.height), bitmapConfig.paint);
                }
            }
            if (this.items != null) {
                for (int i = 0; i < this.items.size(); i++) {
                    StickerItem item = this.items.get(i);
                    if (item.enabled) {
                        ImageItemConfig config = item.config;
                        // Inner transforms are applied around the item's centre, outer ones afterwards
                        Matrix matrix = new Matrix();
                        // Because of preConcat, a point meets these steps in reverse. preTranslate
                        // moves the centre to the origin; then scale, rotate, center and flip
                        // apply; this translate moves it back; and the postConcat translate and
                        // base matrices follow.
                        matrix.setTranslate(item.width / 2.0f, item.height / 2.0f);
                        matrix.preConcat(item.matrices.flipMatrix);
                        matrix.preConcat(item.matrices.centerMatrix);
                        matrix.preConcat(item.matrices.rotateMatrix);
                        matrix.preConcat(item.matrices.scaleMatrix);
                        matrix.preTranslate(-item.width / 2.0f, -item.height / 2.0f);
                        matrix.postConcat(item.matrices.translateMatrix);
                        matrix.postConcat(item.matrices.baseMatrix);
                        // origin is the item's local top-left corner in canvas coordinates. With
                        // only a translate matrix of (20, 30) and identity elsewhere, it is (20,
                        // 30).
                        float[] origin = {0.0f, 0.0f};
                        matrix.mapPoints(origin);

                        Log.d("Matrix_123", "makeTransform_New 00: " + origin[0] + "   " + origin[1]);
                        // The stored config.matrix is built from the committed and live rotations
                        // and the live scale, then moved to that mapped corner.
                        Matrix matrix1 = new Matrix();
                        // matrix1 omits centerMatrix and the centre pivot, so its flip, rotation
                        // and scale act about the item's top-left corner, which then lands on
                        // origin.
                        matrix1.preConcat(item.matrices.flipMatrix);
                        matrix1.preConcat(item.matrices.rotateMatrix);
                        matrix1.preConcat(item.matrices.scaleMatrix);
                        Matrix matrix2 = new Matrix();
                        matrix2.postTranslate(origin[0], origin[1]);

                        matrix1.postConcat(matrix2);
                        Log.d("Matrix_New", "makeTransform_New 11: " + matrix1);
                        config.matrix = matrix1;
                        float scaledWidth = item.scaledWidth;
                        float scaledHeight = item.scaledHeight;
                        float scale = item.scaleY;
                        Log.d("draw_12", "drawInCanvas 0: " + scaledHeight + "  " + scaledWidth + "   " + config.width + "  " + config.height + "  " + config.isSvg + "  " + config.textSize + "  " + scale);
                        // A nonzero config size overrides the item's scaled size, with scaleY
                        // applied to both sides. For example, config 200x80 at scaleY 1.5 gives
                        // 300x120.
                        if (config.width != 0) {
                            scaledWidth = ((float) config.width) * scale;
                            scaledHeight = ((float) config.height) * scale;
                        }
                        // For an SVG sticker, config.assetPath is opened as an asset and the SVG is
                        // rasterized at the scaled size. Bitmap.createBitmap throws if either
                        // truncated dimension is 0.
                        if (config.isSvg) {
                            Context context = config.context;
                            // The stream is closed after parsing. A missing asset or one that is
                            // no SVG leaves the preview null, and the item draws nothing.
                            Bitmap svgBitmap = null;
                            try (InputStream inputStream = context.getAssets().open(config.assetPath)) {
                                SVG svg = SVG.getFromInputStream(inputStream);
                                svgBitmap = Bitmap.createBitmap((int) scaledWidth, (int) scaledHeight, Bitmap.Config.ARGB_8888);
                                svg.renderToCanvas(new Canvas(svgBitmap));
                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.d("errorSVG", "GetBitmapfromSVG: " + e.getMessage());
                            } catch (SVGParseException ex) {
                                ex.printStackTrace();
                            }
                            // On failure this is null, so the draw below is skipped and
                            // config.bitmap becomes null.
                            config.previewBitmap = svgBitmap;
                        } else {
                            // Otherwise the label is rendered through an off-screen TextView. Here
                            // config.textSize is the pixel text size before scaling.
                            Paint paint = config.paint;
                            TextView textView = new TextView(config.context);
                            textView.setBackgroundColor(0);
                            textView.setPadding(0, 0, 0, 0);
                            textView.setIncludeFontPadding(false);
                            textView.setLetterSpacing(config.letterSpacing);
                            // config.lineSpacing is added as extra spacing, and the multiplier
                            // stays 1.
                            textView.setLineSpacing(config.lineSpacing, 1.0f);
                            textView.setWidth((int) scaledWidth);
                            textView.setHeight((int) scaledHeight);
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX. For example, textSize 20 at
                            // scale 1.5 gives 30 px, and drawnTextSize records 30 after
                            // truncation.
                            textView.setTextSize(0, ((float) config.textSize) * scale);
                            config.drawnTextSize = (int) (((float) config.textSize) * scale);
                            textView.setText(config.label);
                            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            textView.setTextColor(config.textColor);
                            textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                            textView.setTypeface(config.typeface);
                            Bitmap textBitmap = Bitmap.createBitmap((int) scaledWidth, (int) scaledHeight, Bitmap.Config.ARGB_8888);
                            Canvas textCanvas = new Canvas(textBitmap);
                            // EXACTLY forces the TextView to the bitmap's exact size.
                            textView.measure(View.MeasureSpec.makeMeasureSpec(textCanvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(textCanvas.getHeight(), View.MeasureSpec.EXACTLY));
                            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                            // The drawing cache snapshots the laid-out TextView; if it is null,
                            // the bitmap stays blank.
                            textView.setDrawingCacheEnabled(true);
                            if (textView.getDrawingCache() != null) {
                                // config.paint is applied here and again when the preview is drawn
                                // onto the canvas.
                                textCanvas.drawBitmap(textView.getDrawingCache(), 0.0f, 0.0f, paint);
                            }
                            textView.setDrawingCacheEnabled(false);
                            config.previewBitmap = textBitmap;
                        }
                        if (config.previewBitmap != null) {
                            canvas.drawBitmap(config.previewBitmap, config.matrix, config.paint);
                        }
                        config.bitmap = config.previewBitmap;
                    }
                }
            }
            // The selection frame and handles are drawn last, over every item, and only when the
            // controller exists, has an item and is enabled.
            if (this.stickerController != null && this.stickerController.item != null && this.stickerController.enabled) {
                // The local bottom-right (width, height) and top-left (0, 0) corners are mapped by
                // buildMatrix and kept in controller.points. Entries 0-1 anchor the resize icon,
                // and entries 2-3 anchor the remove icon.
                float[] handlePoints = {this.stickerController.item.width, this.stickerController.item.height, 0.0f, 0.0f};
                this.stickerController.item.buildMatrix().mapPoints(handlePoints);
                this.stickerController.points = handlePoints;
                Paint borderPaint = new Paint();
                borderPaint.setStrokeWidth(DensityUtils.dpToPx(this.stickerController.context, 2.0f));
                borderPaint.setColor(Color.rgb(74, 144, 226));
                // Corners run top-left, top-right, bottom-right, bottom-left, and the four lines
                // join adjacent corners, outlining the transformed item even when it is rotated.
                float[] corners = {0.0f, 0.0f, this.stickerController.item.width, 0.0f, this.stickerController.item.width, this.stickerController.item.height, 0.0f, this.stickerController.item.height};
                this.stickerController.item.buildMatrix().mapPoints(corners);
                canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
                canvas.drawLine(corners[2], corners[3], corners[4], corners[5], borderPaint);
                canvas.drawLine(corners[0], corners[1], corners[6], corners[7], borderPaint);
                canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
                // Each icon is a square of twice this half-size centred on its point. If dpToPx
                // gives 45, a resize point at (300, 200) yields bounds (255, 155, 345, 245).
                float handleWidth = DensityUtils.dpToPx(this.stickerController.context, 15.0f);
                float handleHeight = DensityUtils.dpToPx(this.stickerController.context, 15.0f);
                this.stickerController.resizeIcon.setBounds((int) (this.stickerController.points[0] - handleWidth), (int) (this.stickerController.points[1] - handleHeight), (int) (this.stickerController.points[0] + handleWidth), (int) (this.stickerController.points[1] + handleHeight));
                this.stickerController.resizeIcon.draw(canvas);
                this.stickerController.removeIcon.setBounds((int) (this.stickerController.points[2] - handleWidth), (int) (this.stickerController.points[3] - handleHeight), (int) (this.stickerController.points[2] + handleWidth), (int) (this.stickerController.points[3] + handleHeight));
                this.stickerController.removeIcon.draw(canvas);
            }
        }
    }

    /**
     * Makes the item the selected one, which the controller moves, resizes and frames; null clears
     * the selection.
     */
    public void select(StickerItem item) {
        selectedItem = item;
        if (stickerController != null) {
            stickerController.item = item;
        }
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * Searches from the end so the topmost enabled item containing the point wins; returns null
     * when none does.
     */
    public StickerItem findItemAt(float x, float y) {
        for (int i = this.itemCount() - 1; i >= 0; --i) {
            StickerItem item = items.get(i);
            if (item.enabled && item.containsPoint(x, y)) {
                return item;
            }
        }
        return null;
    }
}
