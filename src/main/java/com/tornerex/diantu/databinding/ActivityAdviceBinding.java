/*
 * Wraps the advice screen's views in one object. Either inflate overload builds the tree from
 * R.layout.activity_advice and then calls bind. bind looks up eleven required child views by id
 * and hands them, with the root, to the constructor. getRoot returns that root. A binding returned
 * by bind has every public field set to a view found in the tree; otherwise bind throws before any
 * binding exists. Instances share no state, and each call builds a fresh binding over the tree it
 * is given.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_advice.xml: one final field for each view with an id. */
public final class ActivityAdviceBinding implements ViewBinding {
    /**
     * Kept private and typed as the layout's root class. getRoot narrows ViewBinding's View return
     * type to ConstraintLayout, so callers get it without a cast.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView backButton;

    public final android.widget.CheckBox reasonOneBox;

    public final android.widget.CheckBox reasonTwoBox;

    public final android.widget.CheckBox reasonThreeBox;

    public final android.widget.CheckBox reasonFourBox;

    public final android.widget.EditText suggestionInput;

    public final android.widget.TextView wordCount;

    public final androidx.recyclerview.widget.RecyclerView photoList;

    public final android.widget.ImageView addImageButton;

    public final android.widget.EditText contactInput;

    public final android.widget.TextView submitButton;

    /**
     * Parameters are grouped by view class (check boxes, edit texts, image views, recycler view,
     * text views), not in field order, and bind passes its locals in this order. Because several
     * parameters share a type, swapping two of them still compiles but binds the wrong views. For
     * example, passing contactInput before suggestionInput would swap the two EditText fields.
     */
    public ActivityAdviceBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.CheckBox reasonOneBox, android.widget.CheckBox reasonTwoBox, android.widget.CheckBox reasonThreeBox, android.widget.CheckBox reasonFourBox, android.widget.EditText suggestionInput, android.widget.EditText contactInput, android.widget.ImageView addImageButton, android.widget.ImageView backButton, androidx.recyclerview.widget.RecyclerView photoList, android.widget.TextView submitButton, android.widget.TextView wordCount) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.reasonOneBox = reasonOneBox;
        this.reasonTwoBox = reasonTwoBox;
        this.reasonThreeBox = reasonThreeBox;
        this.reasonFourBox = reasonFourBox;
        this.suggestionInput = suggestionInput;
        this.wordCount = wordCount;
        this.photoList = photoList;
        this.addImageButton = addImageButton;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAdviceBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build the root's layout params from.
        // The root's layout_width and layout_height then only take effect once some container adds
        // it.
        return inflate(inflater, null, false);
    }

    public static ActivityAdviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the inflated root itself rather
        // than the parent. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_advice, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null, or this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdviceBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // Each lookup breaks out of this labelled block on a null result, and only passing every
        // check reaches the return. The label does not clash with the String missingId declared
        // after the block, because Java keeps labels and variables in separate namespaces.
        missingId: {
            id = R.id.iv_back;
            android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.cb_1;
            android.widget.CheckBox reasonOneBox = ViewBindings.findChildViewById(rootView, id);
            if (reasonOneBox == null) {
                break missingId;
            }
            id = R.id.cb_2;
            android.widget.CheckBox reasonTwoBox = ViewBindings.findChildViewById(rootView, id);
            if (reasonTwoBox == null) {
                break missingId;
            }
            id = R.id.cb_3;
            android.widget.CheckBox reasonThreeBox = ViewBindings.findChildViewById(rootView, id);
            if (reasonThreeBox == null) {
                break missingId;
            }
            id = R.id.cb_4;
            android.widget.CheckBox reasonFourBox = ViewBindings.findChildViewById(rootView, id);
            if (reasonFourBox == null) {
                break missingId;
            }
            id = R.id.et_advice;
            android.widget.EditText suggestionInput = ViewBindings.findChildViewById(rootView, id);
            if (suggestionInput == null) {
                break missingId;
            }
            id = R.id.tv_count;
            android.widget.TextView wordCount = ViewBindings.findChildViewById(rootView, id);
            if (wordCount == null) {
                break missingId;
            }
            id = R.id.rv_picture;
            androidx.recyclerview.widget.RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
            if (photoList == null) {
                break missingId;
            }
            id = R.id.iv_add_picture;
            android.widget.ImageView addImageButton = ViewBindings.findChildViewById(rootView, id);
            if (addImageButton == null) {
                break missingId;
            }
            id = R.id.et_contract;
            android.widget.EditText contactInput = ViewBindings.findChildViewById(rootView, id);
            if (contactInput == null) {
                break missingId;
            }
            id = R.id.tv_commit;
            android.widget.TextView submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout; any other root class
            // makes bind throw ClassCastException even when every id is present.
            return new ActivityAdviceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, reasonOneBox, reasonTwoBox, reasonThreeBox, reasonFourBox, suggestionInput, contactInput, addImageButton, backButton, photoList, submitButton, wordCount);
        }
        // Lookups stop at the first missing view, so only that one is reported. If cb_2 and
        // tv_commit were both absent, the message would name cb_2, in getResourceName's
        // package:id/cb_2 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
