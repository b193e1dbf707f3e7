/*
 * Plain holder of the editor's views, each passed in already found. Unlike the other binding
 * classes here, it has no inflate method and does no lookups. Whoever constructs it decides which
 * view goes into which field, and every field is final, so the wiring is fixed for the binding's
 * life.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ZalriLin.Sticker.view.StickerCanvasView;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_template_edit, one field per view.
 */
public class ActivityTemplateEditBinding {
    public final LinearLayout rootView;
    public final CardView cardviewImageHolder;
    public final ColorSeekBar colorSeekBar;
    /**
     * The pan-and-zoom image view from the gestures library.
     */
    public final GestureImageView gestureImage;
    /**
     * The font menu has three groups (choose, color and size), and each group has a layout, an
     * icon and a label.
     */
    public final ImageView imgFontChoose, imgFontColor, imgFontSize;
    /**
     * Needs setRenderer before it is drawn or touched, because its onDraw and onTouchEvent use the
     * renderer directly.
     */
    public final StickerCanvasView stickerCanvas;
    public final LinearLayout layoutCentral;
    public final RelativeLayout layoutMain;
    /**
     * Fourteen layouts of the same type in a row. Swapping two arguments still compiles but wires
     * the wrong view to a field.
     */
    public final LinearLayout lyAddImage, lyAddSticker, lyAddText, lyBack, lyFontChoose, lyFontColor, lyFontDone,
            lyFontMenu, lyFontSize, lyMainMenu, lyMenuExpand, lyParent, lyPreview, saveImageLayout;
    public final RelativeLayout rlMainSticker;
    public final SeekBar seekBarTextSize;
    public final TabLayout tabsFontStyle;
    public final TextView tvFontChoose, tvFontColor, tvFontSize;

    /**
     * There are thirty parameters, stored in the same order as the fields, with no null checks.
     * Many neighbouring parameters share a type, so the call site must follow this order exactly.
     */
    public ActivityTemplateEditBinding(LinearLayout rootView, CardView cardviewImageHolder, ColorSeekBar colorSeekBar,
                                       GestureImageView gestureImage, ImageView imgFontChoose, ImageView imgFontColor,
                                       ImageView imgFontSize, StickerCanvasView stickerCanvas, LinearLayout layoutCentral,
                                       RelativeLayout layoutMain, LinearLayout lyAddImage, LinearLayout lyAddSticker,
                                       LinearLayout lyAddText, LinearLayout lyBack, LinearLayout lyFontChoose,
                                       LinearLayout lyFontColor, LinearLayout lyFontDone, LinearLayout lyFontMenu,
                                       LinearLayout lyFontSize, LinearLayout lyMainMenu, LinearLayout lyMenuExpand,
                                       LinearLayout lyParent, LinearLayout lyPreview, LinearLayout saveImageLayout,
                                       RelativeLayout rlMainSticker, SeekBar seekBarTextSize, TabLayout tabsFontStyle,
                                       TextView tvFontChoose, TextView tvFontColor, TextView tvFontSize) {
        this.rootView = rootView;
        this.cardviewImageHolder = cardviewImageHolder;
        this.colorSeekBar = colorSeekBar;
        this.gestureImage = gestureImage;
        this.imgFontChoose = imgFontChoose;
        this.imgFontColor = imgFontColor;
        this.imgFontSize = imgFontSize;
        // Stored as given. The editor must call setRenderer on this view before using it.
        this.stickerCanvas = stickerCanvas;
        this.layoutCentral = layoutCentral;
        this.layoutMain = layoutMain;
        this.lyAddImage = lyAddImage;
        this.lyAddSticker = lyAddSticker;
        this.lyAddText = lyAddText;
        this.lyBack = lyBack;
        this.lyFontChoose = lyFontChoose;
        this.lyFontColor = lyFontColor;
        this.lyFontDone = lyFontDone;
        this.lyFontMenu = lyFontMenu;
        this.lyFontSize = lyFontSize;
        this.lyMainMenu = lyMainMenu;
        this.lyMenuExpand = lyMenuExpand;
        this.lyParent = lyParent;
        this.lyPreview = lyPreview;
        this.saveImageLayout = saveImageLayout;
        this.rlMainSticker = rlMainSticker;
        this.seekBarTextSize = seekBarTextSize;
        this.tabsFontStyle = tabsFontStyle;
        this.tvFontChoose = tvFontChoose;
        this.tvFontColor = tvFontColor;
        this.tvFontSize = tvFontSize;
    }
}
