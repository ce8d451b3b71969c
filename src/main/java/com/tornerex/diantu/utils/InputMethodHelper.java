/*
 * Shows and hides the soft keyboard for a Context and attaches layout listeners that report
 * keyboard opening and closing. The InputMethodManager is fetched lazily and kept, and layoutCount
 * is shared with every KeyboardLayoutListener this helper creates.
 */
package com.tornerex.diantu.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class InputMethodHelper {
    public final Context context;
    /**
     * Read and reset by KeyboardLayoutListener; any value other than 1 makes the next layout
     * change be skipped.
     */
    public int layoutCount;
    public InputMethodManager inputMethodManager;

    public InputMethodHelper(Context context) {
        this.context = context;
        this.layoutCount = 1;
    }

    public final synchronized void hideKeyboard(EditText editText) {
        if (this.inputMethodManager == null) {
            // Fetched on first use under the method lock, so show and hide calls share one
            // manager.
            this.inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
        }
        // A null EditText is ignored, since its window token is needed to hide the keyboard.
        if (editText != null) {
            this.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public final void addKeyboardListener(View view, SoftKeyboardListener softKeyboardListener) {
        if (view != null) {
            view.addOnLayoutChangeListener(new KeyboardLayoutListener(this, softKeyboardListener));
        }
    }

    public final synchronized void showKeyboard(EditText editText) {
        if (this.inputMethodManager == null) {
            this.inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
        }
        this.inputMethodManager.showSoftInput(editText, 0);
    }
}
