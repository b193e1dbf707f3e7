package app.template.listeners;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ZalriLin.R;
import com.ZalriLin.ui.TemplateEditActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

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
        activity.binding.layoutCentral.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        activity.containerWidth = activity.binding.layoutCentral.getMeasuredWidth();
        activity.containerHeight = activity.binding.layoutCentral.getMeasuredHeight();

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
        // Square and landscape fit the container width; portrait fits its height, or its width
        // when a mildly tall canvas such as 4:5 would be wider than the container.
        if (activity.activeMode == 0) {
            activity.canvasWidth = activity.containerWidth - mainMargin;
            activity.canvasHeight = activity.canvasWidth;
        } else if (activity.activeMode == 1) {
            activity.canvasHeight = activity.containerHeight - mainMargin;
            // Container height 1600 and margin 32: height 1568, width 1568 / 1.777 = 882.
            activity.canvasWidth = (int) ((1.0f / aspectRatio) * activity.canvasHeight);
            if (activity.canvasWidth > activity.containerWidth - mainMargin) {
                activity.canvasWidth = activity.containerWidth - mainMargin;
                activity.canvasHeight = (int) (aspectRatio * activity.canvasWidth);
            }
        } else {
            activity.canvasWidth = activity.containerWidth - mainMargin;
            // Container width 1080 and margin 32: width 1048, height 0.5625 * 1048 = 589.
            activity.canvasHeight = (int) (aspectRatio * activity.canvasWidth);
        }

        // cardviewImageHolder's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams canvasParams = (LinearLayout.LayoutParams) activity.binding.cardviewImageHolder.getLayoutParams();
        canvasParams.height = activity.canvasHeight;
        canvasParams.width = activity.canvasWidth;
        activity.binding.cardviewImageHolder.setLayoutParams(canvasParams);

        RelativeLayout.LayoutParams canvasClipParams = new RelativeLayout.LayoutParams(activity.canvasWidth, activity.canvasHeight);
        // gestureImage gets fresh RelativeLayout parameters, so its parent must be a
        // RelativeLayout.
        activity.binding.gestureImage.setLayoutParams(canvasClipParams);

        // Shown before the load starts; TemplateDrawableLoadListener hides it on either outcome.
        LoadCallback loadingCallback = new LoadCallback(activity);
        loadingCallback.showLoading("Loading...");

        RequestBuilder<Drawable> callBuilder = Glide.with(activity)
                .asDrawable().load(activity.getResources().getDrawable(R.drawable.bg_add_custom, activity.getTheme()))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).diskCacheStrategy(DiskCacheStrategy.ALL);
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade();
        callBuilder.transition(transition).listener(new TemplateDrawableLoadListener(activity, loadingCallback)).into(activity.binding.gestureImage);
    }
}
