/*
 * Holds typed references to the panels, text input, images, lists and text views of one
 * already-built view tree. The static bind method looks up a fixed list of child IDs in order and
 * stops at the first one that is absent. Otherwise it passes the found views to the constructor,
 * which only stores them in final fields. No layout is inflated here: the caller supplies a tree
 * whose root must be a ConstraintLayout. The resulting binding returns that same root from
 * getRoot, and the root field holds it as well.
 */
package com.tornerex.diantu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/**
 * All fields are final and assigned once in the constructor, so a different view tree requires a
 * new binding instance.
 */
public final class IncludeGraffitiTextTemplateBinding implements ViewBinding {
    /**
     * Top node of the bound tree, handed back by getRoot; bind passes the same ConstraintLayout
     * here and to root.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout panelOne;

    public final ConstraintLayout panelTwo;

    public final ConstraintLayout panelThree;

    /**
     * Through bind this is the very object stored in rootView, since bind passes one variable for
     * both parameters.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout panelFour;

    /**
     * The only text-input field here; bind fills it from et_text_template, and the assignment
     * fails with ClassCastException if that view is not an EditText.
     */
    public final EditText editText;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final RecyclerView listOne;

    public final RecyclerView listTwo;

    public final RecyclerView listThree;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    /**
     * Typed as plain View, so only View methods apply without a cast; bind fills it from the
     * tv_text_template_add ID.
     */
    public final View divider;

    /**
     * Copies each argument into its field without null or type checks; bind passes only views it
     * has found, while a direct caller gets no such check.
     */
    public IncludeGraffitiTextTemplateBinding(ConstraintLayout rootView,
            ConstraintLayout panelOne, ConstraintLayout panelTwo,
            ConstraintLayout panelThree, ConstraintLayout root,
            ConstraintLayout panelFour, EditText editText,
            ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, RecyclerView listOne,
            RecyclerView listTwo, RecyclerView listThree,
            TextView textOne, TextView textTwo, TextView textThree,
            TextView textFour, TextView textFive, View divider) {
        this.rootView = rootView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.root = root;
        this.panelFour = panelFour;
        this.editText = editText;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        // Gives the top node through the ViewBinding interface so the whole layout can be attached
        // or shown by callers.
        return rootView;
    }

    /**
     * Finds each child by ID in a fixed order and builds a binding only when all 23 lookups
     * succeed. A missing child ends in a thrown exception, never a null result. A child of an
     * unexpected class fails with ClassCastException at its assignment, because the generic
     * findChildViewById leaves the cast to this method.
     */
    public static IncludeGraffitiTextTemplateBinding bind(View rootView) {
        // Every required child view must exist; otherwise the missing ID is reported.
        int id;
        // Any failed lookup leaves this labeled block while id still holds the ID just tried,
        // which lets the code after the block name that exact view; the return inside is reached
        // only when no break occurred.
        missingId: {
            // Order matters for the report: if cl_start_position and cl_text_template are both
            // absent, the block is left at this first check and only cl_start_position is named.
            id = R.id.cl_start_position;
            // findChildViewById looks among the children of rootView for the ID and yields null
            // when none matches; the declared type here sets the cast.
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            // Worked case: with cl_start_position found but this ID missing, id equals
            // R.id.cl_text_template at the break, and the exception message names
            // cl_text_template.
            id = R.id.cl_text_template;
            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.cl_text_template_add;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            // The root comes from a cast, not a lookup; a root of another class throws
            // ClassCastException here, but only once the three lookups above have passed, so an
            // earlier missing child is reported instead.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.cl_text_template_title;
            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            id = R.id.et_text_template;
            // Requires an EditText under this ID; a plain TextView there would throw
            // ClassCastException on assignment rather than break out as missing.
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.iv_show_template_edit;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.iv_template_commit;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.iv_text_template_back;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.ll_template_text_add_bottom;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.rv_start_position_frame;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = R.id.rv_template;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = R.id.rv_template_text_edit;
            RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = R.id.tv_set_start_position;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.tv_start_position_commit;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.tv_template_delete;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.tv_template_edit_text;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.tv_template_finish;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.tv_template_start_position;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.tv_template_title;
            TextView textView28 = ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = R.id.tv_text_template_add;
            // Declared as View, so whatever view class carries this ID is accepted without a cast
            // failure.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_text_template_title;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.tv_text_template_top;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.tv_text_template_top_add;
            TextView textView35 = ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            // root is passed as both the first and fifth argument, filling rootView and root with
            // one object.
            return new IncludeGraffitiTextTemplateBinding(root, panelOne,
                    panelTwo, panelThree, root, panelFour, editText, imageOne, imageTwo,
                    imageThree, listOne, listTwo, listThree, textOne, textTwo, textThree, textFour,
                    textFive, divider);
        }
        // Converts the numeric ID kept from the failed step into its package:type/entry resource
        // name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is signalled with NullPointerException, so code that catches by type
        // must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
