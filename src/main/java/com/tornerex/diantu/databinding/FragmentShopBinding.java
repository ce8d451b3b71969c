/*
 * Binds fragment_shop under a ConstraintLayout root: an EditText, two ImageViews, a
 * SwipeRefreshLayout and a RecyclerView. inflate hands the new tree to bind. bind looks up
 * et_search, iv_clear, iv_banner, srl_goods and rv_goods in that order and stores them in the
 * fields b, c, d, f and e. Any absent id stops the build with a NullPointerException naming it.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_shop.xml: one final field for each view with an id. */
public final class FragmentShopBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The field letters do not follow lookup order. f takes the SwipeRefreshLayout and e the
     * RecyclerView, and the constructor takes them in the order b, c, d, f, e.
     */
    public final android.widget.EditText b;

    public final android.widget.ImageView c;

    public final android.widget.ImageView d;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout f;

    public final androidx.recyclerview.widget.RecyclerView e;

    private FragmentShopBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.EditText b, android.widget.ImageView c, android.widget.ImageView d, androidx.swiperefreshlayout.widget.SwipeRefreshLayout f, androidx.recyclerview.widget.RecyclerView e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
        this.e = e;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. The
     * inflater never attaches by itself, so bind gets the inflated root.
     */
    public static FragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShopBinding bind(View rootView) {
        int id;
        // id keeps the last id tried when control falls out of the block. For example, if
        // iv_banner is absent, the message names iv_banner, and srl_goods and rv_goods are never
        // searched.
        missingId: {
            id = R.id.et_search;
            android.widget.EditText b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.iv_clear;
            android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.iv_banner;
            android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.srl_goods;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.rv_goods;
            androidx.recyclerview.widget.RecyclerView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            // Arguments follow the constructor order, with f before e. Swapping those two would
            // not compile, because their types differ.
            return new FragmentShopBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, c, d, f, e);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
