/*
 * Inflates layout activity_carcircle_settings and binds seventeen required views under a
 * LinearLayout root: a CheckBox, two ImageViews, a RecyclerView, four TextViews, two EditTexts and
 * seven views held as plain View. bind looks up ids activity_carcircle_settings_b through
 * activity_carcircle_settings_r in letter order. It throws NullPointerException naming the first
 * missing one, so a returned binding has every field set.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field matches the id with its own letter as suffix, b with activity_carcircle_settings_b
   * through r with activity_carcircle_settings_r.
   */
  @NonNull
  public final CheckBox b;

  /**
   * c, g, i, k, m, o and q are held as plain View, so bind accepts any view class under those ids
   * and callers must cast to reach widget methods.
   */
  @NonNull
  public final View c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final View g;

  @NonNull
  public final TextView h;

  @NonNull
  public final View i;

  @NonNull
  public final TextView j;

  @NonNull
  public final View k;

  /**
   * l and p are EditText; a view of another class under their ids fails the typed assignment in
   * bind with ClassCastException instead of taking the NullPointerException path.
   */
  @NonNull
  public final EditText l;

  @NonNull
  public final View m;

  @NonNull
  public final TextView n;

  @NonNull
  public final View o;

  @NonNull
  public final EditText p;

  @NonNull
  public final View q;

  @NonNull
  public final TextView r;

  /**
   * Takes seventeen positional parameters, several of the same type. Its only caller is bind, and
   * any reordering of the lookups there must keep this argument order, or same-typed views such as
   * the four TextViews would land in the wrong fields.
   */
  private ActivityCarcircleSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox b, @NonNull View c, @NonNull ImageView d, @NonNull ImageView e, @NonNull RecyclerView f, @NonNull View g, @NonNull TextView h, @NonNull View i, @NonNull TextView j, @NonNull View k, @NonNull EditText l, @NonNull View m, @NonNull TextView n, @NonNull View o, @NonNull EditText p, @NonNull View q, @NonNull TextView r) {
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
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
  }

  /**
   * Returns the root as LinearLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then calls addView itself;
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityCarcircleSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seventeen findViewById searches from rootView on every call; each also matches rootView
   * itself, so an id placed on the root counts as found.
   */
  @NonNull
  public static ActivityCarcircleSettingsBinding bind(@NonNull View rootView) {
    CheckBox b = rootView.findViewById(R.id.activity_carcircle_settings_b);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_b));
    }
    View c = rootView.findViewById(R.id.activity_carcircle_settings_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_c));
    }
    ImageView d = rootView.findViewById(R.id.activity_carcircle_settings_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_d));
    }
    ImageView e = rootView.findViewById(R.id.activity_carcircle_settings_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_e));
    }
    RecyclerView f = rootView.findViewById(R.id.activity_carcircle_settings_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_f));
    }
    View g = rootView.findViewById(R.id.activity_carcircle_settings_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_g));
    }
    TextView h = rootView.findViewById(R.id.activity_carcircle_settings_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_h));
    }
    View i = rootView.findViewById(R.id.activity_carcircle_settings_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_i));
    }
    TextView j = rootView.findViewById(R.id.activity_carcircle_settings_j);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_j));
    }
    View k = rootView.findViewById(R.id.activity_carcircle_settings_k);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_k));
    }
    // Example: if the ids ending _b through _k resolve but activity_carcircle_settings_l does not,
    // ten checks pass, this eleventh one throws with a message ending in a name of the form
    // package:id/activity_carcircle_settings_l, and m through r are never looked up.
    EditText l = rootView.findViewById(R.id.activity_carcircle_settings_l);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_l));
    }
    View m = rootView.findViewById(R.id.activity_carcircle_settings_m);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_m));
    }
    TextView n = rootView.findViewById(R.id.activity_carcircle_settings_n);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_n));
    }
    View o = rootView.findViewById(R.id.activity_carcircle_settings_o);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_o));
    }
    EditText p = rootView.findViewById(R.id.activity_carcircle_settings_p);
    if (p == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_p));
    }
    View q = rootView.findViewById(R.id.activity_carcircle_settings_q);
    if (q == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_q));
    }
    TextView r = rootView.findViewById(R.id.activity_carcircle_settings_r);
    if (r == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carcircle_settings_r));
    }
    // Only after all seventeen lookups succeed is the root cast to LinearLayout; a root of another
    // type then throws ClassCastException.
    return new ActivityCarcircleSettingsBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r);
  }
}
