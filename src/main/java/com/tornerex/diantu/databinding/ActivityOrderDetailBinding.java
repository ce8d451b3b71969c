/*
 * Holds the views of the activity_order_detail layout in twenty-four public final fields with
 * one-letter names. Each name maps to an id such as iv_back, tv_status or tv_rebuy, and the
 * mapping is fixed only by the order of the lookups in bind. Both inflate overloads inflate the
 * layout and hand its root to bind. bind stops at the first id whose view is absent and throws a
 * NullPointerException with that id's resource name, so it never returns a partly filled binding.
 * getRoot returns the ConstraintLayout the lookups started from.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_order_detail.xml: one final field for each view with an id. */
public final class ActivityOrderDetailBinding implements ViewBinding {
    /**
     * Cast to ConstraintLayout in bind and returned unchanged by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * ImageView found under R.id.iv_back, the first lookup in bind.
     */
    public final android.widget.ImageView c;

    /**
     * TextView found under R.id.tv_status; n, declared next, comes from R.id.tv_status_detail.
     */
    public final android.widget.TextView q;

    public final android.widget.TextView n;

    /**
     * TextView found under R.id.tv_consignee; t and f, declared next, come from R.id.tv_phone and
     * R.id.tv_area.
     */
    public final android.widget.TextView h;

    public final android.widget.TextView t;

    public final android.widget.TextView f;

    /**
     * TextView found under R.id.tv_address.
     */
    public final android.widget.TextView e;

    /**
     * ImageView found under R.id.iv_goods; d and c are the only ImageView fields here.
     */
    public final android.widget.ImageView d;

    /**
     * TextView found under R.id.tv_goods_name; w, v and u come from tv_goods_size, tv_qty and
     * tv_cost in that order.
     */
    public final android.widget.TextView p;

    public final android.widget.TextView w;

    public final android.widget.TextView v;

    public final android.widget.TextView u;

    /**
     * TextView found under R.id.tv_distribution; i, declared next, comes from R.id.tv_can_return.
     */
    public final android.widget.TextView k;

    public final android.widget.TextView i;

    /**
     * TextView found under R.id.tv_order_no; s, declared next, comes from R.id.tv_copy_order_no.
     */
    public final android.widget.TextView r;

    public final android.widget.TextView s;

    /**
     * TextView found under R.id.tv_create_time.
     */
    public final android.widget.TextView x;

    /**
     * The only LinearLayout field, found under R.id.ll_logistics; m and l, declared next, come
     * from tv_logistics_no and tv_copy_logistics.
     */
    public final android.widget.LinearLayout b;

    public final android.widget.TextView m;

    public final android.widget.TextView l;

    /**
     * TextView found under R.id.tv_total; j, o and g, declared next, come from
     * tv_customer_service, tv_home and tv_rebuy.
     */
    public final android.widget.TextView y;

    public final android.widget.TextView j;

    public final android.widget.TextView o;

    public final android.widget.TextView g;

    /**
     * Parameters come in the order bind looks them up. Twenty-one of them are TextViews, so
     * swapping two TextView arguments still compiles but silently binds the wrong view to a field.
     */
    private ActivityOrderDetailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView c, android.widget.TextView q, android.widget.TextView n, android.widget.TextView h, android.widget.TextView t, android.widget.TextView f, android.widget.TextView e, android.widget.ImageView d, android.widget.TextView p, android.widget.TextView w, android.widget.TextView v, android.widget.TextView u, android.widget.TextView k, android.widget.TextView i, android.widget.TextView r, android.widget.TextView s, android.widget.TextView x, android.widget.LinearLayout b, android.widget.TextView m, android.widget.TextView l, android.widget.TextView y, android.widget.TextView j, android.widget.TextView o, android.widget.TextView g) {
        this.rootView = rootView;
        this.c = c;
        this.q = q;
        this.n = n;
        this.h = h;
        this.t = t;
        this.f = f;
        this.e = e;
        this.d = d;
        this.p = p;
        this.w = w;
        this.v = v;
        this.u = u;
        this.k = k;
        this.i = i;
        this.r = r;
        this.s = s;
        this.x = x;
        this.b = b;
        this.m = m;
        this.l = l;
        this.y = y;
        this.j = j;
        this.o = o;
        this.g = g;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOrderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root and not parent, and a
        // non-null parent still lends it fitting layout params. If attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order starting from rootView, and each found view is assigned
     * straight to its field's type. A view of the wrong class under an id fails with
     * ClassCastException rather than the missing-view message.
     */
    public static ActivityOrderDetailBinding bind(View rootView) {
        int id;
        // Before each search the id is set, so a break out of this labeled block leaves id holding
        // the first view not found. For example, if tv_phone is absent, the four earlier lookups
        // succeed and id still equals R.id.tv_phone at the break.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_status;
            android.widget.TextView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.tv_status_detail;
            android.widget.TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.tv_consignee;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.tv_phone;
            android.widget.TextView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.tv_area;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_address;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.iv_goods;
            android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_goods_name;
            android.widget.TextView p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }
            id = R.id.tv_goods_size;
            android.widget.TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }
            id = R.id.tv_qty;
            android.widget.TextView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }
            id = R.id.tv_cost;
            android.widget.TextView u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }
            id = R.id.tv_distribution;
            android.widget.TextView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.tv_can_return;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.tv_order_no;
            android.widget.TextView r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }
            id = R.id.tv_copy_order_no;
            android.widget.TextView s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }
            id = R.id.tv_create_time;
            android.widget.TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }
            id = R.id.ll_logistics;
            android.widget.LinearLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_logistics_no;
            android.widget.TextView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.tv_copy_logistics;
            android.widget.TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.tv_total;
            android.widget.TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }
            id = R.id.tv_customer_service;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_home;
            android.widget.TextView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }
            id = R.id.tv_rebuy;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            // Reached only after all twenty-four lookups succeed. The cast assumes the layout root
            // is a ConstraintLayout, and any other root type throws ClassCastException here.
            return new ActivityOrderDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, c, q, n, h, t, f, e, d, p, w, v, u, k, i, r, s, x, b, m, l, y, j, o, g);
        }
        // Only a break reaches this point. getResourceName turns the numeric id into its
        // package:type/entry name for the message. The String can share the label's name because
        // Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
