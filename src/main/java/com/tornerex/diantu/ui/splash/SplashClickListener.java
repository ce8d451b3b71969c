/*
 * Click listener that calls one of two static SplashActivity handlers, chosen by a variant fixed
 * at construction.
 */
package com.tornerex.diantu.ui.splash;

import android.view.View;

public final class SplashClickListener implements View.OnClickListener {
    public final int variant;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        SplashActivity splashActivity = this.activity;
        // Variant 0 hides the banner; every other value opens the exit dialog, passing the clicked
        // view along.
        switch (variant) {
            case 0:
                SplashActivity.hideBanner(splashActivity, view);
                return;
            default:
                SplashActivity.showExitDialog(splashActivity, view);
                return;
        }
    }
}
