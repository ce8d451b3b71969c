/*
 * Wraps layout activity_visiable, either by inflating it or from a view that already exists, and
 * keeps its LinearLayout root and six child views. Both inflate overloads end in bind. bind looks
 * up every child before any binding object is built. If a child is absent, no object is created
 * and bind throws a NullPointerException that names the first missing id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout activity_visiable: each field is the view with the id of its name. */
public final class ActivityVisiableBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; getRoot returns this same object on every call.
     */
    private final LinearLayout rootView;
    public final ImageView b;
    public final ImageView c;
    public final ImageView d;
    public final TextView e;
    public final LinearLayout g;
    public final LinearLayout h;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityVisiableBinding(LinearLayout rootView, ImageView b, ImageView c, ImageView d, TextView e, LinearLayout g, LinearLayout h) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVisiableBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityVisiableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout's own root and not the
        // parent. The parent still supplies layout params, and the root is added to it by hand
        // below. A true flag with a null parent throws on addView.
        View root = inflater.inflate(R.layout.activity_visiable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fields b, c, d, e, g and h take, in that order, the views under visiable_back,
     * visiable_me_checked, visiable_everyone_checked, visiable_confirm, visiable_me and
     * visiable_everyone. There is no field f.
     */
    public static ActivityVisiableBinding bind(View rootView) {
        int id;
        // id is written before each lookup, so after a break it still holds the missing id. For
        // example, if visiable_confirm is absent, the first three lookups succeed and the
        // exception names visiable_confirm.
        missingId: {
            id = R.id.visiable_back;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.visiable_me_checked;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.visiable_everyone_checked;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.visiable_confirm;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.visiable_me;
            LinearLayout g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.visiable_everyone;
            LinearLayout h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            // The cast runs only after all six lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new ActivityVisiableBinding((LinearLayout) rootView, b, c, d, e, g, h);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

