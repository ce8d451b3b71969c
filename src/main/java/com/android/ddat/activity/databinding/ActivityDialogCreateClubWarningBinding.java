/*
 * Binds the activity_dialog_create_club_warning layout, whose only ID'd view is the confirm text
 * view, under a LinearLayout root. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up that view, throws if it is absent, and builds the binding.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_dialog_create_club_warning.xml. */
public final class ActivityDialogCreateClubWarningBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvWarningConfirm;

  /**
   * Private, so instances come only from bind, which has already rejected a null lookup.
   */
  private ActivityDialogCreateClubWarningBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvWarningConfirm) {
    this.rootView = rootView;
    this.tvWarningConfirm = tvWarningConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogCreateClubWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it; the layout is
   * inflated with false so that bind receives the layout root, not the parent.
   */
  @NonNull
  public static ActivityDialogCreateClubWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog_create_club_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException that names tvWarningConfirm if the tree lacks it, and throws a
   * ClassCastException at the cast if the root is not a LinearLayout.
   */
  @NonNull
  public static ActivityDialogCreateClubWarningBinding bind(@NonNull View rootView) {
    android.widget.TextView tvWarningConfirm = rootView.findViewById(R.id.tvWarningConfirm);
    if (tvWarningConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvWarningConfirm));
    }
    return new ActivityDialogCreateClubWarningBinding((android.widget.LinearLayout) rootView, tvWarningConfirm);
  }
}
