/*
 * Starts MainActivity from the splash screen and then finishes the splash activity, so pressing
 * Back on the main screen does not return to it.
 */
package app.template.listeners;

import android.content.Intent;

import com.ZalriLin.ui.MainActivity;
import com.ZalriLin.ui.SplashActivity;

/**
 * Runnable that opens MainActivity and finishes SplashActivity.
 */
public final class NavigateToMainRunnable implements Runnable {

    public final SplashActivity activity;

    public NavigateToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
