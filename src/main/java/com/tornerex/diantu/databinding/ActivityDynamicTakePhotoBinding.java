/*
 * Turns the activity_dynamic_take_photo layout into a typed object. inflate builds the view tree
 * and passes it to bind, which finds the camera view, throws if it is absent, and returns it with
 * the FrameLayout root. Callers reach the tree through getRoot() and the camera widget through
 * cameraView.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cjt2325.cameralibrary.JCameraView;
import com.tornerex.diantu.R;

public final class ActivityDynamicTakePhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JCameraView cameraView;

  private ActivityDynamicTakePhotoBinding(@NonNull FrameLayout rootView, @NonNull JCameraView cameraView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout parameters, and it returns the
    // layout root rather than the parent; attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.activity_dynamic_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicTakePhotoBinding bind(@NonNull View rootView) {
    JCameraView cameraView = rootView.findViewById(R.id.camera_view);
    if (cameraView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.camera_view));
    }
    // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException.
    return new ActivityDynamicTakePhotoBinding((FrameLayout) rootView, cameraView);
  }
}
