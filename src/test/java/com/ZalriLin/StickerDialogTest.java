/*
 * Robolectric tests of the sticker picker dialog that the editor's sticker button opens. Each tab
 * makes the grid's adapter show one of five static lists on TemplateEditActivity and gives only
 * that tab a background. Tapping cells toggles selection and collects asset paths in the static
 * selectedStickerPaths, in tap order. Done adds one SVG item per path, centred on the canvas, then
 * clears the paths and the selections. The tests read and change that static state directly; the
 * last test shows that a null loader result leaves the dialog and lists as they were.
 */
package com.ZalriLin;

import static com.ZalriLin.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalriLin.model.sticker.StickerData;
import com.ZalriLin.ui.TemplateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.sticker.StickerItem;
import app.sticker.StickerListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class StickerDialogTest {

    private static RecyclerView grid(TemplateEditActivity editor) {
        return editor.stickerDialog.findViewById(R.id.recycler_view_sticker);
    }

    private static void tapCell(TemplateEditActivity editor, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the looper is idled first.
        grid(editor).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void eachTabHighlightsItselfAndShowsItsList() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        editor.binding.lyAddSticker.performClick();
        Dialog dialog = editor.stickerDialog;
        assertTrue(dialog.isShowing());
        StickerListener adapter = (StickerListener) grid(editor).getAdapter();
        // The adapter holds the day list itself, not a copy, and that list has two entries.
        assertSame(TemplateEditActivity.stickerDayList, adapter.stickers);
        assertEquals(2, adapter.getItemCount());

        int[] tabs = {R.id.ly_sticker_day, R.id.ly_sticker_week, R.id.ly_sticker_month, R.id.ly_sticker_decore, R.id.ly_sticker_toy};
        List<ArrayList<StickerData>> lists = Arrays.asList(TemplateEditActivity.stickerDayList, TemplateEditActivity.stickerWeekList,
                TemplateEditActivity.stickerMonthList, TemplateEditActivity.stickerDecorationList, TemplateEditActivity.stickerToyList);
        // Runs from the last tab to the first, so each click moves away from the active tab; day
        // is active at the start.
        for (int i = tabs.length - 1; i >= 0; i--) {
            dialog.findViewById(tabs[i]).performClick();
            assertSame(lists.get(i), adapter.stickers);
            for (int j = 0; j < tabs.length; j++) {
                LinearLayout tab = dialog.findViewById(tabs[j]);
                // A tab counts as highlighted when it has a background, and only the clicked tab
                // may have one.
                assertEquals("tab " + j + " after " + i, i == j, tab.getBackground() != null);
            }
        }
        dialog.findViewById(R.id.ly_back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void doneAddsEachSelectedSvgStickerCentred() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        editor.binding.lyAddSticker.performClick();
        // Cell 1 is tapped twice, which turns it off again, so only the first day sticker stays
        // selected.
        tapCell(editor, 0);
        tapCell(editor, 1);
        tapCell(editor, 1);
        assertFalse(TemplateEditActivity.stickerDayList.get(1).isSelcted());
        editor.stickerDialog.findViewById(R.id.ly_sticker_toy).performClick();
        tapCell(editor, 1);
        assertEquals(Arrays.asList("stickers/day_1.svg", "stickers/toy_2.svg"), TemplateEditActivity.selectedStickerPaths);

        editor.stickerDialog.findViewById(R.id.ly_sticker_choose_done).performClick();
        idle();
        assertFalse(editor.stickerDialog.isShowing());
        assertTrue(TemplateEditActivity.selectedStickerPaths.isEmpty());
        assertFalse(TemplateEditActivity.stickerDayList.get(0).isSelcted() || TemplateEditActivity.stickerToyList.get(1).isSelcted());
        List<StickerItem> items = editor.stickerCanvas.renderer.items;
        assertEquals(2, items.size());
        for (StickerItem item : items) {
            assertTrue(item.config.isSvg);
            float[] corner = map(item, 0, 0);
            // Each item's local origin lands at the canvas centre less 125, so each sticker is 250
            // square and centred. For example, a 600-wide canvas puts the corner at x 175.
            assertEquals((editor.canvasWidth - 250) / 2f, corner[0], 0.5f);
            assertEquals((editor.canvasHeight - 250) / 2f, corner[1], 0.5f);
        }

        Bitmap pixels = draw(editor.stickerCanvas);
        float[] corner = map(items.get(0), 0, 0);
        // The toy sticker, added last, is a rounded square drawn over the day circle.
        assertEquals(Color.parseColor("#FFC107"), pixels.getPixel((int) corner[0] + 125, (int) corner[1] + 125));
        assertNotNull(items.get(0).config.previewBitmap);

        editor.binding.lyAddSticker.performClick();
        // Done with nothing selected adds nothing and still closes the dialog.
        editor.stickerDialog.findViewById(R.id.ly_sticker_choose_done).performClick();
        assertEquals(2, items.size());
        assertFalse(editor.stickerDialog.isShowing());

        // A sticker whose file is missing, and one whose file is no SVG, are added and draw nothing.
        TemplateEditActivity.stickerWeekList.get(0).image = "stickers/missing.svg";
        // The second week entry now points at a JSON asset instead of an SVG.
        TemplateEditActivity.stickerWeekList.get(1).image = "stikerList.json";
        editor.binding.lyAddSticker.performClick();
        editor.stickerDialog.findViewById(R.id.ly_sticker_week).performClick();
        tapCell(editor, 0);
        tapCell(editor, 1);
        editor.stickerDialog.findViewById(R.id.ly_sticker_choose_done).performClick();
        idle();
        // Both are still added, for four items in all. The centre pixel stays amber, so neither
        // draws over it.
        assertEquals(4, items.size());
        assertEquals(Color.parseColor("#FFC107"), draw(editor.stickerCanvas).getPixel((int) corner[0] + 125, (int) corner[1] + 125));
    }

    @Test
    public void noStickerDataLeavesTheListsAndBuildsNoDialog() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        Dialog dialog = editor.stickerDialog;
        ArrayList<StickerData> day = TemplateEditActivity.stickerDayList;
        // Calls onPostExecute directly with null, with no background work. The dialog and the day
        // list must stay the same instances.
        editor.new LoadStickersTask().onPostExecute(null);
        assertSame(dialog, editor.stickerDialog);
        assertSame(day, TemplateEditActivity.stickerDayList);
    }
}
