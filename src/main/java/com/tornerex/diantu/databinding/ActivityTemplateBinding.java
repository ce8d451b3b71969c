/*
 * Binds the activity_template layout to one ImageView: inflate creates the tree, and bind finds
 * the view with id imageView and wraps it with its FrameLayout root, or throws
 * NullPointerException naming the id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout activity_template: each field is the view with the id of its name. */
public final class ActivityTemplateBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imageView;

    private ActivityTemplateBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the view is added with addView rather
     * than by the inflater.
     */
    public static ActivityTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTemplateBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ActivityTemplateBinding((FrameLayout) rootView, imageView);
        }
        // Reached only after the lookup failed; id is still R.id.imageView, so the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

