/*
 * Turns the layout activity_language into one object holding typed references to its views. The
 * fields use one-letter names. Bind fills each one from the id looked up just before it, so the
 * ids in bind are the only link between a field and its place in the layout. Inflate creates the
 * view tree and delegates to bind. Bind throws naming the first absent id, or builds the instance
 * through the private constructor.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_language.xml: one final field for each view with an id. */
public final class ActivityLanguageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The one-letter fields are filled from the ids shown in bind: b from iv_back, j from
     * tv_title, g from tv_chinese, c from iv_chinese_check, and so on.
     */
    public final android.widget.ImageView b;

    public final android.widget.TextView j;

    public final android.widget.TextView g;

    public final android.widget.ImageView c;

    public final android.widget.TextView h;

    public final android.widget.ImageView d;

    public final android.widget.TextView i;

    public final android.widget.ImageView f;

    public final android.widget.TextView e;

    /**
     * References are taken by position in the order b, j, g, c, h, d, i, f, e, and the call in
     * bind must pass them in that same order. Swapping two TextView arguments would still compile
     * but store the wrong views.
     */
    private ActivityLanguageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView b, android.widget.TextView j, android.widget.TextView g, android.widget.ImageView c, android.widget.TextView h, android.widget.ImageView d, android.widget.TextView i, android.widget.ImageView f, android.widget.TextView e) {
        this.rootView = rootView;
        this.b = b;
        this.j = j;
        this.g = g;
        this.c = c;
        this.h = h;
        this.d = d;
        this.i = i;
        this.f = f;
        this.e = e;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done with addView rather than by the inflater, so root stays the inflated
     * ConstraintLayout and is never the parent. A true attachToParent needs a non-null parent.
     */
    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLanguageBinding bind(View rootView) {
        int id;
        // Each step records id before its lookup, so a break leaves id set to the first absent
        // view in this order.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_chinese;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.iv_chinese_check;
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_english;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.iv_english_check;
            android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.tv_japanese;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.iv_japanese_check;
            android.widget.ImageView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_save;
            android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            // The root is cast only after all nine lookups succeed. A non-ConstraintLayout root
            // throws ClassCastException here.
            return new ActivityLanguageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, j, g, c, h, d, i, f, e);
        }
        // The id is converted to a name of the form package:id/tv_save so the message shows which
        // view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
