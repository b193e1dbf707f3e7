/*
 * Shows albums as cards in a RecyclerView, each with a thumbnail, a name and a media count, and
 * opens AlbumPhotosActivity for the tapped album. Callers fill the public albums list.
 * onCreateViewHolder inflates view_album_item and binds its child views by hand into an
 * AlbumItemBinding. onBindViewHolder loads the thumbnail through Glide, choosing a GIF or a bitmap
 * request by the path's extension. The hosting activity is used for inflating, for Glide requests
 * and for starting the next screen.
 */
package app.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.ZalriLin.model.AlbumModel;
import com.ZalriLin.ui.imagePicker.AlbumPhotosActivity;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;

import androidx.viewbinding.ViewBindings;

import databinding.AlbumItemBinding;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Data source for every row; read by position when a row is bound and again when it is tapped.
     */
    public ArrayList<AlbumModel> albums;

    public AlbumAdapter(Activity activity) {
        this.activity = activity;
        albums = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_album_item, parent, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.card_view;
        // Each child is looked up only when the one before it was found, so the chain stops at the
        // first missing view. For example, if card_view and count exist but ly_singlealbum does
        // not, missingId still holds ly_singlealbum when the exception is built.
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view);
        if (cardView != null) {
            missingId = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(view, R.id.count);
            if (count != null) {
                missingId = R.id.ly_singlealbum;
                LinearLayout singleAlbum = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_singlealbum);
                if (singleAlbum != null) {
                    missingId = R.id.thumbnail;
                    ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.thumbnail);
                    if (thumbnail != null) {
                        missingId = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            // The layout's root must be a LinearLayout, or this cast throws.
                            LinearLayout root = (LinearLayout) view;
                            AlbumItemBinding binding = new AlbumItemBinding(root, cardView, count, singleAlbum, thumbnail, title);
                            return new AlbumViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.setIsRecyclable(true);

        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        try {
            // A failure from here on, such as a position outside the list or a null thumbnail
            // path, is caught below and only printed, so binding stops at that step.
            AlbumModel model = albums.get(position);
            RequestBuilder<?> rq = null;
            // The extension is compared case-sensitively, so ".GIF" goes the bitmap route, as does
            // a path with no extension.
            if (model.getThumbnail().endsWith(".gif")) {
                // GIF route: the path as ObjectKey signature becomes part of the cache key and the
                // memory cache is skipped. The animation is decoded at 220 by 220 and
                // center-cropped, and only the transformed resource is kept on disk.
                rq = com.bumptech.glide.Glide.with(activity).asGif()
                        .signature(new ObjectKey(model.getThumbnail())).skipMemoryCache(true)
                        .transition(new GenericTransitionOptions<>())
                        .priority(Priority.NORMAL).load(model.getThumbnail())
                        .override(220, 220)
                        .placeholder(R.drawable.placeholder_image)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                rq.into((ImageView) viewHolder.binding.thumbnail);
            } else {
                // Bitmap route: the same signature, cache, size and crop settings, with
                // placeholder_image used both while loading and on error.
                BaseRequestOptions<?> baseOptions = new RequestOptions().signature(new ObjectKey(model.getThumbnail()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).priority(Priority.NORMAL)
                        .override(220, 220).centerCrop()
                        .placeholder(activity.getResources().getDrawable(R.drawable.placeholder_image, activity.getTheme()))
                        .error(activity.getResources().getDrawable(R.drawable.placeholder_image, activity.getTheme()));

                // Both the bitmap and GIF decoders are asked to prefer ARGB_8888, at 32 bits per
                // pixel, over a smaller format.
                RequestOptions options = (RequestOptions) baseOptions
                        .set(Downsampler.DECODE_FORMAT, com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                        .set(GifOptions.DECODE_FORMAT, com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

                RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(activity).asBitmap();
                BitmapTransitionOptions transition = new BitmapTransitionOptions();
                // A 100 ms fade with cross-fade off, so the loaded bitmap fades in over the
                // placeholder instead of the two fading against each other.
                DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(false).build();
                transition.transition(new BitmapTransitionFactory(crossFadeFactory));

                rq = bitmapRequest
                        .transition(transition)
                        .load(model.getThumbnail())
                        .apply(options);
                rq.into((ImageView) viewHolder.binding.thumbnail);

            }

            ((TextView) viewHolder.binding.title).setText(model.getName());
            // The count is turned into a String first because TextView.setText(int) would treat
            // the number as a string resource id.
            viewHolder.binding.count.setText(String.valueOf(model.getMediaCnt()));

            viewHolder.binding.lySinglealbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The album is read from the list again when tapped, using the position
                    // captured at bind time. Its path and name go to AlbumPhotosActivity as the
                    // "Album_image_path" and "Album_bucket" extras.
                    Intent intent = new Intent(activity, AlbumPhotosActivity.class);
                    intent.putExtra("Album_image_path", albums.get(position).getPath());
                    intent.putExtra("Album_bucket", albums.get(position).getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return (albums != null && albums.size() > 0) ? albums.size() : 0;
    }

    /**
     * Holds the hand-built binding, whose root is the row's item view.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        public AlbumItemBinding binding;

        public AlbumViewHolder(AlbumItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

    }

}
