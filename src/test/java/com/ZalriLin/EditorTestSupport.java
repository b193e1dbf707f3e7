package com.ZalriLin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ZalriLin.ui.MainActivity;
import com.ZalriLin.ui.SplashActivity;
import com.ZalriLin.ui.TemplateEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.sticker.StickerItem;

/** Opens the editor the way the app does, and drives it like a user. */
final class EditorTestSupport {

    /** Splash (which copies the fonts), then the main screen's button, then the editor. */
    static TemplateEditActivity openEditor(int mainButtonId) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(mainButtonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text button, type into the sheet, Apply. */
    static void addText(TemplateEditActivity editor, String text) {
        editor.binding.lyAddText.performClick();
        ((EditText) editor.editSheetBinding.second).setText(text);
        editor.editSheetBinding.first.performClick();
        idle();
    }

    /** The view drawn into a bitmap of its size. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static StickerItem selected(TemplateEditActivity editor) {
        return editor.stickerCanvas.renderer.selectedItem;
    }

    /** Where the item's local point lands on the canvas. */
    static float[] map(StickerItem item, float x, float y) {
        float[] point = {x, y};
        item.buildMatrix().mapPoints(point);
        return point;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void doubleTap(TemplateEditActivity editor, float x, float y) {
        for (int i = 0; i < 2; i++) {
            tap(editor.stickerCanvas, x, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A press, moves in steps to (toX, toY), and a lift. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }
}
