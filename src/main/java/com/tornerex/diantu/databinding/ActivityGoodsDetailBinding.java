/*
 * Turns the layout activity_goods_detail into one object holding typed references to its views.
 * Inflate creates the view tree and passes the root to bind. Bind looks up eleven children by id
 * in a fixed order and stops at the first one it cannot find. On success the private constructor
 * stores the root and every reference in final fields, and getRoot returns the root. On failure
 * bind throws with the resource name of the absent id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_goods_detail.xml: one final field for each view with an id. */
public final class ActivityGoodsDetailBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    /**
     * GoodsBanner is an app-defined view type. The lookup's generic result is cast to this
     * declared type when assigned in bind, so a different view class under R.id.banner fails there
     * with ClassCastException.
     */
    public final com.tornerex.diantu.ui.shop.detail.GoodsBanner banner;

    public final android.widget.TextView tvGoodsName;

    public final android.widget.TextView tvIntegral;

    public final android.widget.TextView tvPayNum;

    public final android.widget.TextView tvGoodsSize;

    public final android.widget.TextView tvDeliveryMode;

    public final android.widget.TextView tvDistributionMode;

    public final android.widget.TextView tvGoodsDescription;

    public final android.widget.TextView tvCustomerService;

    public final android.widget.TextView tvExchange;

    /**
     * References are stored without null checks. Bind is the only caller, and it has already
     * rejected a null for each one before calling.
     */
    private ActivityGoodsDetailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, com.tornerex.diantu.ui.shop.detail.GoodsBanner banner, android.widget.TextView tvGoodsName, android.widget.TextView tvIntegral, android.widget.TextView tvPayNum, android.widget.TextView tvGoodsSize, android.widget.TextView tvDeliveryMode, android.widget.TextView tvDistributionMode, android.widget.TextView tvGoodsDescription, android.widget.TextView tvCustomerService, android.widget.TextView tvExchange) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.banner = banner;
        this.tvGoodsName = tvGoodsName;
        this.tvIntegral = tvIntegral;
        this.tvPayNum = tvPayNum;
        this.tvGoodsSize = tvGoodsSize;
        this.tvDeliveryMode = tvDeliveryMode;
        this.tvDistributionMode = tvDistributionMode;
        this.tvGoodsDescription = tvGoodsDescription;
        this.tvCustomerService = tvCustomerService;
        this.tvExchange = tvExchange;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGoodsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by hand with addView, not by the inflater. That keeps root equal to the
     * inflated ConstraintLayout that bind casts, instead of the parent the inflater would return.
     * The parent is still passed so that the root's layout parameters are generated. If
     * attachToParent is true, the parent must not be null.
     */
    public static ActivityGoodsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_goods_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGoodsDetailBinding bind(View rootView) {
        int id;
        // The labeled block sends every failed lookup to the one error path after it. Checks run
        // in field order, so if both tv_pay_num and tv_exchange are absent, the exception names
        // tv_pay_num.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.banner;
            com.tornerex.diantu.ui.shop.detail.GoodsBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            id = R.id.tv_goods_name;
            android.widget.TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsName == null) {
                break missingId;
            }
            id = R.id.tv_integral;
            android.widget.TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvIntegral == null) {
                break missingId;
            }
            id = R.id.tv_pay_num;
            android.widget.TextView tvPayNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPayNum == null) {
                break missingId;
            }
            id = R.id.tv_goods_size;
            android.widget.TextView tvGoodsSize = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsSize == null) {
                break missingId;
            }
            id = R.id.tv_delivery_mode;
            android.widget.TextView tvDeliveryMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryMode == null) {
                break missingId;
            }
            id = R.id.tv_distribution_mode;
            android.widget.TextView tvDistributionMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionMode == null) {
                break missingId;
            }
            id = R.id.tv_goods_description;
            android.widget.TextView tvGoodsDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodsDescription == null) {
                break missingId;
            }
            id = R.id.tv_customer_service;
            android.widget.TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerService == null) {
                break missingId;
            }
            id = R.id.tv_exchange;
            android.widget.TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
            if (tvExchange == null) {
                break missingId;
            }
            // The cast runs only after all eleven lookups succeed. A root that is not a
            // ConstraintLayout fails here with ClassCastException rather than the missing-id
            // error.
            return new ActivityGoodsDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, banner, tvGoodsName, tvIntegral, tvPayNum, tvGoodsSize, tvDeliveryMode, tvDistributionMode, tvGoodsDescription, tvCustomerService, tvExchange);
        }
        // getResourceName turns the int id into a readable name of the form
        // package:id/tv_exchange. The local variable can share the label's name because Java keeps
        // labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
