/*
 * Inflates or wraps the fragment_exp_rules layout and keeps its ConstraintLayout root and one
 * TextView. Both inflate overloads end in bind, which looks up tv_rules among the root's children
 * and either builds the binding or throws naming that id.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_exp_rules.xml: one final field for each view with an id. */
public final class FragmentExpRulesBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.TextView tvRules;

    private FragmentExpRulesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView tvRules) {
        this.rootView = rootView;
        this.tvRules = tvRules;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentExpRulesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentExpRulesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added to parent only on request. Passing true with a
        // null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_exp_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentExpRulesBinding bind(View rootView) {
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches below the root. A miss breaks out with id
            // still holding tv_rules.
            id = R.id.tv_rules;
            android.widget.TextView tvRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRules == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new FragmentExpRulesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, tvRules);
        }
        // Reached only by the break. getResourceName supplies the id's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
