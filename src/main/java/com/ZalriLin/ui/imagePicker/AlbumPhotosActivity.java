/*
 * Reuses the album layout and AlbumActivity.queryImagePaths, keeping only the paths whose parent
 * folder equals the passed album path. The kept paths stay in newest-first order and become
 * AlbumModels in a MediaPickerAdapter. The adapter shows them in a 3-column grid and is given an
 * AlbumActivityDelegate for this activity.
 */
package com.ZalriLin.ui.imagePicker;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.ZalriLin.model.AlbumModel;

import java.io.File;

import app.album.MediaPickerAdapter;
import picker.AlbumActivityDelegate;

/**
 * The second picker screen: the images of one album ("Album_image_path", titled "Album_bucket");
 * a tap hands the image back.
 */
public class AlbumPhotosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        String albumPath = getIntent().getStringExtra("Album_image_path");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("Album_bucket"));
        MediaPickerAdapter adapter = new MediaPickerAdapter(this, new AlbumActivityDelegate(this));
        for (String path : AlbumActivity.queryImagePaths(this)) {
            // An exact string match, so images in subfolders are excluded. A missing album path
            // matches nothing and leaves the grid empty.
            if (new File(path).getParent().equals(albumPath)) {
                // Name is null, and the image path serves as both path and thumbnail.
                adapter.items.add(new AlbumModel(null, path, path, 1));
            }
        }
        RecyclerView recycler = findViewById(R.id.recycler_album);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
    }
}
