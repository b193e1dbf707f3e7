/*
 * Robolectric tests, with native graphics, of what follows editing: the preview dialog, the Save
 * button, the preview screen it opens, and the screen that lists saved images. Each test opens the
 * editor through the EditorTestSupport helpers as a user would. It then checks bitmap pixels,
 * started intents, toasts and files on disk. Saving writes JPEGs into folder() and starts
 * ImagePreviewActivity with the file path as AppConstants.EXTRA_IMAGE_PATH. Shares are checked
 * against content URIs that contentUri builds, so FileProvider's static root cache is cleared
 * before each test.
 */
package com.ZalriLin;

import static android.os.Looper.getMainLooper;
import static com.ZalriLin.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.ui.ImagePreviewActivity;
import com.ZalriLin.ui.MyCreationActivity;
import com.ZalriLin.ui.TemplateEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.sticker.StickerItem;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class PreviewSaveTest {

    /** FileProvider caches its roots statically, but each test has its own external folder. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reads the private static field by name through reflection; getDeclaredField throws if
        // FileProvider has no such field, and the method declares that exception.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * AppConstants.savedDirectory is appended with no separator added, here and in contentUri
     * alike.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory);
    }

    /** A tap on Save as a user gives it; returns the intent of the preview screen it opens. */
    private static Intent save(TemplateEditActivity editor) {
        // Sends a real DOWN and UP pair through dispatchTouchEvent rather than performClick.
        // openEditor made AsyncTasks run inline, so the file is written before the started intent
        // is read.
        tap(editor.binding.saveImageLayout, 5, 5);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // When nothing was started, next is null and this line throws instead of reporting an
        // assertion.
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Uri contentUri(File file) {
        // The expected URI is the provider authority, then a root named "external", then the saved
        // folder and the file name.
        return Uri.parse("content://com.ZalriLin.provider/external" + AppConstants.savedDirectory + "/" + file.getName());
    }

    /**
     * Unwraps a chooser: it checks the action, takes the wrapped send intent from EXTRA_INTENT,
     * and returns that intent's EXTRA_STREAM.
     */
    private static Uri sharedStream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void previewShowsTheCanvasWithoutTheFrameAndAfterItAPressFramesTheSticker() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        editor.binding.lyPreview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.img_edit_preview);
        // The preview must be 1080 square whatever the screen size. It must hold dark text pixels
        // and no pixel near the frame's blue.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1080, bitmap.getHeight());
        long text = pixelsNear(bitmap, Color.rgb(32, 32, 32));
        assertTrue("text pixels " + text, text > 50);
        assertEquals(0, pixelsNear(bitmap, Color.rgb(74, 144, 226)));

        ((View) image.getParent()).performClick();
        assertFalse(dialog.isShowing());

        // A press on the sticker shows its frame again, and its resize handle works.
        StickerItem item = selected(editor);
        // Local centre of the item's box, mapped through its matrix into canvas coordinates.
        float[] centre = map(item, item.width / 2, item.height / 2);
        tap(editor.stickerCanvas, centre[0], centre[1]);
        // The tap leaves a dialog open, which is dismissed. One second of looper time then lets
        // delayed work run before drawing.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap canvas = draw(editor.stickerCanvas);
        float[] top = map(item, item.width / 2, 0);
        // The top-centre of the item's box lies on the frame line, so that exact pixel must be the
        // frame blue.
        assertEquals(Color.rgb(74, 144, 226), canvas.getPixel((int) top[0], (int) top[1]));
        float[] handle = map(item, item.width, item.height);
        // The bottom-right handle is dragged to a point 1.5 times as far from the centre. For
        // example, with the centre at (200,300) and the handle at (325,425), the drag ends at
        // (387.5,487.5), and scaleY must reach 1.5 within 0.02.
        drag(editor.stickerCanvas, handle[0], handle[1],
                centre[0] + (handle[0] - centre[0]) * 1.5f, centre[1] + (handle[1] - centre[1]) * 1.5f);
        assertEquals(1.5f, item.scaleY, 0.02f);
    }

    private static boolean near(int a, int b) {
        // Compares each channel within 11 and ignores alpha, so shifted anti-aliased or JPEG
        // pixels still match. For example, rgb(40,25,32) is near rgb(32,32,32): the channel
        // differences are 8, 7 and 0.
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    /** How many of the bitmap's pixels are near the colour. */
    private static long pixelsNear(Bitmap bitmap, int colour) {
        // Reads every pixel row by row, with a stride equal to the width, into one array. A 1080
        // square gives 1,166,400 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Arrays.stream(pixels).filter(p -> near(p, colour)).count();
    }

    @Test
    public void savingTwiceASecondApartWritesTwoJpegsAndOpensTheNewest() throws Exception {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        // The canvas is captured when Save is tapped: the text removed while the file is written stays in it.
        List<Runnable> background = new ArrayList<>();
        // Queues the AsyncTask work instead of running it. The double tap below empties the canvas
        // before the first file is written.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        StickerItem item = selected(editor);
        float[] centre = map(item, item.width / 2, item.height / 2);
        tap(editor.binding.saveImageLayout, 5, 5);
        doubleTap(editor, centre[0], centre[1]);
        assertTrue(editor.stickerCanvas.renderer.items.isEmpty());
        // The inline executor is restored before the queued work runs, so any task that work
        // starts also runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        background.forEach(Runnable::run);
        idle();
        String first = shadowOf(editor).getNextStartedActivity().getStringExtra(AppConstants.EXTRA_IMAGE_PATH);
        // The name comes from new Date(), the JVM's clock, which Robolectric's clock does not move.
        long second0 = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second0) Thread.sleep(20);
        // The wall clock has moved to a new second, so the second file gets a different name.
        String second = save(editor).getStringExtra(AppConstants.EXTRA_IMAGE_PATH);
        File[] files = folder().listFiles();
        assertEquals(2, files.length);
        for (File file : files) {
            // decodeFile trips on Robolectric's FileDescriptor interceptor under Java 17.
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertEquals(1080, jpeg.getWidth());
            assertEquals(1080, jpeg.getHeight());
            // Only the first file, captured while the text was on the canvas, has text pixels. The
            // second was saved after the item was removed.
            assertEquals(file.getPath().equals(first), pixelsNear(jpeg, Color.rgb(32, 32, 32)) > 50);
        }
        // Names come from the save time, so sorting by path puts the older file first.
        Arrays.sort(files);
        assertEquals(files[1].getPath(), second);
        assertEquals(files[0].getPath(), first);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoPreview() throws IOException {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        // Makes the parent so that createNewFile can put a plain file where the saved folder
        // belongs; the save then has no folder to write into.
        folder().getParentFile().mkdirs();
        assertTrue(folder().createNewFile());
        tap(editor.binding.saveImageLayout, 5, 5);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Save failed.", ShadowToast.getTextOfLatestToast());
        // The failed save leaves that file in place.
        assertTrue(folder().isFile());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void previewScreenSharesGoesHomeAndBack() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        Intent intent = save(editor);
        File file = new File(intent.getStringExtra(AppConstants.EXTRA_IMAGE_PATH));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        idle();
        for (Button label : new Button[] {preview.binding.btnShare, preview.binding.btnFacebook,
                preview.binding.btnInstagram, preview.binding.btnWhatsapp}) {
            assertEquals(label.getText() + " on one line", 1, label.getLineCount());
        }
        preview.binding.btnShare.performClick();
        assertEquals(contentUri(file), sharedStream(shadowOf(preview).getNextStartedActivity()));

        preview.binding.btnFacebook.performClick();
        // The app-specific button sends ACTION_SEND to a fixed package with the same content URI.
        Intent facebook = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(contentUri(file), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        // The button is disabled right after the click and enabled again once a second of looper
        // time has passed.
        assertFalse(preview.binding.btnFacebook.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.binding.btnFacebook.isEnabled());

        // With activity checking on, a start that no installed activity resolves fails. The last
        // app button then shows its toast instead of a screen.
        shadowOf(preview.getApplication()).checkActivities(true);
        preview.binding.btnWhatsapp.performClick();
        assertEquals("Installed Application First..", ShadowToast.getTextOfLatestToast());

        preview.binding.btnHome.performClick();
        // Home finishes both the preview and the editor that opened it.
        assertTrue(editor.isFinishing());
        assertTrue(preview.isFinishing());
        // A second preview built from the same intent closes on Back.
        ImagePreviewActivity again = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        again.binding.btnBack.performClick();
        assertTrue(again.isFinishing());
    }

    private static File jpeg(String name) throws IOException {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 10 by 10 JPEG at quality 90; tests use it for its name only.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Dialog tapRow(RecyclerView grid, int row) {
        // Lets the RecyclerView lay out its rows first. The row index is a child index, which
        // equals the adapter position only while every row is on screen.
        idle();
        grid.getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myCreationsListsNewestFirstThenDeletesAndShares() throws IOException {
        MyCreationActivity empty = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Before any file exists, the list is empty.
        assertEquals(0, empty.photoAdapter.getItemCount());

        // The two names differ only in the last digit. The later-named, later-written file must be
        // listed first.
        File older = jpeg("20240101120000.jpg"), newer = jpeg("20240101120001.jpg");
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = screen.binding.photosRecycler;
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), screen.photoAdapter.items);
        assertEquals(2, grid.getChildCount());

        Dialog options = tapRow(grid, 0);
        assertTrue(options.isShowing());
        // Delete removes the file, the row, and the dialog.
        options.findViewById(R.id.tv_delete).performClick();
        assertFalse(newer.exists());
        assertEquals(1, screen.photoAdapter.getItemCount());
        assertFalse(options.isShowing());

        tapRow(grid, 0).findViewById(R.id.tv_share).performClick();
        assertEquals(contentUri(older), sharedStream(shadowOf(screen).getNextStartedActivity()));
        assertFalse(screen.optionDialog.isShowing());

        // A file already gone leaves the list as it is, and the dialog still closes.
        assertTrue(older.delete());
        options = tapRow(grid, 0);
        options.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, screen.photoAdapter.getItemCount());
        assertFalse(options.isShowing());
    }
}
