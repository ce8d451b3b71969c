/*
 * Inflates or wraps the dialog_unlock_scrawl_v2 layout and keeps its LinearLayout root, one
 * ImageView and four TextViews in final fields. Both inflate overloads inflate detached, attach
 * afterwards if asked, and delegate to bind. bind looks up the five ids one at a time and throws
 * on the first one that is missing. Its private constructor runs only when every lookup has
 * succeeded, so no field of a built binding is null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/dialog_unlock_scrawl_v2.xml: one field a view the code uses, found by its id. */
public final class DialogUnlockScrawlV2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivScrawl;

    @NonNull
    public final TextView tvChargeIntegral;

    @NonNull
    public final TextView tvMyIntegral;

    @NonNull
    public final TextView tvScrawlTitle;

    @NonNull
    public final TextView tvUnlock;

    private DialogUnlockScrawlV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivScrawl,
            @NonNull TextView tvChargeIntegral, @NonNull TextView tvMyIntegral, @NonNull TextView tvScrawlTitle,
            @NonNull TextView tvUnlock) {
        this.rootView = rootView;
        this.ivScrawl = ivScrawl;
        this.tvChargeIntegral = tvChargeIntegral;
        this.tvMyIntegral = tvMyIntegral;
        this.tvScrawlTitle = tvScrawlTitle;
        this.tvUnlock = tvUnlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnlockScrawlV2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root with no layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnlockScrawlV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so that attaching is left to addView. Passing attachToParent
        // as true with a null parent throws there.
        View root = inflater.inflate(R.layout.dialog_unlock_scrawl_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnlockScrawlV2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of lookups sets which id is reported. If tv_my_integral is absent,
            // iv_scrawl and tv_charge_integral are found, id then holds tv_my_integral, and the
            // message names it.
            id = R.id.iv_scrawl;
            ImageView ivScrawl = ViewBindings.findChildViewById(rootView, id);
            if (ivScrawl == null) {
                break missingId;
            }
            id = R.id.tv_charge_integral;
            TextView tvChargeIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeIntegral == null) {
                break missingId;
            }
            id = R.id.tv_my_integral;
            TextView tvMyIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvMyIntegral == null) {
                break missingId;
            }
            id = R.id.tv_scrawl_title;
            TextView tvScrawlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvScrawlTitle == null) {
                break missingId;
            }
            id = R.id.tv_unlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }
            // Casting to LinearLayout throws ClassCastException if the layout's root has another
            // type.
            return new DialogUnlockScrawlV2Binding((LinearLayout) rootView, ivScrawl, tvChargeIntegral, tvMyIntegral,
                    tvScrawlTitle, tvUnlock);
        }
        // Reached only by a break from the block above. The name of the missing id goes into the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
