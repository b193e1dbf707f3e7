/*
 * Shows a grid of media thumbnails from the public items list and turns a tap into the picker's
 * result. Each row is the view_single_media layout with one SquareImageView. Binding loads the
 * item's path through Glide, as a GIF when the path ends in ".gif" and as a drawable otherwise. A
 * tap stores the path, sets it as the result of the delegate's activity, and finishes both that
 * activity and AlbumActivity.instance. Building an adapter empties the shared
 * AppConstants.selectedItems list.
 */
package app.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import databinding.TwoViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.ZalriLin.customView.SquareImageView;
import com.ZalriLin.model.AlbumModel;
import com.ZalriLin.ui.imagePicker.AlbumActivity;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import androidx.viewbinding.ViewBindings;

import listener.SelectionListener;

import picker.AlbumActivityDelegate;

import utils.AppConstants;

public class MediaPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<AlbumModel> items;
    /**
     * Taps do nothing while this is null; otherwise the click handler casts it to
     * AlbumActivityDelegate.
     */
    public SelectionListener selectionListener;

    public MediaPickerAdapter(Activity activity, SelectionListener selectionListener) {
        this.activity = activity;
        items = new ArrayList<>();
        this.selectionListener = selectionListener;
        ((ArrayList<?>) AppConstants.selectedItems).clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_single_media, parent, false);
        // Only iv_thumbnail is looked up; a layout without it ends in the NullPointerException
        // below, naming that id.
        SquareImageView thumbnail = (SquareImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
        if (thumbnail == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_thumbnail));
            throw new NullPointerException(message);
        }
        RelativeLayout layout = (RelativeLayout) view;
        // The root RelativeLayout is passed both as the binding's root and as its third view.
        TwoViewBinding binding = new TwoViewBinding(layout, thumbnail, layout);
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.setIsRecyclable(true);
        MediaViewHolder viewHolder = (MediaViewHolder) holder;


        try {
            RequestBuilder<?> rq = null;
            // The extension test is case-sensitive, so ".GIF" takes the drawable route.
            if (items.get(position).getPath().endsWith(".gif")) {

                // GIF thumbnails are decoded at 300 by 300, center-cropped, keyed by path and kept
                // out of the memory cache, and only the transformed resource is stored on disk.
                rq = com.bumptech.glide.Glide.with(activity).asGif()
                        .signature(new ObjectKey(items.get(position).getPath())).skipMemoryCache(true)
                        .transition(new GenericTransitionOptions<>())
                        .priority(Priority.NORMAL)
                        .load(items.get(position).getPath())
                        .override(300, 300)
                        .placeholder(R.drawable.placeholder_image)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                rq.into((SquareImageView) viewHolder.binding.first);

        } else {

            // Non-GIF thumbnails keep both source data and the transformed resource on disk, and
            // get a placeholder but no error drawable.
            BaseRequestOptions<?> baseOptions = new RequestOptions().signature(new ObjectKey(items.get(position).getPath()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).priority(Priority.NORMAL)
                    .override(300, 300).centerCrop()
                    .placeholder(activity.getResources().getDrawable(R.drawable.placeholder_image, activity.getTheme()));

            RequestOptions options = (RequestOptions) baseOptions
                    .set(Downsampler.DECODE_FORMAT,
                            com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                    .set(GifOptions.DECODE_FORMAT, com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

            // With no as... call this request yields a Drawable, so the decoder follows the file's
            // content.
            RequestBuilder<Drawable> drawableRequest = com.bumptech.glide.Glide.with(activity).load(items.get(position).getPath());
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            transition.crossFade();

            // thumbnail(0.5f) first shows a copy at half the 300 by 300 target, about 150 by 150,
            // while the full load finishes.
            rq = drawableRequest
                    .transition(transition)
                    .apply(options)
                    .thumbnail(0.5f);
            rq.into((SquareImageView) viewHolder.binding.first);
        }
    }catch(Resources.NotFoundException e){
        // Only Resources.NotFoundException is caught here; the click listener below is set outside
        // the try, so it is installed even when this catch runs.
        e.printStackTrace();
    }

        ((SquareImageView) viewHolder.binding.first).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectionListener != null) {
                // The path is read from items when tapped, using the position captured when the
                // row was bound.
                String path = items.get(position).getPath();
                AlbumActivityDelegate delegate = (AlbumActivityDelegate) selectionListener;
                // The choice is handed back two ways: through AppConstants.selectedImagePath and as the
                // "selected_image_path" extra with RESULT_OK.
                AppConstants.selectedImagePath = path;
                Intent intent = new Intent();
                intent.putExtra("selected_image_path", path);
                // The delegate's activity gets RESULT_OK with the path before it finishes, so its
                // caller receives the choice.
                delegate.activity.setResult(Activity.RESULT_OK, intent);
                // Close the album list as well as this picker
                if (!AlbumActivity.instance.isFinishing()) {
                    AlbumActivity.instance.finish();
                }
                delegate.activity.finish();
            }
        }
    });

}

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Glide.with throws for a destroyed activity, so clearing is skipped then. Otherwise clear
        // cancels a pending load into this image and frees its resource before the view is reused.
        if (!activity.isDestroyed()) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;
            com.bumptech.glide.Glide.with(activity).clear((SquareImageView) viewHolder.binding.first);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public  TwoViewBinding binding;

        public MediaViewHolder(TwoViewBinding itemBinding) {
            super(itemBinding.root);
            this.binding = itemBinding;
        }

    }
}
