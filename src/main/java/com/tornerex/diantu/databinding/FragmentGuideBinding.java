/*
 * Binds the fragment_guide layout: a ConstraintLayout root with one ImageView and two TextViews.
 * Both inflate overloads lead to bind. bind finds iv_guide_bg, tv_start and tv_guide_content in
 * that order and builds the binding only when all three exist; otherwise it throws with the name
 * of the missing id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_guide.xml: one field a view the code uses, found by its id. */
public final class FragmentGuideBinding implements ViewBinding {
    /**
     * The root stays private and is exposed through getRoot. The cast in bind requires it to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView d;

    /**
     * c and d are both TextView, so swapping the arguments at the call in bind would still
     * compile. Their order here must match the lookup order of tv_start, then tv_guide_content.
     */
    private FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull TextView c, @NonNull TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to that view. For example, with iv_guide_bg
        // present and tv_start absent, the thrown message names the id of tv_start and
        // tv_guide_content is never searched for.
        missingId: {
            id = R.id.iv_guide_bg;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.tv_guide_content;
            TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            return new FragmentGuideBinding((ConstraintLayout) rootView, b, c, d);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
