/*
 * Two static scratch rects that ViewBoundsTracker overwrites during each drawable fit mapping.
 */
package app.layout;

import android.graphics.RectF;

public class TempRects {
    public static final RectF sourceRect = new RectF();
    public static final RectF destRect = new RectF();
}
