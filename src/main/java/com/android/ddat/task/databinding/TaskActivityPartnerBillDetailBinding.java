/*
 * Holds the views of the partner bill detail layout. inflate creates the root, and bind fills the
 * fields by id through the private constructor, so a binding can only be built from a view that is
 * already inflated. find throws a NullPointerException naming the resource when an id is absent,
 * and the root must be a LinearLayout.
 */
package com.android.ddat.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.android.ddat.task.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout/task_activity_partner_bill_detail.xml (PartnerBillDetailActivity), with
 * the field names its caller uses: c the tabs, d the balance, e the pages.
 */
public final class TaskActivityPartnerBillDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TabLayout c;
    public final TextView d;
    public final ViewPager2 e;

    private TaskActivityPartnerBillDetailBinding(LinearLayout rootView, TabLayout c, TextView d, ViewPager2 e) {
        this.rootView = rootView;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TaskActivityPartnerBillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TaskActivityPartnerBillDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards when asked; a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.task_activity_partner_bill_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static <V extends View> V find(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    public static TaskActivityPartnerBillDetailBinding bind(View rootView) {
        // The find calls follow the constructor's parameter order, and each result is cast to that
        // parameter's type, so a view of another type under that id throws ClassCastException.
        return new TaskActivityPartnerBillDetailBinding((LinearLayout) rootView,
                find(rootView, R.id.tlPartnerBill),
                find(rootView, R.id.tvPartnerBalance),
                find(rootView, R.id.vpPartnerBill));
    }
}
