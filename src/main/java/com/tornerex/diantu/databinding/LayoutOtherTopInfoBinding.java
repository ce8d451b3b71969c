/*
 * Binds layout_other_top_info to a LinearLayout root and fourteen typed child views: avatar,
 * gender, nickname, level display, sex, age, level text and list, IP, introduction and four
 * counters. inflate always inflates the layout unattached and hands the root to bind. bind looks
 * up each id in a fixed order with findViewById and throws NullPointerException naming the first
 * id it cannot find. Many field names differ from their ids, so the id behind a field is found in
 * bind, not in the field name.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/** Generated-style view binding of layout layout_other_top_info.xml (the header of another user's page, included as topInfo in activity_scrawl_others). */
public final class LayoutOtherTopInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivUserAvatar;

  @NonNull
  public final android.widget.ImageView ivUserGender;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final com.android.ddat.ui.level.UserLevelView userLevelView;

  @NonNull
  public final android.widget.TextView tvSex;

  @NonNull
  public final android.widget.TextView tvAge;

  @NonNull
  public final android.widget.TextView tvLevel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLevel;

  @NonNull
  public final android.widget.TextView tvIpBelong;

  @NonNull
  public final android.widget.TextView tvIntroduction;

  @NonNull
  public final android.widget.TextView tvAttentionNum;

  @NonNull
  public final android.widget.TextView tvFansNum;

  @NonNull
  public final android.widget.TextView tvLikeNum;

  @NonNull
  public final android.widget.TextView tvIntegral;

  /**
   * Private, so every instance passes through bind's null checks. The arguments come in the same
   * order as the fields.
   */
  private LayoutOtherTopInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivUserAvatar, @NonNull android.widget.ImageView ivUserGender, @NonNull android.widget.TextView tvNickname, @NonNull com.android.ddat.ui.level.UserLevelView userLevelView, @NonNull android.widget.TextView tvSex, @NonNull android.widget.TextView tvAge, @NonNull android.widget.TextView tvLevel, @NonNull androidx.recyclerview.widget.RecyclerView rvLevel, @NonNull android.widget.TextView tvIpBelong, @NonNull android.widget.TextView tvIntroduction, @NonNull android.widget.TextView tvAttentionNum, @NonNull android.widget.TextView tvFansNum, @NonNull android.widget.TextView tvLikeNum, @NonNull android.widget.TextView tvIntegral) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserGender = ivUserGender;
    this.tvNickname = tvNickname;
    this.userLevelView = userLevelView;
    this.tvSex = tvSex;
    this.tvAge = tvAge;
    this.tvLevel = tvLevel;
    this.rvLevel = rvLevel;
    this.tvIpBelong = tvIpBelong;
    this.tvIntroduction = tvIntroduction;
    this.tvAttentionNum = tvAttentionNum;
    this.tvFansNum = tvFansNum;
    this.tvLikeNum = tvLikeNum;
    this.tvIntegral = tvIntegral;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_other_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherTopInfoBinding bind(@NonNull View rootView) {
    // findViewById also matches the root view itself. Each check throws immediately, so when
    // several ids are absent only the first in this order is reported.
    android.widget.ImageView ivUserAvatar = rootView.findViewById(R.id.others_avatar);
    if (ivUserAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_avatar));
    }
    android.widget.ImageView ivUserGender = rootView.findViewById(R.id.others_gender);
    if (ivUserGender == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_gender));
    }
    android.widget.TextView tvNickname = rootView.findViewById(R.id.others_nickname);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_nickname));
    }
    com.android.ddat.ui.level.UserLevelView userLevelView = rootView.findViewById(R.id.userLevelView);
    if (userLevelView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.userLevelView));
    }
    android.widget.TextView tvSex = rootView.findViewById(R.id.tvSex);
    if (tvSex == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSex));
    }
    android.widget.TextView tvAge = rootView.findViewById(R.id.tvAge);
    if (tvAge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvAge));
    }
    android.widget.TextView tvLevel = rootView.findViewById(R.id.others_level);
    if (tvLevel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_level));
    }
    androidx.recyclerview.widget.RecyclerView rvLevel = rootView.findViewById(R.id.others_level_list);
    if (rvLevel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_level_list));
    }
    android.widget.TextView tvIpBelong = rootView.findViewById(R.id.others_ip);
    if (tvIpBelong == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_ip));
    }
    android.widget.TextView tvIntroduction = rootView.findViewById(R.id.others_signature);
    if (tvIntroduction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_signature));
    }
    android.widget.TextView tvAttentionNum = rootView.findViewById(R.id.others_attention_num);
    if (tvAttentionNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_attention_num));
    }
    android.widget.TextView tvFansNum = rootView.findViewById(R.id.others_fans_num);
    if (tvFansNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_fans_num));
    }
    android.widget.TextView tvLikeNum = rootView.findViewById(R.id.others_like_num);
    if (tvLikeNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_like_num));
    }
    android.widget.TextView tvIntegral = rootView.findViewById(R.id.others_integral);
    if (tvIntegral == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_integral));
    }
    // The root is cast only after all fourteen look-ups have succeeded.
    return new LayoutOtherTopInfoBinding((android.widget.LinearLayout) rootView, ivUserAvatar, ivUserGender, tvNickname, userLevelView, tvSex, tvAge, tvLevel, rvLevel, tvIpBelong, tvIntroduction, tvAttentionNum, tvFansNum, tvLikeNum, tvIntegral);
  }
}
