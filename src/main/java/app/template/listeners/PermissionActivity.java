/*
 * Base activity that asks for storage read and write permissions and reacts to the answer.
 * requestStoragePermission asks for both under request code 1222. onRequestPermissionsResult
 * handles that code: when nothing was denied it creates the saved-images folder on external
 * storage, and otherwise it shows a custom dialog. The dialog's Allow button either asks again or
 * opens the app's system settings page, depending on the platform's rationale flag, and both
 * dialog buttons dismiss it. hasStoragePermissions reports whether both permissions are currently
 * granted.
 */
package app.template.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalriLin.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.Objects;

import utils.AppConstants;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Kept in a field so the button handlers can dismiss it; each call to showPermissionDialog
     * replaces it.
     */
    public Dialog permissionDialog;

    /**
     * When shouldShowDialog is true, Allow requests the permissions again; when it is false, Allow
     * opens the settings page. Throws NullPointerException naming the first required view that the
     * inflated layout lacks.
     */
    public void showPermissionDialog(final boolean shouldShowDialog) {
        permissionDialog = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        View dialogView = getLayoutInflater().inflate(R.layout.dailog_pemission, null, false);
        // Bind the dialog views; the first one missing from the layout is reported
        int missingId = R.id.dialog_permission_allow;
        TextView allowButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.dialog_permission_allow);
        if (allowButton != null) {
            missingId = R.id.dialog_permission_cancle;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(dialogView, R.id.dialog_permission_cancle);
            if (cancelButton != null) {
                // The inflated root is cast to LinearLayout, so the layout's root view must be
                // one.
                LinearLayout rootLayout = (LinearLayout) dialogView;
                missingId = R.id.title_delete;
                if (ViewBindings.findChildViewById(dialogView, R.id.title_delete) != null) {
                    missingId = R.id.txt_rateusdiscription;
                    if (ViewBindings.findChildViewById(dialogView, R.id.txt_rateusdiscription) != null) {
                        permissionDialog.setContentView(rootLayout);
                        // A transparent window background leaves only the layout's own drawing
                        // visible around the content.
                        Objects.requireNonNull(permissionDialog.getWindow())
                                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        permissionDialog.setCancelable(true);
                        allowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (shouldShowDialog) {
                                    requestStoragePermission(PermissionActivity.this);
                                } else {
                                    // Permission permanently denied: open the app's settings page
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // The settings screen is started for a result under request
                                    // code 426.
                                    startActivityForResult(intent, 426);
                                }
                                // Both buttons dismiss the dialog after acting.
                                if (permissionDialog != null)
                                    permissionDialog.dismiss();

                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (permissionDialog != null)
                                    permissionDialog.dismiss();
                            }
                        });
                        permissionDialog.show();
                        return;
                    }
                }
            }
        }
        // Only reached when one of the lookups above failed; missingId then holds the id of that
        // lookup.
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void requestStoragePermission(
            final Activity activity) {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // onRequestPermissionsResult uses request code 1222 to recognize the answer to this
        // request.
        ActivityCompat.requestPermissions(activity, permissions, 1222);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1222) {
            // perForFolder is overwritten on each pass, so only the last permission's rationale
            // flag is kept; with this request's order, that is READ_EXTERNAL_STORAGE. With empty
            // result arrays, deniedcount stays 0 and the folder branch runs.
            boolean perForFolder = true;
            int deniedcount = 0;
            for (int i = 0; i < permissions.length; i++) {
                // After a denial, a false rationale flag usually means further requests will show
                // no prompt, so the dialog offers the settings page instead.
                perForFolder = shouldShowRequestPermissionRationale(permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedcount++;
                }
            }
            Log.d("aj12", "onRequestPermissionsResult: " + perForFolder);
            // Any single denial reopens the dialog; for example, write granted and read denied
            // gives deniedcount 1.
            if (deniedcount != 0) {

                showPermissionDialog(perForFolder);
            } else {
                // The path joins the external storage root and AppConstants.savedDirectory by
                // string concatenation, so that constant needs a leading separator to land inside
                // the root.
                File folder = new File(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory);
                // mkdirs also creates any missing parent folders.
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else {
            // Answers to other request codes go to the superclass handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean hasStoragePermissions(Context context) {
        // True only if both permissions are granted; && skips the second check once the first
        // fails.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
