/*
 * Size, scale and rotation state shared by the sticker item and its controller, starting at unit
 * scale with no rotation.
 */
package app.touch;

public abstract class BaseTransform {
    public float height;
    public float width;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float scaledWidth;
    public float scaledHeight;
    public boolean enabled = true;

    public BaseTransform() {
        enabled = true;
        scaleX = 1;
        scaleY = 1;
        rotation = 0;
    }
}
