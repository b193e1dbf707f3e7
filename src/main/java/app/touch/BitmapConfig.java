/*
 * Bundles a bitmap with a load flag, size limits that default to 640 by 640, a fill colour and a
 * Paint set up for dithered, filtered drawing.
 */
package app.touch;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class BitmapConfig {
    public Bitmap bitmap;
    public boolean isLoaded = false;
    public int maxWidth = 640;
    public int maxHeight = 640;
    public int fillColor;
    public int height;
    public int width;
    public Paint paint;

    public BitmapConfig(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }
}
