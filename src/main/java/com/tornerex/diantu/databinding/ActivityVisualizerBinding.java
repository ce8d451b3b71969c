/*
 * Wraps layout activity_visualizer. It holds a ConstraintLayout root with two images, a ViewPager,
 * a RadioGroup, three RadioButtons and a TextView. Both inflate overloads route into bind. Unlike
 * the other bindings here, this bind looks each view up with plain findViewById and checks none of
 * the results.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tornerex.diantu.R;

/** View binding of layout activity_visualizer (VisualizerActivity). */
public final class ActivityVisualizerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivTitle;
    /** one page a visualizer type */
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RadioGroup rgType;
    @NonNull
    public final RadioButton rbType1;
    @NonNull
    public final RadioButton rbType2;
    @NonNull
    public final RadioButton rbType3;
    /** starts or stops the visualizer on the device */
    @NonNull
    public final TextView tvStart;

    /**
     * Private, so bind is the only way to build an instance; the arguments are stored exactly as
     * bind passes them.
     */
    private ActivityVisualizerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivTitle, @NonNull ViewPager viewPager, @NonNull RadioGroup rgType,
            @NonNull RadioButton rbType1, @NonNull RadioButton rbType2, @NonNull RadioButton rbType3,
            @NonNull TextView tvStart) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTitle = ivTitle;
        this.viewPager = viewPager;
        this.rgType = rgType;
        this.rbType1 = rbType1;
        this.rbType2 = rbType2;
        this.rbType3 = rbType3;
        this.tvStart = tvStart;
    }

    /**
     * Returns the ConstraintLayout that bind cast once, the same instance on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVisualizerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisualizerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root itself; the
        // parent, if any, is used only for layout params. Attaching is then done manually, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_visualizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisualizerBinding bind(@NonNull View rootView) {
        // Each findViewById result goes straight into the constructor with no null check, so an id
        // absent from the layout leaves its field null and raises no error. findViewById can also
        // match the root itself. The cast throws ClassCastException if the root is not a
        // ConstraintLayout.
        return new ActivityVisualizerBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.iv_title),
                rootView.findViewById(R.id.viewPager), rootView.findViewById(R.id.rg_type),
                rootView.findViewById(R.id.rb_type1), rootView.findViewById(R.id.rb_type2),
                rootView.findViewById(R.id.rb_type3), rootView.findViewById(R.id.tv_start));
    }
}
