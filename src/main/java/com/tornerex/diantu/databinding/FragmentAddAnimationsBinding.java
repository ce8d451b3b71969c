/*
 * Inflates or wraps the fragment_add_animations layout and keeps its FrameLayout root, a
 * SwipeRefreshLayout and a RecyclerView in final fields. Both inflate overloads inflate the layout
 * detached, attach it only if asked, and pass the root to bind.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** View binding of layout fragment_add_animations (AddAnimationsFragment). */
public final class FragmentAddAnimationsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /** pull to refresh */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /** the graffiti to choose from */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAddAnimationsBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddAnimationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddAnimationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done afterwards by addView, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_add_animations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddAnimationsBinding bind(@NonNull View rootView) {
        // The sl_refresh and rv_list views are found with findViewById, which also checks the root
        // itself. The results go to the constructor exactly as found, and the root must be a
        // FrameLayout for the cast.
        return new FragmentAddAnimationsBinding((FrameLayout) rootView, rootView.findViewById(R.id.sl_refresh), rootView.findViewById(R.id.rv_list));
    }
}
