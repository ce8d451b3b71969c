/*
 * Binds the views of the dynamic release layout to typed final fields, built through inflate or
 * directly through bind. bind checks each required id in turn with View.findViewById and throws at
 * the first one that is missing, naming it in the message. When every view is found, bind builds
 * the binding with the root cast to LinearLayout. Each check builds its own message, so no shared
 * id variable or labeled block is needed. The @NonNull marks are annotations for tools, not
 * runtime checks; the non-null guarantee comes from the checks in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

/**
 * Instances come only from bind, since the constructor is private, and each one holds references
 * into a single inflated tree.
 */
public final class ActivityReleaseDynamicBinding implements ViewBinding {
  /**
   * The layout's root, cast in bind, kept private and exposed through getRoot with its
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTopicSearch;

  /**
   * groupCustomTopic and groupTopic are declared as plain View, so whatever class the layout uses
   * for them, only base View methods are available here without a cast.
   */
  @NonNull
  public final View groupCustomTopic;

  @NonNull
  public final View groupTopic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivSearchClear;

  /**
   * llLocation and llMedia are also typed as View, so container-specific methods need a cast at
   * the point of use.
   */
  @NonNull
  public final View llLocation;

  @NonNull
  public final View llMedia;

  /**
   * Five RecyclerViews follow; this class leaves their adapters and layout managers unset, so the
   * code using the binding must supply them before any items appear.
   */
  @NonNull
  public final RecyclerView rvCarModel;

  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final RecyclerView rvTopicChoose;

  @NonNull
  public final RecyclerView rvTopicSearch;

  @NonNull
  public final TextView tvAddCarModel;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvAllVisible;

  @NonNull
  public final TextView tvChooseTopic;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvCustomTopic;

  @NonNull
  public final TextView tvLocationCancel;

  @NonNull
  public final TextView tvMediaCancel;

  @NonNull
  public final TextView tvNoTopic;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvPublishArea;

  @NonNull
  public final TextView tvSearchResult;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTopicClear;

  @NonNull
  public final TextView tvTopicCount;

  @NonNull
  public final TextView tvTopicDone;

  @NonNull
  public final TextView tvVisiable;

  @NonNull
  public final View viewTopicBg;

  /**
   * Only bind calls this, after every lookup has passed its null check. With the long run of
   * TextView parameters, any reordering here must be repeated in the assignments and in bind's
   * final call, since a swap would still compile.
   */
  private ActivityReleaseDynamicBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull EditText etTopicSearch, @NonNull View groupCustomTopic, @NonNull View groupTopic, @NonNull ImageView ivBack, @NonNull ImageView ivGuide, @NonNull ImageView ivSearchClear, @NonNull View llLocation, @NonNull View llMedia, @NonNull RecyclerView rvCarModel, @NonNull RecyclerView rvPicture, @NonNull RecyclerView rvTopic, @NonNull RecyclerView rvTopicChoose, @NonNull RecyclerView rvTopicSearch, @NonNull TextView tvAddCarModel, @NonNull TextView tvAlbum, @NonNull TextView tvAllVisible, @NonNull TextView tvChooseTopic, @NonNull TextView tvCity, @NonNull TextView tvContentCount, @NonNull TextView tvCustomTopic, @NonNull TextView tvLocationCancel, @NonNull TextView tvMediaCancel, @NonNull TextView tvNoTopic, @NonNull TextView tvPublish, @NonNull TextView tvPublishArea, @NonNull TextView tvSearchResult, @NonNull TextView tvSearchTip, @NonNull TextView tvTakePhoto, @NonNull TextView tvTopicClear, @NonNull TextView tvTopicCount, @NonNull TextView tvTopicDone, @NonNull TextView tvVisiable, @NonNull View viewTopicBg) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTopicSearch = etTopicSearch;
    this.groupCustomTopic = groupCustomTopic;
    this.groupTopic = groupTopic;
    this.ivBack = ivBack;
    this.ivGuide = ivGuide;
    this.ivSearchClear = ivSearchClear;
    this.llLocation = llLocation;
    this.llMedia = llMedia;
    this.rvCarModel = rvCarModel;
    this.rvPicture = rvPicture;
    this.rvTopic = rvTopic;
    this.rvTopicChoose = rvTopicChoose;
    this.rvTopicSearch = rvTopicSearch;
    this.tvAddCarModel = tvAddCarModel;
    this.tvAlbum = tvAlbum;
    this.tvAllVisible = tvAllVisible;
    this.tvChooseTopic = tvChooseTopic;
    this.tvCity = tvCity;
    this.tvContentCount = tvContentCount;
    this.tvCustomTopic = tvCustomTopic;
    this.tvLocationCancel = tvLocationCancel;
    this.tvMediaCancel = tvMediaCancel;
    this.tvNoTopic = tvNoTopic;
    this.tvPublish = tvPublish;
    this.tvPublishArea = tvPublishArea;
    this.tvSearchResult = tvSearchResult;
    this.tvSearchTip = tvSearchTip;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTopicClear = tvTopicClear;
    this.tvTopicCount = tvTopicCount;
    this.tvTopicDone = tvTopicDone;
    this.tvVisiable = tvVisiable;
    this.viewTopicBg = viewTopicBg;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the root is inflated without container layout parameters and left
   * unattached.
   */
  @NonNull
  public static ActivityReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater create layout parameters. Passing false keeps
   * inflate's return value the layout's own root, which bind needs to cast. With attachToParent
   * true and parent null, addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_release_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in field order and stops at the first failure, so each call reports one missing
   * view even if several are absent. For example, a layout lacking both tv_album and tv_city fails
   * at tv_album, the earlier lookup, and tv_city is never checked.
   */
  @NonNull
  public static ActivityReleaseDynamicBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, not only its descendants. Its generic result
    // is cast to EditText on assignment, so a view with this id but another class throws a
    // ClassCastException instead of the message below.
    EditText etContent = rootView.findViewById(R.id.et_content);
    if (etContent == null) {
      // The resource name is looked up only on failure, so a successful bind never calls
      // getResourceName; that call itself throws Resources.NotFoundException if the id has no
      // name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_content));
    }
    EditText etTopicSearch = rootView.findViewById(R.id.et_topic_search);
    if (etTopicSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_topic_search));
    }
    // Declared as View, so any view class carrying this id is accepted and this lookup cannot fail
    // on type.
    View groupCustomTopic = rootView.findViewById(R.id.group_custom_topic);
    if (groupCustomTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_custom_topic));
    }
    View groupTopic = rootView.findViewById(R.id.group_topic);
    if (groupTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_topic));
    }
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    ImageView ivGuide = rootView.findViewById(R.id.iv_guide);
    if (ivGuide == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_guide));
    }
    ImageView ivSearchClear = rootView.findViewById(R.id.iv_search_clear);
    if (ivSearchClear == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_search_clear));
    }
    View llLocation = rootView.findViewById(R.id.ll_location);
    if (llLocation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_location));
    }
    View llMedia = rootView.findViewById(R.id.ll_media);
    if (llMedia == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_media));
    }
    RecyclerView rvCarModel = rootView.findViewById(R.id.rv_car_model);
    if (rvCarModel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_car_model));
    }
    RecyclerView rvPicture = rootView.findViewById(R.id.rv_picture);
    if (rvPicture == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_picture));
    }
    RecyclerView rvTopic = rootView.findViewById(R.id.rv_topic);
    if (rvTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_topic));
    }
    RecyclerView rvTopicChoose = rootView.findViewById(R.id.rv_topic_choose);
    if (rvTopicChoose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_topic_choose));
    }
    RecyclerView rvTopicSearch = rootView.findViewById(R.id.rv_topic_search);
    if (rvTopicSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_topic_search));
    }
    TextView tvAddCarModel = rootView.findViewById(R.id.tv_add_car_model);
    if (tvAddCarModel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_add_car_model));
    }
    TextView tvAlbum = rootView.findViewById(R.id.tv_album);
    if (tvAlbum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_album));
    }
    TextView tvAllVisible = rootView.findViewById(R.id.tv_all_visible);
    if (tvAllVisible == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_all_visible));
    }
    TextView tvChooseTopic = rootView.findViewById(R.id.tv_choose_topic);
    if (tvChooseTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_choose_topic));
    }
    TextView tvCity = rootView.findViewById(R.id.tv_city);
    if (tvCity == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_city));
    }
    TextView tvContentCount = rootView.findViewById(R.id.tv_content_count);
    if (tvContentCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_content_count));
    }
    TextView tvCustomTopic = rootView.findViewById(R.id.tv_custom_topic);
    if (tvCustomTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_custom_topic));
    }
    TextView tvLocationCancel = rootView.findViewById(R.id.tv_location_cancel);
    if (tvLocationCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_location_cancel));
    }
    TextView tvMediaCancel = rootView.findViewById(R.id.tv_media_cancel);
    if (tvMediaCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_media_cancel));
    }
    TextView tvNoTopic = rootView.findViewById(R.id.tv_no_topic);
    if (tvNoTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_no_topic));
    }
    TextView tvPublish = rootView.findViewById(R.id.tv_publish);
    if (tvPublish == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_publish));
    }
    TextView tvPublishArea = rootView.findViewById(R.id.tv_publish_area);
    if (tvPublishArea == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_publish_area));
    }
    TextView tvSearchResult = rootView.findViewById(R.id.tv_search_result);
    if (tvSearchResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_search_result));
    }
    TextView tvSearchTip = rootView.findViewById(R.id.tv_search_tip);
    if (tvSearchTip == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_search_tip));
    }
    TextView tvTakePhoto = rootView.findViewById(R.id.tv_take_photo);
    if (tvTakePhoto == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_take_photo));
    }
    TextView tvTopicClear = rootView.findViewById(R.id.tv_topic_clear);
    if (tvTopicClear == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_topic_clear));
    }
    TextView tvTopicCount = rootView.findViewById(R.id.tv_topic_count);
    if (tvTopicCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_topic_count));
    }
    TextView tvTopicDone = rootView.findViewById(R.id.tv_topic_done);
    if (tvTopicDone == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_topic_done));
    }
    TextView tvVisiable = rootView.findViewById(R.id.tv_visiable);
    if (tvVisiable == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_visiable));
    }
    // Last check; reaching the return below means every field has a non-null view.
    View viewTopicBg = rootView.findViewById(R.id.view_topic_bg);
    if (viewTopicBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_topic_bg));
    }
    // The cast to LinearLayout comes after all checks, so a root of another type yields a
    // ClassCastException rather than a missing-view message.
    return new ActivityReleaseDynamicBinding((LinearLayout) rootView, etContent, etTopicSearch, groupCustomTopic, groupTopic, ivBack, ivGuide, ivSearchClear, llLocation, llMedia, rvCarModel, rvPicture, rvTopic, rvTopicChoose, rvTopicSearch, tvAddCarModel, tvAlbum, tvAllVisible, tvChooseTopic, tvCity, tvContentCount, tvCustomTopic, tvLocationCancel, tvMediaCancel, tvNoTopic, tvPublish, tvPublishArea, tvSearchResult, tvSearchTip, tvTakePhoto, tvTopicClear, tvTopicCount, tvTopicDone, tvVisiable, viewTopicBg);
  }
}
