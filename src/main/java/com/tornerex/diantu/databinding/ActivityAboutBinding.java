/*
 * Binds layout activity_about to typed view fields. inflate builds the tree from
 * R.layout.activity_about, attaches it if asked, and hands the root to bind. bind looks up six ids
 * under the root in field order; when all are found it casts the root to ConstraintLayout and
 * returns the binding. The first id not found stops the lookup with a NullPointerException that
 * names it.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_about.xml: one final field for each view with an id. */
public final class ActivityAboutBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivBack;

    public final android.widget.ImageView ivLogo;

    public final android.widget.TextView tvVersion;

    public final android.widget.TextView tvCheckUpdate;

    public final android.widget.TextView tvPrivacyPolicy;

    public final android.widget.TextView tvUserAgreement;

    private ActivityAboutBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivBack, android.widget.ImageView ivLogo, android.widget.TextView tvVersion, android.widget.TextView tvCheckUpdate, android.widget.TextView tvPrivacyPolicy, android.widget.TextView tvUserAgreement) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.tvCheckUpdate = tvCheckUpdate;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvUserAgreement = tvUserAgreement;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater does not apply the root's XML layout parameters, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, with attach false; when attachToParent
        // is true the code adds the view itself, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // reaching the throw below.
        missingId: {
            id = R.id.iv_back;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_logo;
            android.widget.ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.tv_version;
            android.widget.TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }
            id = R.id.tv_check_update;
            android.widget.TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckUpdate == null) {
                break missingId;
            }
            id = R.id.tv_privacy_policy;
            android.widget.TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.tv_user_agreement;
            android.widget.TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAgreement == null) {
                break missingId;
            }
            // The cast throws ClassCastException if bind is given a root that is not a
            // ConstraintLayout.
            return new ActivityAboutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivBack, ivLogo, tvVersion, tvCheckUpdate, tvPrivacyPolicy, tvUserAgreement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
