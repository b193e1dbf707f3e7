/*
 * Commits the stickers chosen in the sticker dialog to the template editor. Each queued asset path
 * becomes a 250-by-250 ImageItemConfig, is added to the activity's stickerCanvas and gets a
 * full-size overlay view in stickerContainer. For each sticker the canvas is made visible, its
 * controller is enabled and a TemplateViewRefreshTask is posted to uiHandler. The shared selection
 * state is then reset through the activity's static lists.
 */
package app.template.listeners;

import android.graphics.Matrix;
import android.view.View;
import android.widget.RelativeLayout;

import app.sticker.ImageItemConfig;
import app.sticker.StickerListener;
import app.sticker.view.StickerOverlayView;

import com.ZalriLin.model.sticker.StickerData;
import com.ZalriLin.ui.TemplateEditActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adds one sticker per queued entry in TemplateEditActivity.selectedStickerPaths, then empties
 * that queue, clears every selection in the panel and closes the dialog. With an empty queue it
 * only does the clean-up.
 */
public class StickerApplyListener implements View.OnClickListener {

    public final TemplateEditActivity activity;
    public final StickerListener stickerPanel;

    public StickerApplyListener(TemplateEditActivity activity, StickerListener stickerPanel) {
        this.activity = activity;
        this.stickerPanel = stickerPanel;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TemplateEditActivity.selectedStickerPaths.size(); i++) {
            String assetPath = TemplateEditActivity.selectedStickerPaths.get(i);
            StickerOverlayView stickerOverlayView = new StickerOverlayView(activity);
            // The static field is overwritten on every pass, so after the loop it holds the last
            // sticker added.
            TemplateEditActivity.selectedSticker = new ImageItemConfig(activity.getApplicationContext(), 250, 250, assetPath, true);
            // A failure for one sticker is printed and skipped, so later paths are still added and
            // the clean-up below still runs.
            try {
                Matrix matrix = new Matrix();
                Matrix matrix2 = new Matrix();
                Matrix matrix3 = new Matrix();
                // Shifts the 250-by-250 item to the middle of the canvas: with a canvas of 1080 by
                // 1350 the shift is (415, 550). The other two matrices are passed as identity.
                matrix3.postTranslate((activity.canvasWidth - 250) / 2f, (activity.canvasHeight - 250) / 2f);
                activity.stickerCanvas.addSticker(TemplateEditActivity.selectedSticker, matrix, matrix3, matrix2);
                if (activity.stickerCanvas.getVisibility() != View.VISIBLE) {
                    activity.stickerCanvas.setVisibility(View.VISIBLE);
                }
                activity.stickerCanvas.controller.enabled = true;
                activity.uiHandler.post(new TemplateViewRefreshTask(activity));
                activity.stickerContainer.addView(stickerOverlayView, new RelativeLayout.LayoutParams(-1, -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TemplateEditActivity.selectedStickerPaths.clear();
        // Every category is cleared, not only the one shown, so no cell stays selected.
        for (ArrayList<StickerData> list : Arrays.asList(TemplateEditActivity.stickerDayList, TemplateEditActivity.stickerWeekList,
                TemplateEditActivity.stickerMonthList, TemplateEditActivity.stickerDecorationList, TemplateEditActivity.stickerToyList)) {
            for (StickerData data : list) {
                data.setSelcted(false);
            }
        }
        // Refreshes the sticker list
        this.stickerPanel.notifyDataSetChanged();

        // With no dialog open, the method only resets the selection state.
        if (activity.stickerDialog != null) {
            activity.stickerDialog.dismiss();
        }
    }
}
