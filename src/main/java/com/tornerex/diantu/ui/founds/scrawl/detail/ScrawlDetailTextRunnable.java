/*
 * Runs one of three ScrawlDetailAdapter steps on three TextViews and the adapter, chosen by kind.
 * The steps adjust a nickname's width immediately, by posting, or after layout.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail;

import android.widget.TextView;

public final class ScrawlDetailTextRunnable implements Runnable {
    public final ScrawlDetailAdapter adapter;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final int kind;

    /**
     * This overload sets kind 2, which no case lists, so run() takes the default branch and calls
     * adjustNicknameWidthNow.
     */
    public ScrawlDetailTextRunnable(TextView textView, TextView textView2, ScrawlDetailAdapter scrawlDetailAdapter, TextView textView3) {
        this.kind = 2;
        this.firstView = textView;
        this.adapter = scrawlDetailAdapter;
        this.secondView = textView2;
        this.thirdView = textView3;
    }

    /**
     * Maps fields the same way as the four-argument form but takes the kind explicitly; 0 and 1
     * choose the two posting variants.
     */
    public ScrawlDetailTextRunnable(TextView textView, TextView textView2, ScrawlDetailAdapter scrawlDetailAdapter, TextView textView3, int i) {
        this.kind = i;
        this.firstView = textView;
        this.secondView = textView2;
        this.adapter = scrawlDetailAdapter;
        this.thirdView = textView3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ScrawlDetailAdapter.postNicknameWidthAdjust(this.firstView, this.secondView, this.adapter, this.thirdView);
                return;
            case 1:
                ScrawlDetailAdapter.postNicknameWidthAdjustOnLayout(this.firstView, this.secondView, this.adapter, this.thirdView);
                return;
            default:
                ScrawlDetailAdapter.adjustNicknameWidthNow(this.firstView, this.secondView, this.adapter, this.thirdView);
                return;
        }
    }
}
