package com.tornerex.diantu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method. Instances come only from the constructor, which stores both views without
 * null checks.
 */
public final class ItemCarmodelBrandTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView brandTitle;

    public ItemCarmodelBrandTitleBinding(ConstraintLayout rootView,
            TextView brandTitle) {
        this.rootView = rootView;
        this.brandTitle = brandTitle;
    }

    /**
     * Returns the same object passed as rootView.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
