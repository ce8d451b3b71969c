/*
 * Click listener for ExperienceActivity that picks between two static handlers using the variant
 * given when it was built.
 */
package com.tornerex.diantu.ui.splash.experience;

import android.view.View;

public final class ExperienceClickListener implements View.OnClickListener {
    public final int variant;
    public final ExperienceActivity activity;

    public ExperienceClickListener(ExperienceActivity experienceActivity, int variant) {
        this.variant = variant;
        this.activity = experienceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        ExperienceActivity experienceActivity = this.activity;
        // Variant 0 goes back; any other value reloads the page, so a new variant needs its own
        // case before the default.
        switch (variant) {
            case 0:
                ExperienceActivity.onBackClick(experienceActivity, view);
                return;
            default:
                ExperienceActivity.reloadPage(experienceActivity, view);
                return;
        }
    }
}
