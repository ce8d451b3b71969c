/*
 * Inflates or wraps the dialog_reward_scrawl layout and keeps its LinearLayout root, one EditText
 * and two TextViews in final fields. Both inflate overloads end in bind, which looks up each id in
 * turn and either builds the binding or throws an exception that names the first id it could not
 * find. The constructor is private and is called only from bind, so every instance it returns
 * holds all three child views.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/dialog_reward_scrawl.xml: one field a view the code uses, found by its id. */
public final class DialogRewardScrawlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etReward;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMyIntegral;

    private DialogRewardScrawlBinding(@NonNull LinearLayout rootView, @NonNull EditText etReward, @NonNull TextView tvConfirm, @NonNull TextView tvMyIntegral) {
        this.rootView = rootView;
        this.etReward = etReward;
        this.tvConfirm = tvConfirm;
        this.tvMyIntegral = tvMyIntegral;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRewardScrawlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRewardScrawlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind runs on the bare root, and the root is
        // added to parent only afterwards. Passing attachToParent as true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.dialog_reward_scrawl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRewardScrawlBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the id of the
            // view that was not found. The lookups stop at the first miss.
            id = R.id.et_reward;
            EditText etReward = ViewBindings.findChildViewById(rootView, id);
            if (etReward == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.tv_my_integral;
            TextView tvMyIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvMyIntegral == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new DialogRewardScrawlBinding((LinearLayout) rootView, etReward, tvConfirm, tvMyIntegral);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, which is
        // used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

