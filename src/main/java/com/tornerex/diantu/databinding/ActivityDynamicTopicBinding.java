/*
 * Binds the activity_dynamic_topic layout. inflate creates the tree from the layout resource and
 * passes it to bind, which looks up fourteen views by id in a fixed order and stores them in
 * public final fields beside the LinearLayout root. No field can end up null, because bind throws
 * on the first id it cannot find, so holders may use every field without checks.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tornerex.diantu.R;

public final class ActivityDynamicTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final SlidingTabLayout f;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final ViewPager o;

  /**
   * Private: instances come only from bind, which passes each view after its null check, in the
   * same order the fields are declared.
   */
  private ActivityDynamicTopicBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout b, @NonNull View c, @NonNull View d, @NonNull View e, @NonNull SlidingTabLayout f, @NonNull View g, @NonNull View h, @NonNull View i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n, @NonNull ViewPager o) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached,
    // leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps inflate returning the layout root itself; parent, when given, still
    // supplies layout parameters for it.
    View root = inflater.inflate(R.layout.activity_dynamic_topic, parent, false);
    if (attachToParent) {
      // The view is added only after inflation; a null parent with attachToParent true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicTopicBinding bind(@NonNull View rootView) {
    // rootView.findViewById checks rootView itself and then its descendants in tree order, so if
    // an id repeats, the first match is used.
    AppBarLayout b = rootView.findViewById(R.id.activity_dynamic_topic_b);
    if (b == null) {
      // getResourceName turns the numeric id into its full resource name for the message; the
      // lookups stop at the first missing view, so later ids are never checked.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_b));
    }
    View c = rootView.findViewById(R.id.activity_dynamic_topic_c);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_c));
    }
    View d = rootView.findViewById(R.id.activity_dynamic_topic_d);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_d));
    }
    View e = rootView.findViewById(R.id.activity_dynamic_topic_e);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_e));
    }
    SlidingTabLayout f = rootView.findViewById(R.id.activity_dynamic_topic_f);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_f));
    }
    View g = rootView.findViewById(R.id.activity_dynamic_topic_g);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_g));
    }
    View h = rootView.findViewById(R.id.activity_dynamic_topic_h);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_h));
    }
    View i = rootView.findViewById(R.id.activity_dynamic_topic_i);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_i));
    }
    TextView j = rootView.findViewById(R.id.activity_dynamic_topic_j);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_j));
    }
    TextView k = rootView.findViewById(R.id.activity_dynamic_topic_k);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_k));
    }
    TextView l = rootView.findViewById(R.id.activity_dynamic_topic_l);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_l));
    }
    TextView m = rootView.findViewById(R.id.activity_dynamic_topic_m);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_m));
    }
    TextView n = rootView.findViewById(R.id.activity_dynamic_topic_n);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_n));
    }
    ViewPager o = rootView.findViewById(R.id.activity_dynamic_topic_o);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.activity_dynamic_topic_o));
    }
    // The cast needs the layout's root to be a LinearLayout. Arguments must follow the
    // constructor's order exactly: several share the type View or TextView, so a swap would still
    // compile and put a view in the wrong field.
    return new ActivityDynamicTopicBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
  }
}
