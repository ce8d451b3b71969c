/*
 * Binds the activity_carmodel_list layout. bind looks up eight views by id: an EditText, two plain
 * Views, two RecyclerViews and three TextViews. It stops at the first one absent, and inflate is
 * the usual entry that builds the tree first. The fields are final and set once, so a binding
 * stays tied to the tree it was made from.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarmodelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from id activity_carmodel_list_b; each later field comes from the id ending in its own
   * name.
   */
  @NonNull
  public final EditText b;

  /**
   * c and d are kept as plain View, so callers need a cast to reach any widget-specific methods on
   * them.
   */
  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * Stores references only; null checks happen before this in bind.
   */
  private ActivityCarmodelListBinding(@NonNull LinearLayout rootView, @NonNull EditText b, @NonNull View c, @NonNull View d, @NonNull RecyclerView e, @NonNull RecyclerView f, @NonNull TextView g, @NonNull TextView h, @NonNull TextView i) {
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
  public static ActivityCarmodelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so attachToParent false is the only usable choice here and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarmodelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it. When attachToParent is true the next step adds it, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_carmodel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarmodelListBinding bind(@NonNull View rootView) {
    // Lookups run from b to i. The first null throws a NullPointerException naming that id's
    // resource, so a layout without activity_carmodel_list_e fails on the fourth lookup.
    EditText b = rootView.findViewById(R.id.activity_carmodel_list_b);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_b));
    }
    View c = rootView.findViewById(R.id.activity_carmodel_list_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_c));
    }
    View d = rootView.findViewById(R.id.activity_carmodel_list_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_d));
    }
    RecyclerView e = rootView.findViewById(R.id.activity_carmodel_list_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_e));
    }
    RecyclerView f = rootView.findViewById(R.id.activity_carmodel_list_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_f));
    }
    TextView g = rootView.findViewById(R.id.activity_carmodel_list_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_g));
    }
    TextView h = rootView.findViewById(R.id.activity_carmodel_list_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_h));
    }
    TextView i = rootView.findViewById(R.id.activity_carmodel_list_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_carmodel_list_i));
    }
    // Requires the layout's root to be a LinearLayout; any other class throws ClassCastException
    // here.
    return new ActivityCarmodelListBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i);
  }
}
