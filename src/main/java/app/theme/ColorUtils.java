/*
 * Static helpers for colors and themes. They resolve theme colors and attribute values, judge
 * whether a color is light from its relative luminance, blend one color over another with a scaled
 * alpha, and find a toolbar child TextView by its text. The per-thread buffer used by isLightColor
 * is the only state they keep.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
  /** One three-element buffer per thread for the XYZ conversion in isLightColor. */
  private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

  /**
   * Resolves a view color for a given {@code themeAttrId}.
   */
  public static int resolveViewColor(View view, int themeAttrId) {
    // Throws if the theme lacks the attribute; the view's class name only labels that error.
    return MaterialColors.getColor(view.getContext(), themeAttrId, view.getClass().getCanonicalName());
  }

  /**
   * Only the exact value 0 counts as transparent and returns false; otherwise alpha is ignored.
   * Opaque white gives linear channels of 1.0 and a Y of 100, so it is light. Grey 128 gives
   * 128/255 ≈ 0.502, a linear value ≈ 0.216 and a Y ≈ 21.6, so it is not light.
   */
  public static boolean isLightColor(int color) {
    if (color != Color.TRANSPARENT) {
      ThreadLocal<double[]> tempArray = TEMP_ARRAY;
      // The buffer is reused across calls on one thread, so the method allocates only on a
      // thread's first call.
      double[] outXyz = tempArray.get();
      if (outXyz == null) {
        outXyz = new double[3];
        tempArray.set(outXyz);
      }
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      if (outXyz.length != 3) {
        throw new IllegalArgumentException("outXyz must have a length of 3.");
      }
      // Converts the sRGB components to linear values, then to XYZ
      double sr = red / 255.0;
      double linearRed;
      if (sr < 0.04045) {
        linearRed = sr / 12.92;
      } else {
        linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
      }
      double sg = green / 255.0;
      double linearGreen = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
      double sb = blue / 255.0;
      double linearBlue = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
      outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
      outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
      outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
      // Light when the luminance (Y) is above one half
      if (outXyz[1] / 100.0 > 0.5) {
        return true;
      }
    }
    return false;
  }

  /**
   * Scales color2's alpha by fraction and composites the result over color1. For example, an
   * opaque color2 at fraction 0.5 gets alpha round(127.5) = 128. fraction should stay within 0 to
   * 1 so the alpha stays in 0 to 255.
   */
  public static int alphaBlend(int color1, int color2, float fraction) {
    int blendedColor =
        androidx.core.graphics.ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * fraction));
    return androidx.core.graphics.ColorUtils.compositeColors(blendedColor, color1);
  }

  /**
   * Checks that the {@code expression} is true.
   *
   * @throws IllegalArgumentException if the {@code expression} is false
   */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static int resolveAttrValue(Context context, int attrId, int fallbackValue) {
    TypedValue value = MaterialAttributes.resolve(context, attrId);
    // Returns the TypedValue's data field, or fallbackValue when the theme does not define the
    // attribute.
    return value != null ? value.data : fallbackValue;
  }

  /**
   * Returns the first direct child TextView whose text equals name, or null if none matches.
   * Nested views are not searched, and with TextUtils.equals a null name matches only null text.
   */
  public static TextView findToolbarTextView(Toolbar toolbar, CharSequence name) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View v = toolbar.getChildAt(i);
      if (v instanceof TextView) {
        TextView tv = (TextView) v;
        if (TextUtils.equals(tv.getText(), name)) {
          return tv;
        }
      }
    }
    return null;
  }
}
