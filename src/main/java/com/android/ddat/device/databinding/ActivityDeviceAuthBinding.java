/*
 * Binds the photo-authorisation layout to typed fields: inflate builds the view tree and hands the
 * root to bind, which looks up each of the eight child views by id and passes them to the private
 * constructor in field order. Every lookup goes through find, so a layout that lacks one of these
 * ids fails at bind time with the id's resource name in the message, not later with a null field.
 */
package com.android.ddat.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.device.R;

/**
 * Generated-style view binding of layout activity_device_auth.xml (TakePhotoForAuthActivity). The
 * field names are the ones its caller uses: b the success panel, c the take-photo area, d the photo,
 * e retake, f the third tip line, g the take-photo hint, h the success panel's close, i submit.
 */
public final class ActivityDeviceAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  private ActivityDeviceAuthBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout b, @NonNull LinearLayout c,
      @NonNull ImageView d, @NonNull TextView e, @NonNull TextView f, @NonNull TextView g, @NonNull TextView h,
      @NonNull TextView i) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params; the view is
    // added by hand below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_device_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAuthBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so the layout's root must be a FrameLayout or bind throws
    // ClassCastException; arguments follow the constructor's order, b through i.
    return new ActivityDeviceAuthBinding((FrameLayout) rootView,
        find(rootView, R.id.llDeviceAuthSuccess), find(rootView, R.id.llDeviceAuthTakePhoto),
        find(rootView, R.id.ivDeviceAuthPhoto), find(rootView, R.id.tvDeviceAuthRetake),
        find(rootView, R.id.tvDeviceAuthTips3), find(rootView, R.id.tvDeviceAuthTakePhotoHint),
        find(rootView, R.id.tvDeviceAuthSuccessClose), find(rootView, R.id.tvDeviceAuthSubmit));
  }

  private static <V extends View> V find(View rootView, int id) {
    // findViewById searches the root and all its descendants; the generic V lets each argument
    // position's target type decide the cast.
    V view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
