/*
 * Adds a cancelled-gesture callback to the item, drag and tap callbacks it inherits.
 */
package app.touch;

public interface GestureCallbacks extends GestureCallbackList{

    void onGestureCancel();
}
