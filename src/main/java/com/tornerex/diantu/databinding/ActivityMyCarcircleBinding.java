/*
 * Maps eight views of R.layout.activity_my_carcircle under a LinearLayout root to fields: five
 * plain View fields and three RecyclerViews. bind searches for each id in the order b to i and
 * throws as soon as one is absent. Only after all are found does it build the binding through the
 * private constructor, so the public fields are never null.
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

public final class ActivityMyCarcircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * b, c, d, h and i are typed as plain View, so only View methods reach them without a cast.
   */
  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  private ActivityMyCarcircleBinding(@NonNull LinearLayout rootView, @NonNull View b, @NonNull View c, @NonNull View d, @NonNull RecyclerView e, @NonNull RecyclerView f, @NonNull RecyclerView g, @NonNull View h, @NonNull View i) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarcircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarcircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_carcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarcircleBinding bind(@NonNull View rootView) {
    // findViewById on the root checks the root itself and then its descendants, returning the
    // first match.
    View b = rootView.findViewById(R.id.activity_my_carcircle_b);
    if (b == null) {
      // Each missing id throws at once with its own resource name, so only the first absent view
      // in the order b to i is reported; getResourceName gives the package:type/entry form.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_b));
    }
    View c = rootView.findViewById(R.id.activity_my_carcircle_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_c));
    }
    View d = rootView.findViewById(R.id.activity_my_carcircle_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_d));
    }
    RecyclerView e = rootView.findViewById(R.id.activity_my_carcircle_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_e));
    }
    RecyclerView f = rootView.findViewById(R.id.activity_my_carcircle_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_f));
    }
    RecyclerView g = rootView.findViewById(R.id.activity_my_carcircle_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_g));
    }
    View h = rootView.findViewById(R.id.activity_my_carcircle_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_h));
    }
    View i = rootView.findViewById(R.id.activity_my_carcircle_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_my_carcircle_i));
    }
    // The cast runs after all eight views are found and throws ClassCastException if the root is
    // not a LinearLayout.
    return new ActivityMyCarcircleBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i);
  }
}
