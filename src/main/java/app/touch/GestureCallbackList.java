package app.touch;

import app.sticker.ImageItemConfig;

/**
 * Callbacks for item movement, removal, drag end, release and taps.
 */
public interface GestureCallbackList{

    void onItemMoved(ImageItemConfig config);

    void onRemoveSelected();

    void onDragEnd();

    void onItemReleased(ImageItemConfig config);

    void onTap();
}
