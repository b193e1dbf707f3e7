/*
 * Keeps copies of the current and previous touch events, and their pressures, for a gesture
 * detector.
 */
package app.touch;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchTracker {
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public final Context context;
    public float currentPressure;
    public float previousPressure;
    public boolean isTracking;

    public TouchTracker(Context context) {
        this.context = context;
    }

    /**
     * Recycles both stored copies, because the events made by obtain belong to the tracker, and
     * stops tracking.
     */
    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        isTracking = false;
    }

    /**
     * previousEvent must already be set, as onTouchBegin does on ACTION_DOWN; pressure is read for
     * the pointer that caused each event.
     */
    public void updateEvent(MotionEvent event) {
        MotionEvent prevEvent = previousEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        currentEvent = MotionEvent.obtain(event);

        currentPressure = event.getPressure(event.getActionIndex());
        previousPressure = prevEvent.getPressure(prevEvent.getActionIndex());
    }

}
