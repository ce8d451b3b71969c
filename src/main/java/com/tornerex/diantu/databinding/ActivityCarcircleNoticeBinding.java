/*
 * Inflates layout activity_carcircle_notice and binds an ImageView, a TextView and a RecyclerView
 * under a LinearLayout root, with bind checking carcircle_notice_back, carcircle_notice_add and
 * carcircle_notice_list in that order and stopping with a NullPointerException that names the
 * first missing id.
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

public final class ActivityCarcircleNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * b is bound to carcircle_notice_back, c to carcircle_notice_add and d to carcircle_notice_list.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final RecyclerView d;

  private ActivityCarcircleNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView c, @NonNull RecyclerView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the view is added to parent after inflation, so parent must not be
   * null then; otherwise the parent only provides layout parameters.
   */
  @NonNull
  public static ActivityCarcircleNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarcircleNoticeBinding bind(@NonNull View rootView) {
    ImageView b = rootView.findViewById(R.id.carcircle_notice_back);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_notice_back));
    }
    TextView c = rootView.findViewById(R.id.carcircle_notice_add);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_notice_add));
    }
    RecyclerView d = rootView.findViewById(R.id.carcircle_notice_list);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carcircle_notice_list));
    }
    // Reached only when all three views were found; the root is then cast to LinearLayout.
    return new ActivityCarcircleNoticeBinding((LinearLayout) rootView, b, c, d);
  }
}
