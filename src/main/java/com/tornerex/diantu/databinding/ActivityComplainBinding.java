/*
 * Binds layout activity_complain to fifteen typed fields. inflate creates the tree and hands its
 * root to bind. bind looks each id up in turn and throws at once, naming the resource of the first
 * id that is missing. Once all fifteen are found, it builds the instance through the private
 * constructor. Callers keep the instance, read views from its fields and use getRoot, a
 * LinearLayout, as the content view.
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

public final class ActivityComplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView m;

  @NonNull
  public final CheckBox b;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final CheckBox d;

  @NonNull
  public final CheckBox e;

  @NonNull
  public final CheckBox f;

  @NonNull
  public final CheckBox g;

  @NonNull
  public final CheckBox h;

  @NonNull
  public final CheckBox i;

  @NonNull
  public final EditText j;

  @NonNull
  public final TextView p;

  @NonNull
  public final RecyclerView n;

  @NonNull
  public final ImageView o;

  @NonNull
  public final EditText k;

  @NonNull
  public final TextView l;

  /**
   * Parameters run in bind's lookup order, m first and l last, not in letter order. Several share
   * a type: eight CheckBoxes, the EditTexts j and k, the TextViews p and l, and the ImageViews m
   * and o. Swapping two of them still compiles but wires a field to the wrong view.
   */
  private ActivityComplainBinding(@NonNull LinearLayout rootView, @NonNull ImageView m, @NonNull CheckBox b, @NonNull CheckBox c, @NonNull CheckBox d, @NonNull CheckBox e, @NonNull CheckBox f, @NonNull CheckBox g, @NonNull CheckBox h, @NonNull CheckBox i, @NonNull EditText j, @NonNull TextView p, @NonNull RecyclerView n, @NonNull ImageView o, @NonNull EditText k, @NonNull TextView l) {
    this.rootView = rootView;
    this.m = m;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.p = p;
    this.n = n;
    this.o = o;
    this.k = k;
    this.l = l;
  }

  /**
   * Returns the root with its concrete LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to inflate so the parent only supplies layout params and the returned view is the
   * layout's root; it is added by hand when asked. A null parent with attachToParent true throws
   * at addView.
   */
  @NonNull
  public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; otherwise the cast at the end throws ClassCastException after
   * all lookups have passed.
   */
  @NonNull
  public static ActivityComplainBinding bind(@NonNull View rootView) {
    // findViewById takes its type from the assignment, so a view of another class under this id
    // fails with ClassCastException rather than yielding null.
    ImageView m = rootView.findViewById(R.id.complain_back);
    if (m == null) {
      // getResourceName runs only on this failure path; the message ends in the id's full
      // package:type/entry name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_back));
    }
    CheckBox b = rootView.findViewById(R.id.complain_reason_1);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_1));
    }
    CheckBox c = rootView.findViewById(R.id.complain_reason_2);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_2));
    }
    CheckBox d = rootView.findViewById(R.id.complain_reason_3);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_3));
    }
    CheckBox e = rootView.findViewById(R.id.complain_reason_4);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_4));
    }
    CheckBox f = rootView.findViewById(R.id.complain_reason_5);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_5));
    }
    CheckBox g = rootView.findViewById(R.id.complain_reason_6);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_6));
    }
    CheckBox h = rootView.findViewById(R.id.complain_reason_7);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_7));
    }
    CheckBox i = rootView.findViewById(R.id.complain_reason_8);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_reason_8));
    }
    // From here the lookups follow the constructor order j, p, n, o, k, l. Adding a view means a
    // lookup here, a field and a constructor parameter, all in the same position.
    EditText j = rootView.findViewById(R.id.complain_remark);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_remark));
    }
    TextView p = rootView.findViewById(R.id.complain_remark_count);
    if (p == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_remark_count));
    }
    RecyclerView n = rootView.findViewById(R.id.complain_images);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_images));
    }
    ImageView o = rootView.findViewById(R.id.complain_add_image);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_add_image));
    }
    EditText k = rootView.findViewById(R.id.complain_contact);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_contact));
    }
    TextView l = rootView.findViewById(R.id.complain_submit);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.complain_submit));
    }
    // Reached only after all fifteen views were found, so every field of the result refers to a
    // view.
    return new ActivityComplainBinding((LinearLayout) rootView, m, b, c, d, e, f, g, h, i, j, p, n, o, k, l);
  }
}
