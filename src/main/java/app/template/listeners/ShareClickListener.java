/*
 * Click handler for the image preview screen; an action code fixed at construction picks what the
 * click does. Codes 0 and 1 leave the screen, and code 1 also closes the open template editor.
 * Codes 2 to 4 and every other value share the saved image, either generally or to one app
 * package. After sharing, each of these disables the tapped button for one second, so repeated
 * taps in that second do nothing.
 */
package app.template.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ZalriLin.ui.ImagePreviewActivity;
import com.ZalriLin.ui.TemplateEditActivity;

public final class ShareClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }

            case 1: {
                // The editor is found through a static instance field and is finished only if that
                // field is set and the editor is not already finishing.
                if (TemplateEditActivity.instance != null && !TemplateEditActivity.instance.isFinishing()) {
                    TemplateEditActivity.instance.finish();
                }
                activity.onBackPressed();
                break;
            }

            case 2: {
                activity.shareImage(ImagePreviewActivity.imagePath, (String) null);
                activity.binding.btnShare.setEnabled(false);
                // The handler uses the main looper, so the re-enable task runs on the UI thread
                // after 1000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new ReenableShareButtonTask(activity), 1000);
                break;
            }

            case 3: {
                String facebookPackage = "com.facebook.katana";
                activity.shareImage(ImagePreviewActivity.imagePath, facebookPackage);
                activity.binding.btnFacebook.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(new ReenableFacebookShareTask(activity), 1000);
                break;
            }

            case 4: {
                String instagramPackage = "com.instagram.android";
                activity.shareImage(ImagePreviewActivity.imagePath, instagramPackage);
                activity.binding.btnInstagram.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(new ReenableInstagramShareTask(activity), 1000);

                break;
            }
            // default covers 5 and every other unlisted code, including negative ones, so any
            // unknown code shares to the WhatsApp package.
            default:
                String whatsappPackage = "com.whatsapp";
                activity.shareImage(ImagePreviewActivity.imagePath, whatsappPackage);
                activity.binding.btnWhatsapp.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(new ReenableWhatsAppShareTask(activity), 1000);
        }
    }

    public ShareClickListener(ImagePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final int action;
    public final ImagePreviewActivity activity;
}
