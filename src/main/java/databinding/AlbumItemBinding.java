/*
 * Holds the views of one album row so an adapter can fill them and react to clicks without looking
 * them up again. The constructor sets every field once, and getRoot returns the outer
 * LinearLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of view_album_item.
 */
public class AlbumItemBinding {
    public final LinearLayout rootView;
    public final CardView cardView;
    public final TextView count;
    /**
     * The clickable row layout; a click on it opens that album's photo grid.
     */
    public final LinearLayout lySinglealbum;
    public final ImageView thumbnail;
    public final TextView title;

    public AlbumItemBinding(LinearLayout rootView, CardView cardView, TextView count, LinearLayout lySinglealbum,
                            ImageView thumbnail, TextView title) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.count = count;
        this.lySinglealbum = lySinglealbum;
        this.thumbnail = thumbnail;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
