/*
 * Inflates or wraps the fragment_dynamic_comment layout and keeps its LinearLayout root and one
 * RecyclerView, stored under the field name childPresenter. Both inflate overloads go through
 * bind, which throws when child_presenter is absent and otherwise builds the binding.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class FragmentDynamicCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childPresenter;

  private FragmentDynamicCommentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView childPresenter) {
    this.rootView = rootView;
    this.childPresenter = childPresenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The root is added to parent only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicCommentBinding bind(@NonNull View rootView) {
    // findViewById checks the root and its descendants for the child_presenter id.
    RecyclerView childPresenter = rootView.findViewById(R.id.child_presenter);
    if (childPresenter == null) {
      // The message includes the full resource name of the missing id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.child_presenter));
    }
    // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
    // type.
    return new FragmentDynamicCommentBinding((LinearLayout) rootView, childPresenter);
  }
}
