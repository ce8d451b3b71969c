/*
 * Binds the activity_carcircle_users layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up thirteen views by id, checks each in turn
 * and passes them with the root to the private constructor. The binding only holds references into
 * that one tree, so a change made through a field shows in the root the caller puts on screen.
 * Instances come only from inflate or bind, since the constructor is private.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleUsersBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind from the view with id activity_carcircle_users_b; each public field below likewise
   * comes from the id ending in its own name, and after construction none of them is null.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final RecyclerView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final View k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final View n;

  /**
   * Only stores the references; every lookup and null check has already run in bind.
   */
  private ActivityCarcircleUsersBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull View c, @NonNull View d, @NonNull View e, @NonNull RecyclerView f, @NonNull RecyclerView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull View k, @NonNull TextView l, @NonNull TextView m, @NonNull View n) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarcircleUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleUsersBinding bind(@NonNull View rootView) {
    // Views are fetched in field order. The first id that findViewById can't find under rootView
    // stops bind with a NullPointerException whose message carries that id's resource name in
    // package:id/name form, and later ids are never looked up.
    ImageView b = rootView.findViewById(R.id.activity_carcircle_users_b);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_b));
    }
    View c = rootView.findViewById(R.id.activity_carcircle_users_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_c));
    }
    View d = rootView.findViewById(R.id.activity_carcircle_users_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_d));
    }
    View e = rootView.findViewById(R.id.activity_carcircle_users_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_e));
    }
    RecyclerView f = rootView.findViewById(R.id.activity_carcircle_users_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_f));
    }
    RecyclerView g = rootView.findViewById(R.id.activity_carcircle_users_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_g));
    }
    TextView h = rootView.findViewById(R.id.activity_carcircle_users_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_h));
    }
    TextView i = rootView.findViewById(R.id.activity_carcircle_users_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_i));
    }
    TextView j = rootView.findViewById(R.id.activity_carcircle_users_j);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_j));
    }
    View k = rootView.findViewById(R.id.activity_carcircle_users_k);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_k));
    }
    TextView l = rootView.findViewById(R.id.activity_carcircle_users_l);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_l));
    }
    TextView m = rootView.findViewById(R.id.activity_carcircle_users_m);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_m));
    }
    View n = rootView.findViewById(R.id.activity_carcircle_users_n);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_users_n));
    }
    // The cast throws ClassCastException when rootView isn't a LinearLayout, even after all
    // thirteen lookups have succeeded.
    return new ActivityCarcircleUsersBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n);
  }
}
