/*
 * Inflates activity_image_preview without a parent and finds the image and six buttons by id once.
 * ImagePreviewActivity then works through these fields and passes the root to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ZalriLin.R;

/**
 * The views of activity_image_preview.
 */
public class ActivityImagePreviewBinding {
    public final View rootView;
    public final ImageView imgPreview;
    public final Button btnBack, btnHome, btnShare, btnFacebook, btnInstagram, btnWhatsapp;

    public ActivityImagePreviewBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id that the layout lacks, and the field then stays
        // null.
        imgPreview = rootView.findViewById(R.id.img_preview);
        btnBack = rootView.findViewById(R.id.btn_back);
        btnHome = rootView.findViewById(R.id.btn_home);
        btnShare = rootView.findViewById(R.id.btn_share);
        btnFacebook = rootView.findViewById(R.id.btn_facebook);
        btnInstagram = rootView.findViewById(R.id.btn_instagram);
        btnWhatsapp = rootView.findViewById(R.id.btn_whatsapp);
    }

    public static ActivityImagePreviewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params from XML are not applied. setContentView
        // supplies its own.
        return new ActivityImagePreviewBinding(inflater.inflate(R.layout.activity_image_preview, null, false));
    }
}
