/*
 * Holds the sticker dialog's views, which the caller has already found and hands in. The
 * constructor renames the per-category layouts into position-named tab fields. Because of this, a
 * tab click listener can highlight its own tab and clear the other four without knowing which
 * category each one holds.
 */
package app.sticker.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of dailog_sticker_view. The five tabs are, in order, the day, week, month, decoration
 * and toy tabs.
 */
public class StickerBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView imgStickerDay, imgStickerDecore, imgStickerMonth, imgStickerToy, imgStickerWeek;
    public final LinearLayout lyBack, lyStickerChooseDone;
    /**
     * Tab positions do not follow parameter order. Decoration comes before month in the parameters
     * but is the fourth tab.
     */
    public final LinearLayout firstTab, secondTab, thirdTab, fourthTab, fifthTab;
    public final RecyclerView recyclerViewSticker;

    public StickerBinding(LinearLayout rootView, AppCompatImageView imgStickerDay, AppCompatImageView imgStickerDecore,
                          AppCompatImageView imgStickerMonth, AppCompatImageView imgStickerToy, AppCompatImageView imgStickerWeek,
                          LinearLayout lyBack, LinearLayout lyStickerChooseDone, LinearLayout lyStickerDay,
                          LinearLayout lyStickerDecore, LinearLayout lyStickerMonth, LinearLayout lyStickerToy,
                          LinearLayout lyStickerWeek, RecyclerView recyclerViewSticker) {
        this.rootView = rootView;
        this.imgStickerDay = imgStickerDay;
        this.imgStickerDecore = imgStickerDecore;
        this.imgStickerMonth = imgStickerMonth;
        this.imgStickerToy = imgStickerToy;
        this.imgStickerWeek = imgStickerWeek;
        this.lyBack = lyBack;
        this.lyStickerChooseDone = lyStickerChooseDone;
        // Mapping: day is first, week second, month third, decoration fourth and toy fifth. A
        // listener showing a category must highlight the matching field.
        this.firstTab = lyStickerDay;
        this.secondTab = lyStickerWeek;
        this.thirdTab = lyStickerMonth;
        this.fourthTab = lyStickerDecore;
        this.fifthTab = lyStickerToy;
        this.recyclerViewSticker = recyclerViewSticker;
    }
}
