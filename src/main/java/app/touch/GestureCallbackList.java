package app.touch;

import app.sticker.ImageItemConfig;

/**
 * Callbacks for item movement, drag start and end, release and taps.
 */
public interface GestureCallbackList{

    void onItemMoved(ImageItemConfig config);

    void onDragStart();

    void onDragEnd();

    void onItemReleased(ImageItemConfig config);

    void onTap();
}
