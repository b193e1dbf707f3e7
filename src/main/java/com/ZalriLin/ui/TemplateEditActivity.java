/*
 * Runs a template editor screen: a background image is loaded with Glide into a gesture view, and
 * text and sticker items are layered over it on a StickerCanvasView whose callbacks (tap, move,
 * drag end, remove) switch the bottom menus between the main menu and the text tools. onCreate
 * must run first, because it builds the binding, sets the canvas renderer and callback, and starts
 * LoadStickersTask, which parses the sticker catalogue from assets into the static lists and
 * builds the sticker dialog. The current selection, the sticker lists and the pick mode are
 * static, so they are shared with the listener classes. SaveImageTask snapshots the canvas area,
 * writes it as a JPEG and opens ImagePreviewActivity with its path.
 */
package com.ZalriLin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import databinding.TwoViewBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.touch.GestureCallbackList;

import com.ZalriLin.R;
import com.ZalriLin.Sticker.view.StickerCanvasView;
import com.ZalriLin.model.sticker.StickerData;
import com.ZalriLin.model.sticker.StickerMaster;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.sticker.ImageItemConfig;
import app.sticker.StickerItem;
import app.overlay.OverlayView;

import app.dialog.LoadCallback;
import databinding.ActivityTemplateEditBinding;
import app.sticker.databinding.StickerBinding;
import app.sticker.StickerListener;
import utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.template.listeners.ActivityActionClickListener;
import app.template.listeners.ApplyTextClickListener;
import app.template.listeners.BackPressListener;
import app.template.listeners.BottomSheetKeyListener;
import app.template.listeners.ColorSeekBarListener;
import app.template.listeners.DismissSecondDialogClickListener;
import app.template.listeners.FirstTabClickListener;
import app.template.listeners.FourthTabClickListener;
import app.template.listeners.FontTabSelectedListener;
import app.template.listeners.OpenBottomSheetClickListener;
import app.template.listeners.PermissionActivity;
import app.template.listeners.PickImageClickListener;
import app.template.listeners.SecondTabClickListener;
import app.template.listeners.ShowDialogClickListener;
import app.template.listeners.ShowFirstTabClickListener;
import app.template.listeners.ShowPreviewClickListener;
import app.template.listeners.ShowSeekBarTabClickListener;
import app.template.listeners.ShowThirdTabClickListener;
import app.template.listeners.StickerApplyListener;
import app.template.listeners.FifthTabClickListener;
import app.template.listeners.TemplateBitmapLoadListener;
import app.template.listeners.TemplateLayoutListener;
import app.template.listeners.TextSizeSeekListener;
import app.template.listeners.ThirdTabClickListener;

public class TemplateEditActivity
        extends PermissionActivity
        implements GestureCallbackList {

    /**
     * Static handle to the activity most recently created; onCreate overwrites it each time.
     */
    public static Activity instance;
    /**
     * The five catalogue lists start empty, are emptied again in onCreate, and are replaced with
     * parsed data only when LoadStickersTask succeeds.
     */
    public static ArrayList<StickerData> stickerDayList = new ArrayList<>();
    public static ArrayList<StickerData> stickerWeekList = new ArrayList<>();
    public static ArrayList<StickerData> stickerMonthList = new ArrayList<>();
    public static ArrayList<StickerData> stickerDecorationList = new ArrayList<>();
    public static ArrayList<StickerData> stickerToyList = new ArrayList<>();
    /**
     * Read by the picker result callback; only the value 3 makes a returned image replace the
     * background.
     */
    public static int pickMode;
    public ActivityResultLauncher<Intent> imagePickerLauncher;

    public static ArrayList<String> selectedStickerPaths = new ArrayList<>();
    /**
     * Assigned in SaveImageTask.onPreExecute and hidden in its onPostExecute, so at most one save
     * dialog is tracked at a time.
     */
    public LoadCallback progressDialog;
    public StickerCanvasView stickerCanvas;
    public RelativeLayout stickerContainer;
    public Dialog loadingDialog;
    public Dialog stickerDialog;
    public int activeMode = 1;
    public BottomSheetDialog stickerEditSheet;
    public TwoViewBinding editSheetBinding;

    /**
     * Parsed in onCreate from string extras with the fraction dropped, so "2700.9" becomes 2700;
     * reqHeight sets the save scale.
     */
    public int reqHeight, reqWidth;
    public int containerWidth;
    public int containerHeight;
    /**
     * SaveImageTask uses these as the pixel size of the area it captures; no method in this class
     * assigns them.
     */
    public int canvasWidth;
    public int canvasHeight;

    /**
     * Static so listener classes can read it; onTap and onRemoveSelected overwrite it from the
     * canvas selection.
     */
    public static ImageItemConfig selectedSticker;
    public ActivityTemplateEditBinding binding;

    /**
     * Registering in the constructor meets the rule that activity-result launchers must be
     * registered before the activity is started.
     */
    public TemplateEditActivity() {
        this.imagePickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult activityResult) {
                                // The result code is not checked; the image path comes from
                                // AppConstants.selectedImagePath, which the picker flow sets, and
                                // a null path or any other pickMode leaves the background
                                // unchanged.
                                if (AppConstants.selectedImagePath != null && pickMode == 3) {
                                    setImage(AppConstants.selectedImagePath);
                                }
                            }
                        });
    }

    /**
     * Shows a loading dialog, then decodes the image fitted to the view at its original size and
     * hands the dialog to TemplateBitmapLoadListener, which receives the load outcome.
     */
    public void setImage(String uri) {
        LoadCallback loadCallback = new LoadCallback(this);
        loadCallback.showLoading("Loading...");
        try {
            // Clearing the view first cancels any pending request, so an earlier load cannot land
            // after this one; a failure here is logged and the new load still starts.
            Glide.with(getApplicationContext()).clear(binding.gestureImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBuilder<Bitmap> request = Glide.with(getApplicationContext()).asBitmap().load(uri);
        RequestBuilder<Bitmap> scaledRequest = request.fitCenter();
        // Integer.MIN_VALUE as width and height keeps the original image size
        ((RequestBuilder) ((RequestBuilder) scaledRequest).override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .listener(new TemplateBitmapLoadListener(this, loadCallback))
                .into(binding.gestureImage);
    }

    @Override
    public void onTap() {
        ImageItemConfig sticker = stickerCanvas.getSelectedSticker();
        selectedSticker = sticker;
        // The text sheet opens only for an item that is no SVG sticker. onItemMoved uses the
        // same test to show the edit tools.
        if (sticker != null && !sticker.isSvg) {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this,
                    R.style.AppBottomSheetDialogTheme);

            // In this sheet binding, first is the Apply button and second is the text field.
            final TwoViewBinding sheetBinding = TwoViewBinding.inflateTextSheet(this.getLayoutInflater());
            bottomSheetDialog.setContentView(sheetBinding.getRoot());
            bottomSheetDialog.setOnKeyListener(new BottomSheetKeyListener(bottomSheetDialog));
            // Copies the item's current text into the field; if that throws, the sheet still opens
            // with an empty field.
            try {
                ((EditText) sheetBinding.second).setText(sticker.editText.getText());
            } catch (Exception e) {
                e.getStackTrace();
            }

            ((AppCompatButton) sheetBinding.first).setOnClickListener(
                    new ApplyTextClickListener(this, sheetBinding, sticker, bottomSheetDialog));
            bottomSheetDialog.show();
        }
    }

    /**
     * Returns the pixel width of the widest line when drawn in the given typeface and size. For
     * "Hi\nHello" it is the width of "Hello"; empty text splits to one empty line and gives 0. The
     * cast drops the fraction, so 37.8 becomes 37.
     */
    public int measureTextWidth(EditText editText, Typeface typeface, int textSize) {
        String str = editText.getText().toString();
        int maxWidth = Integer.MIN_VALUE;
        for (String line : str.split("\n")) {
            // Each line gets a fresh Paint with identical settings; zero letter spacing means the
            // width depends only on typeface, size and text.
            Paint paint = new Paint();
            Rect bounds = new Rect();
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setLetterSpacing(0f);
            paint.setStyle(Paint.Style.FILL);
            float lineWidth = paint.measureText(line);
            paint.ascent();
            paint.descent();
            if (lineWidth > maxWidth) {
                maxWidth = (int) lineWidth;
            }
        }
        return maxWidth;
    }

    public int activeTab;

    @Override
    public void onRemoveSelected() {
        ImageItemConfig sticker = stickerCanvas.getSelectedSticker();
        selectedSticker = sticker;
        if (sticker != null) {
            // The bitmap is recycled before the item leaves the list, so it must not be drawn
            // again; the isRecycled check avoids recycling twice.
            if (sticker.bitmap != null && !sticker.bitmap.isRecycled()) {
                sticker.bitmap.recycle();
            }
            // Drop the selected item from the renderer and clear the selection
            OverlayView renderer = stickerCanvas.renderer;
            StickerItem selectedItem = renderer.selectedItem;
            if (selectedItem != null) {
                renderer.items.remove(selectedItem);
                renderer.select(null);
            }
            selectedSticker = null;
            // The redraw is posted instead of run inline, so it happens on a later pass of the
            // main loop, after the removal and deselection.
            uiHandler.post(
                    new Runnable() {
                        public void run() {
                            binding.layoutMain.invalidate();
                        }
                    });
        }
        // These steps run even when nothing was selected, so a remove request always leaves the
        // main menu showing.
        System.gc();
        hideEditTools();
    }

    /**
     * Restores the main menu and hides every text tool: font menu, colour bar, font tabs and size
     * bar.
     */
    public void hideEditTools() {
        binding.lyFontMenu.setVisibility(View.GONE);
        binding.lyMainMenu.setVisibility(View.VISIBLE);
        binding.colorSeekBar.setVisibility(View.GONE);
        binding.tabsFontStyle.setVisibility(View.GONE);
        binding.seekBarTextSize.setVisibility(View.GONE);
    }

    /**
     * Opens the font menu on the font-style tab: that tab is highlighted, the colour entry is
     * dimmed, the colour bar is hidden, and the size bar keeps whatever visibility it had.
     */
    public void showEditTools() {
        binding.lyMainMenu.setVisibility(View.GONE);
        binding.lyFontMenu.setVisibility(View.VISIBLE);
        binding.tabsFontStyle.setVisibility(View.VISIBLE);
        binding.colorSeekBar.setVisibility(View.GONE);
        binding.imgFontChoose.setColorFilter(getColor(R.color.color_select));
        binding.tvFontChoose.setTextColor(getColor(R.color.color_select));
        binding.imgFontColor.setColorFilter(getColor(R.color.color_font_dark));
        binding.tvFontColor.setTextColor(getColor(R.color.color_font_dark));
    }

    @Override
    public void onDragEnd() {
        // Ending a drag always returns to the main menu, even if an item is still selected.
        hideEditTools();
    }

    @Override
    public void onItemReleased(ImageItemConfig item) {
    }

    @Override
    public void onItemMoved(ImageItemConfig item) {
        // A null item or an SVG sticker returns to the main menu. Only text items get the text
        // tools.
        if (item == null || item.isSvg) {
            hideEditTools();
            return;
        }
        // The size bar takes item.textSize as its progress. SeekBar clamps values outside
        // its range.
        binding.seekBarTextSize.setProgress(item.textSize);
        showEditTools();
        stickerCanvas.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Goes through the dispatcher so that any registered back callbacks run before the default
        // handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /** Finds a child view by id, failing like a generated view binding when it is missing. */
    private static <T extends View> T findRequiredView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Reads the sticker catalogue off the main thread and, on success, publishes it to the static
     * lists on the main thread.
     */
    public class LoadStickersTask extends AsyncTask<Void, Void, StickerMaster> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public StickerMaster doInBackground(Void... voids) {
            StickerMaster stickerMaster;
            try {
                // Any failure, such as a missing asset or JSON that Gson cannot parse, is logged
                // and turned into a null result.
                InputStream stream = getApplicationContext().getAssets().open("stikerList.json");
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                String json = new String(buffer, "UTF-8");
                stickerMaster = new Gson().fromJson(json, StickerMaster.class);
            } catch (Exception e) {
                e.printStackTrace();
                stickerMaster = null;
            }
            return stickerMaster;
        }

        public void onPostExecute(StickerMaster stickerMaster) {
            super.onPostExecute(stickerMaster);
            // On a null result the lists stay as onCreate left them (empty) and no sticker dialog
            // is built.
            if (stickerMaster != null) {
                TemplateEditActivity.stickerDayList = stickerMaster.getSticker_day();
                TemplateEditActivity.stickerWeekList = stickerMaster.getSticker_week();
                TemplateEditActivity.stickerMonthList = stickerMaster.getSticker_month();
                TemplateEditActivity.stickerDecorationList = stickerMaster.getSticker_decoration();
                TemplateEditActivity.stickerToyList = stickerMaster.getSticker_toy();
                // The dialog is built with the day list first; this method does not show it.
                showStickerBottomSheet(TemplateEditActivity.stickerDayList);
            }
        }
    }

    /**
     * Builds the sticker picker dialog into stickerDialog without showing it: a three-column grid
     * filled with the given list, plus one listener per category tab, Done and Back.
     */
    public void showStickerBottomSheet(ArrayList<StickerData> stickerMaster) {
        stickerDialog = new Dialog(this, R.style.Theme_BDayPhotoMaker);
        // Below API 28 the dialog window is made fullscreen through the window flag.
        if (Build.VERSION.SDK_INT < 28) {
            stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View view = getLayoutInflater().inflate(R.layout.dailog_sticker_view, null, false);
        AppCompatImageView imgStickerDay = findRequiredView(view, R.id.img_sticker_day);
        AppCompatImageView imgStickerDecore = findRequiredView(view, R.id.img_sticker_decore);
        AppCompatImageView imgStickerMonth = findRequiredView(view, R.id.img_sticker_month);
        AppCompatImageView imgStickerToy = findRequiredView(view, R.id.img_sticker_toy);
        AppCompatImageView imgStickerWeek = findRequiredView(view, R.id.img_sticker_week);
        LinearLayout lyBack = findRequiredView(view, R.id.ly_back);
        LinearLayout lyStickerChooseDone = findRequiredView(view, R.id.ly_sticker_choose_done);
        LinearLayout lyStickerDay = findRequiredView(view, R.id.ly_sticker_day);
        LinearLayout lyStickerDecore = findRequiredView(view, R.id.ly_sticker_decore);
        LinearLayout lyStickerMonth = findRequiredView(view, R.id.ly_sticker_month);
        LinearLayout lyStickerToy = findRequiredView(view, R.id.ly_sticker_toy);
        LinearLayout lyStickerWeek = findRequiredView(view, R.id.ly_sticker_week);
        RecyclerView recyclerViewSticker = findRequiredView(view, R.id.recycler_view_sticker);

        LinearLayout rootView = (LinearLayout) view;
        // Bundles the dialog's views so the tab listeners can switch highlights and the adapter's
        // list together.
        StickerBinding stickerBinding = new StickerBinding(rootView, imgStickerDay, imgStickerDecore,
                imgStickerMonth, imgStickerToy, imgStickerWeek, lyBack, lyStickerChooseDone, lyStickerDay,
                lyStickerDecore, lyStickerMonth, lyStickerToy, lyStickerWeek, recyclerViewSticker);
        stickerDialog.setContentView(rootView);
        stickerDialog.setCancelable(true);

        recyclerViewSticker.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerViewSticker.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerViewSticker.setItemAnimator(new DefaultItemAnimator());
        // StickerListener works as the grid adapter; the same instance goes to the Done and tab
        // listeners, so they all act on the grid's shown list.
        StickerListener stickerAdapter = new StickerListener(getApplicationContext(), this);
        recyclerViewSticker.setAdapter(stickerAdapter);
        stickerAdapter.showStickers(stickerMaster);

        lyBack.setOnClickListener(new DismissSecondDialogClickListener(this));

        lyStickerChooseDone.setOnClickListener(new StickerApplyListener(this, stickerAdapter));

        lyStickerDay.setOnClickListener(new FirstTabClickListener(this, stickerBinding, stickerAdapter));

        lyStickerWeek.setOnClickListener(new SecondTabClickListener(this, stickerBinding, stickerAdapter));

        lyStickerMonth.setOnClickListener(new ThirdTabClickListener(this, stickerBinding, stickerAdapter));

        lyStickerDecore.setOnClickListener(new FourthTabClickListener(this, stickerBinding, stickerAdapter));

        lyStickerToy.setOnClickListener(new FifthTabClickListener(this, stickerBinding, stickerAdapter));

    }

    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        /**
         * activity is used only to anchor the loading dialog; sourceBitmap carries the capture
         * from onPreExecute to doInBackground.
         */
        public Activity activity;
        public Bitmap sourceBitmap;

        /**
         * Captures the canvas here, on the main thread, as it is when Save is tapped. Scales the
         * captured area by reqHeight / canvasHeight on both axes, which keeps its aspect ratio. For
         * example, a 1080x1350 canvas with reqHeight 2700 gives a factor of 2.0 and a 2160x2700
         * JPEG. canvasWidth and canvasHeight must be positive and fit inside the drawing cache
         * bitmap, or createBitmap throws.
         */
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadCallback(this.activity);
            progressDialog.showLoading("Save image...");
            float targetRatioH = ((float) reqHeight / (float) canvasHeight);
            binding.layoutMain.setDrawingCacheEnabled(true);

            Matrix matrix = new Matrix();
            matrix.setScale(targetRatioH, targetRatioH);
            sourceBitmap = Bitmap.createBitmap(binding.layoutMain.getDrawingCache(), 0, 0, canvasWidth, canvasHeight, matrix, true);
            // The drawing cache bitmap stays with the view, and its cache is turned off here.
            binding.layoutMain.setDrawingCacheEnabled(false);
        }

        public SaveImageTask(Activity activity) {
            this.activity = activity;
        }

        /** Writes the captured bitmap as a JPEG; returns its path, or null when writing fails. */
        public String doInBackground(Void... voids) {
            FileOutputStream fileOutputStream;
            Bitmap b = sourceBitmap;
            // The output folder under external storage is created on first save if it does not
            // exist.
            File file = new File(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory);
            String path = null;
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is the local time to the second, fourteen digits followed by ".jpg".
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            try {
                fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory + File.separator + fileName);
                // Quality 100 keeps the most JPEG detail; the stream is closed before the path is
                // reported.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // Asks the media scanner to index the new file so it shows up in gallery apps.
                MediaScannerConnection.scanFile(TemplateEditActivity.this, new String[]{Environment.getExternalStorageDirectory() + AppConstants.savedDirectory + File.separator + fileName}, null, null);
                // If writing fails, path stays null and onPostExecute says so.
                path = Environment.getExternalStorageDirectory() + AppConstants.savedDirectory + File.separator + fileName;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the scaled copy is recycled.
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            return path;
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Read into a local variable, so the null check and the hide call use the same
            // instance.
            LoadCallback loadCallback = progressDialog;
            if (loadCallback != null) {
                loadCallback.hideLoading();
            }
            if (str == null) {
                Toast.makeText(TemplateEditActivity.this, "Save failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // NEW_TASK is added because the intent carries the saved file's path as an extra for
            // the preview screen.
            startActivity(new Intent(TemplateEditActivity.this, ImagePreviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(AppConstants.EXTRA_IMAGE_PATH, str));
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each view is looked up with findRequiredView, so a layout missing any of these IDs fails
        // at once with the resource name instead of a later null error.
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_template_edit, null, false);
        CardView cardviewImageHolder = findRequiredView(root, R.id.cardview_image_holder);
        ColorSeekBar colorSeekBar = findRequiredView(root, R.id.color_seek_bar);
        GestureImageView gestureImage = findRequiredView(root, R.id.img_3);
        ImageView imgFontChoose = findRequiredView(root, R.id.img_font_choose);
        ImageView imgFontColor = findRequiredView(root, R.id.img_font_color);
        ImageView imgFontSize = findRequiredView(root, R.id.img_font_size);
        StickerCanvasView imgStickerEdit = findRequiredView(root, R.id.img_sticker_edit);
        LinearLayout layoutCentral = findRequiredView(root, R.id.layout_centeral);
        RelativeLayout layoutMain = findRequiredView(root, R.id.layout_main);
        LinearLayout lyAddImage = findRequiredView(root, R.id.ly_add_image);
        LinearLayout lyAddSticker = findRequiredView(root, R.id.ly_add_sticker);
        LinearLayout lyAddText = findRequiredView(root, R.id.ly_add_text);
        LinearLayout lyBack = findRequiredView(root, R.id.ly_back);
        LinearLayout lyFontChoose = findRequiredView(root, R.id.ly_font_choose);
        LinearLayout lyFontColor = findRequiredView(root, R.id.ly_font_color);
        LinearLayout lyFontDone = findRequiredView(root, R.id.ly_font_done);
        LinearLayout lyFontMenu = findRequiredView(root, R.id.ly_font_menu);
        LinearLayout lyFontSize = findRequiredView(root, R.id.ly_font_size);
        LinearLayout lyMainMenu = findRequiredView(root, R.id.ly_main_menu);
        LinearLayout lyMenuExpand = findRequiredView(root, R.id.ly_menu_expand);
        LinearLayout rootLayout = (LinearLayout) root;
        LinearLayout lyPreview = findRequiredView(root, R.id.ly_preview);
        LinearLayout lySaveImage = findRequiredView(root, R.id.ly_save_image);
        RelativeLayout rlMainSticker = findRequiredView(root, R.id.rlMainSticker);
        SeekBar seekBarTextSize = findRequiredView(root, R.id.seekBar_text_size);
        TabLayout tabsFontStyle = findRequiredView(root, R.id.tabsFontStyle);
        TextView tvFontChoose = findRequiredView(root, R.id.tv_font_choose);
        TextView tvFontColor = findRequiredView(root, R.id.tv_font_color);
        TextView tvFontSize = findRequiredView(root, R.id.tv_font_size);
        binding = new ActivityTemplateEditBinding(rootLayout, cardviewImageHolder, colorSeekBar, gestureImage,
                imgFontChoose, imgFontColor, imgFontSize, imgStickerEdit, layoutCentral,
                layoutMain, lyAddImage, lyAddSticker, lyAddText,
                lyBack, lyFontChoose, lyFontColor, lyFontDone,
                lyFontMenu, lyFontSize, lyMainMenu, lyMenuExpand,
                rootLayout, lyPreview, lySaveImage, rlMainSticker,
                seekBarTextSize, tabsFontStyle, tvFontChoose, tvFontColor, tvFontSize);
        setContentView(rootLayout);
        // Published before any listener is created, so listener code reading instance sees this
        // activity.
        instance = this;

        // Fresh empty lists here make sticker data from an earlier editor instance invisible until
        // this instance's load finishes.
        stickerDayList = new ArrayList<>();
        stickerWeekList = new ArrayList<>();
        stickerMonthList = new ArrayList<>();
        stickerDecorationList = new ArrayList<>();
        stickerToyList = new ArrayList<>();

        // The intent must carry "ratio", "req_height" and "req_width" as numeric strings; a
        // missing or non-numeric value makes parseFloat throw and onCreate fails.
        String ratioStr = getIntent().getStringExtra("ratio");
        float ratioF =  Float.parseFloat(ratioStr);
        reqHeight = (int) Float.parseFloat(getIntent().getStringExtra("req_height"));
        reqWidth = (int) Float.parseFloat(getIntent().getStringExtra("req_width"));

        stickerCanvas = binding.stickerCanvas;
        stickerContainer = binding.rlMainSticker;

        // The renderer must be attached before callbacks arrive, since onRemoveSelected reads
        // stickerCanvas.renderer; setStickerCallBack routes tap, move and remove events to this
        // activity.
        stickerCanvas.setRenderer(new OverlayView());
        stickerCanvas.setStickerCallBack(this);
        stickerCanvas.setVisibility(View.VISIBLE);

        // Set touch listeners for the layout elements
        binding.lyFontDone.setOnTouchListener(canvasTouchListener);
        // These views forward raw touches to the canvas through canvasTouchListener, and their own
        // click listeners still fire.
        binding.saveImageLayout.setOnTouchListener(canvasTouchListener);
        binding.layoutCentral.setOnTouchListener(canvasTouchListener);
        binding.lyBack.setOnClickListener(new BackPressListener(this));
        // TemplateLayoutListener is called on layout passes of the central layout and gets this
        // activity.
        binding.layoutCentral.getViewTreeObserver().addOnGlobalLayoutListener(new TemplateLayoutListener(this));
        binding.lyPreview.setOnClickListener(new ShowPreviewClickListener(this));
        binding.lyAddImage.setOnClickListener(new PickImageClickListener(this));
        binding.lyAddSticker.setOnClickListener(new ShowDialogClickListener(this));
        binding.lyAddText.setOnClickListener(new OpenBottomSheetClickListener(this));
        binding.saveImageLayout.setOnClickListener(new SaveImageClickListener(this));
        binding.lyFontChoose.setOnClickListener(new ShowFirstTabClickListener(this));
        binding.lyFontColor.setOnClickListener(new ShowThirdTabClickListener(this));
        binding.lyFontSize.setOnClickListener(new ShowSeekBarTabClickListener(this));
        binding.lyFontDone.setOnClickListener(new ActivityActionClickListener(this));
        binding.colorSeekBar.setOnColorChangeListener(new ColorSeekBarListener(this));
        binding.seekBarTextSize.setOnSeekBarChangeListener(new TextSizeSeekListener(this));

        // Runs in the background, then fills the lists and builds the sticker dialog once parsing
        // succeeds.
        new LoadStickersTask().execute();

        // Starting state: the expanded menu shows, font tabs and colour bar are hidden, and
        // font-style is highlighted over colour.
        binding.lyMenuExpand.setVisibility(View.VISIBLE);
        binding.tabsFontStyle.setVisibility(View.GONE);
        binding.colorSeekBar.setVisibility(View.GONE);
        binding.imgFontChoose.setColorFilter(getColor(R.color.color_select));
        binding.tvFontChoose.setTextColor(getColor(R.color.color_select));
        binding.imgFontColor.setColorFilter(getColor(R.color.color_font_dark));
        binding.tvFontColor.setTextColor(getColor(R.color.color_font_dark));

        // Every file in the app's private Fonts folder becomes one tab that previews the strFont
        // string in that typeface.
        File fontDirectory = new File(getFilesDir(), "Fonts");

            File[] fontFiles = fontDirectory.listFiles();
            // Old tabs and listeners are removed first, so running this again does not stack
            // duplicate tabs or listeners.
            binding.tabsFontStyle.removeAllTabs();
            binding.tabsFontStyle.clearOnTabSelectedListeners();
            // listFiles returns null when the folder is missing, and then no tabs are added.
            if (fontFiles != null && fontFiles.length > 0) {
                for (File fontFile : fontFiles) {
                    TabLayout.Tab newTab = binding.tabsFontStyle.newTab();
                    TextView textBody = (TextView) View.inflate(this, R.layout.col_typeface, null);
                    textBody.setText(getResources().getString(R.string.strFont));
                    textBody.setTypeface(Typeface.createFromFile(fontFile));
                    newTab.setCustomView(textBody);
                    binding.tabsFontStyle.addTab(newTab);
                }
            }
            // Tabs are added in array order, so tab position i matches fontFiles[i] in the
            // listener; the array may be null when no folder exists.
            binding.tabsFontStyle.addOnTabSelectedListener(new FontTabSelectedListener(this, fontFiles));

    }
   /**
    * Passes each touch to the canvas and returns false, so the touched view still handles the
    * event and its click listener still fires.
    */
   public View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            stickerCanvas.onTouchEvent(motionEvent);
            return false;
        }
    };
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so posted runnables may touch views.
     */
    public Handler uiHandler = new Handler();
}
