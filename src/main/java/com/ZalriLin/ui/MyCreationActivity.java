/*
 * onCreate lists the files of the saved directory once, sorts them, keeps plain files, and shows
 * them in a 3-column grid through the inner PhotoAdapter. Tapping a cell calls showOptions.
 * showOptions stores the grid's scroll state in a static bundle and opens a dialog. The dialog's
 * Share and Delete listeners receive the tapped path, and Delete also receives the cell's adapter
 * position.
 */
package com.ZalriLin.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.template.listeners.DeleteImageClickListener;
import app.template.listeners.ShareImageClickListener;
import databinding.ActivityMyCreationBinding;
import utils.AppConstants;

/**
 * The saved images of the app's folder, newest first, in a grid. A tap offers Share and Delete.
 */
public class MyCreationActivity extends AppCompatActivity {
    /**
     * Static, and replaced on each showOptions call, so it holds the scroll state from the most
     * recent tap.
     */
    public static Bundle recyclerState;
    public ActivityMyCreationBinding binding;
    /**
     * The adapter receives this same list object, so changes to it appear once the adapter is
     * notified.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public PhotoAdapter photoAdapter;
    public Dialog optionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyCreationBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        // listFiles returns null when the directory does not exist or cannot be read. The grid
        // then starts empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory).listFiles();
        if (files != null) {
            // Reverse order of File compares path names, not dates. For example, img_2.jpg sorts
            // before img_10.jpg because '2' is greater than '1'. Newest-first therefore depends on
            // how files are named.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Subdirectories are skipped.
                if (file.isFile()) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
        }
        photoAdapter = new PhotoAdapter();
        photoAdapter.items = imagePaths;
        binding.photosRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.photosRecycler.setAdapter(photoAdapter);
    }

    /** Keeps the grid's scroll state, then offers Share and Delete for the image. */
    public void showOptions(String path, int position) {
        recyclerState = new Bundle();
        // Captures the layout manager's scroll position at tap time under the key
        // "recycler_state_photos".
        recyclerState.putParcelable("recycler_state_photos", binding.photosRecycler.getLayoutManager().onSaveInstanceState());
        optionDialog = new Dialog(this);
        optionDialog.setContentView(R.layout.dailog_option);
        optionDialog.findViewById(R.id.tv_share).setOnClickListener(new ShareImageClickListener(this, path));
        // The position can be RecyclerView.NO_POSITION (-1) if the tap lands while the list is
        // being updated.
        optionDialog.findViewById(R.id.tv_delete).setOnClickListener(new DeleteImageClickListener(this, path, position));
        optionDialog.show();
    }

    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.view_single_media, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final String path = items.get(position);
            // centerCrop fills the cell without stretching the image.
            Glide.with(MyCreationActivity.this).load(path).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.iv_thumbnail));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after earlier items are removed.
                    showOptions(path, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
