/*
 * Holds what is needed to draw one sticker item: its source (bitmap, asset path, SVG flag or text
 * settings), its size, and a Paint and Matrix for drawing. StickerItem copies width and height
 * from here as its untransformed size.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;

public class ImageItemConfig{
    public Context context;
    public Bitmap bitmap;
    public Bitmap previewBitmap;
    public Typeface typeface;
    public EditText editText;
    public String assetPath;
    public boolean isSvg = false;
    public int width, height;
    public String label;
    public int drawnTextSize;
    public int textColor;
    public int textSize;

    public float letterSpacing = 0f;
    public float lineSpacing = 0f;

    public Paint paint = new Paint();
    public Matrix matrix = new Matrix();

    /**
     * Both constructors set the same Paint flags (dithering, bitmap filtering and anti-aliasing),
     * so scaled or rotated drawing stays smooth. The fields not set here keep their declared or
     * Java default values.
     */
    public ImageItemConfig(Context context, int width, int height, String assetPath, boolean isSvg) {
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        this.assetPath = assetPath;
        this.width = width;
        this.height = height;
        this.context = context;
        this.isSvg = isSvg;
    }


    /**
     * Same as the other constructor, but takes width and height first and leaves assetPath null.
     */
    public ImageItemConfig(int width, int height, Context context, boolean isSvg) {
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        this.width = width;
        this.height = height;
        this.context = context;
        this.isSvg = isSvg;
    }

}
