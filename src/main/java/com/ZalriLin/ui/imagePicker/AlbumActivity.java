/*
 * Queries the media store once for every image's file path, sorted by modification date with the
 * newest first. The paths are grouped by parent folder into AlbumModels and shown in a vertical
 * list through AlbumAdapter. queryImagePaths is static and is also used by AlbumPhotosActivity to
 * list one album's images. The static instance field holds the most recently created activity.
 */
package com.ZalriLin.ui.imagePicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.R;
import com.ZalriLin.model.AlbumModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.album.AlbumAdapter;

/**
 * The first picker screen: the device's image albums, one per folder, with their first image and
 * image count, as the media store reports them.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared here.
     */
    public static AlbumActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_album);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.albums);
        AlbumAdapter adapter = new AlbumAdapter(this);
        adapter.albums = loadAlbums();
        RecyclerView recycler = findViewById(R.id.recycler_album);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    public ArrayList<AlbumModel> loadAlbums() {
        // Insertion order is kept, so albums appear in the order of their newest image, and each
        // album's thumbnail is its newest image.
        LinkedHashMap<String, AlbumModel> albums = new LinkedHashMap<>();
        for (String path : queryImagePaths(this)) {
            String folder = new File(path).getParent();
            AlbumModel album = albums.get(folder);
            if (album == null) {
                // The count starts at 1 for the image that creates the album. For example, three
                // images in /DCIM/Camera give one album named "Camera" with mediaCnt 3.
                albums.put(folder, new AlbumModel(new File(folder).getName(), folder, path, 1));
            } else {
                album.mediaCnt++;
            }
        }
        return new ArrayList<>(albums.values());
    }

    /** The paths of the device's images, newest first. */
    public static ArrayList<String> queryImagePaths(AppCompatActivity activity) {
        ArrayList<String> paths = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor from query is allowed here, and the
        // loop's null check handles it.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows without a stored path are skipped.
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        }
        return paths;
    }
}
