/*
 * Binds the task center layout: inflate creates the view tree from activity_task_center and passes
 * its root to bind, which fetches sixteen views by id in a fixed order and hands them to the
 * private constructor. If a view is absent, bind instead throws NullPointerException naming the
 * first id it cannot find. Callers read the views through the public final fields and use getRoot
 * as the content view. The field letters do not follow lookup or declaration order, so the mapping
 * from id to field has to be read from bind.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_task_center.xml: one final field for each view with an id. */
public final class ActivityTaskCenterBinding implements ViewBinding {
    /**
     * The root passed to bind, which getRoot returns unchanged.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Each field holds the view found under one id in bind. For example, c is the ImageView with
     * id iv_back, l the TextView with id tv_rules, b the LinearLayout with id ll_share and d the
     * TextView with id tv_share_cancel.
     */
    public final android.widget.ImageView c;

    public final android.widget.TextView l;

    public final android.widget.TextView i;

    public final android.widget.TextView j;

    public final android.widget.TextView k;

    public final android.widget.TextView h;

    public final android.widget.FrameLayout o;

    /**
     * p and q are typed as plain View, so only View methods are available on them without a cast;
     * p comes from id v_progress and q from v_share_mask.
     */
    public final android.view.View p;

    /**
     * The three RecyclerView fields are g from rv_level, e from rv_newbie and f from rv_daily.
     */
    public final androidx.recyclerview.widget.RecyclerView g;

    public final androidx.recyclerview.widget.RecyclerView e;

    public final androidx.recyclerview.widget.RecyclerView f;

    public final android.view.View q;

    public final android.widget.LinearLayout b;

    public final android.widget.TextView m;

    public final android.widget.TextView n;

    public final android.widget.TextView d;

    /**
     * Parameters come in the order bind looks the views up, and each is stored in the field of the
     * same name. Swapping two arguments of the same type, such as the three RecyclerViews, would
     * still compile but bind the wrong views.
     */
    private ActivityTaskCenterBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView c, android.widget.TextView l, android.widget.TextView i, android.widget.TextView j, android.widget.TextView k, android.widget.TextView h, android.widget.FrameLayout o, android.view.View p, androidx.recyclerview.widget.RecyclerView g, androidx.recyclerview.widget.RecyclerView e, androidx.recyclerview.widget.RecyclerView f, android.view.View q, android.widget.LinearLayout b, android.widget.TextView m, android.widget.TextView n, android.widget.TextView d) {
        this.rootView = rootView;
        this.c = c;
        this.l = l;
        this.i = i;
        this.j = j;
        this.k = k;
        this.h = h;
        this.o = o;
        this.p = p;
        this.g = g;
        this.e = e;
        this.f = f;
        this.q = q;
        this.b = b;
        this.m = m;
        this.n = n;
        this.d = d;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityTaskCenterBinding inflate(LayoutInflater inflater) {
        // A null parent means layout params on the XML root element are not applied, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityTaskCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; attaching happens through addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_task_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskCenterBinding bind(View rootView) {
        // Every lookup writes id first, so a break leaves id at the first view that was not found.
        // For example, if rv_newbie is absent, the nine views before it were found and the message
        // names rv_newbie.
        int id;
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_rules;
            android.widget.TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.tv_level;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.tv_level_current;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_level_next;
            android.widget.TextView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.tv_exp;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.fl_progress;
            android.widget.FrameLayout o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }
            id = R.id.v_progress;
            android.view.View p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }
            id = R.id.rv_level;
            androidx.recyclerview.widget.RecyclerView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.rv_newbie;
            androidx.recyclerview.widget.RecyclerView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.rv_daily;
            androidx.recyclerview.widget.RecyclerView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.v_share_mask;
            android.view.View q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.ll_share;
            android.widget.LinearLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_share_session;
            android.widget.TextView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.tv_share_timeline;
            android.widget.TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.tv_share_cancel;
            android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityTaskCenterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, c, l, i, j, k, h, o, p, g, e, f, q, b, m, n, d);
        }
        // Reached only through a break, and only the first missing id is named, even if later ones
        // are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
