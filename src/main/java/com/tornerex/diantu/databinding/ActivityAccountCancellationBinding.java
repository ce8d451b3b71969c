/*
 * Binds layout activity_account_cancellation to four view fields. inflate creates the tree from
 * R.layout.activity_account_cancellation, attaches it to the parent only on request, and passes
 * the root to bind. bind finds iv_back, tv_title, tv_content and tv_next under the root in that
 * order, casts the root to ConstraintLayout and builds the binding. The first absent id raises a
 * NullPointerException with its resource name.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_account_cancellation.xml: one final field for each view with an id. */
public final class ActivityAccountCancellationBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.TextView tvTitle;

    public final android.widget.TextView tvContent;

    public final android.widget.TextView tvNext;

    private ActivityAccountCancellationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.TextView tvTitle, android.widget.TextView tvContent, android.widget.TextView tvNext) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvNext = tvNext;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountCancellationBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater does not apply the root's XML layout parameters.
        return inflate(inflater, null, false);
    }

    public static ActivityAccountCancellationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
        // Attaching is done here after inflation, so a null parent with attachToParent true fails
        // with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAccountCancellationBinding bind(View rootView) {
        int id;
        // Each break jumps past the return to the throw, while id still holds the id that failed.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_content;
            android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_next;
            android.widget.TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }
            // Every local that reaches here is non-null; a root that is not a ConstraintLayout
            // throws ClassCastException on the cast.
            return new ActivityAccountCancellationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, tvTitle, tvContent, tvNext);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
