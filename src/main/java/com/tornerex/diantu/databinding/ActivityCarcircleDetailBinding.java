/*
 * Inflates layout activity_carcircle_detail under a FrameLayout root and binds fifteen required
 * views: three ImageViews, nine TextViews, a SwipeRefreshLayout, a RecyclerView and a second
 * FrameLayout. Both inflate overloads end in bind, which checks each id in the order the fields
 * are declared. The first missing id stops it with a NullPointerException that names it, so only a
 * fully resolved tree reaches the private constructor. Field names follow the ids, such as ivBack
 * for iv_back.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityCarcircleDetailBinding implements ViewBinding {
  /**
   * rootView and layoutDynamicMenu are both FrameLayout but are filled from different sources:
   * this one from the cast of the view given to bind, the other from the lookup of
   * R.id.layout_dynamic_menu.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * R.id.iv_back is one app-wide constant that other bindings in this package also use; each bind
   * searches only its own tree, so the same constant yields a different view per layout.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClubIcon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvClubIntroduce;

  @NonNull
  public final TextView tvUserNum;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvJoin;

  /**
   * Bound to R.id.refreshLayout, and recyclerView to R.id.recyclerView; these two ids are written
   * in camelCase, so the field names are the ids themselves.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout layoutDynamicMenu;

  @NonNull
  public final TextView tvEveryoneSee;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvComplain;

  @NonNull
  public final TextView tvDynamicCancel;

  /**
   * Private so that instances come only from bind, after every view has passed its null check;
   * arguments must follow the lookup order there, since nine of them share the TextView type.
   */
  private ActivityCarcircleDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivClubIcon, @NonNull ImageView ivSetting, @NonNull TextView tvClubName, @NonNull TextView tvClubIntroduce, @NonNull TextView tvUserNum, @NonNull TextView tvNotice, @NonNull TextView tvJoin, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull FrameLayout layoutDynamicMenu, @NonNull TextView tvEveryoneSee, @NonNull TextView tvDelete, @NonNull TextView tvComplain, @NonNull TextView tvDynamicCancel) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClubIcon = ivClubIcon;
    this.ivSetting = ivSetting;
    this.tvClubName = tvClubName;
    this.tvClubIntroduce = tvClubIntroduce;
    this.tvUserNum = tvUserNum;
    this.tvNotice = tvNotice;
    this.tvJoin = tvJoin;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.layoutDynamicMenu = layoutDynamicMenu;
    this.tvEveryoneSee = tvEveryoneSee;
    this.tvDelete = tvDelete;
    this.tvComplain = tvComplain;
    this.tvDynamicCancel = tvDynamicCancel;
  }

  /**
   * Returns the FrameLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarcircleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then calls addView itself;
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityCarcircleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_carcircle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen findViewById calls run in sequence, each searching from rootView including rootView
   * itself; a view found under an id but of the wrong class fails with ClassCastException at its
   * typed assignment instead of the NullPointerException below.
   */
  @NonNull
  public static ActivityCarcircleDetailBinding bind(@NonNull View rootView) {
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    // Example: if iv_back exists but iv_club_icon does not, the first check passes and this one
    // throws with a message ending in a name of the form package:id/iv_club_icon; the thirteen
    // later ids are never checked.
    ImageView ivClubIcon = rootView.findViewById(R.id.iv_club_icon);
    if (ivClubIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_club_icon));
    }
    ImageView ivSetting = rootView.findViewById(R.id.iv_setting);
    if (ivSetting == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_setting));
    }
    TextView tvClubName = rootView.findViewById(R.id.tv_club_name);
    if (tvClubName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_club_name));
    }
    TextView tvClubIntroduce = rootView.findViewById(R.id.tv_club_introduce);
    if (tvClubIntroduce == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_club_introduce));
    }
    TextView tvUserNum = rootView.findViewById(R.id.tv_user_num);
    if (tvUserNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_user_num));
    }
    TextView tvNotice = rootView.findViewById(R.id.tv_notice);
    if (tvNotice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_notice));
    }
    TextView tvJoin = rootView.findViewById(R.id.tv_join);
    if (tvJoin == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_join));
    }
    SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    // layoutDynamicMenu and the TextViews after it are required like the rest; findViewById
    // ignores visibility, so a view set to GONE in the layout is still found.
    FrameLayout layoutDynamicMenu = rootView.findViewById(R.id.layout_dynamic_menu);
    if (layoutDynamicMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_dynamic_menu));
    }
    TextView tvEveryoneSee = rootView.findViewById(R.id.tv_everyone_see);
    if (tvEveryoneSee == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_everyone_see));
    }
    TextView tvDelete = rootView.findViewById(R.id.tv_delete);
    if (tvDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_delete));
    }
    TextView tvComplain = rootView.findViewById(R.id.tv_complain);
    if (tvComplain == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_complain));
    }
    TextView tvDynamicCancel = rootView.findViewById(R.id.tv_dynamic_cancel);
    if (tvDynamicCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_dynamic_cancel));
    }
    // The cast to FrameLayout happens only after all fifteen lookups succeed; a root of another
    // type then throws ClassCastException.
    return new ActivityCarcircleDetailBinding((FrameLayout) rootView, ivBack, ivClubIcon, ivSetting, tvClubName, tvClubIntroduce, tvUserNum, tvNotice, tvJoin, refreshLayout, recyclerView, layoutDynamicMenu, tvEveryoneSee, tvDelete, tvComplain, tvDynamicCancel);
  }
}
