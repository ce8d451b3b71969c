/*
 * Holds typed references to the panels, images, lists and text views of one already-built view
 * tree, so callers can reach them without repeated lookups. The static bind method walks a fixed
 * list of child IDs in order and stops at the first one that is absent. Otherwise it passes the
 * found views to the constructor, which only stores them in final fields. Nothing is inflated
 * here: the caller must hand over a tree whose root is a ConstraintLayout. The resulting binding
 * returns that same root from getRoot, and the root field holds it as well.
 */
package com.tornerex.diantu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/**
 * Every field is final and set once by the constructor, so binding a different view tree needs a
 * new instance rather than a reassignment.
 */
public final class IncludeGraffitiMaterialBinding implements ViewBinding {
    /**
     * The top node of the bound tree, returned by getRoot; bind passes the same ConstraintLayout
     * here and to root.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout panelOne;

    public final ConstraintLayout panelTwo;

    public final ConstraintLayout panelThree;

    public final ConstraintLayout panelFour;

    /**
     * When built through bind this is the same object as rootView, because bind passes one
     * variable for both arguments.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout panelSix;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final RecyclerView listOne;

    public final RecyclerView listTwo;

    public final RecyclerView listThree;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    /**
     * Typed as plain View, so only View methods are available on it without a cast; bind fills it
     * from the tv_stickers_add ID.
     */
    public final View divider;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    /**
     * Stores each argument exactly as given, with no null or type checks; bind supplies only views
     * it has found, while a direct caller gets no such check.
     */
    public IncludeGraffitiMaterialBinding(ConstraintLayout rootView,
            ConstraintLayout panelOne, ConstraintLayout panelTwo,
            ConstraintLayout panelThree, ConstraintLayout panelFour,
            ConstraintLayout root, ConstraintLayout panelSix,
            ImageView imageOne, ImageView imageTwo,
            RecyclerView listOne, RecyclerView listTwo,
            RecyclerView listThree, TextView textOne, TextView textTwo,
            TextView textThree, View divider, TextView textFour,
            TextView textFive, TextView textSix) {
        this.rootView = rootView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.root = root;
        this.panelSix = panelSix;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.divider = divider;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Resolves each child by ID in a fixed order and returns a binding only when all 22 lookups
     * find a view. A missing child makes it throw rather than return null. A child of the wrong
     * class fails at its assignment with ClassCastException, because findChildViewById is generic
     * and the cast happens here.
     */
    public static IncludeGraffitiMaterialBinding bind(View rootView) {
        // Every required child view must exist; otherwise the missing ID is reported.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID just
        // tried, so the code after the block reports exactly that one; reaching the return inside
        // means no break happened.
        missingId: {
            // The lookup order decides which ID is reported when several are absent: with both
            // cl_edit_duration and cl_stickers missing, the block is left here first and the
            // message names cl_edit_duration.
            id = R.id.cl_edit_duration;
            // findChildViewById searches the children of rootView for the ID and yields null when
            // none matches; the assignment then casts the match to ConstraintLayout.
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            // Worked case: if cl_edit_duration was found but this ID is absent, id equals
            // R.id.cl_edit_duration_next at the break, and that is the name placed in the
            // exception.
            id = R.id.cl_edit_duration_next;
            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.cl_stickers;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = R.id.cl_stickers_add;
            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
            // ClassCastException here, but only after the four lookups above succeed, so a missing
            // earlier child is reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.cl_stickers_title;
            ConstraintLayout panelSix = ViewBindings.findChildViewById(rootView, id);
            if (panelSix == null) {
                break missingId;
            }

            id = R.id.iv_show_template_edit;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.iv_stickers_back;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.ll_stickers_add_bottom;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.rv_start_position_frame;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = R.id.rv_stickers;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = R.id.rv_stickers_edit;
            RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = R.id.tv_edit_finish;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.tv_edit_next;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.tv_set_start_position;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.tv_set_start_return;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.tv_stickers_add;
            // Declared as View, so any view class under this ID passes the assignment without a
            // ClassCastException.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_stickers_delete;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.tv_stickers_edit_duration;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.tv_stickers_finish;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = R.id.tv_stickers_title;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = R.id.tv_stickers_top;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = R.id.tv_stickers_top_add;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            // root fills both the rootView and root parameters, which is why those two fields
            // share one object.
            return new IncludeGraffitiMaterialBinding(root, panelOne,
                    panelTwo, panelThree, panelFour, root, panelSix, imageOne, imageTwo, listOne,
                    listTwo, listThree, textOne, textTwo, textThree, divider, textFour, textFive,
                    textSix);
        }
        // Turns the numeric ID left by the failed step into its full resource name, in
        // package:type/entry form, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Absence is signalled by a NullPointerException rather than a layout-specific exception,
        // so callers that catch by type must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
