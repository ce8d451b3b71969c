/*
 * Binds layout activity_add_animations: inflate creates the tree from
 * R.layout.activity_add_animations, and bind fills the four fields from it, casting the root to
 * ConstraintLayout.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornerex.diantu.R;

/** View binding of layout activity_add_animations (AddAnimationsActivity): the one-letter fields are the names its caller uses. */
public final class ActivityAddAnimationsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /** back */
    @NonNull
    public final ImageView b;
    /** draws a new animation */
    @NonNull
    public final ImageView c;
    /** the two tabs */
    @NonNull
    public final SlidingTabLayout d;
    /** the two lists */
    @NonNull
    public final ViewPager e;

    private ActivityAddAnimationsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull SlidingTabLayout d, @NonNull ViewPager e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddAnimationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddAnimationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_animations, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddAnimationsBinding bind(@NonNull View rootView) {
        // Each view is fetched with View.findViewById on the root, and its generic result is cast
        // to the parameter's type. The arguments fill b, c, d and e from iv_back,
        // iv_add_animation, tablayout and vp_scrawl, in that order. A view of the wrong class
        // under one of these ids makes the cast throw ClassCastException.
        return new ActivityAddAnimationsBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.iv_add_animation), rootView.findViewById(R.id.tablayout), rootView.findViewById(R.id.vp_scrawl));
    }
}
