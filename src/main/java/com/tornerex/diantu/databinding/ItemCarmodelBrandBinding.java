/*
 * Binds item_carmodel_brand: a LinearLayout root with an ImageView at iv_logo, a TextView at
 * tv_brand_name and a plain View at divider. The inflate overloads create the tree, and bind
 * resolves the three ids in that order, throwing on the first one that findViewById cannot find.
 * Field names differ from the ids, so code reads logo, brandName and divider.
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
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ItemCarmodelBrandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView brandName;

  /**
   * Typed as plain View, so any view class declared at divider is accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  private ItemCarmodelBrandBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo, @NonNull TextView brandName, @NonNull View divider) {
    this.rootView = rootView;
    this.logo = logo;
    this.brandName = brandName;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarmodelBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed to inflate supplies layout params for the root. When attachToParent is true
   * it must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ItemCarmodelBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_carmodel_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarmodelBrandBinding bind(@NonNull View rootView) {
    // Each check throws at once with its id written inline, so the reported name always matches
    // the lookup that failed.
    ImageView logo = rootView.findViewById(R.id.iv_logo);
    if (logo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_logo));
    }
    TextView brandName = rootView.findViewById(R.id.tv_brand_name);
    if (brandName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_brand_name));
    }
    View divider = rootView.findViewById(R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
    }
    // The cast requires the layout root to be a LinearLayout.
    return new ItemCarmodelBrandBinding((LinearLayout) rootView, logo, brandName, divider);
  }
}
