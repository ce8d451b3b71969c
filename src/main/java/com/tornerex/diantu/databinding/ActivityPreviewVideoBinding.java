/*
 * Holds the activity_preview_video layout's VideoView and back ImageView, next to a FrameLayout
 * root. inflate passes the inflated root to bind. Unlike the labeled-block bind methods above,
 * this bind checks each view on its own and throws as soon as one is missing.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;
import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView ivBack;

  private ActivityPreviewVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, not only its children. Each missing view
    // throws at once with its own id in the message.
    VideoView videoView = rootView.findViewById(R.id.videoView);
    if (videoView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.videoView));
    }
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    // Reached only when both views exist. The root must be a FrameLayout, or this cast throws
    // ClassCastException.
    return new ActivityPreviewVideoBinding((FrameLayout) rootView, videoView, ivBack);
  }
}
