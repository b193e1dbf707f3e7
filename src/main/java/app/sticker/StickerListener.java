/*
 * Binds a list of StickerData to grid cells. showStickers swaps in a category's list and redraws
 * the grid. onBindViewHolder renders each item's SVG asset and wires a tap that flips the item's
 * selected flag. Selection is stored in two places that must agree: the flag on the StickerData
 * object itself, and the static TemplateEditActivity.selectedStickerPaths list. A highlight
 * therefore reappears whenever the same StickerData objects are shown again.
 */
package app.sticker;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.ZalriLin.model.sticker.StickerData;
import com.ZalriLin.ui.TemplateEditActivity;
import com.caverock.androidsvg.SVG;

import java.util.ArrayList;

/**
 * The sticker dialog's grid. Each cell shows a sticker's SVG asset; a tap toggles its selection and
 * keeps TemplateEditActivity.selectedStickerPaths, the queue of asset paths that Done adds, in step.
 */
public class StickerListener extends RecyclerView.Adapter<StickerListener.StickerHolder> {
    public final Context context;
    public final TemplateEditActivity activity;
    public ArrayList<StickerData> stickers = new ArrayList<>();

    public StickerListener(Context context, TemplateEditActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied, so taps write their selection into the caller's
     * StickerData objects.
     */
    public void showStickers(ArrayList<StickerData> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.view_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        final StickerData data = stickers.get(position);
        try {
            // The SVG is read from assets and parsed again on every bind. A failure is only
            // logged, and the cell keeps whatever drawable it already had.
            SVG svg = SVG.getFromAsset(context.getAssets(), data.getImage());
            holder.image.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resource 0 removes the background, so a recycled cell does not keep the previous item's
        // highlight.
        holder.itemView.setBackgroundResource(data.isSelcted() ? R.drawable.bg_img_selected_sticker : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the static path list change together. Selecting appends the path,
                // and deselecting removes one occurrence of it.
                data.setSelcted(!data.isSelcted());
                if (data.isSelcted()) {
                    TemplateEditActivity.selectedStickerPaths.add(data.getImage());
                } else {
                    TemplateEditActivity.selectedStickerPaths.remove(data.getImage());
                }
                // A whole-list refresh rebinds this cell, so its background follows the new flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to showStickers gives an empty grid instead of an exception.
        return stickers == null ? 0 : stickers.size();
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public StickerHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_sticker);
        }
    }
}
