/*
 * Deletes one saved image from the creations screen. On click it deletes the file at imagePath.
 * Only when the deletion succeeds does it ask the media scanner to rescan that path, drop the
 * entry at position from the activity's imagePaths, restore the photo list's saved scroll state
 * from the static recyclerState bundle, and rebind the adapter. The activity's option dialog is
 * dismissed whether or not anything was deleted.
 */
package app.template.listeners;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.ui.MyCreationActivity;

import java.io.File;
import java.util.Objects;

/**
 * DeleteImageClickListener
 * Removes the file, updates RecyclerView adapter and broadcasts a scan so gallery updates.
 */
public class DeleteImageClickListener implements View.OnClickListener {

    public final MyCreationActivity activity;
    public final String imagePath;
    public final int position;

    public DeleteImageClickListener(MyCreationActivity activity, String imagePath, int position) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File file = new File(this.imagePath);
        if (file.exists() && file.delete()) {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{this.imagePath}, null, null);
            // Removes by the index captured when this listener was created, so the list must not
            // have been reordered or shortened since then.
            activity.imagePaths.remove(this.position);
            // Any failure while restoring the scroll position is only printed, so the adapter
            // refresh below still runs.
            try {
                Bundle savedRecyclerLayoutState = MyCreationActivity.recyclerState;
                if (savedRecyclerLayoutState != null) {
                    Parcelable recyclerState = savedRecyclerLayoutState.getParcelable("recycler_state_photos");
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) activity.binding.photosRecycler).getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    layoutManager.onRestoreInstanceState(recyclerState);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // refresh adapter data
            activity.photoAdapter.items = activity.imagePaths;
            activity.photoAdapter.notifyDataSetChanged();
        }
        activity.optionDialog.dismiss();
    }
}
