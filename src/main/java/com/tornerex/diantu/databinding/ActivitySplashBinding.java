/*
 * Builds a typed holder for the splash layout: inflate loads activity_splash and passes its root
 * to bind, which looks up eight views by id and stores them in final fields, or throws
 * NullPointerException naming the first one absent. getRoot returns that same root, and the child
 * views are read through the fields. The private constructor is called only from bind.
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
import androidx.viewpager.widget.ViewPager;
import com.tornerex.diantu.R;

/** View binding of layout/activity_splash.xml: one field a view the code uses, found by its id. */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each letter field holds the view found under one id in bind. For example, b is the
     * ConstraintLayout with id cl_protection_tips, c the ImageView with id iv_logo and j the
     * ViewPager with id vp_guide.
     */
    @NonNull
    public final ConstraintLayout b;

    @NonNull
    public final ImageView c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    @NonNull
    public final ViewPager j;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout b, @NonNull ImageView c, @NonNull ImageView d, @NonNull TextView e, @NonNull TextView f, @NonNull TextView g, @NonNull TextView h, @NonNull ViewPager j) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.j = j;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means layout params on the XML root are not applied, and the view is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; when attachToParent is true the view is added
        // through addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so a break leaves it at the first missing view. For
        // example, if iv_logo is absent, cl_protection_tips has already passed, id equals
        // R.id.iv_logo and the message names that resource.
        int id;
        missingId: {
            id = R.id.cl_protection_tips;
            ConstraintLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.iv_guide_arrow;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.tv_guide_tips;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.tv_disagree;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.vp_guide;
            ViewPager j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException
            // even after all eight lookups succeed.
            return new ActivitySplashBinding((ConstraintLayout) rootView, b, c, d, e, f, g, h, j);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
