/*
 * Binds the activity_colorpicker layout, which holds a ColorPickerView, an AlphaSlideBar and a
 * BrightnessSlideBar from the skydoves colorpickerview library, together with a RecyclerView,
 * seven TextViews and a plain View. bind resolves the twelve views in order with
 * ViewBindings.findChildViewById. It breaks to one shared throw on the first one missing, and
 * otherwise builds the binding around the LinearLayout root that inflate or the caller supplies.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.tornerex.diantu.R;

/** View binding of layout activity_colorpicker: each field is the view with the id of its name. */
public final class ActivityColorpickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Fields b to m follow the order of bind's lookups, not the ids' names: b is alphaSlideBar, c
     * brightnessSlideBar, d colorPickerView, e colorpicker_cancel, f rv_my_color, i colorpicker_ok
     * and m v_color.
     */
    public final AlphaSlideBar b;
    public final BrightnessSlideBar c;
    public final ColorPickerView d;
    public final TextView e;
    public final RecyclerView f;
    /**
     * g, h, k and l come from tv_alpha_value, tv_blue_value, tv_green_value and tv_red_value in
     * that order, and j comes from tv_color_edit.
     */
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final View m;

    private ActivityColorpickerBinding(LinearLayout rootView, AlphaSlideBar b, BrightnessSlideBar c, ColorPickerView d, TextView e, RecyclerView f, TextView g, TextView h, TextView i, TextView j, TextView k, TextView l, View m) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityColorpickerBinding inflate(LayoutInflater inflater) {
        // Leaves the root unattached; the caller must add it to a window or container.
        return inflate(inflater, null, false);
    }

    public static ActivityColorpickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, lends layout params only. It is added to in the next step when
        // attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_colorpicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityColorpickerBinding bind(View rootView) {
        // Holds the id of the current lookup, so when a lookup breaks out of the block it
        // identifies the missing view.
        int id;
        missingId: {
            id = R.id.alphaSlideBar;
            // A null from findChildViewById breaks out; a view of the wrong class fails at this
            // assignment with ClassCastException instead.
            AlphaSlideBar b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.brightnessSlideBar;
            BrightnessSlideBar c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.colorPickerView;
            ColorPickerView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.colorpicker_cancel;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.rv_my_color;
            RecyclerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_alpha_value;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.tv_blue_value;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.colorpicker_ok;
            TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.tv_color_edit;
            TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_green_value;
            TextView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.tv_red_value;
            TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.v_color;
            View m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            // Reached only when all twelve lookups found a view; the cast needs the root to be a
            // LinearLayout.
            return new ActivityColorpickerBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m);
        }
        // Turns the last id tried into its resource name for the message; for example, a layout
        // without v_color fails only after the first eleven lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

