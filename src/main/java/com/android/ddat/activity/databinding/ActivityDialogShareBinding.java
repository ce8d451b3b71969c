/*
 * Binds the activity_dialog_share layout: a LinearLayout root with one RecyclerView of share
 * targets and two text views for fixed targets. Callers obtain it from an inflate overload, which
 * inflates the layout and passes the root to bind, or from bind on an existing tree. bind checks
 * the three IDs in declaration order, throws a NullPointerException naming the first missing one,
 * and then casts the root and builds the binding.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_dialog_share.xml. */
public final class ActivityDialogShareBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Bound without an adapter or layout manager; code that uses the binding must supply both before
   * any target appears.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvShareTo;

  @NonNull
  public final android.widget.TextView tvShareToWechat;

  @NonNull
  public final android.widget.TextView tvShareToWechatMoment;

  /**
   * Private, so instances come only from bind. The two text view parameters share a type, so their
   * order must match the call in bind.
   */
  private ActivityDialogShareBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvShareTo, @NonNull android.widget.TextView tvShareToWechat, @NonNull android.widget.TextView tvShareToWechatMoment) {
    this.rootView = rootView;
    this.rvShareTo = rvShareTo;
    this.tvShareToWechat = tvShareToWechat;
    this.tvShareToWechatMoment = tvShareToWechatMoment;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because addView is called on it. Inflation
   * itself always uses false so that bind gets the layout root rather than the parent.
   */
  @NonNull
  public static ActivityDialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The list is looked up first, then the two text views; the root is cast to LinearLayout only
   * after all three are found, so a wrong root type shows up as a ClassCastException.
   */
  @NonNull
  public static ActivityDialogShareBinding bind(@NonNull View rootView) {
    androidx.recyclerview.widget.RecyclerView rvShareTo = rootView.findViewById(R.id.rvShareTo);
    if (rvShareTo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvShareTo));
    }
    android.widget.TextView tvShareToWechat = rootView.findViewById(R.id.tvShareToWechat);
    if (tvShareToWechat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvShareToWechat));
    }
    android.widget.TextView tvShareToWechatMoment = rootView.findViewById(R.id.tvShareToWechatMoment);
    if (tvShareToWechatMoment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvShareToWechatMoment));
    }
    return new ActivityDialogShareBinding((android.widget.LinearLayout) rootView, rvShareTo, tvShareToWechat, tvShareToWechatMoment);
  }
}
