/*
 * Inflates layout activity_search and binds sixteen id'd views to public final one-letter fields,
 * with the FrameLayout root behind getRoot. The inflate overloads route into bind, which checks
 * the ids one at a time. It throws a NullPointerException carrying the resource name of the first
 * id it cannot find, and otherwise passes every view to the private constructor in one positional
 * call. The fields are final, so each binding keeps the references found at bind time.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornerex.diantu.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView c;

  @NonNull
  public final EditText m;

  @NonNull
  public final ImageView d;

  @NonNull
  public final SlidingTabLayout h;

  @NonNull
  public final ViewPager q;

  @NonNull
  public final View p;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView e;

  @NonNull
  public final FrameLayout f;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final TextView i;

  /**
   * Parameter order matches both the field order and the argument order in bind. With six TextView
   * slots and three LinearLayout slots, a swap among them compiles yet binds the wrong views.
   */
  private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView c, @NonNull EditText m, @NonNull ImageView d, @NonNull SlidingTabLayout h, @NonNull ViewPager q, @NonNull View p, @NonNull LinearLayout b, @NonNull TextView n, @NonNull TextView o, @NonNull TextView e, @NonNull FrameLayout f, @NonNull LinearLayout g, @NonNull TextView l, @NonNull TextView j, @NonNull LinearLayout k, @NonNull TextView i) {
    this.rootView = rootView;
    this.c = c;
    this.m = m;
    this.d = d;
    this.h = h;
    this.q = q;
    this.p = p;
    this.b = b;
    this.n = n;
    this.o = o;
    this.e = e;
    this.f = f;
    this.g = g;
    this.l = l;
    this.j = j;
    this.k = k;
    this.i = i;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no LayoutParams from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams from the root's layout_ attributes.
    // Attaching is left to the next lines so that the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A non-null parent is required whenever attachToParent is true, since parent.addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Lookup order decides which id is reported when several are absent. With search_tabs and
    // search_pager both gone, search_tabs is named because it is checked first.
    ImageView c = rootView.findViewById(R.id.search_back);
    if (c == null) {
      // The message carries getResourceName's full form, package:id/search_back, so the layout and
      // id can be traced from a crash log.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_back));
    }
    EditText m = rootView.findViewById(R.id.search_input);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_input));
    }
    ImageView d = rootView.findViewById(R.id.search_clear);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_clear));
    }
    SlidingTabLayout h = rootView.findViewById(R.id.search_tabs);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_tabs));
    }
    ViewPager q = rootView.findViewById(R.id.search_pager);
    if (q == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_pager));
    }
    // This view is taken as plain View, so any view class under search_share_mask is accepted, and
    // p offers only View methods without a cast.
    View p = rootView.findViewById(R.id.search_share_mask);
    if (p == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_share_mask));
    }
    LinearLayout b = rootView.findViewById(R.id.search_share_panel);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_share_panel));
    }
    TextView n = rootView.findViewById(R.id.search_share_session);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_share_session));
    }
    TextView o = rootView.findViewById(R.id.search_share_timeline);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_share_timeline));
    }
    TextView e = rootView.findViewById(R.id.search_share_cancel);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_share_cancel));
    }
    // The generic findViewById result is cast on assignment. A view with this id whose class is
    // not FrameLayout therefore throws ClassCastException here rather than yielding null.
    FrameLayout f = rootView.findViewById(R.id.search_dynamic_panel);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_panel));
    }
    LinearLayout g = rootView.findViewById(R.id.search_dynamic_owner);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_owner));
    }
    TextView l = rootView.findViewById(R.id.search_dynamic_action);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_action));
    }
    TextView j = rootView.findViewById(R.id.search_dynamic_delete);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_delete));
    }
    LinearLayout k = rootView.findViewById(R.id.search_dynamic_guest);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_guest));
    }
    TextView i = rootView.findViewById(R.id.search_dynamic_cancel);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.search_dynamic_cancel));
    }
    // This line is reached only after all sixteen checks pass, and the root itself must be a
    // FrameLayout for the cast to succeed.
    return new ActivitySearchBinding((FrameLayout) rootView, c, m, d, h, q, p, b, n, o, e, f, g, l, j, k, i);
  }
}
