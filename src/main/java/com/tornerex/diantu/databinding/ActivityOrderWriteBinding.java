/*
 * Holds twenty views of the activity_order_write layout in final fields, plus the ConstraintLayout
 * root. Four are ImageViews, one is a LinearLayout, one is an EditText and fourteen are TextViews.
 * inflate inflates the layout and passes its root to bind, which also works on an already inflated
 * tree. bind searches each id from the root in a fixed order and builds the binding only if every
 * view is present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_order_write.xml: one final field for each view with an id. */
public final class ActivityOrderWriteBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView backBtn;

    public final android.widget.TextView notAddInfo;

    /**
     * The only LinearLayout here, found under R.id.include_group. The lookups after it start from
     * rootView and not from this group, so they find their views at any depth under the root.
     */
    public final android.widget.LinearLayout includeGroup;

    public final android.widget.TextView uname;

    public final android.widget.TextView phoneText;

    public final android.widget.TextView address;

    public final android.widget.TextView chooseAddressText;

    /**
     * ImageView found under R.id.goods_pic.
     */
    public final android.widget.ImageView goodsPic;

    public final android.widget.TextView goodsName;

    public final android.widget.TextView goodsSpec;

    /**
     * TextView found under R.id.item_integral_count. It is a different id from
     * item_integral_count4, so this field and itemIntegralCount4 hold separate views.
     */
    public final android.widget.TextView itemIntegralCount;

    public final android.widget.TextView itemCount;

    /**
     * minusSub and addSub are ImageViews found under R.id.minus_sub and R.id.add_sub. They are not
     * Button types, so any click handling attaches to the ImageViews.
     */
    public final android.widget.ImageView minusSub;

    public final android.widget.ImageView addSub;

    public final android.widget.TextView distributionMode;

    public final android.widget.TextView allowReturnText;

    /**
     * The only EditText in this layout, found under R.id.fill_remark_text.
     */
    public final android.widget.EditText fillRemarkText;

    public final android.widget.TextView allCount;

    /**
     * TextView found under R.id.item_integral_count4, a separate lookup from item_integral_count.
     */
    public final android.widget.TextView itemIntegralCount4;

    /**
     * Typed as TextView and not as a Button, and found under R.id.order_sub_btn.
     */
    public final android.widget.TextView orderSubBtn;

    /**
     * Parameters follow the lookup order in bind. Fourteen of them are TextViews, so swapping two
     * of those arguments still compiles but puts the wrong view in a field.
     */
    private ActivityOrderWriteBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView backBtn, android.widget.TextView notAddInfo, android.widget.LinearLayout includeGroup, android.widget.TextView uname, android.widget.TextView phoneText, android.widget.TextView address, android.widget.TextView chooseAddressText, android.widget.ImageView goodsPic, android.widget.TextView goodsName, android.widget.TextView goodsSpec, android.widget.TextView itemIntegralCount, android.widget.TextView itemCount, android.widget.ImageView minusSub, android.widget.ImageView addSub, android.widget.TextView distributionMode, android.widget.TextView allowReturnText, android.widget.EditText fillRemarkText, android.widget.TextView allCount, android.widget.TextView itemIntegralCount4, android.widget.TextView orderSubBtn) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.notAddInfo = notAddInfo;
        this.includeGroup = includeGroup;
        this.uname = uname;
        this.phoneText = phoneText;
        this.address = address;
        this.chooseAddressText = chooseAddressText;
        this.goodsPic = goodsPic;
        this.goodsName = goodsName;
        this.goodsSpec = goodsSpec;
        this.itemIntegralCount = itemIntegralCount;
        this.itemCount = itemCount;
        this.minusSub = minusSub;
        this.addSub = addSub;
        this.distributionMode = distributionMode;
        this.allowReturnText = allowReturnText;
        this.fillRemarkText = fillRemarkText;
        this.allCount = allCount;
        this.itemIntegralCount4 = itemIntegralCount4;
        this.orderSubBtn = orderSubBtn;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOrderWriteBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no container to build layout params from.
        return inflate(inflater, null, false);
    }

    public static ActivityOrderWriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root itself. Passing parent
        // still lends the root fitting layout params. When attachToParent is true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_write, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view of the wrong class under one of these ids fails with ClassCastException on assignment
     * and not with the missing-view message.
     */
    public static ActivityOrderWriteBinding bind(View rootView) {
        int id;
        // Each step sets id before searching, so a break out of this labeled block leaves id
        // holding the view not found. For example, if R.id.goods_name is absent, the seven lookups
        // before it succeed and id still equals R.id.goods_name at the break.
        missingId: {
            id = R.id.back_btn;
            android.widget.ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.not_add_info;
            android.widget.TextView notAddInfo = ViewBindings.findChildViewById(rootView, id);
            if (notAddInfo == null) {
                break missingId;
            }
            id = R.id.include_group;
            android.widget.LinearLayout includeGroup = ViewBindings.findChildViewById(rootView, id);
            if (includeGroup == null) {
                break missingId;
            }
            id = R.id.uname;
            android.widget.TextView uname = ViewBindings.findChildViewById(rootView, id);
            if (uname == null) {
                break missingId;
            }
            id = R.id.phone_text;
            android.widget.TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }
            id = R.id.address;
            android.widget.TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }
            id = R.id.choose_address_text;
            android.widget.TextView chooseAddressText = ViewBindings.findChildViewById(rootView, id);
            if (chooseAddressText == null) {
                break missingId;
            }
            id = R.id.goods_pic;
            android.widget.ImageView goodsPic = ViewBindings.findChildViewById(rootView, id);
            if (goodsPic == null) {
                break missingId;
            }
            id = R.id.goods_name;
            android.widget.TextView goodsName = ViewBindings.findChildViewById(rootView, id);
            if (goodsName == null) {
                break missingId;
            }
            id = R.id.goods_spec;
            android.widget.TextView goodsSpec = ViewBindings.findChildViewById(rootView, id);
            if (goodsSpec == null) {
                break missingId;
            }
            id = R.id.item_integral_count;
            android.widget.TextView itemIntegralCount = ViewBindings.findChildViewById(rootView, id);
            if (itemIntegralCount == null) {
                break missingId;
            }
            id = R.id.item_count;
            android.widget.TextView itemCount = ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }
            id = R.id.minus_sub;
            android.widget.ImageView minusSub = ViewBindings.findChildViewById(rootView, id);
            if (minusSub == null) {
                break missingId;
            }
            id = R.id.add_sub;
            android.widget.ImageView addSub = ViewBindings.findChildViewById(rootView, id);
            if (addSub == null) {
                break missingId;
            }
            id = R.id.distribution_mode;
            android.widget.TextView distributionMode = ViewBindings.findChildViewById(rootView, id);
            if (distributionMode == null) {
                break missingId;
            }
            id = R.id.allow_return_text;
            android.widget.TextView allowReturnText = ViewBindings.findChildViewById(rootView, id);
            if (allowReturnText == null) {
                break missingId;
            }
            id = R.id.fill_remark_text;
            android.widget.EditText fillRemarkText = ViewBindings.findChildViewById(rootView, id);
            if (fillRemarkText == null) {
                break missingId;
            }
            id = R.id.all_count;
            android.widget.TextView allCount = ViewBindings.findChildViewById(rootView, id);
            if (allCount == null) {
                break missingId;
            }
            id = R.id.item_integral_count4;
            android.widget.TextView itemIntegralCount4 = ViewBindings.findChildViewById(rootView, id);
            if (itemIntegralCount4 == null) {
                break missingId;
            }
            id = R.id.order_sub_btn;
            android.widget.TextView orderSubBtn = ViewBindings.findChildViewById(rootView, id);
            if (orderSubBtn == null) {
                break missingId;
            }
            // Reached only after all twenty lookups succeed. The root must be a ConstraintLayout,
            // or this cast throws ClassCastException.
            return new ActivityOrderWriteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backBtn, notAddInfo, includeGroup, uname, phoneText, address, chooseAddressText, goodsPic, goodsName, goodsSpec, itemIntegralCount, itemCount, minusSub, addSub, distributionMode, allowReturnText, fillRemarkText, allCount, itemIntegralCount4, orderSubBtn);
        }
        // Only a break reaches this point. getResourceName gives the package:type/entry name of
        // that id for the message. The local String may share the label's name because Java keeps
        // labels in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
