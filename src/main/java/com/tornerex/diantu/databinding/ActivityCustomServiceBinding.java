/*
 * Holds the views of one inflated layout as final fields under a ConstraintLayout root: two
 * ImageViews, two TextViews, a SwipeRefreshLayout, a RecyclerView and an EditText. inflate creates
 * the layout and passes its root to bind. bind looks the seven views up one by one and stops at
 * the first one it cannot find, so a returned binding holds none that are null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_custom_service.xml: one final field for each view with an id. */
public final class ActivityCustomServiceBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitle;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlMessage;

    public final androidx.recyclerview.widget.RecyclerView rvMessage;

    public final android.widget.EditText etMessage;

    public final android.widget.ImageView ivPicture;

    public final android.widget.TextView tvSend;

    private ActivityCustomServiceBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitle, androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlMessage, androidx.recyclerview.widget.RecyclerView rvMessage, android.widget.EditText etMessage, android.widget.ImageView ivPicture, android.widget.TextView tvSend) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.srlMessage = srlMessage;
        this.rvMessage = rvMessage;
        this.etMessage = etMessage;
        this.ivPicture = ivPicture;
        this.tvSend = tvSend;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCustomServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root rather than parent, so bind
        // receives the layout itself; parent, if given, still sets the root's layout params.
        View root = inflater.inflate(R.layout.activity_custom_service, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCustomServiceBinding bind(View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        // A break out of this labeled block skips the constructor and lands on the shared throw
        // below, and the lookups after the absent view never run.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches rootView's children, not rootView itself, and returns
            // null when rootView is not a ViewGroup. The result is cast to the inferred local
            // type, so a view of another class throws ClassCastException.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.srl_message;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlMessage = ViewBindings.findChildViewById(rootView, id);
            if (srlMessage == null) {
                break missingId;
            }
            id = R.id.rv_message;
            androidx.recyclerview.widget.RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }
            id = R.id.et_message;
            android.widget.EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }
            id = R.id.iv_picture;
            android.widget.ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }
            id = R.id.tv_send;
            android.widget.TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityCustomServiceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitle, srlMessage, rvMessage, etMessage, ivPicture, tvSend);
        }
        // Example: if iv_back and tv_title are found but srl_message is not, id is
        // R.id.srl_message here and the exception message ends in id/srl_message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
