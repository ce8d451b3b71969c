/*
 * Gives ViewPager pages a card look by shrinking pages as they move away from the centre and
 * nudging them slightly toward it.
 */
package com.tornerex.diantu.ui.device.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    @Override
    public final void transformPage(View view, float position) {

        if (position >= -1 && position <= 1) {
            // scales from 0.85 at the sides up to 1 for the centred page
            float scaleFactor = (1 - 0.85F) * (1 - Math.abs(position)) + 0.85F;
            view.setScaleX(scaleFactor);
            if (position > 0) {
                // At position 0.5 the scale is 0.925, so the page shifts left by 1.85 pixels; a
                // page left of centre shifts right by the same amount.
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            // Pages more than one page width away stay at the minimum scale of 0.85.
            view.setScaleX(0.85F);
            view.setScaleY(0.85F);
        }
    }
}
