package com.ZalriLin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalriLin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.template.listeners.NavigateToMainRunnable;

/**
 * The launcher screen. It copies the font assets into the Fonts folder the editor reads, then
 * opens the main screen after a short delay.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        copyFonts();
        new Handler(Looper.getMainLooper()).postDelayed(new NavigateToMainRunnable(this), 1500);
    }

    /** Copies each file of the Fonts assets folder that the Fonts folder under files lacks. */
    public void copyFonts() {
        File fontDirectory = new File(getFilesDir(), "Fonts");
        fontDirectory.mkdirs();
        try {
            for (String name : getAssets().list("Fonts")) {
                File target = new File(fontDirectory, name);
                if (target.exists() && target.length() > 0) {
                    continue;
                }
                try (InputStream in = getAssets().open("Fonts/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
