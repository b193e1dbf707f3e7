/*
 * Tests how the editor sizes its canvas, asks for storage access and receives an image from the
 * album picker. A provider registered under the media authority answers media queries with only
 * the paths a test lists, and image writes real JPEG files under external storage, whose folder
 * names become album titles. The tests follow the flow across activities with next, which builds
 * whatever activity the previous one started, and use waitFor to let background loading finish.
 */
package com.ZalriLin;

import static com.ZalriLin.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ZalriLin.ui.MainActivity;
import com.ZalriLin.ui.TemplateEditActivity;
import com.ZalriLin.ui.imagePicker.AlbumActivity;
import com.ZalriLin.ui.imagePicker.AlbumPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.album.AlbumAdapter;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorOpenAndPickTest {
    /**
     * Both storage permissions, in the order the editor requests them.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The device's media store: the image paths it reports, as its _data column. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so a test sets the rows before an activity queries. Every query returns them,
         * whatever its selection, and each row holds only the path, so a query must project one
         * column for the rows to fit.
         */
        static String[] paths = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String image(String folder, String name, int width, int height) throws Exception {
        // The folder becomes the album name, so files in one folder group together.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of the requested size, so a loaded image can be recognised by its
            // width.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 250 rounds of idling and a 20 ms sleep, about five seconds. It returns
        // quietly if the condition never holds, leaving the assertions after it to decide.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds and starts the activity from the intent the given activity last started.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachCanvasFitsTheContainerAndShowsThePlaceholder() throws Exception {
        // Each entry is the template button, then the ratio's width and height.
        int[][] modes = {{R.id.ly_square, 1080, 1080}, {R.id.ly_portrait, 1080, 1920}, {R.id.ly_landscape, 1920, 1080}};
        for (int[] mode : modes) {
            TemplateEditActivity editor = openEditor(mode[0]);
            int margins = (int) editor.getResources().getDimension(R.dimen.main_side_margine) * 2;
            int width = editor.binding.layoutCentral.getMeasuredWidth() - margins;
            int height = editor.binding.layoutCentral.getMeasuredHeight() - margins;
            // A taller-than-wide ratio fills the container's height; square and landscape ratios
            // fill its width, less the side margin on both sides.
            if (mode[1] < mode[2]) {
                assertEquals(height, editor.canvasHeight);
            } else {
                assertEquals(width, editor.canvasWidth);
            }
            assertEquals((float) mode[1] / mode[2], (float) editor.canvasWidth / editor.canvasHeight, 0.01f);
            assertEquals(editor.canvasWidth, editor.binding.cardviewImageHolder.getLayoutParams().width);
            assertEquals(editor.canvasHeight, editor.binding.cardviewImageHolder.getLayoutParams().height);
            // A loading dialog shows while the placeholder loads, so the test waits until the
            // image is set and the dialog is gone.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> editor.binding.gestureImage.getDrawable() != null && !loading.isShowing());
            assertNotNull(editor.binding.gestureImage.getDrawable());
            assertFalse(loading.isShowing());
        }

        // A mildly tall 4:5 canvas in a tall container is as wide as the container allows.
        RuntimeEnvironment.setQualifiers("w360dp-h800dp");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.editorOpener("0.8", "1350", "1080").onClick(null);
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int margins = (int) editor.getResources().getDimension(R.dimen.main_side_margine) * 2;
        // The taller screen makes width the limit even for a portrait 4:5 ratio, so width is
        // checked here rather than height.
        assertEquals(editor.binding.layoutCentral.getMeasuredWidth() - margins, editor.canvasWidth);
        assertEquals(0.8f, (float) editor.canvasWidth / editor.canvasHeight, 0.01f);
    }

    @Test
    public void addImageAsksForStoragePermissionAndExplainsARefusal() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        editor.binding.lyAddImage.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // While a rationale may be shown, a refusal brings up the permission dialog, whose Allow
        // button asks again and closes it.
        for (String permission : STORAGE) {
            shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        editor.onRequestPermissionsResult(1222, STORAGE, new int[]{-1, -1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_permission_allow).performClick();
        assertNotSame(request, shadowOf(editor).getLastRequestedPermission());
        assertFalse(dialog.isShowing());

        // Once no rationale is offered, Allow opens the app's details page in Settings instead.
        for (String permission : STORAGE) {
            shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        editor.onRequestPermissionsResult(1222, STORAGE, new int[]{0, -1});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_permission_allow).performClick();
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ZalriLin", settings.getData().toString());

        // With both permissions granted, the editor creates its saved-images folder under external
        // storage.
        editor.onRequestPermissionsResult(1222, STORAGE, new int[]{0, 0});
        assertTrue(new File(Environment.getExternalStorageDirectory() + AppConstants.savedDirectory).isDirectory());
    }

    @Test
    public void aPickedImageIsLoadedAndACancelledPickLoadsNothing() throws Exception {
        // b.jpg is on disk but not among the provider's paths, so Camera counts 2 (a and d) and
        // Holiday 1; albums come from the media query, not from the folders.
        String first = image("Camera", "a.jpg", 40, 30);
        image("Camera", "b.jpg", 20, 20);
        String other = image("Holiday", "c.jpg", 30, 30);
        MediaStoreProvider.paths = new String[]{first, other, image("Camera", "d.jpg", 10, 10)};
        // Registers the provider under the media authority so media queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions lets Add Image go straight to the picker.
        shadowOf(app).grantPermissions(STORAGE);

        TemplateEditActivity editor = openEditor(R.id.ly_square);
        editor.binding.lyAddImage.performClick();
        // Keeps the pick intent to answer later with receiveResult.
        Intent pick = shadowOf(editor).peekNextStartedActivity();
        AlbumActivity albums = next(editor, AlbumActivity.class);
        RecyclerView list = albums.findViewById(R.id.recycler_album);
        AlbumAdapter adapter = (AlbumAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        AlbumAdapter.AlbumViewHolder row = (AlbumAdapter.AlbumViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Camera", row.binding.title.getText().toString());
        assertEquals("2", row.binding.count.getText().toString());
        assertEquals(1, adapter.albums.get(1).getMediaCnt());

        row.binding.lySinglealbum.performClick();
        AlbumPhotosActivity photos = next(albums, AlbumPhotosActivity.class);
        assertEquals("Camera", ((TextView) photos.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = photos.findViewById(R.id.recycler_album);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the first thumbnail stores its path in AppConstants and in the result extra,
        // then finishes both picker screens.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(first, AppConstants.selectedImagePath);
        assertEquals(first, shadowOf(photos).getResultIntent().getStringExtra("selected_image_path"));
        assertTrue(photos.isFinishing() && albums.isFinishing());

        // The result is cancelled and carries no data, yet the 40-pixel-wide image appears, so the
        // editor takes the path from AppConstants.selectedImagePath.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        waitFor(() -> editor.binding.gestureImage.getDrawable() instanceof BitmapDrawable);
        Drawable shown = editor.binding.gestureImage.getDrawable();
        assertEquals(40, ((BitmapDrawable) shown).getBitmap().getWidth());

        // A new pick clears the stored path. Cancelling it changes nothing, so the wait runs to
        // its limit and the old drawable stays.
        editor.binding.lyAddImage.performClick();
        assertNull(AppConstants.selectedImagePath);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        waitFor(() -> editor.binding.gestureImage.getDrawable() != shown);
        assertSame(shown, editor.binding.gestureImage.getDrawable());
    }

    @Test
    public void albumRowsBindForGifAndExtensionlessThumbnailsAndNoImages() throws Exception {
        // Registering before setting the paths works because the static rows are read only when
        // the album activity queries.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A GIF and a file with no extension each form an album.
        MediaStoreProvider.paths = new String[]{image("Gifs", "a.gif", 10, 10), image("Raw", "photo", 10, 10)};
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = albums.findViewById(R.id.recycler_album);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gifs", ((AlbumAdapter.AlbumViewHolder) list.findViewHolderForAdapterPosition(0)).binding.title.getText().toString());
        // An extensionless image is labelled and opens its album, whose grid shows it.
        AlbumAdapter.AlbumViewHolder raw = (AlbumAdapter.AlbumViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Raw", raw.binding.title.getText().toString());
        // Opening the extensionless file's album yields a grid with a bound first cell.
        raw.binding.lySinglealbum.performClick();
        RecyclerView grid = next(albums, AlbumPhotosActivity.class).findViewById(R.id.recycler_album);
        assertNotNull(grid.findViewHolderForAdapterPosition(0));

        // With no paths, the album list is empty.
        MediaStoreProvider.paths = new String[]{};
        albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) albums.findViewById(R.id.recycler_album)).getAdapter().getItemCount());
    }
}
