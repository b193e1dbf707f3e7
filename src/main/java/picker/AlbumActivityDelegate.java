package picker;

import android.app.Activity;

import listener.SelectionListener;

/**
 * The selection listener of an album's grid: holds the picker activity that returns the choice.
 */
public class AlbumActivityDelegate implements SelectionListener {
    public final Activity activity;

    public AlbumActivityDelegate(Activity activity) {
        this.activity = activity;
    }
}
