/*
 * Holds nine views of R.layout.activity_message_detail under a ConstraintLayout root, among them a
 * SwipeRefreshLayout, a RecyclerView and a LinearLayout. bind looks the ids up in a fixed order
 * and passes each view to the private constructor, whose one-letter parameters go to fields of the
 * same letter. A binding is created only if all nine are found.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_message_detail.xml: one final field for each view with an id. */
public final class ActivityMessageDetailBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind fills b from iv_back, i from tv_title, e from srl_message, d from rv_message, c from
     * cl_more, f from tv_copy, g from tv_delete, j from v_delete_line and h from tv_cancel. The
     * letters are not alphabetical, so keep this mapping when changing a field.
     */
    public final android.widget.ImageView b;

    public final android.widget.TextView i;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout e;

    public final androidx.recyclerview.widget.RecyclerView d;

    public final android.widget.LinearLayout c;

    public final android.widget.TextView f;

    public final android.widget.TextView g;

    /**
     * j is typed as plain View, so only View methods are available on it without a cast.
     */
    public final android.view.View j;

    public final android.widget.TextView h;

    /**
     * Parameters arrive in the same order as the lookups in bind, and each is assigned to the
     * field with its name.
     */
    private ActivityMessageDetailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView b, android.widget.TextView i, androidx.swiperefreshlayout.widget.SwipeRefreshLayout e, androidx.recyclerview.widget.RecyclerView d, android.widget.LinearLayout c, android.widget.TextView f, android.widget.TextView g, android.view.View j, android.widget.TextView h) {
        this.rootView = rootView;
        this.b = b;
        this.i = i;
        this.e = e;
        this.d = d;
        this.c = c;
        this.f = f;
        this.g = g;
        this.j = j;
        this.h = h;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching; when attachToParent is true the root is added to parent
     * afterwards, so parent must not be null then.
     */
    public static ActivityMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMessageDetailBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so a break leaves it at the first missing one; with
        // rv_message absent, cl_more and the ids after it are not searched and the message names
        // rv_message.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.tv_title;
            android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.srl_message;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.rv_message;
            androidx.recyclerview.widget.RecyclerView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.cl_more;
            android.widget.LinearLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.tv_copy;
            android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.v_delete_line;
            android.view.View j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeed; the cast fails with ClassCastException
            // if the root is not a ConstraintLayout.
            return new ActivityMessageDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, b, i, e, d, c, f, g, j, h);
        }
        // getResourceName converts the numeric id to its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
