package com.tornerex.diantu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated layout. Every field is final and is set once, by the
 * constructor.
 */
public final class IncludeGraffitiMaterialBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout panelOne;

    public final ConstraintLayout panelTwo;

    public final ConstraintLayout panelThree;

    public final ConstraintLayout panelFour;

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

    public final View divider;

    public final TextView textFour;

    public final TextView textFive;

    public final TextView textSix;

    /**
     * Arguments are stored as given, with no null checks. Only bind guarantees that each view was
     * actually found.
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
     * Lookups run in this order and stop at the first absent view, so only that first missing ID
     * is reported.
     */
    public static IncludeGraffitiMaterialBinding bind(View rootView) {
        // Every required child view must exist; otherwise the missing ID is reported.
        int id;
        missingId: {
            // The id is assigned before each lookup so that a break leaves it naming exactly the
            // view that came back null.
            id = 2131296515;
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = 2131296516;
            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = 2131296534;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = 2131296535;
            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root that is not a ConstraintLayout throws
            // ClassCastException, but only after the four panels above were found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = 2131296537;
            ConstraintLayout panelSix = ViewBindings.findChildViewById(rootView, id);
            if (panelSix == null) {
                break missingId;
            }

            id = 2131297000;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131297005;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131297094;
            // This view must exist even though no field keeps it. If it is absent, bind still
            // throws.
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = 2131297422;
            RecyclerView listOne = ViewBindings.findChildViewById(rootView, id);
            if (listOne == null) {
                break missingId;
            }

            id = 2131297423;
            RecyclerView listTwo = ViewBindings.findChildViewById(rootView, id);
            if (listTwo == null) {
                break missingId;
            }

            id = 2131297424;
            RecyclerView listThree = ViewBindings.findChildViewById(rootView, id);
            if (listThree == null) {
                break missingId;
            }

            id = 2131297755;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = 2131297756;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = 2131298013;
            // As with linearLayout3, this view and textView32 to textView34 below are checked for
            // presence only, and their references are dropped.
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = 2131298014;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = 2131298028;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131298029;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = 2131298030;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = 2131298031;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = 2131298032;
            TextView textView32 = ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = 2131298033;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = 2131298034;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            // root is passed twice, so the rootView and root fields always refer to the same
            // object.
            return new IncludeGraffitiMaterialBinding(root, panelOne,
                    panelTwo, panelThree, panelFour, root, panelSix, imageOne, imageTwo, listOne,
                    listTwo, listThree, textOne, textTwo, textThree, divider, textFour, textFive,
                    textSix);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, and it throws Resources.NotFoundException itself if the id is
        // unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
