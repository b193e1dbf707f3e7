/*
 * Adds the platform's density-scaled edge slop distance to the touch tracker, read once at
 * construction.
 */
package app.touch;

import android.content.Context;
import android.view.ViewConfiguration;

public abstract class EdgeAwareTouchTracker extends TouchTracker {
    public final float edgeSlop;

    public EdgeAwareTouchTracker(Context context) {
        super(context);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

}
