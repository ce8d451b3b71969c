/*
 * Holds the views of the activity_notification layout in final fields: an ImageView, a
 * SwitchCompat and a TextView, next to the ConstraintLayout root. Either inflate overload inflates
 * the layout and passes its root to bind, and bind also works on a tree that is already inflated.
 * bind searches the ids in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so it never returns a binding with a field left null.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_notification.xml: one final field for each view with an id. */
public final class ActivityNotificationBinding implements ViewBinding {
    /**
     * The same object handed to bind, cast to ConstraintLayout, and returned as-is by getRoot.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView back;

    public final androidx.appcompat.widget.SwitchCompat switchView;

    public final android.widget.TextView blackList;

    private ActivityNotificationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView back, androidx.appcompat.widget.SwitchCompat switchView, android.widget.TextView blackList) {
        this.rootView = rootView;
        this.back = back;
        this.switchView = switchView;
        this.blackList = blackList;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root and not parent,
        // while a non-null parent still lets it build fitting layout params. When attachToParent
        // is true the root is added by hand, so parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNotificationBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this labeled block leaves id
        // holding the view that was missing.
        missingId: {
            id = R.id.back;
            android.widget.ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.switch_view;
            androidx.appcompat.widget.SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }
            id = R.id.black_list;
            android.widget.TextView blackList = ViewBindings.findChildViewById(rootView, id);
            if (blackList == null) {
                break missingId;
            }
            return new ActivityNotificationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, back, switchView, blackList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
