/*
 * Binds layout_graffiti_stickers, exposing the ConstraintLayout edit_panel and the RecyclerView
 * rv_stickers inside a ConstraintLayout root. bind uses nested ifs instead of a labelled block.
 * The constructor runs only when both lookups succeed, and either failure falls through to the
 * throw.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout layout_graffiti_stickers: each field is the view with the id of its name. */
public final class LayoutGraffitiStickersBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout editPanel;
    public final RecyclerView rvStickers;

    private LayoutGraffitiStickersBinding(ConstraintLayout rootView, ConstraintLayout editPanel, RecyclerView rvStickers) {
        this.rootView = rootView;
        this.editPanel = editPanel;
        this.rvStickers = rvStickers;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutGraffitiStickersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutGraffitiStickersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_graffiti_stickers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutGraffitiStickersBinding bind(View rootView) {
        // id starts at edit_panel and moves to rv_stickers only once the panel is found, so the
        // message names whichever lookup failed. With no panel, edit_panel is reported; with a
        // panel but no list, rv_stickers is reported.
        int id = R.id.edit_panel;
        ConstraintLayout editPanel = ViewBindings.findChildViewById(rootView, id);
        if (editPanel != null) {
            id = R.id.rv_stickers;
            RecyclerView rvStickers = ViewBindings.findChildViewById(rootView, id);
            if (rvStickers != null) {
                // rootView and editPanel are both ConstraintLayouts but are always different
                // views, because findChildViewById searches only the root's children. The cast
                // fails if the root is some other class.
                return new LayoutGraffitiStickersBinding((ConstraintLayout) rootView, editPanel, rvStickers);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
