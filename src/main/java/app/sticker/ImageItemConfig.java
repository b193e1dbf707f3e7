package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;

/**
 * Per-item drawing settings. The paint is set for dithered, filtered, anti-aliased drawing so
 * scaled or rotated bitmaps and text stay smooth.
 */
public class ImageItemConfig{
    public Context context;
    public Bitmap bitmap;
    public Bitmap previewBitmap;
    public Typeface typeface;
    public EditText editText;
    public String text;
    public boolean visible = false;
    public int width, height;
    public String label;
    public int padding;
    public int textColor;
    public int backgroundColor;

    public float offsetX = 0f;
    public float offsetY = 0f;

    public Paint paint = new Paint();
    public Matrix matrix = new Matrix();

    public ImageItemConfig(Context context, int width, int height, String text, boolean visible) {
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        this.text = text;
        this.width = width;
        this.height = height;
        this.context = context;
        this.visible = visible;
    }


    /**
     * Same as the other constructor, but takes width and height first and leaves text null.
     */
    public ImageItemConfig(int width, int height, Context context, boolean visible) {
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        this.width = width;
        this.height = height;
        this.context = context;
        this.visible = visible;
    }

}
