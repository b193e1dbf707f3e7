package app.template.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ZalriLin.ui.MyCreationActivity;

import java.io.File;

/**
 * ShareImageClickListener
 * Shares the image file through a chooser and dismisses the option dialog.
 */
public class ShareImageClickListener implements View.OnClickListener {

    public final MyCreationActivity activity;
    public final String imagePath;

    public ShareImageClickListener(MyCreationActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this app, or getUriForFile throws.
        File file = new File(this.imagePath);
        // content URI from the app's FileProvider authority
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider",
                file);
        // Without these grant flags the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            activity.startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "Installed Application First..", Toast.LENGTH_LONG).show();
        }
        activity.optionDialog.dismiss();
    }
}
