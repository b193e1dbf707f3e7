package com.ZalriLin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalriLin.R;

/**
 * The main screen: a square, a portrait or a landscape canvas in the editor, or My Creations.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.ly_square).setOnClickListener(editorOpener("1", "1080", "1080"));
        findViewById(R.id.ly_portrait).setOnClickListener(editorOpener("0.5625", "1920", "1080"));
        findViewById(R.id.ly_landscape).setOnClickListener(editorOpener("1.7778", "1080", "1920"));
        findViewById(R.id.ly_my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }

    /** Opens the editor on a canvas of the given width:height ratio and saved size. */
    public View.OnClickListener editorOpener(final String ratio, final String reqHeight, final String reqWidth) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TemplateEditActivity.class)
                        .putExtra("ratio", ratio)
                        .putExtra("req_height", reqHeight)
                        .putExtra("req_width", reqWidth));
            }
        };
    }
}
