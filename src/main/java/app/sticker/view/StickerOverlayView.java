package app.sticker.view;

import android.content.Context;
import android.view.View;

/**
 * A transparent layer laid over the sticker container for each sticker added from the sticker
 * dialog. It draws nothing and takes no touches, so the canvas below keeps handling them.
 */
public class StickerOverlayView extends View {
    public StickerOverlayView(Context context) {
        super(context);
    }
}
