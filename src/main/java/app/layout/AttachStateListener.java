/*
 * Relays a view's window attach and detach events to the owning ViewBoundsTracker, which adds or
 * removes its pre-draw listener to match.
 */
package app.layout;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final ViewBoundsTracker owner;

    public AttachStateListener(ViewBoundsTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        owner.updatePreDrawListener(view, true);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        owner.updatePreDrawListener(view, false);
    }
}
