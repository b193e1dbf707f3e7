/*
 * Inflates activity_my_creation without a parent and keeps the photos grid found by id, for
 * MyCreationActivity to fill right away.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;

/**
 * The views of activity_my_creation.
 */
public class ActivityMyCreationBinding {
    public final View rootView;
    public final RecyclerView photosRecycler;

    public ActivityMyCreationBinding(View rootView) {
        this.rootView = rootView;
        // Null if the layout has no photos_recycler view.
        photosRecycler = rootView.findViewById(R.id.photos_recycler);
    }

    public static ActivityMyCreationBinding inflate(LayoutInflater inflater) {
        return new ActivityMyCreationBinding(inflater.inflate(R.layout.activity_my_creation, null, false));
    }
}
