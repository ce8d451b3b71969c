/*
 * Turns the fill-user-info layout into typed view references. inflate builds the view tree from
 * the layout resource, adds it to a parent only when asked, then passes it to bind. bind looks up
 * seven children by id in a fixed order and builds the binding only if every one is found. The
 * first missing id stops the search and is reported in a NullPointerException. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.android.ddat.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.ddat.user.R;

/** View binding of layout/user_activity_fill_user_info.xml: one final field for each view with an id. */
public final class UserActivityFillUserInfoBinding implements ViewBinding {
    /**
     * The view given to bind, held as a LinearLayout and returned unchanged by getRoot.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView tvSkip;

    public final android.widget.ImageView ivFillInfoAvatar;

    public final android.widget.EditText edtFillNickname;

    public final android.widget.TextView tvFillBirthday;

    public final android.widget.CheckBox tvGenderMale;

    public final android.widget.CheckBox tvGenderFemale;

    public final android.widget.TextView tvFillInfoNext;

    private UserActivityFillUserInfoBinding(android.widget.LinearLayout rootView, android.widget.TextView tvSkip, android.widget.ImageView ivFillInfoAvatar, android.widget.EditText edtFillNickname, android.widget.TextView tvFillBirthday, android.widget.CheckBox tvGenderMale, android.widget.CheckBox tvGenderFemale, android.widget.TextView tvFillInfoNext) {
        this.rootView = rootView;
        this.tvSkip = tvSkip;
        this.ivFillInfoAvatar = ivFillInfoAvatar;
        this.edtFillNickname = edtFillNickname;
        this.tvFillBirthday = tvFillBirthday;
        this.tvGenderMale = tvGenderMale;
        this.tvGenderFemale = tvGenderFemale;
        this.tvFillInfoNext = tvFillInfoNext;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to create the root's layout parameters from,
     * so the root has none until something adds it to a parent.
     */
    public static UserActivityFillUserInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserActivityFillUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the inflated root itself rather than
        // the parent; when attaching is asked for, addView on the next line does it.
        View root = inflater.inflate(R.layout.user_activity_fill_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserActivityFillUserInfoBinding bind(View rootView) {
        // Set to each id just before its lookup, so after a break it still holds the id of the
        // view that was not found.
        int id;
        missingId: {
            // The search stops at the first miss: if both tvFillBirthday and tvFillInfoNext were
            // absent, only tvFillBirthday would be named.
            id = R.id.tvSkip;
            android.widget.TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }
            id = R.id.ivFillInfoAvatar;
            android.widget.ImageView ivFillInfoAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivFillInfoAvatar == null) {
                break missingId;
            }
            id = R.id.edtFillNickname;
            android.widget.EditText edtFillNickname = ViewBindings.findChildViewById(rootView, id);
            if (edtFillNickname == null) {
                break missingId;
            }
            id = R.id.tvFillBirthday;
            android.widget.TextView tvFillBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvFillBirthday == null) {
                break missingId;
            }
            id = R.id.tvGenderMale;
            android.widget.CheckBox tvGenderMale = ViewBindings.findChildViewById(rootView, id);
            if (tvGenderMale == null) {
                break missingId;
            }
            id = R.id.tvGenderFemale;
            android.widget.CheckBox tvGenderFemale = ViewBindings.findChildViewById(rootView, id);
            if (tvGenderFemale == null) {
                break missingId;
            }
            id = R.id.tvFillInfoNext;
            android.widget.TextView tvFillInfoNext = ViewBindings.findChildViewById(rootView, id);
            if (tvFillInfoNext == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned non-null; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new UserActivityFillUserInfoBinding((android.widget.LinearLayout) rootView, tvSkip, ivFillInfoAvatar, edtFillNickname, tvFillBirthday, tvGenderMale, tvGenderFemale, tvFillInfoNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
