/*
 * An edge-aware touch tracker that holds a gesture listener and a swiping flag.
 */
package app.touch;

import android.content.Context;

public class TwoFingerDetector extends EdgeAwareTouchTracker {
    public final GestureListener listener;
    public boolean isSwiping;

    public TwoFingerDetector(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void reset() {
        super.reset();
        isSwiping = false;
    }


    public interface GestureListener {}

    public static class EmptyGestureListener implements GestureListener {}
}
