/*
 * onCreate reads the image path from the launching intent into a static field and shows the image
 * with Glide. It then gives each of the six buttons a ShareClickListener, told apart by an index
 * from 0 to 5. shareImage builds a content URI for the file and sends it with ACTION_SEND.
 */
package com.ZalriLin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

import app.template.listeners.ShareClickListener;
import databinding.ActivityImagePreviewBinding;
import utils.AppConstants;

/**
 * Shows a saved image, and shares it to any app or to Facebook, Instagram or WhatsApp.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Static, so the path outlives the activity and is overwritten by each new preview. It is null
     * when the intent has no such extra.
     */
    public static String imagePath;
    public ActivityImagePreviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImagePreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        imagePath = getIntent().getStringExtra(AppConstants.EXTRA_IMAGE_PATH);
        Glide.with(this).load(imagePath).into(binding.imgPreview);
        // Button indexes: back 0, home 1, share 2, Facebook 3, Instagram 4, WhatsApp 5.
        binding.btnBack.setOnClickListener(new ShareClickListener(this, 0));
        binding.btnHome.setOnClickListener(new ShareClickListener(this, 1));
        binding.btnShare.setOnClickListener(new ShareClickListener(this, 2));
        binding.btnFacebook.setOnClickListener(new ShareClickListener(this, 3));
        binding.btnInstagram.setOnClickListener(new ShareClickListener(this, 4));
        binding.btnWhatsapp.setOnClickListener(new ShareClickListener(this, 5));
    }

    /**
     * Sends the image through the app's FileProvider: to the given app, or through a chooser when
     * the package is null. A missing app is said in a toast.
     */
    public void shareImage(String path, String packageName) {
        // The authority is the package name plus ".provider" and must match a provider the app
        // declares. A path outside that provider's configured roots makes getUriForFile throw
        // IllegalArgumentException, which is not caught here.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (packageName == null) {
                startActivity(Intent.createChooser(intent, "Share Image"));
            } else {
                intent.setPackage(packageName);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. It is thrown when the named package is not
            // installed or has no activity that accepts the send.
            Toast.makeText(getApplicationContext(), "Installed Application First..", Toast.LENGTH_LONG).show();
        }
    }
}
