/*
 * Turns layout changes of a watched view into soft keyboard show and hide callbacks by comparing
 * the old and new bottom edge, using the owning InputMethodHelper's context for screen height and
 * its layoutCount to skip a pass.
 */
package com.tornerex.diantu.utils;

import android.view.View;

import com.tornerex.library.commondialog.DisplayUtil;

public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    public final InputMethodHelper helper;
    public final SoftKeyboardListener listener;

    public KeyboardLayoutListener(InputMethodHelper inputMethodHelper, SoftKeyboardListener softKeyboardListener) {
        this.helper = inputMethodHelper;
        this.listener = softKeyboardListener;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        InputMethodHelper inputMethodHelper = this.helper;
        int screenHeight = DisplayUtil.getScreenHeight(inputMethodHelper.context);
        // A layoutCount other than 1 skips this one change and restores 1, so only a single change
        // is ignored.
        if (inputMethodHelper.layoutCount != 1) {
            inputMethodHelper.layoutCount = 1;
            return;
        }
        // a bottom shift of more than a third of the screen counts as the soft keyboard opening or closing
        int threshold = screenHeight / 3;
        SoftKeyboardListener softKeyboardListener = this.listener;
        // A zero old or new bottom never triggers either callback. With a 1920 px screen the
        // threshold is 640, so bottom going from 1920 to 1200 (a drop of 720) reports show, and
        // back up to 1920 reports hide; both callbacks get 0.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > threshold) {
            softKeyboardListener.onSoftKeyboardShow(0);
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > threshold) {
            softKeyboardListener.onSoftKeyboardHide(0);
        }
    }
}
