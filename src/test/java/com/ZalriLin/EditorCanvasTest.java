/*
 * Tests the template editor's sticker canvas through EditorTestSupport's helpers, which open an
 * editor, add text, place sticker points on the canvas, draw it to a bitmap and send taps, drags
 * and touches. They cover placing, drawing, editing, restyling, moving, scaling, turning and
 * removing text stickers, and which tool menu shows afterwards. Native graphics mode makes drawn
 * bitmaps hold real pixels, and the fixed screen qualifier keeps canvas sizes the same on every
 * run.
 */
package com.ZalriLin;

import static com.ZalriLin.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ZalriLin.ui.TemplateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.graphics.Typeface;
import android.widget.SeekBar;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;

import app.sticker.ImageItemConfig;
import app.sticker.StickerItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class EditorCanvasTest {

    @Test
    public void addTextCentresADrawnFramedStickerAndShowsTextTools() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        StickerItem item = selected(editor);
        assertEquals("Hello", item.config.label);
        float[] corner = map(item, 0, 0);
        // A new sticker is centred: with canvas width W and sticker width w, its left edge sits at
        // (W - w) / 2, within a pixel.
        assertEquals((editor.canvasWidth - item.width) / 2, corner[0], 1);
        assertEquals((editor.canvasHeight - item.height) / 2, corner[1], 1);
        assertEquals(View.VISIBLE, editor.binding.lyFontMenu.getVisibility());
        assertEquals(View.GONE, editor.binding.lyMainMenu.getVisibility());

        Bitmap pixels = draw(editor.stickerCanvas);
        int text = 0;
        // Samples every second pixel inside the sticker, two pixels in from each edge to stay off
        // the frame, and counts pixels in the text colour rgb(32, 32, 32).
        for (int x = (int) corner[0] + 2; x < corner[0] + item.width - 2; x += 2) {
            for (int y = (int) corner[1] + 2; y < corner[1] + item.height - 2; y += 2) {
                if (pixels.getPixel(x, y) == Color.rgb(32, 32, 32)) text++;
            }
        }
        assertTrue("text pixels", text > 5);
        // The top edge at the sticker's horizontal middle is drawn in the frame colour.
        assertEquals(Color.rgb(74, 144, 226), pixels.getPixel((int) (corner[0] + item.width / 2), (int) corner[1]));
    }

    @Test
    public void blankTextIsRefusedAndWidthsAreClamped() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        // Text of spaces only is refused with a toast and adds no sticker.
        addText(editor, "   ");
        assertEquals("null text", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.stickerCanvas.renderer.items.isEmpty());
        addText(editor, "a");
        // A single letter's width is raised to 100, and a long line's width is capped at the
        // canvas width.
        assertEquals(100, selected(editor).config.width);
        addText(editor, "Hello Hello Hello Hello Hello Hello");
        assertEquals(editor.canvasWidth, selected(editor).config.width);
    }

    @Test
    public void tappingATextStickerEditsItsText() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        StickerItem item = selected(editor);
        float[] centre = map(item, item.width / 2, item.height / 2);
        // A tap inside the sticker opens the text sheet, filled with its label.
        tap(editor.stickerCanvas, centre[0], centre[1]);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText field = sheet.findViewById(R.id.et_sticker_text);
        assertEquals("Hello", field.getText().toString());
        int width = item.config.width;
        field.setText("Hello world");
        // Applying longer text widens the config, and the item takes the same width.
        sheet.findViewById(R.id.btn_apply_text).performClick();
        assertEquals("Hello world", item.config.label);
        assertTrue(item.config.width > width && item.width == item.config.width);

        field.setText("");
        sheet.findViewById(R.id.btn_apply_text).performClick();
        assertEquals("is empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello world", item.config.label);

        // A tap on empty space opens no sheet and returns to the main menu.
        draw(editor.stickerCanvas);
        // The point (2, 2) lies outside the centred sticker.
        tap(editor.stickerCanvas, 2, 2);
        // The latest dialog is still the earlier sheet, so no new one opened.
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertNull(editor.stickerCanvas.getSelectedSticker());
        assertEquals(View.VISIBLE, editor.binding.lyMainMenu.getVisibility());
    }

    /** Where the canvas stands in the window, after the layout that a menu change asks for. */
    private static int[] canvasPlace(TemplateEditActivity editor) {
        // Idling 50 ms lets the layout a menu change requests run before the location is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] place = new int[2];
        editor.stickerCanvas.getLocationInWindow(place);
        return place;
    }

    /** A touch given to the window at the canvas point (x, y) of the canvas's place then. */
    private static void touchWindow(TemplateEditActivity editor, int[] place, int action, float x, float y) {
        // Sent through the decor view, the touch reaches the canvas by the window's normal
        // dispatch, offset by where the canvas stood.
        touch(editor.getWindow().getDecorView(), action, place[0] + x, place[1] + y);
    }

    @Test
    public void theCanvasKeepsItsPlaceSoATapFromTheMainMenuEditsText() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        StickerItem item = selected(editor);
        float[] centre = map(item, item.width / 2, item.height / 2);
        // Tapping empty space deselects the sticker and shows the main menu, the state this check
        // starts from.
        tap(editor.stickerCanvas, 2, 2);
        int[] place = canvasPlace(editor);
        assertEquals(View.VISIBLE, editor.binding.lyMainMenu.getVisibility());

        // The canvas keeps its place between down and up, so the up lands on the same sticker
        // point and the tap opens that sticker's text sheet.
        touchWindow(editor, place, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        assertArrayEquals(place, canvasPlace(editor));
        touchWindow(editor, place, MotionEvent.ACTION_UP, centre[0], centre[1]);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.et_sticker_text);
        assertEquals("Hello", field.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Switching to the colour and size tools must not move the canvas either.
        editor.binding.lyFontColor.performClick();
        assertArrayEquals(place, canvasPlace(editor));
        editor.binding.lyFontSize.performClick();
        assertArrayEquals(place, canvasPlace(editor));
    }

    @Test
    public void fontColourAndSizeToolsRestyleTheSelectedText() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        ImageItemConfig config = selected(editor).config;
        TabLayout tabs = editor.binding.tabsFontStyle;
        assertEquals(2, tabs.getTabCount());
        Typeface before = config.typeface;
        tabs.getTabAt(1).select();
        File[] fonts = new File(editor.getFilesDir(), "Fonts").listFiles();
        assertNotSame(before, config.typeface);
        // The width is recomputed as the text measured in the second font file at size 120, plus
        // 10.
        assertEquals(editor.measureTextWidth(config.editText, Typeface.createFromFile(fonts[1]), 120) + 10, config.width);

        editor.binding.lyFontColor.performClick();
        idle();
        ColorSeekBar bar = editor.binding.colorSeekBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A touch a quarter of the way along the colour bar sets the text colour to the bar's
        // colour at 0.25.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, 5);
        assertEquals(ColorSeekBar.colorAt(0.25f), config.textColor);

        editor.binding.lyFontSize.performClick();
        SeekBar size = editor.binding.seekBarTextSize;
        assertEquals(View.VISIBLE, size.getVisibility());
        // The size bar opens at progress 120; moving it to 50 sets text size 60 and shrinks the
        // width, which the item follows.
        assertEquals(120, size.getProgress());
        int width = config.width;
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 50, true);
        assertEquals(60, config.textSize);
        assertTrue(config.width < width && selected(editor).width == config.width);
    }

    @Test
    public void dragMovesAndTheResizeHandleScalesAndTurns() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        StickerItem item = selected(editor);
        float[] corner = map(item, 0, 0);
        float[] centre = map(item, item.width / 2, item.height / 2);
        // Dragging from the centre moves the sticker by (-40, +30), and its corner moves by the
        // same amount.
        drag(editor.stickerCanvas, centre[0], centre[1], centre[0] - 40, centre[1] + 30);
        float[] moved = map(item, 0, 0);
        assertEquals(corner[0] - 40, moved[0], 1);
        assertEquals(corner[1] + 30, moved[1], 1);

        draw(editor.stickerCanvas);
        centre = map(item, item.width / 2, item.height / 2);
        // The resize handle sits at the sticker's bottom-right corner; dx and dy run from the
        // centre to it.
        float[] handle = map(item, item.width, item.height);
        float dx = handle[0] - centre[0], dy = handle[1] - centre[1];
        // A quarter turn clockwise about the centre, half as far again.
        drag(editor.stickerCanvas, handle[0], handle[1], centre[0] - dy * 1.5f, centre[1] + dx * 1.5f);
        // Moving the handle to the centre plus (-dy, dx) times 1.5 scales the sticker by 1.5, and
        // the handle ends at that target within 2 pixels.
        assertEquals(1.5f, item.scaleY, 0.02f);
        float[] turned = map(item, item.width, item.height);
        assertEquals(centre[0] - dy * 1.5f, turned[0], 2);
        assertEquals(centre[1] + dx * 1.5f, turned[1], 2);

        // After a draw, the config matrix maps the unit x vector to (0, 1): a quarter turn whose
        // length stays 1, so the 1.5 scale is not held in this matrix.
        draw(editor.stickerCanvas);
        float[] across = {1, 0};
        item.config.matrix.mapVectors(across);
        assertEquals(0, across[0], 0.01f);
        assertEquals(1, across[1], 0.01f);
    }

    @Test
    public void doubleTapAndTheRemoveHandleRemoveStickers() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        StickerItem item = selected(editor);
        float[] centre = map(item, item.width / 2, item.height / 2);
        // A double tap on empty space selects nothing, so nothing is removed.
        draw(editor.stickerCanvas);
        doubleTap(editor, 2, 2);
        assertEquals(1, editor.stickerCanvas.renderer.items.size());
        // A double tap on the sticker's centre removes it and clears the selection.
        doubleTap(editor, centre[0], centre[1]);
        assertTrue(editor.stickerCanvas.renderer.items.isEmpty());
        assertNull(editor.stickerCanvas.getSelectedSticker());

        addText(editor, "Bye");
        item = selected(editor);
        draw(editor.stickerCanvas);
        // The remove handle sits at the sticker's top-left corner; a tap on it removes the sticker
        // and brings back the main menu.
        float[] remove = map(item, 0, 0);
        tap(editor.stickerCanvas, remove[0], remove[1]);
        assertTrue(editor.stickerCanvas.renderer.items.isEmpty());
        assertEquals(View.VISIBLE, editor.binding.lyMainMenu.getVisibility());
    }

    @Test
    public void doneHidesTextToolsAndBackLeaves() {
        TemplateEditActivity editor = openEditor(R.id.ly_square);
        addText(editor, "Hello");
        editor.binding.lyFontDone.performClick();
        assertEquals(View.GONE, editor.binding.lyFontMenu.getVisibility());
        assertEquals(View.VISIBLE, editor.binding.lyMainMenu.getVisibility());
        editor.binding.lyBack.performClick();
        assertTrue(editor.isFinishing());
    }
}
