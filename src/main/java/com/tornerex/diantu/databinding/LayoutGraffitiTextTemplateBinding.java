/*
 * Wraps an inflated layout_graffiti_text_template tree and gives typed access to six of its
 * id-named child views. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up every child, fails on the first one it cannot find, and otherwise builds the
 * immutable binding.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout layout_graffiti_text_template: each field is the view with the id of its name. */
public final class LayoutGraffitiTextTemplateBinding implements ViewBinding {
    /**
     * This is the inflated root itself. bind casts it to ConstraintLayout, so a layout whose root
     * is another type fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout layoutTemplateEdit;
    public final View templateDataMask;
    public final ConstraintLayout templateDataPanel;
    public final EditText etTemplateText;
    /** The templates the server offers (id rv_template). */
    public final RecyclerView rvtemplate;
    public final ConstraintLayout layoutTemplateSelect;

    /**
     * Private, so every instance comes from bind, which has already checked each view for null.
     */
    private LayoutGraffitiTextTemplateBinding(ConstraintLayout rootView, ConstraintLayout layoutTemplateEdit,
            View templateDataMask, ConstraintLayout templateDataPanel, EditText etTemplateText,
            RecyclerView rvtemplate, ConstraintLayout layoutTemplateSelect) {
        this.rootView = rootView;
        this.layoutTemplateEdit = layoutTemplateEdit;
        this.templateDataMask = templateDataMask;
        this.templateDataPanel = templateDataPanel;
        this.etTemplateText = etTemplateText;
        this.rvtemplate = rvtemplate;
        this.layoutTemplateSelect = layoutTemplateSelect;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutGraffitiTextTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to build layout parameters and never attaches the view itself.
     * The root is added by hand when attachToParent is true, which then needs a non-null parent.
     */
    public static LayoutGraffitiTextTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_graffiti_text_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutGraffitiTextTemplateBinding bind(View rootView) {
        // The order of ids decides each view's slot in views, and the constructor call below casts
        // by slot, so both lists must change together. For example, views[3] must be the EditText
        // found under et_template_text.
        int[] ids = {R.id.layout_template_edit, R.id.template_data_mask, R.id.template_data_panel,
                R.id.et_template_text, R.id.rv_template, R.id.layout_template_select};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's children and their descendants but not the
            // root itself. The loop stops at the first id it cannot find and names that id in the
            // exception.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new LayoutGraffitiTextTemplateBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0],
                views[1], (ConstraintLayout) views[2], (EditText) views[3], (RecyclerView) views[4],
                (ConstraintLayout) views[5]);
    }
}
