/*
 * Gives typed access to the views of the fragment_graffiti layout, whose root is a FrameLayout
 * holding a PixelGraffitiView, opacity controls, three RecyclerViews, many image and plain views,
 * and two included sub-layouts. inflate builds the tree and calls bind, which resolves
 * thirty-three ids one after another. For each of the two includes, bind also hands the found view
 * to that layout's own binding class and keeps the object it returns. The first id not found ends
 * the search and raises a NullPointerException naming it, so the private constructor only ever
 * receives non-null views.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView;

/** View binding of layout fragment_graffiti: each field is the view with the id of its name. */
public final class FragmentGraffitiBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the given root to that class. Any other root type
     * fails with a ClassCastException.
     */
    private final FrameLayout rootView;
    /**
     * alphaPanel, alphaProgress and alphaText are found independently. Nothing in this class links
     * the SeekBar to the TextView.
     */
    public final ConstraintLayout alphaPanel;
    public final SeekBar alphaProgress;
    public final TextView alphaText;
    public final View addLayerView;
    public final EditText editText1;
    /**
     * A ConstraintLayout Group is itself a View, so it is found and stored like the other
     * children.
     */
    public final Group group6;
    public final TextView hiddenLayerHint;
    public final ImageView imageView14;
    public final ImageView imageView28;
    public final ImageView imageView3;
    public final ImageView imageView31;
    public final ImageView imageView37;
    public final ImageView imageView40;
    public final ImageView imageView42;
    public final ImageView imageView49;
    public final ImageView imageView8;
    public final ImageView imageView9;
    public final LinearLayout llText;
    public final LinearLayout llTools;
    /**
     * The binding only locates this view by id and casts it to PixelGraffitiView. It calls none of
     * that view's methods.
     */
    public final PixelGraffitiView pixelGraffitiView1;
    public final RecyclerView rvAllFrame;
    public final RecyclerView rvFrame;
    public final RecyclerView rvGraffitiViewPreview;
    public final ConstraintLayout scrollRightConstraintLayout2;
    public final TextView textView10;
    public final TextView textView6;
    public final View view10;
    public final View view11;
    public final View view19;
    public final View view5;
    public final View view6;
    /**
     * These two fields hold binding objects, not views. bind creates them from the root view of
     * each included layout.
     */
    public final LayoutGraffitiStickersBinding includeLayoutGraffitiStickers;
    public final LayoutGraffitiTextTemplateBinding includeLayoutGraffitiTextTemplate;

    /**
     * Parameter order differs from field order: rvAllFrame comes before pixelGraffitiView1 here,
     * and the call in bind follows this order. Arguments of the same type, such as the ten
     * ImageViews, would compile in any order, so any change must keep each argument lined up with
     * its parameter.
     */
    private FragmentGraffitiBinding(FrameLayout rootView, ConstraintLayout alphaPanel, SeekBar alphaProgress, TextView alphaText, View addLayerView, EditText editText1, Group group6, TextView hiddenLayerHint, ImageView imageView14, ImageView imageView28, ImageView imageView3, ImageView imageView31, ImageView imageView37, ImageView imageView40, ImageView imageView42, ImageView imageView49, ImageView imageView8, ImageView imageView9, LinearLayout llText, LinearLayout llTools, RecyclerView rvAllFrame, PixelGraffitiView pixelGraffitiView1, RecyclerView rvFrame, RecyclerView rvGraffitiViewPreview, ConstraintLayout scrollRightConstraintLayout2, TextView textView10, TextView textView6, View view10, View view11, View view19, View view5, View view6, LayoutGraffitiStickersBinding includeLayoutGraffitiStickers, LayoutGraffitiTextTemplateBinding includeLayoutGraffitiTextTemplate) {
        this.rootView = rootView;
        this.alphaPanel = alphaPanel;
        this.alphaProgress = alphaProgress;
        this.alphaText = alphaText;
        this.addLayerView = addLayerView;
        this.editText1 = editText1;
        this.group6 = group6;
        this.hiddenLayerHint = hiddenLayerHint;
        this.imageView14 = imageView14;
        this.imageView28 = imageView28;
        this.imageView3 = imageView3;
        this.imageView31 = imageView31;
        this.imageView37 = imageView37;
        this.imageView40 = imageView40;
        this.imageView42 = imageView42;
        this.imageView49 = imageView49;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.llText = llText;
        this.llTools = llTools;
        this.pixelGraffitiView1 = pixelGraffitiView1;
        this.rvAllFrame = rvAllFrame;
        this.rvFrame = rvFrame;
        this.rvGraffitiViewPreview = rvGraffitiViewPreview;
        this.scrollRightConstraintLayout2 = scrollRightConstraintLayout2;
        this.textView10 = textView10;
        this.textView6 = textView6;
        this.view10 = view10;
        this.view11 = view11;
        this.view19 = view19;
        this.view5 = view5;
        this.view6 = view6;
        this.includeLayoutGraffitiStickers = includeLayoutGraffitiStickers;
        this.includeLayoutGraffitiTextTemplate = includeLayoutGraffitiTextTemplate;
    }

    /**
     * Returns the FrameLayout that was handed to bind, without a new lookup.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
     * layout parameters until the view is added somewhere.
     */
    public static FragmentGraffitiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated without attaching. When attachToParent is true it is added to
     * parent afterwards, so parent must then be non-null.
     */
    public static FragmentGraffitiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_graffiti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGraffitiBinding bind(View rootView) {
        int id;
        // Every lookup first stores its id in id, and a null result breaks to the code after the
        // block, which reports that stored id. For example, if the first seven views are found and
        // imageView14 is not, the exception names imageView14 and none of the later ids are
        // searched.
        missingId: {
            id = R.id.alphaPanel;
            ConstraintLayout alphaPanel = ViewBindings.findChildViewById(rootView, id);
            if (alphaPanel == null) {
                break missingId;
            }
            id = R.id.alphaProgress;
            SeekBar alphaProgress = ViewBindings.findChildViewById(rootView, id);
            if (alphaProgress == null) {
                break missingId;
            }
            id = R.id.alphaText;
            TextView alphaText = ViewBindings.findChildViewById(rootView, id);
            if (alphaText == null) {
                break missingId;
            }
            id = R.id.addLayerView;
            // Held as a plain View, so a view of any class with this id is accepted.
            View addLayerView = ViewBindings.findChildViewById(rootView, id);
            if (addLayerView == null) {
                break missingId;
            }
            id = R.id.editText1;
            EditText editText1 = ViewBindings.findChildViewById(rootView, id);
            if (editText1 == null) {
                break missingId;
            }
            id = R.id.group6;
            Group group6 = ViewBindings.findChildViewById(rootView, id);
            if (group6 == null) {
                break missingId;
            }
            id = R.id.hiddenLayerHint;
            TextView hiddenLayerHint = ViewBindings.findChildViewById(rootView, id);
            if (hiddenLayerHint == null) {
                break missingId;
            }
            id = R.id.imageView14;
            ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
            if (imageView14 == null) {
                break missingId;
            }
            id = R.id.imageView28;
            ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
            if (imageView28 == null) {
                break missingId;
            }
            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }
            id = R.id.imageView31;
            ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
            if (imageView31 == null) {
                break missingId;
            }
            id = R.id.imageView37;
            ImageView imageView37 = ViewBindings.findChildViewById(rootView, id);
            if (imageView37 == null) {
                break missingId;
            }
            id = R.id.imageView40;
            ImageView imageView40 = ViewBindings.findChildViewById(rootView, id);
            if (imageView40 == null) {
                break missingId;
            }
            id = R.id.imageView42;
            ImageView imageView42 = ViewBindings.findChildViewById(rootView, id);
            if (imageView42 == null) {
                break missingId;
            }
            id = R.id.imageView49;
            ImageView imageView49 = ViewBindings.findChildViewById(rootView, id);
            if (imageView49 == null) {
                break missingId;
            }
            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }
            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }
            id = R.id.llText;
            LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
            if (llText == null) {
                break missingId;
            }
            // The id here is ll_tools while the field is llTools. Ids in this layout mix camelCase
            // and snake_case, so each id must be taken from the XML rather than from the field
            // name.
            id = R.id.ll_tools;
            LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
            if (llTools == null) {
                break missingId;
            }
            id = R.id.pixelGraffitiView1;
            PixelGraffitiView pixelGraffitiView1 = ViewBindings.findChildViewById(rootView, id);
            if (pixelGraffitiView1 == null) {
                break missingId;
            }
            id = R.id.rv_all_frame;
            RecyclerView rvAllFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvAllFrame == null) {
                break missingId;
            }
            id = R.id.rv_frame;
            RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvFrame == null) {
                break missingId;
            }
            id = R.id.rv_graffiti_view_preview;
            RecyclerView rvGraffitiViewPreview = ViewBindings.findChildViewById(rootView, id);
            if (rvGraffitiViewPreview == null) {
                break missingId;
            }
            id = R.id.scrollRightConstraintLayout2;
            ConstraintLayout scrollRightConstraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollRightConstraintLayout2 == null) {
                break missingId;
            }
            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }
            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }
            id = R.id.view10;
            View view10 = ViewBindings.findChildViewById(rootView, id);
            if (view10 == null) {
                break missingId;
            }
            id = R.id.view11;
            View view11 = ViewBindings.findChildViewById(rootView, id);
            if (view11 == null) {
                break missingId;
            }
            id = R.id.view19;
            View view19 = ViewBindings.findChildViewById(rootView, id);
            if (view19 == null) {
                break missingId;
            }
            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }
            id = R.id.view6;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }
            // The id set on an include tag is carried by the root of the included layout, so this
            // lookup returns that root view.
            id = R.id.include_layout_graffiti_stickers;
            View includeLayoutGraffitiStickers = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutGraffitiStickers == null) {
                break missingId;
            }
            // The sub-binding is created right after its root is found and before the next lookup.
            // Whatever LayoutGraffitiStickersBinding.bind throws leaves this method unchanged,
            // since nothing here catches it.
            LayoutGraffitiStickersBinding binding_includeLayoutGraffitiStickers = LayoutGraffitiStickersBinding.bind(includeLayoutGraffitiStickers);
            id = R.id.include_layout_graffiti_text_template;
            View includeLayoutGraffitiTextTemplate = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutGraffitiTextTemplate == null) {
                break missingId;
            }
            // The text template include follows the same pattern. Both sub-bindings exist before
            // the constructor runs.
            LayoutGraffitiTextTemplateBinding binding_includeLayoutGraffitiTextTemplate = LayoutGraffitiTextTemplateBinding.bind(includeLayoutGraffitiTextTemplate);
            // rootView is cast to FrameLayout only after all lookups succeed, so a root of the
            // wrong type still passes through every lookup before failing.
            return new FragmentGraffitiBinding((FrameLayout) rootView, alphaPanel, alphaProgress, alphaText, addLayerView, editText1, group6, hiddenLayerHint, imageView14, imageView28, imageView3, imageView31, imageView37, imageView40, imageView42, imageView49, imageView8, imageView9, llText, llTools, rvAllFrame, pixelGraffitiView1, rvFrame, rvGraffitiViewPreview, scrollRightConstraintLayout2, textView10, textView6, view10, view11, view19, view5, view6, binding_includeLayoutGraffitiStickers, binding_includeLayoutGraffitiTextTemplate);
        }
        // Reached only through a break. id then holds the id whose lookup returned null, and
        // getResourceName turns it into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
