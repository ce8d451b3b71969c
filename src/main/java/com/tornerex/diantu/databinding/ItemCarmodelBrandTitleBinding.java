/*
 * Binds a layout whose root is a ConstraintLayout holding one required title TextView, either by
 * inflating item_carmodel_brand_title or by wrapping a view that already exists. Both inflate
 * overloads end in bind, which checks that the child is present and then builds the binding.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/**
 * The brand list's section header (item_carmodel_brand_title): its root and the title text.
 */
public final class ItemCarmodelBrandTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView brandTitle;

    public ItemCarmodelBrandTitleBinding(ConstraintLayout rootView,
            TextView brandTitle) {
        this.rootView = rootView;
        this.brandTitle = brandTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCarmodelBrandTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarmodelBrandTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards still lets the parent supply layout params;
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_carmodel_brand_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarmodelBrandTitleBinding bind(@NonNull View rootView) {
        TextView brandTitle = rootView.findViewById(R.id.brand_title);
        if (brandTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.brand_title));
        }
        // The cast requires a ConstraintLayout root; any other root class throws
        // ClassCastException, but only after the title check has passed.
        return new ItemCarmodelBrandTitleBinding((ConstraintLayout) rootView, brandTitle);
    }
}
