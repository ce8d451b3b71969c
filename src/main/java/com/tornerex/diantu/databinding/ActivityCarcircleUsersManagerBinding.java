/*
 * Binds the activity_carcircle_users_manager layout: inflate builds the tree and bind pulls out
 * five views by id, a TextView, an EditText, an ImageView, a RecyclerView and a second TextView.
 * Any missing view rejects the layout, and the root must be a LinearLayout.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleUsersManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Keeps the looked-up views as given; it is reached only from bind.
   */
  private ActivityCarcircleUsersManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull EditText etSearch, @NonNull ImageView iconBack, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etSearch = etSearch;
    this.iconBack = iconBack;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleUsersManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the only workable choice is attachToParent false, which leaves the root
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarcircleUsersManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to read layout params here; it is added to in the next step only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_carcircle_users_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleUsersManagerBinding bind(@NonNull View rootView) {
    // Lookups run in this fixed order, and the first missing id throws a NullPointerException
    // naming its resource. For example, a layout lacking et_search fails on the second lookup.
    TextView btnSubmit = rootView.findViewById(R.id.btn_submit);
    if (btnSubmit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_submit));
    }
    EditText etSearch = rootView.findViewById(R.id.et_search);
    if (etSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_search));
    }
    ImageView iconBack = rootView.findViewById(R.id.icon_back);
    if (iconBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_back));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    TextView titleText = rootView.findViewById(R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
    }
    // Casting the root to LinearLayout fails with ClassCastException when the layout's root is
    // another type.
    return new ActivityCarcircleUsersManagerBinding((LinearLayout) rootView, btnSubmit, etSearch, iconBack, recyclerView, titleText);
  }
}
