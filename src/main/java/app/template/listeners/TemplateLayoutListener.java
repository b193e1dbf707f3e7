package app.template.listeners;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;

import app.dialog.LoadCallback;

/**
 * TemplateLayoutListener
 * Called after the template view is laid out; performs layout calculations and
 * loads the template background into the image view using Glide.
 */
public class TemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TemplateEditActivity activity;

    public TemplateLayoutListener(TemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // remove listener once and compute layout dimensions
        activity.binding.canvasContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // ratio holds the container's measured width and stickerSize its measured height.
        activity.ratio = activity.binding.canvasContainer.getMeasuredWidth();
        activity.stickerSize = activity.binding.canvasContainer.getMeasuredHeight();

        // determine template mode and canvas sizes
        float aspectRatio = (float) activity.reqHeight / (float) activity.reqWidth;

        if (activity.reqWidth == activity.reqHeight) {
            activity.activeMode = 0;
        } else if (activity.reqHeight > activity.reqWidth) {
            activity.activeMode = 1;
        } else {
            activity.activeMode = 2;
        }

        // The dimension is truncated to int before doubling: 12.5 px gives 12, then 24.
        int mainMargin = (int) activity.getResources().getDimension(R.dimen.main_side_margine) * 2;
        // Square and landscape fit the container width; portrait fits its height.
        if (activity.activeMode == 0) {
            activity.canvasWidth = activity.ratio - mainMargin;
            activity.canvasHeight = activity.canvasWidth;
        } else if (activity.activeMode == 1) {
            activity.canvasHeight = activity.stickerSize - mainMargin;
            // Container height 1600 and margin 32: height 1568, width 1568 / 1.777 = 882.
            activity.canvasWidth = (int) ((1.0f / aspectRatio) * activity.canvasHeight);
        } else {
            activity.canvasWidth = activity.ratio - mainMargin;
            // Container width 1080 and margin 32: width 1048, height 0.5625 * 1048 = 589.
            activity.canvasHeight = (int) (aspectRatio * activity.canvasWidth);
        }

        // canvasFrame's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams canvasParams = (LinearLayout.LayoutParams) activity.binding.canvasFrame.getLayoutParams();
        canvasParams.height = activity.canvasHeight;
        canvasParams.width = activity.canvasWidth;
        activity.binding.canvasFrame.setLayoutParams(canvasParams);

        RelativeLayout.LayoutParams canvasClipParams = new RelativeLayout.LayoutParams(activity.canvasWidth, activity.canvasHeight);
        // templateImage gets fresh RelativeLayout parameters, so its parent must be a
        // RelativeLayout.
        activity.binding.templateImage.setLayoutParams(canvasClipParams);

        // Shown before the load starts; TemplateDrawableLoadListener hides it on either outcome.
        LoadCallback loadingCallback = new LoadCallback(activity);
        loadingCallback.showLoading("Loading...");

        com.bumptech.glide.h_2 callBuilder = (com.bumptech.glide.h_2) ((com.bumptech.glide.h_2) com.bumptech.glide.b_2.b(activity).g.d(activity)
                .n().C(activity.getResources().getDrawable(R.drawable.bg_add_custom, activity.getTheme()))
                .a(c3.f_2.v(m2.k_2.b)).b()).e(m2.k_2.a);
        v2.c_2 c2 = new v2.c_2();
        c2.b();
        callBuilder.F(c2).v(new TemplateDrawableLoadListener(activity, loadingCallback)).B(activity.binding.templateImage);
    }
}
