/*
 * Binds the activity_dialog_dynamic_action layout: a LinearLayout root holding four text views,
 * under the IDs tvMoreVisiable, tvMoreReport, tvMoreDelete and tvMoreCancel. Callers get a binding
 * from an inflate overload, which inflates the layout and passes its root to bind, or call bind on
 * a tree they already hold. bind looks up the four views in declaration order, throws at the first
 * one absent, and only then casts the root and builds the instance. Click handling and visibility
 * for these views belong to the code that uses the binding.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/**
 * Unlike its sibling bindings, this one imports LinearLayout and TextView directly, so its fields
 * use short type names; the behaviour is the same.
 */
public final class ActivityDialogDynamicActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoreVisiable;

  @NonNull
  public final TextView tvMoreReport;

  @NonNull
  public final TextView tvMoreDelete;

  @NonNull
  public final TextView tvMoreCancel;

  /**
   * Private, so instances come only from bind. All four text view parameters share one type, so
   * the argument order in bind is the only thing that keeps each view in its own field.
   */
  private ActivityDialogDynamicActionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMoreVisiable, @NonNull TextView tvMoreReport, @NonNull TextView tvMoreDelete, @NonNull TextView tvMoreCancel) {
    this.rootView = rootView;
    this.tvMoreVisiable = tvMoreVisiable;
    this.tvMoreReport = tvMoreReport;
    this.tvMoreDelete = tvMoreDelete;
    this.tvMoreCancel = tvMoreCancel;
  }

  /**
   * Always returns the LinearLayout captured at bind time, typed as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, then attaches it
   * only on request; true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityDialogDynamicActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog_dynamic_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view stops the lookups at that point, and the exception message carries the full
   * resource name of the missing ID, for example one ending in id/tvMoreDelete.
   */
  @NonNull
  public static ActivityDialogDynamicActionBinding bind(@NonNull View rootView) {
    TextView tvMoreVisiable = rootView.findViewById(R.id.tvMoreVisiable);
    if (tvMoreVisiable == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMoreVisiable));
    }
    TextView tvMoreReport = rootView.findViewById(R.id.tvMoreReport);
    if (tvMoreReport == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMoreReport));
    }
    TextView tvMoreDelete = rootView.findViewById(R.id.tvMoreDelete);
    if (tvMoreDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMoreDelete));
    }
    TextView tvMoreCancel = rootView.findViewById(R.id.tvMoreCancel);
    if (tvMoreCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMoreCancel));
    }
    // The cast runs after all four lookups, so a root of another class fails here with a
    // ClassCastException even when every child exists.
    return new ActivityDialogDynamicActionBinding((LinearLayout) rootView, tvMoreVisiable, tvMoreReport, tvMoreDelete, tvMoreCancel);
  }
}
