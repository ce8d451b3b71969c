/*
 * Inflates layout activity_carcircle_edit and binds six required views under a LinearLayout root:
 * one ImageView, three TextViews and two EditTexts. bind resolves them in the order d, g, f, b, c,
 * e, the declaration order rather than the alphabetical one. It throws NullPointerException naming
 * the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field-to-id pairs: d carcircle_edit_back, g carcircle_edit_title, f carcircle_edit_submit, b
   * carcircle_edit_name, c carcircle_edit_content, e carcircle_edit_count.
   */
  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView f;

  /**
   * b and c are EditText, so a view of another class under carcircle_edit_name or
   * carcircle_edit_content fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditText b;

  @NonNull
  public final EditText c;

  @NonNull
  public final TextView e;

  /**
   * Parameter order follows the lookup order in bind, not the letters; swapping two same-typed
   * arguments, such as the TextViews g and f, would still compile but mix up the fields.
   */
  private ActivityCarcircleEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView d, @NonNull TextView g, @NonNull TextView f, @NonNull EditText b, @NonNull EditText c, @NonNull TextView e) {
    this.rootView = rootView;
    this.d = d;
    this.g = g;
    this.f = f;
    this.b = b;
    this.c = c;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with addView after it is
   * inflated unattached.
   */
  @NonNull
  public static ActivityCarcircleEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleEditBinding bind(@NonNull View rootView) {
    ImageView d = rootView.findViewById(R.id.carcircle_edit_back);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_back));
    }
    TextView g = rootView.findViewById(R.id.carcircle_edit_title);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_title));
    }
    TextView f = rootView.findViewById(R.id.carcircle_edit_submit);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_submit));
    }
    EditText b = rootView.findViewById(R.id.carcircle_edit_name);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_name));
    }
    EditText c = rootView.findViewById(R.id.carcircle_edit_content);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_content));
    }
    TextView e = rootView.findViewById(R.id.carcircle_edit_count);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_edit_count));
    }
    return new ActivityCarcircleEditBinding((LinearLayout) rootView, d, g, f, b, c, e);
  }
}
