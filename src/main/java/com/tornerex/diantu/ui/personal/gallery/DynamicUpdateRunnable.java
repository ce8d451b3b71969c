/*
 * Bundles three TextViews and a DynamicAdapter into a Runnable so that one of three static
 * DynamicAdapter methods can run later. The constructor called decides the type. All three take
 * the same four arguments, so Java tells them apart only by the position of the adapter parameter.
 */
package com.tornerex.diantu.ui.personal.gallery;

import android.widget.TextView;

public final class DynamicUpdateRunnable implements Runnable {
    public final int type;
    public final TextView firstText;
    public final TextView secondText;
    public final DynamicAdapter adapter;
    public final TextView thirdText;

    /**
     * The order TextView, TextView, adapter, TextView selects type 0, which later calls k.
     */
    public DynamicUpdateRunnable(TextView textView, TextView textView2, DynamicAdapter dynamicAdapter, TextView textView3) {
        this.type = 0;
        this.firstText = textView;
        this.secondText = textView2;
        this.adapter = dynamicAdapter;
        this.thirdText = textView3;
    }

    /**
     * The order TextView, adapter, TextView, TextView selects type 2, which the default branch
     * sends to g.
     */
    public DynamicUpdateRunnable(TextView textView, DynamicAdapter dynamicAdapter, TextView textView2, TextView textView3) {
        this.type = 2;
        this.firstText = textView;
        this.adapter = dynamicAdapter;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    /**
     * The order adapter, TextView, TextView, TextView selects type 1, which calls h.
     */
    public DynamicUpdateRunnable(DynamicAdapter dynamicAdapter, TextView textView, TextView textView2, TextView textView3) {
        this.type = 1;
        this.adapter = dynamicAdapter;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    @Override
    public final void run() {
        int i = this.type;
        TextView secondText = this.secondText;
        TextView firstText = this.firstText;
        TextView thirdText = this.thirdText;
        DynamicAdapter adapter = this.adapter;
        // Every branch passes the fields in the same order: first, second, adapter, third. This
        // holds whatever order the constructor received them in.
        switch (i) {
            case 0:
                DynamicAdapter.k(firstText, secondText, adapter, thirdText);
                return;
            case 1:
                DynamicAdapter.h(firstText, secondText, adapter, thirdText);
                return;
            default:
                DynamicAdapter.g(firstText, secondText, adapter, thirdText);
                return;
        }
    }
}
