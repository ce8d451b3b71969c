/*
 * Inflates or wraps the dialog_template_scrawl layout and keeps its LinearLayout root, one
 * ImageView and two TextViews in final fields. Both inflate overloads inflate without attaching
 * and then call bind. bind resolves iv_scrawl, tv_save and tv_scrawl_title in that order and
 * throws at the first one that is absent. The private constructor is reached only after all three
 * have been found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/dialog_template_scrawl.xml: one field a view the code uses, found by its id. */
public final class DialogTemplateScrawlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivScrawl;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvScrawlTitle;

    private DialogTemplateScrawlBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScrawl, @NonNull TextView tvSave, @NonNull TextView tvScrawlTitle) {
        this.rootView = rootView;
        this.ivScrawl = ivScrawl;
        this.tvSave = tvSave;
        this.tvScrawlTitle = tvScrawlTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTemplateScrawlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateScrawlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the root stays detached until addView, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_template_scrawl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTemplateScrawlBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches below the root. Each miss breaks out with id
            // still naming the view that failed.
            id = R.id.iv_scrawl;
            ImageView ivScrawl = ViewBindings.findChildViewById(rootView, id);
            if (ivScrawl == null) {
                break missingId;
            }
            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            id = R.id.tv_scrawl_title;
            TextView tvScrawlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvScrawlTitle == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout, otherwise ClassCastException
            // is thrown here.
            return new DialogTemplateScrawlBinding((LinearLayout) rootView, ivScrawl, tvSave, tvScrawlTitle);
        }
        // Runs only after a break. getResourceName gives the full name of the missing id for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

