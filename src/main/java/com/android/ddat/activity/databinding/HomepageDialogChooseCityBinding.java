/*
 * Binds the city-choice dialog layout, exposing its close icon and three text views as final
 * fields. inflate returns a detached or attached root and always finishes in bind. bind checks the
 * four ids in order beneath the root, throws a NullPointerException naming the first one missing,
 * and requires the root to be a LinearLayout.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout homepage_dialog_choose_city.xml. */
public final class HomepageDialogChooseCityBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; the four child fields are all descendants of it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivCloseCityChoose;

  @NonNull
  public final android.widget.TextView tvChooseCityTitle;

  @NonNull
  public final android.widget.TextView tvLocationCity;

  @NonNull
  public final android.widget.TextView tvLastChooseCity;

  private HomepageDialogChooseCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivCloseCityChoose, @NonNull android.widget.TextView tvChooseCityTitle, @NonNull android.widget.TextView tvLocationCity, @NonNull android.widget.TextView tvLastChooseCity) {
    this.rootView = rootView;
    this.ivCloseCityChoose = ivCloseCityChoose;
    this.tvChooseCityTitle = tvChooseCityTitle;
    this.tvLocationCity = tvLocationCity;
    this.tvLastChooseCity = tvLastChooseCity;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageDialogChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; with false the root is left for the
   * caller to place.
   */
  @NonNull
  public static HomepageDialogChooseCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.homepage_dialog_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageDialogChooseCityBinding bind(@NonNull View rootView) {
    // If ivCloseCityChoose is absent, the exception is thrown here and the three text views are
    // never looked up.
    android.widget.ImageView ivCloseCityChoose = rootView.findViewById(R.id.ivCloseCityChoose);
    if (ivCloseCityChoose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivCloseCityChoose));
    }
    android.widget.TextView tvChooseCityTitle = rootView.findViewById(R.id.tvChooseCityTitle);
    if (tvChooseCityTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvChooseCityTitle));
    }
    android.widget.TextView tvLocationCity = rootView.findViewById(R.id.tvLocationCity);
    if (tvLocationCity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLocationCity));
    }
    android.widget.TextView tvLastChooseCity = rootView.findViewById(R.id.tvLastChooseCity);
    if (tvLastChooseCity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvLastChooseCity));
    }
    // Reaching this line means all four lookups succeeded; the cast then requires the root to be a
    // LinearLayout.
    return new HomepageDialogChooseCityBinding((android.widget.LinearLayout) rootView, ivCloseCityChoose, tvChooseCityTitle, tvLocationCity, tvLastChooseCity);
  }
}
