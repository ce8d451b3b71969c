/*
 * Holds the views of the fragment_founds layout: a search area, a radio group with two radio
 * buttons, a background view and a ViewPager, all under a ConstraintLayout root. Callers either
 * inflate the layout here or hand an already built tree to bind. Both paths end in bind, which
 * resolves six ids in order and throws at the first one that is absent, so a returned binding
 * never has a null field.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.tornerex.diantu.R;

/** View binding of layout/fragment_founds.xml: one field a view the code uses, found by its id. */
public final class FragmentFoundsBinding implements ViewBinding {
    /**
     * getRoot returns this field. The cast in bind fixes its type, so the top element of the
     * layout must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout searchContainer;

    /**
     * This group is found by id just like the two buttons below it. The binding records each view
     * on its own and does not tie tabDynamic or tabScrawl to this group.
     */
    @NonNull
    public final RadioGroup tabButton;

    @NonNull
    public final RadioButton tabDynamic;

    @NonNull
    public final RadioButton tabScrawl;

    @NonNull
    public final View viewBg;

    @NonNull
    public final ViewPager viewpager;

    private FragmentFoundsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout searchContainer, @NonNull RadioGroup tabButton, @NonNull RadioButton tabDynamic, @NonNull RadioButton tabScrawl, @NonNull View viewBg, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.tabButton = tabButton;
        this.tabDynamic = tabDynamic;
        this.tabScrawl = tabScrawl;
        this.viewBg = viewBg;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFoundsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout parameters from a parent
        // until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFoundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout always inflates detached. With attachToParent true, parent must be non-null
        // or addView throws, and the view is added after inflation but before the lookups in bind.
        View root = inflater.inflate(R.layout.fragment_founds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFoundsBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so on a null result the break leaves id at the
        // missing view. For example, if search_container and tab_button are found but tab_dynamic
        // is not, the code after the block resolves R.id.tab_dynamic to its full resource name and
        // throws a NullPointerException that carries it.
        missingId: {
            id = R.id.search_container;
            ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.tab_button;
            RadioGroup tabButton = ViewBindings.findChildViewById(rootView, id);
            if (tabButton == null) {
                break missingId;
            }

            id = R.id.tab_dynamic;
            RadioButton tabDynamic = ViewBindings.findChildViewById(rootView, id);
            if (tabDynamic == null) {
                break missingId;
            }

            id = R.id.tab_scrawl;
            RadioButton tabScrawl = ViewBindings.findChildViewById(rootView, id);
            if (tabScrawl == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            return new FragmentFoundsBinding((ConstraintLayout) rootView, searchContainer, tabButton, tabDynamic, tabScrawl, viewBg, viewpager);
        }
        // getResourceName gives the name in package:type/entry form, which makes the message show
        // exactly which id the inflated XML lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
