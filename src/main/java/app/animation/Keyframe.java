/*
 * Describes one animated segment: a start and end value, the frame it begins on, an optional end
 * frame, and up to three interpolators, one for the whole value and two for separate x and y
 * easing. On first request, frames are turned into fractions of the composition's length and
 * stored. containsProgress uses those fractions to test whether a point in the animation falls
 * inside the segment. A keyframe built from a single value has no composition and spans progress 0
 * to 1.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.composition.Composition;

public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final Interpolator startInterpolator;
    public final float startFrame;
    // Keyframe positioning and timing info.
    public final Composition composition;
    /**
     * Float.MIN_VALUE marks a progress not yet computed. The getters fill these fields on their
     * first call and return the stored value after that, so later changes to the composition's
     * start frame or duration are not picked up.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;

    public float cachedStartProgress = -3987645.8f;
    public float cachedEndProgress = -3987645.8f;

    public int cachedStartFrame = 784923401;
    public int cachedEndFrame = 784923401;
    public Float endFrame;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;

    }

    /**
     * Constant keyframe: start and end are the same value and there are no interpolators, so
     * hasNoInterpolators returns true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.startInterpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator startInterpolator,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = startInterpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(Composition composition, T startValue, T endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startInterpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Half-open range: the start is included and the end excluded, so a progress equal to this
     * keyframe's end belongs to a keyframe that starts there.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Progress is the start frame's offset from the composition's start, divided by its total
     * frames. For a composition that starts at frame 10 and has 100 frames, startFrame 30 gives
     * 0.2.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.startFrame) / composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * A null endFrame runs to the end (1). Otherwise the length in frames is turned into progress
     * and added to the start: frames 30 to 50 in the example above give 0.2 + 0.2 = 0.4.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    public boolean hasNoInterpolators() {
        return startInterpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + startInterpolator + '}';
    }
}
