/*
 * Inflates layout activity_carcircle and binds eleven required views under a LinearLayout root:
 * nine held only as plain View and two as RecyclerView. bind looks up ids activity_carcircle_b
 * through activity_carcircle_l in field order and stops at the first one missing with a
 * NullPointerException that names it. Otherwise all eleven references go through the private
 * constructor, whose only caller is bind, so a binding never holds a null field.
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

public final class ActivityCarcircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each single-letter field matches the id with the same suffix, b with activity_carcircle_b up
   * to l with activity_carcircle_l; fields typed as View need a cast before widget-specific
   * methods can be used.
   */
  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  /**
   * g and h are checked to be RecyclerView only by the typed assignment from findViewById in bind;
   * a view of another class under those ids fails there with ClassCastException rather than with
   * the missing-view message.
   */
  @NonNull
  public final RecyclerView g;

  @NonNull
  public final RecyclerView h;

  @NonNull
  public final View i;

  @NonNull
  public final View j;

  @NonNull
  public final View k;

  @NonNull
  public final View l;

  private ActivityCarcircleBinding(@NonNull LinearLayout rootView, @NonNull View b, @NonNull View c, @NonNull View d, @NonNull View e, @NonNull View f, @NonNull RecyclerView g, @NonNull RecyclerView h, @NonNull View i, @NonNull View j, @NonNull View k, @NonNull View l) {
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
  }

  /**
   * Returns the root narrowed to LinearLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but never lets it attach, then adds the view itself when
   * attachToParent is true; with a null parent that addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityCarcircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each check is one tree search from rootView, which matches rootView itself as well as its
   * descendants; eleven searches run on every successful bind.
   */
  @NonNull
  public static ActivityCarcircleBinding bind(@NonNull View rootView) {
    View b = rootView.findViewById(R.id.activity_carcircle_b);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_b));
    }
    View c = rootView.findViewById(R.id.activity_carcircle_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_c));
    }
    View d = rootView.findViewById(R.id.activity_carcircle_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_d));
    }
    View e = rootView.findViewById(R.id.activity_carcircle_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_e));
    }
    View f = rootView.findViewById(R.id.activity_carcircle_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_f));
    }
    RecyclerView g = rootView.findViewById(R.id.activity_carcircle_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_g));
    }
    RecyclerView h = rootView.findViewById(R.id.activity_carcircle_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_h));
    }
    View i = rootView.findViewById(R.id.activity_carcircle_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_i));
    }
    View j = rootView.findViewById(R.id.activity_carcircle_j);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_j));
    }
    View k = rootView.findViewById(R.id.activity_carcircle_k);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_k));
    }
    View l = rootView.findViewById(R.id.activity_carcircle_l);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_l));
    }
    // The cast comes last, so a root that is not a LinearLayout is only reported once all eleven
    // ids are found.
    return new ActivityCarcircleBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l);
  }
}
