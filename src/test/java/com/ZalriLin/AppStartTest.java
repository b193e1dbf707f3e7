/*
 * Checks the start sequence across three screens. Setting up the splash screen copies bundled
 * fonts into files/Fonts. After a delay the splash opens the main screen and finishes, and the
 * main screen's creations tile opens the saved-creations screen.
 */
package com.ZalriLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ZalriLin.ui.MainActivity;
import com.ZalriLin.ui.MyCreationActivity;
import com.ZalriLin.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashFillsFontsThenOpensMainWhichOpensMyCreations() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        File fonts = new File(splash.getFilesDir(), "Fonts");
        // A non-empty copy of one font shows that the copy ran during setup.
        assertTrue(new File(fonts, "font4_BillionDreams.ttf").length() > 0);

        // Advancing the main looper three seconds lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.ly_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
