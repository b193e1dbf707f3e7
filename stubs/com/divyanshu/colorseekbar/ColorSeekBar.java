/*
 * Stand-in for com.divyanshu.colorseekbar.ColorSeekBar, which no registry here serves: a small
 * working replacement written for this app from its callers. The user drags along a bar of colours;
 * the colour under the finger goes to the listener.
 */
package com.divyanshu.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    /** The bar's colours, evenly spaced from left to right. */
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a fraction (0 to 1) of the bar, blended between its two nearest colours. */
    public static int colorAt(float fraction) {
        float position = Math.max(0f, Math.min(1f, fraction)) * (COLORS.length - 1);
        int index = Math.min((int) position, COLORS.length - 2);
        float t = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null && getWidth() > 0) {
                listener.onColorChange(colorAt(event.getX() / getWidth()));
            }
        }
        return true;
    }
}
