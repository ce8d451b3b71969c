/*
 * Callbacks for soft keyboard visibility; KeyboardLayoutListener passes 0 to both.
 */
package com.tornerex.diantu.utils;

public interface SoftKeyboardListener {
    void onSoftKeyboardHide(int i);

    void onSoftKeyboardShow(int i);
}
