package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout layout_graffiti_text_template: each field is the view with the id of its name. */
public final class LayoutGraffitiTextTemplateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout layoutTemplateEdit;

    private LayoutGraffitiTextTemplateBinding(ConstraintLayout rootView, ConstraintLayout layoutTemplateEdit) {
        this.rootView = rootView;
        this.layoutTemplateEdit = layoutTemplateEdit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutGraffitiTextTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGraffitiTextTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_graffiti_text_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutGraffitiTextTemplateBinding bind(View rootView) {
        int id = R.id.layout_template_edit;
        ConstraintLayout layoutTemplateEdit = ViewBindings.findChildViewById(rootView, id);
        if (layoutTemplateEdit == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutGraffitiTextTemplateBinding((ConstraintLayout) rootView, layoutTemplateEdit);
    }
}
