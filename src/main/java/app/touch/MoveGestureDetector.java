/*
 * Tracks a drag by following the average position of all pointers. Events go to onTouchBegin until
 * the first move starts tracking, and to onTouchAction after that. onTouchAction computes how far
 * the centre has moved since the last accepted event and passes that to the listener. The
 * listener's answer decides whether the event becomes the new reference point.
 */
package app.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends TouchTracker {
    public PointF currentCenter;
    public PointF previousCenter;
    public PointF totalDelta = new PointF();
    public PointF delta = new PointF();
    /**
     * Shared by every detector as the delta when pointers are added or removed, so delta must be
     * read only and never changed in place.
     */
    public static final PointF ZERO = new PointF();
    public final MoveListener listener;

    @Override
    public void updateEvent(MotionEvent event) {
        super.updateEvent(event);

        MotionEvent prevEvent = previousEvent;

        currentCenter = centerOf(event);
        previousCenter = centerOf(prevEvent);

        // When a finger is added or lifted, the centre jumps to a new average with no real
        // movement, so that step reports no motion.
        boolean touchPointsChanged = prevEvent.getPointerCount() != event.getPointerCount();
        delta = touchPointsChanged ? ZERO : new PointF(currentCenter.x - previousCenter.x, currentCenter.y - previousCenter.y);
        totalDelta.x += delta.x;
        totalDelta.y += delta.y;
    }

    public final PointF centerOf(MotionEvent event) {
        final int count = event.getPointerCount();
        float sumX = 0f;
        float sumY = 0f;

        for (int i = 0; i < count; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        return new PointF(sumX / count, sumY / count);
    }

    public MoveGestureDetector(Context context, MoveListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * ACTION_DOWN clears old events and stores a copy as the previous event, which updateEvent
     * needs. The first ACTION_MOVE only marks the start of tracking, so its motion is not
     * reported.
     */
    public void onTouchBegin(int action, final MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                previousEvent = MotionEvent.obtain(event);
                updateEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMoveBegin(this);
                isTracking = true;
                break;
        }
    }

    public void onTouchAction(int action, final MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateEvent(event);

                // Only accept the event if our relative pressure is within
                // a certain limit.
                final float pressureRatio = currentPressure / previousPressure;
                // With a previous pressure of 1.0 and a current one of 0.5, the ratio is 0.5 and
                // the event is dropped. If the listener declines an event, the old reference is
                // kept, so the next delta covers both events.
                if (pressureRatio > 0.67f) {
                    boolean handled = listener.onMove(this);
                    if (handled) {
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                listener.onMoveEnd(this);
                reset();
                break;
        }
    }


    public interface MoveListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public static class EmptyMoveListener implements MoveListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
        }
    }

}
