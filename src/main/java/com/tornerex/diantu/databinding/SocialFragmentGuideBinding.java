/*
 * Binds social_fragment_guide to its ConstraintLayout root, two images and the start button text.
 * Both inflate overloads inflate the layout detached and pass the root to bind. bind tries each id
 * inside one labeled block: a failed look-up breaks out to a single throw, and success returns the
 * binding from inside the block.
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

/** View binding of layout/social_fragment_guide.xml: one field a view the code uses, found by its id. */
public final class SocialFragmentGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView startHomepageBtn;

    private SocialFragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivImage, @NonNull TextView startHomepageBtn) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivImage = ivImage;
        this.startHomepageBtn = startHomepageBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialFragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialFragmentGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.social_fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialFragmentGuideBinding bind(@NonNull View rootView) {
        // id always holds the id most recently tried. Every break leaves the block with id naming
        // the absent view, so the one throw below reports the right resource.
        int id;
        missingId: {
            id = R.id.iv_bg;
            // findChildViewById searches below the root but not the root itself.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.start_homepage_btn;
            TextView startHomepageBtn = ViewBindings.findChildViewById(rootView, id);
            if (startHomepageBtn == null) {
                break missingId;
            }

            // Reached only when iv_bg, iv_image and start_homepage_btn were all found.
            return new SocialFragmentGuideBinding((ConstraintLayout) rootView, ivBg, ivImage, startHomepageBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
