/*
 * Binds layout activity_create_carcircle to eight typed fields. inflate builds the tree and passes
 * its root to bind. bind looks each id up with findViewById and throws a NullPointerException
 * naming the first missing id. It then casts the root to LinearLayout and builds the instance
 * through the private constructor. The lookups run in the constructor's parameter order, so the id
 * reported is the first absent one in that order.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCreateCarcircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so whatever class the layout uses under cv_avatar is accepted.
   */
  @NonNull
  public final View cvAvatar;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etProfile;

  @NonNull
  public final ImageView ivAddAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvProfileCount;

  /**
   * Private, so instances come only from bind. Three ImageViews, two EditTexts and two TextViews
   * share types, so the argument order in bind must match these parameters exactly.
   */
  private ActivityCreateCarcircleBinding(@NonNull LinearLayout rootView, @NonNull View cvAvatar, @NonNull EditText etName, @NonNull EditText etProfile, @NonNull ImageView ivAddAvatar, @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull TextView tvCreate, @NonNull TextView tvProfileCount) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.etName = etName;
    this.etProfile = etProfile;
    this.ivAddAvatar = ivAddAvatar;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.tvCreate = tvCreate;
    this.tvProfileCount = tvProfileCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCarcircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only lends layout params and the layout root
   * is returned; it is added by hand when asked. parent must not be null if attachToParent is
   * true.
   */
  @NonNull
  public static ActivityCreateCarcircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_carcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing id. Throws ClassCastException if the root is not a
   * LinearLayout or a found view has another class than its local variable.
   */
  @NonNull
  public static ActivityCreateCarcircleBinding bind(@NonNull View rootView) {
    View cvAvatar = rootView.findViewById(R.id.cv_avatar);
    if (cvAvatar == null) {
      // getResourceName is called only on this failure path; the message ends in the id's
      // package:type/entry name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cv_avatar));
    }
    EditText etName = rootView.findViewById(R.id.et_name);
    if (etName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_name));
    }
    EditText etProfile = rootView.findViewById(R.id.et_profile);
    if (etProfile == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_profile));
    }
    ImageView ivAddAvatar = rootView.findViewById(R.id.iv_add_avatar);
    if (ivAddAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add_avatar));
    }
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
    }
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    TextView tvCreate = rootView.findViewById(R.id.tv_create);
    if (tvCreate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_create));
    }
    TextView tvProfileCount = rootView.findViewById(R.id.tv_profile_count);
    if (tvProfileCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_profile_count));
    }
    // Reached only after all eight lookups found a view.
    return new ActivityCreateCarcircleBinding((LinearLayout) rootView, cvAvatar, etName, etProfile, ivAddAvatar, ivAvatar, ivBack, tvCreate, tvProfileCount);
  }
}
