/*
 * Binds layout activity_address_list to three views: an ImageView, a RecyclerView and a TextView.
 * inflate creates the tree from R.layout.activity_address_list and passes its root to bind. bind
 * finds image_back, recycler_view and text_add in that order and returns a binding around the root
 * cast to ConstraintLayout. The first id not found ends bind with a NullPointerException naming
 * it.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_address_list.xml: one final field for each view with an id. */
public final class ActivityAddressListBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView imageBack;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final android.widget.TextView textAdd;

    private ActivityAddressListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView imageBack, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView textAdd) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.recyclerView = recyclerView;
        this.textAdd = textAdd;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAddressListBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAddressListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_address_list, parent, false);
        // The view is added here, after inflation with attach false, so a null parent with
        // attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddressListBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the id that failed, and control reaches
        // the throw.
        missingId: {
            id = R.id.image_back;
            android.widget.ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            // The RecyclerView is only located here; the binding does not set its adapter or
            // layout manager.
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text_add;
            android.widget.TextView textAdd = ViewBindings.findChildViewById(rootView, id);
            if (textAdd == null) {
                break missingId;
            }
            return new ActivityAddressListBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, imageBack, recyclerView, textAdd);
        }
        // The failing id's resource name, in package:id/name form, is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
