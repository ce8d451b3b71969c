/*
 * Sends a click to one of two static ScoreFragment refresh methods, passing the fragment the
 * listener was built with and the clicked view.
 */
package com.tornerex.diantu.ui.personal.score;

import android.view.View;

public final class ScoreClickListener implements View.OnClickListener {
    public final int index;
    public final ScoreFragment fragment;

    public ScoreClickListener(ScoreFragment scoreFragment, int i) {
        this.index = i;
        this.fragment = scoreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        ScoreFragment scoreFragment = this.fragment;
        // Index 0 refreshes income and every other index, for example 1 or 5, refreshes pay; each
        // branch breaks, so only one refresh runs per click.
        switch (i) {
            case 0:
                ScoreFragment.refreshIncome(scoreFragment, view);
                break;
            default:
                ScoreFragment.refreshPay(scoreFragment, view);
                break;
        }
    }
}
