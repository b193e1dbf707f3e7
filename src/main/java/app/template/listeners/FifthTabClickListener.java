/*
 * Click handler for one tab of a five-tab sticker picker. It highlights this tab, clears the other
 * four and asks the listener to display the toy sticker list.
 */
package app.template.listeners;

import android.view.View;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

import app.sticker.StickerListener;
import app.sticker.databinding.StickerBinding;

/**
 * Selects the fifth sticker tab and shows the toy stickers.
 */
public class FifthTabClickListener implements View.OnClickListener {

    public final StickerBinding bindings;
    public final StickerListener callback;

    public FifthTabClickListener(TemplateEditActivity activity, StickerBinding bindings, StickerListener callback) {
        this.bindings = bindings;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.bindings.fifthTab.setBackgroundResource(R.drawable.bg_img_selected_sticker);
        // Background resource 0 removes the background, so only the fifth tab keeps the selected
        // look.
        this.bindings.fourthTab.setBackgroundResource(0);
        this.bindings.thirdTab.setBackgroundResource(0);
        this.bindings.secondTab.setBackgroundResource(0);
        this.bindings.firstTab.setBackgroundResource(0);
        // The list is read from a static activity field at click time, so it shows whatever that
        // field holds then.
        this.callback.showStickers(TemplateEditActivity.stickerToyList);
    }
}
