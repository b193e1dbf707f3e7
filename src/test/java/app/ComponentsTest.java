/*
 * Robolectric tests for the app's support classes, each building its subject directly and checking
 * it against hand-worked values. They cover keyframe progress ranges, a pre-draw bounds tracker
 * wired to a view's attach events, key-identified options and their digest, saved-state parceling,
 * colour helpers, and a radio button whose tint follows the theme. Theme-dependent checks use a
 * context wrapped in the app style, and resolveColor reads the expected colours from that theme.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ZalriLin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import app.animation.Keyframe;
import app.composition.Composition;
import app.layout.AttachStateListener;
import app.layout.ViewBoundsTracker;
import app.options.Option;
import app.options.Options;
import app.state.ExtendableSavedState;
import app.theme.ColorUtils;
import app.ui.theme.ThemedRadioButton;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * Wraps the application in the app theme so attributes such as colorPrimary and
     * colorControlActivated resolve as in the app; each call makes a fresh wrapper.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BDayPhotoMaker);
    }

    @Test
    public void keyframeMapsFramesToHalfOpenProgressRange() {
        // A composition spanning frames 10 to 110, so each frame is one hundredth of progress,
        // counted from frame 10.
        Composition composition = new Composition(10, 110);
        // Start frame 35 and end frame 60 give progress (35-10)/100 = 0.25 and (60-10)/100 = 0.5.
        Keyframe<Float> keyframe = new Keyframe<>(composition, 1f, 2f, null, 35f, 60f);
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6f);
        assertEquals(0.5f, keyframe.getEndProgress(), 1e-6f);
        // The range is half-open: 0.25 and 0.49 fall inside it, while 0.5 and 0.24 do not.
        assertTrue(keyframe.containsProgress(0.25f));
        assertTrue(keyframe.containsProgress(0.49f));
        assertFalse(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.containsProgress(0.24f));

        // With no end frame, the keyframe is expected to run to progress 1.
        assertEquals(1f, new Keyframe<>(composition, 1f, 2f, null, 35f, null).getEndProgress(), 0f);
        // The seven-argument form, with two extra nulls, still places frame 60 at progress 0.5.
        assertEquals(0.5f, new Keyframe<>(composition, 1f, 2f, null, null, 35f, 60f).getEndProgress(), 1e-6f);

        // A keyframe built from one value covers [0, 1), so even progress 1 lies outside it.
        Keyframe<Float> fixed = new Keyframe<>(3f);
        assertEquals(0f, fixed.getStartProgress(), 0f);
        assertEquals(1f, fixed.getEndProgress(), 0f);
        assertFalse(fixed.containsProgress(1f));
    }

    @Test
    public void boundsTrackerReportsChangedRectsOnlyWhileAttached() {
        // A real activity window lets the view attach and lets the frame's ViewTreeObserver
        // dispatch pre-draw passes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts onPreDraw calls through the subclass, which shows how many times the tracker is
        // registered with the observer.
        final int[] preDraws = new int[1];
        ViewBoundsTracker tracker = new ViewBoundsTracker() {
            @Override
            public boolean onPreDraw() {
                preDraws[0]++;
                return super.onPreDraw();
            }
        };
        // Each reported viewRect is copied, so the list keeps the value as it was at report time
        // even if the tracker reuses its rect.
        final List<Rect> reports = new ArrayList<>();
        View view = new View(activity);
        // These fields are set by hand before the view attaches. The attach listener registers the
        // tracker on attach and drops it on detach, as the later steps show.
        tracker.target = view;
        tracker.callback = bounds -> reports.add(new Rect(bounds.viewRect));
        tracker.attachListener = new AttachStateListener(tracker);
        view.addOnAttachStateChangeListener(tracker.attachListener);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(50, 40));
        activity.setContentView(frame);
        shadowOf(Looper.getMainLooper()).idle();

        ViewTreeObserver observer = frame.getViewTreeObserver();
        // Discards reports and counts from setup, so only the passes below are counted.
        reports.clear();
        preDraws[0] = 0;
        // Resizing from the 50 by 40 layout to 80 by 60 makes the next pre-draw report once, with
        // the rect placed where getLocationInWindow puts the view.
        view.layout(0, 0, 80, 60);
        observer.dispatchOnPreDraw();
        assertEquals(1, reports.size());
        assertEquals(80, reports.get(0).width());
        assertEquals(60, reports.get(0).height());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        assertEquals(location[0], reports.get(0).left);
        assertEquals(location[1], reports.get(0).top);

        // Unchanged bounds are not reported again; a repeated attach does not register twice.
        tracker.attachListener.onViewAttachedToWindow(view);
        // Two pre-draw calls in total show that the second attach did not add a second
        // registration.
        observer.dispatchOnPreDraw();
        assertEquals(1, reports.size());
        assertEquals(2, preDraws[0]);

        // After detaching, dispatch no longer reaches the tracker: the count stays at 2 and
        // nothing new is reported.
        frame.removeView(view);
        observer.dispatchOnPreDraw();
        assertEquals(2, preDraws[0]);
        assertEquals(1, reports.size());
    }

    @Test
    public void optionsIdentityLookupAndDigest() throws Exception {
        Option<Integer> plain = Option.of("size", 7);
        assertEquals(Integer.valueOf(7), plain.value);
        Option<Integer> same = new Option<>("size", 9, (k, v, md) -> { });
        // Equality and hash code follow the key alone: a different default and updater still
        // compare equal, while a different key does not.
        assertEquals(plain, same);
        assertEquals(plain.hashCode(), same.hashCode());
        assertNotEquals(plain, Option.of("other", 7));

        Options options = new Options();
        assertEquals(Integer.valueOf(7), options.get(plain));
        // Values are keyed by option, so a value stored under plain is found through the equal
        // option same.
        options.values.put(plain, 3);
        assertEquals(Integer.valueOf(3), options.get(same));
        Options copy = new Options();
        copy.putAll(options);
        assertEquals(Integer.valueOf(3), copy.get(plain));

        // A non-ASCII key, so the digest sees its UTF-8 bytes. The updater hashes those bytes,
        // then the value as four big-endian bytes.
        Option<Integer> width = new Option<>("w\u00efdth", 1, (keyBytes, value, md) -> {
            md.update(keyBytes);
            md.update(ByteBuffer.allocate(4).putInt(value).array());
        });
        Options digestOptions = new Options();
        digestOptions.values.put(width, 42);
        // plain, made by of, adds nothing to the digest: the expected hash holds only width's key
        // and the value 42.
        digestOptions.values.put(plain, 5);
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        digestOptions.updateDigest(actual);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("w\u00efdth".getBytes(StandardCharsets.UTF_8));
        expected.update(ByteBuffer.allocate(4).putInt(42).array());
        assertArrayEquals(expected.digest(), actual.digest());

        try {
            Option.of("", 1);
            fail();
        } catch (IllegalArgumentException expectedError) {
            // empty key rejected
        }
    }

    @Test
    public void extendableSavedStateRoundTripsSuperStateAndBundles() {
        Bundle first = new Bundle();
        first.putInt("count", 4);
        Bundle second = new Bundle();
        second.putString("name", "cake");
        // Lays out the parcel in the order the creator reads it: the super state, the entry count,
        // the keys as a string array, then the bundles as a typed array, with key and bundle
        // paired by position.
        Parcel in = Parcel.obtain();
        in.writeParcelable(new View.BaseSavedState(android.view.AbsSavedState.EMPTY_STATE), 0);
        in.writeInt(2);
        in.writeStringArray(new String[] {"a", "b"});
        in.writeTypedArray(new Bundle[] {first, second}, 0);
        in.setDataPosition(0);
        ExtendableSavedState state = ExtendableSavedState.CREATOR.createFromParcel(in);
        in.recycle();

        // Writing the parsed state and reading it again checks that writeToParcel produces the
        // layout createFromParcel reads.
        Parcel out = Parcel.obtain();
        state.writeToParcel(out, 0);
        out.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(out);
        out.recycle();

        assertTrue(restored.getSuperState() instanceof View.BaseSavedState);
        assertEquals(2, restored.states.size());
        assertEquals(4, restored.states.get("a").getInt("count"));
        assertEquals("cake", restored.states.get("b").getString("name"));
    }

    @Test
    public void colorUtilsLuminanceBlendAndThemeLookups() {
        assertTrue(ColorUtils.isLightColor(Color.WHITE));
        assertFalse(ColorUtils.isLightColor(Color.BLACK));
        // Transparent black counts as dark but 0x00FFFFFF as light, so alpha does not change the
        // verdict.
        assertFalse(ColorUtils.isLightColor(Color.TRANSPARENT));
        assertTrue(ColorUtils.isLightColor(0x00FFFFFF));
        // Among opaque greys, 0xBC per channel is judged light while 0xBB is still dark.
        assertTrue(ColorUtils.isLightColor(0xFFBCBCBC));
        assertFalse(ColorUtils.isLightColor(0xFFBBBBBB));

        // The ratio weights the second colour: 1 gives red and 0 gives blue.
        assertEquals(Color.RED, ColorUtils.alphaBlend(Color.BLUE, Color.RED, 1f));
        assertEquals(Color.BLUE, ColorUtils.alphaBlend(Color.BLUE, Color.RED, 0f));
        // At 0.5 the channels land halfway, on 128 for red and 127 for blue.
        assertEquals(Color.rgb(128, 0, 127), ColorUtils.alphaBlend(Color.BLUE, Color.RED, 0.5f));

        Context context = themed();
        int primary = context.getColor(R.color.color_primary);
        assertEquals(primary, ColorUtils.resolveAttrValue(context, R.attr.colorPrimary, 1));
        assertEquals(1, ColorUtils.resolveAttrValue(context, R.attr.useMaterialThemeColors, 1));
        // The view's themed context resolves colorAccent to color_select.
        assertEquals(context.getColor(R.color.color_select),
                ColorUtils.resolveViewColor(new View(context), R.attr.colorAccent));

        Toolbar toolbar = new Toolbar(context);
        toolbar.setTitle("Party");
        // Finds the toolbar's title TextView among its children by its text; a text the toolbar
        // does not show gives null.
        TextView title = ColorUtils.findToolbarTextView(toolbar, "Party");
        assertEquals("Party", title.getText().toString());
        assertSame(toolbar, title.getParent());
        assertNull(ColorUtils.findToolbarTextView(toolbar, "Other"));

        ColorUtils.checkArgument(true);
        try {
            ColorUtils.checkArgument(false);
            fail();
        } catch (IllegalArgumentException expected) {
            // false rejected
        }
    }

    @Test
    public void radioButtonThemeColorsTintList() {
        Context context = themed();
        ThemedRadioButton button = new ThemedRadioButton(context, null);
        button.setUseMaterialThemeColors(true);
        ColorStateList tint = button.getButtonTintList();

        int activated = resolveColor(context, R.attr.colorControlActivated);
        // The expected unchecked colour: colorOnSurface at alpha round(255 * 0.54) = 138,
        // composited over colorSurface.
        int unchecked = androidx.core.graphics.ColorUtils.compositeColors(
                androidx.core.graphics.ColorUtils.setAlphaComponent(
                        resolveColor(context, R.attr.colorOnSurface), Math.round(255 * 0.54f)),
                resolveColor(context, R.attr.colorSurface));
        int enabled = android.R.attr.state_enabled;
        int checked = android.R.attr.state_checked;
        // An enabled checked state takes the activated colour, and an enabled unchecked one takes
        // the composite.
        assertEquals(activated, tint.getColorForState(new int[] {enabled, checked}, 0));
        assertEquals(unchecked, tint.getColorForState(new int[] {enabled}, 0));

        // Turning theme colours off leaves no tint list.
        button.setUseMaterialThemeColors(false);
        assertNull(button.getButtonTintList());
    }

    /** A radio button built from XML attributes under the app theme, attached to a window. */
    private static ThemedRadioButton attachedRadioButton(AttributeSetBuilder xml) {
        // The XML attributes reach the constructor through the attribute set, and setContentView
        // attaches the button to an activity window.
        ThemedRadioButton button = new ThemedRadioButton(themed(), xml.build());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(button);
        return button;
    }

    @Test
    public void radioButtonReadsItsXmlAttributesAndTheThemeStyle() {
        int[] checkedState = {android.R.attr.state_enabled, android.R.attr.state_checked};
        int activated = resolveColor(themed(), R.attr.colorControlActivated);
        ThemedRadioButton themedColors = attachedRadioButton(Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true"));
        assertTrue(themedColors.useThemeColors);
        // The theme-colour tint is the button's cached list itself.
        assertSame(themedColors.tintCache, themedColors.getButtonTintList());
        assertEquals(activated, themedColors.getButtonTintList().getColorForState(checkedState, 0));

        // An explicit buttonTint with theme colours off keeps the red from the XML.
        ThemedRadioButton ownTint = attachedRadioButton(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTint, "#FF0000").addAttribute(R.attr.useMaterialThemeColors, "false"));
        assertFalse(ownTint.useThemeColors);
        assertEquals(Color.RED, ownTint.getButtonTintList().getColorForState(checkedState, 0));

        // With no attributes, theme colours are on and the tint follows colorControlActivated.
        ThemedRadioButton plain = attachedRadioButton(Robolectric.buildAttributeSet());
        assertTrue(plain.useThemeColors);
        assertEquals(activated, plain.getButtonTintList().getColorForState(checkedState, 0));
    }

    private static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Resolves references (true) and fails the test if the theme lacks the attribute; data
        // then holds the colour.
        assertTrue(context.getTheme().resolveAttribute(attr, value, true));
        return value.data;
    }
}
