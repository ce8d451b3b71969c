/*
 * Inflates layout activity_settings and binds one ImageView and twelve TextViews to fields b to n,
 * with getRoot returning the ConstraintLayout root. bind resolves the ids in a fixed order inside
 * a labeled block, setting id before each lookup. The first null result breaks out, and the code
 * after the block throws a NullPointerException built from that id's resource name. An instance
 * therefore exists only when all thirteen views were found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_settings.xml: one final field for each view with an id. */
public final class ActivitySettingsBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView b;

    public final android.widget.TextView c;

    public final android.widget.TextView d;

    public final android.widget.TextView e;

    public final android.widget.TextView f;

    public final android.widget.TextView g;

    public final android.widget.TextView h;

    public final android.widget.TextView i;

    public final android.widget.TextView j;

    public final android.widget.TextView k;

    public final android.widget.TextView l;

    public final android.widget.TextView m;

    public final android.widget.TextView n;

    /**
     * Twelve TextView parameters sit in a row after b, so an argument placed one slot off still
     * compiles, and each field then holds its neighbour's view.
     */
    private ActivitySettingsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView b, android.widget.TextView c, android.widget.TextView d, android.widget.TextView e, android.widget.TextView f, android.widget.TextView g, android.widget.TextView h, android.widget.TextView i, android.widget.TextView j, android.widget.TextView k, android.widget.TextView l, android.widget.TextView m, android.widget.TextView n) {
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
        this.n = n;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no LayoutParams from its layout_ attributes and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for LayoutParams. The manual addView below keeps inflate
        // returning the root itself, and it requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsBinding bind(View rootView) {
        // id holds the id of the lookup in progress, which is what the throw after the block
        // reports.
        int id;
        missingId: {
            id = R.id.iv_back;
            // findChildViewById skips the root and searches its descendants, returning null for a
            // root that is not a ViewGroup.
            android.widget.ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_about;
            android.widget.TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_account;
            android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_account_safety;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.tv_address;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_advice;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.tv_clear_cache;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            // Field letters follow lookup order, not the ids' spelling: h holds tv_clear_cache and
            // i holds tv_cache_size.
            id = R.id.tv_cache_size;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.tv_custom_service;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_language;
            android.widget.TextView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.tv_logout;
            android.widget.TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.tv_notification;
            android.widget.TextView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.tv_device;
            android.widget.TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            // This is reached only when no lookup broke out; the cast requires the layout's root
            // to be a ConstraintLayout.
            return new ActivitySettingsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n);
        }
        // For example, an absent tv_logout leaves id at R.id.tv_logout and skips tv_notification
        // and tv_device, so the message ends in id/tv_logout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
