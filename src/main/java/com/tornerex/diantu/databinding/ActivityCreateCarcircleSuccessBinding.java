/*
 * Holds an inflated layout's root LinearLayout and two TextViews as final fields. Both inflate
 * overloads create the layout and pass its root to bind, which throws before construction if
 * either view is absent, so a returned binding holds no null view.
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
import com.tornerex.diantu.R;

public final class ActivityCreateCarcircleSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvMyCreate;

  private ActivityCreateCarcircleSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComplete, @NonNull TextView tvMyCreate) {
    this.rootView = rootView;
    this.tvComplete = tvComplete;
    this.tvMyCreate = tvMyCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCarcircleSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCarcircleSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, which is what bind
    // needs; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_create_carcircle_success, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCarcircleSuccessBinding bind(@NonNull View rootView) {
    TextView tvComplete = rootView.findViewById(R.id.tv_complete);
    // The views are checked in order, so if both are absent the message names tv_complete;
    // getResourceName yields the full package:type/entry form.
    if (tvComplete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_complete));
    }
    TextView tvMyCreate = rootView.findViewById(R.id.tv_my_create);
    if (tvMyCreate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_my_create));
    }
    return new ActivityCreateCarcircleSuccessBinding((LinearLayout) rootView, tvComplete, tvMyCreate);
  }
}
