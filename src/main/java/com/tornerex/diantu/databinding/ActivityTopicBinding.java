/*
 * Binds the topic layout: inflate builds the tree from activity_topic, and bind fetches fifteen
 * views with View.findViewById, checking each result right after its lookup. The views are handed
 * to the private constructor and exposed as public final fields, and getRoot returns the
 * LinearLayout root. If a view is absent, bind throws NullPointerException with the resource name
 * of the first one missing. Each check builds its own message, so every id is written twice in
 * bind, and both copies must change together.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/**
 * Each field is final and set once in the constructor, and a new instance comes only from bind.
 */
public final class ActivityTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * h is the ImageView with id topic_back; o, n and m are the TextViews with ids topic_title,
   * topic_posts and topic_browse.
   */
  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView m;

  /**
   * b through g are the ImageViews with ids topic_avatar_1 to topic_avatar_6, in that order, and p
   * is the TextView with id topic_users.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final TextView p;

  /**
   * k is the RadioGroup with id topic_sort; j and i are the RadioButtons with ids topic_sort_new
   * and topic_sort_hot; l is the RecyclerView with id topic_list.
   */
  @NonNull
  public final RadioGroup k;

  @NonNull
  public final RadioButton j;

  @NonNull
  public final RadioButton i;

  @NonNull
  public final RecyclerView l;

  /**
   * Arguments follow the order of the lookups in bind. Mixing up two of the same type, such as the
   * six avatar ImageViews, still compiles but wires the wrong views.
   */
  private ActivityTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView h, @NonNull TextView o, @NonNull TextView n, @NonNull TextView m, @NonNull ImageView b, @NonNull ImageView c, @NonNull ImageView d, @NonNull ImageView e, @NonNull ImageView f, @NonNull ImageView g, @NonNull TextView p, @NonNull RadioGroup k, @NonNull RadioButton j, @NonNull RadioButton i, @NonNull RecyclerView l) {
    this.rootView = rootView;
    this.h = h;
    this.o = o;
    this.n = n;
    this.m = m;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.p = p;
    this.k = k;
    this.j = j;
    this.i = i;
    this.l = l;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicBinding bind(@NonNull View rootView) {
    // View.findViewById also tests the root itself and then searches its whole subtree. The first
    // lookup that returns null ends bind with a NullPointerException, so later ids are not
    // checked.
    ImageView h = rootView.findViewById(R.id.topic_back);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_back));
    }
    TextView o = rootView.findViewById(R.id.topic_title);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_title));
    }
    TextView n = rootView.findViewById(R.id.topic_posts);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_posts));
    }
    TextView m = rootView.findViewById(R.id.topic_browse);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_browse));
    }
    ImageView b = rootView.findViewById(R.id.topic_avatar_1);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_1));
    }
    ImageView c = rootView.findViewById(R.id.topic_avatar_2);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_2));
    }
    ImageView d = rootView.findViewById(R.id.topic_avatar_3);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_3));
    }
    ImageView e = rootView.findViewById(R.id.topic_avatar_4);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_4));
    }
    ImageView f = rootView.findViewById(R.id.topic_avatar_5);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_5));
    }
    ImageView g = rootView.findViewById(R.id.topic_avatar_6);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_avatar_6));
    }
    TextView p = rootView.findViewById(R.id.topic_users);
    if (p == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_users));
    }
    RadioGroup k = rootView.findViewById(R.id.topic_sort);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_sort));
    }
    RadioButton j = rootView.findViewById(R.id.topic_sort_new);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_sort_new));
    }
    RadioButton i = rootView.findViewById(R.id.topic_sort_hot);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_sort_hot));
    }
    RecyclerView l = rootView.findViewById(R.id.topic_list);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topic_list));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException even after all
    // fifteen lookups succeeded.
    return new ActivityTopicBinding((LinearLayout) rootView, h, o, n, m, b, c, d, e, f, g, p, k, j, i, l);
  }
}
