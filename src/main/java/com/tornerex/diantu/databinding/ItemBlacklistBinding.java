/*
 * A ViewBinding with no fields; calling getRoot always yields null.
 */
package com.tornerex.diantu.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemBlacklistBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
