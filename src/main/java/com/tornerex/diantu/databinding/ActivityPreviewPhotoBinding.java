/*
 * Holds the activity_preview_photo layout's back ImageView and its PreviewPhotoPager in final
 * fields, next to the ConstraintLayout root. inflate inflates the layout and passes the root to
 * bind. bind looks up the two ids in order and throws a NullPointerException naming the first one
 * not found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_preview_photo.xml: one final field for each view with an id. */
public final class ActivityPreviewPhotoBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    /**
     * Typed as PreviewPhotoPager, so the view under R.id.pager must be that class, or the
     * assignment in bind throws ClassCastException.
     */
    public final com.tornerex.diantu.ui.personal.account.PreviewPhotoPager pager;

    private ActivityPreviewPhotoBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, com.tornerex.diantu.ui.personal.account.PreviewPhotoPager pager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.pager = pager;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPreviewPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPreviewPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root is returned, and a non-null parent only
        // supplies layout params. If attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPreviewPhotoBinding bind(View rootView) {
        int id;
        // id is set before each search, so a break out of this labeled block leaves id naming the
        // missing view.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.pager;
            com.tornerex.diantu.ui.personal.account.PreviewPhotoPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // Reached only when both views were found. The root must be a ConstraintLayout for
            // this cast.
            return new ActivityPreviewPhotoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, pager);
        }
        // Only a break reaches this point. The id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
