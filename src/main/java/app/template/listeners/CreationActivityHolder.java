/*
 * Immutable holder for one MyCreationActivity reference, set in the constructor; it has no
 * behaviour of its own.
 */
package app.template.listeners;

import com.ZalriLin.ui.MyCreationActivity;

/**
 * Holds a reference to MyCreationActivity.
 */
public final class CreationActivityHolder {

    public final MyCreationActivity activity;

    public CreationActivityHolder(MyCreationActivity activity) {
        this.activity = activity;
    }

}
