/*
 * Handles a click on the sticker panel's fourth tab. It gives that tab the selected background,
 * removes the background from the other four, and has the panel show
 * TemplateEditActivity.stickerDecorationList. The activity argument is accepted but not kept.
 */
package app.template.listeners;

import android.view.View;

import app.sticker.StickerListener;
import app.sticker.databinding.StickerBinding;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

public class FourthTabClickListener implements View.OnClickListener {

    public final StickerBinding tabs;
    public final StickerListener panel;

    public FourthTabClickListener(TemplateEditActivity activity, StickerBinding stickerBinding, StickerListener stickerListener) {
        this.tabs = stickerBinding;
        this.panel = stickerListener;
    }

    @Override
    public void onClick(View view) {
        tabs.fourthTab.setBackgroundResource(R.drawable.bg_img_selected_sticker);
        // Passing 0 removes the background, leaving one highlighted tab.
        tabs.secondTab.setBackgroundResource(0);
        tabs.thirdTab.setBackgroundResource(0);
        tabs.firstTab.setBackgroundResource(0);
        tabs.fifthTab.setBackgroundResource(0);
        this.panel.showStickers(TemplateEditActivity.stickerDecorationList);
    }
}
