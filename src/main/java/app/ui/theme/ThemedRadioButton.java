/*
 * Radio button that can tint itself from Material theme colors. The constructor wraps the context
 * in a theme overlay and reads a tint and a use-theme-colors flag. If the flag is on and no tint
 * was set, attaching to a window applies a cached four-state tint.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.internal.ThemeEnforcement;

import com.ZalriLin.R;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.theme.AttrIds;
import app.theme.ColorUtils;

public class ThemedRadioButton extends AppCompatRadioButton {

  /**
   * Rows are matched in order against the view's state; each row pairs by index with the colors
   * built in getMaterialThemeColorsTintList.
   */
  public static final int[][] stateTints =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public boolean useThemeColors;

  public ColorStateList tintCache;

  public ThemedRadioButton(Context context, AttributeSet attrs) {
    super(
        MaterialThemeOverlay.wrap(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);

    // Re-read so the attributes below resolve against the overlay-wrapped context.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            AttrIds.RADIO_BUTTON,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // Index 0 of AttrIds.RADIO_BUTTON, when set, becomes the tint; index 1 sets the flag, false by
    // default.
    if (a.hasValue(0)) {
      setButtonTintList(MaterialResources.getColorStateList(context, a, 0));
    }

    useThemeColors = a.getBoolean(1, false);

    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A tint already present, such as one from index 0, takes precedence over theme colors.
    if (useThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    useThemeColors = useMaterialThemeColors;
    // Turning the flag off clears the tint to null.
    setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintCache == null) {

      int colorControlActivated = ColorUtils.resolveViewColor(this, R.attr.colorControlActivated);
      int colorOnSurface = ColorUtils.resolveViewColor(this, R.attr.colorOnSurface);
      int colorSurface = ColorUtils.resolveViewColor(this, R.attr.colorSurface);
      int[] colors = new int[stateTints.length];

      // Alpha factors: 1.0 enabled checked, 0.54 enabled unchecked, 0.38 both disabled states.
      colors[0] = ColorUtils.alphaBlend(colorSurface, colorControlActivated, 1.0f);
      colors[1] = ColorUtils.alphaBlend(colorSurface, colorOnSurface, 0.54f);
      colors[2] = ColorUtils.alphaBlend(colorSurface, colorOnSurface, 0.38f);
      colors[3] = ColorUtils.alphaBlend(colorSurface, colorOnSurface, 0.38f);

      tintCache = new ColorStateList(stateTints, colors);
    }
    return tintCache;
  }
}
