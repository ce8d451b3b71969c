/*
 * Holds direct references to every required view of the activity_dynamic_detail layout, so callers
 * reach them without repeated lookups. inflate builds the view tree and delegates to bind; bind
 * can also be called directly on a tree already inflated. bind searches beneath the root for each
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. Only
 * when all are found does it cast the root to LinearLayout and pass every reference, one for one,
 * to the private constructor. Every field is final, so a binding refers for its whole life to the
 * one tree it was built from.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tornerex.diantu.R;

public final class ActivityDynamicDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout only after every lookup succeeds, so a root of another
   * class causes ClassCastException just before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from app_bar_layout. Like every public field here, it is null-checked in bind, so a
   * constructed binding never holds null in any field.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This and the other cl fields are declared as plain View, so callers get only View methods,
   * such as visibility changes, unless they cast; bind accepts any view class under these ids.
   */
  @NonNull
  public final View clBottomBar;

  @NonNull
  public final View clCommentInput;

  @NonNull
  public final View clCustomRewardMask;

  @NonNull
  public final View clError;

  @NonNull
  public final View clReward;

  @NonNull
  public final View clShare;

  /**
   * The declared EditText type makes bind cast the found view when it assigns it, so a widget of
   * another class under et_comment or et_reward throws ClassCastException in bind rather than
   * later.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etReward;

  /**
   * Held as plain View; bind requires only that group_toolbar exists, not any particular class.
   */
  @NonNull
  public final View groupToolbar;

  /**
   * Each ImageView field has its own id: ivBack comes from iv_back and ivToolbarBack from
   * iv_toolbar_back, so the two are always distinct views.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarReward;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShareClose;

  @NonNull
  public final ImageView ivToolbarAvatar;

  @NonNull
  public final ImageView ivToolbarBack;

  /**
   * The line fields are plain View references, each from its own line id.
   */
  @NonNull
  public final View lineComplainComment;

  @NonNull
  public final View lineDeleteComment;

  @NonNull
  public final View lineSeeStatusEnd;

  @NonNull
  public final View lineSeeStatusStart;

  /**
   * The ll fields are plain View references as well, so any LinearLayout method needs a cast by
   * the caller.
   */
  @NonNull
  public final View llCommentMenu;

  @NonNull
  public final View llDelete;

  @NonNull
  public final View llMore;

  /**
   * The four RadioButtons come from separate lookups and this class does not link them. Any mutual
   * exclusion between them depends on their parent in the layout, not on anything done here.
   */
  @NonNull
  public final RadioButton rbReward1;

  @NonNull
  public final RadioButton rbReward2;

  @NonNull
  public final RadioButton rbReward3;

  @NonNull
  public final RadioButton rbRewardCustom;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set here, and a
   * RecyclerView shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final View svCustomReward;

  /**
   * Bound from tab_layout but not connected to viewPager here; any linking of tabs to pages is
   * left to the caller.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * The TextView fields run in name order from tvArea to tvToolbarNickname, the same order as the
   * lookups in bind and the constructor's parameters. Keeping all three orders aligned is what
   * prevents same-typed arguments from being mixed up.
   */
  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCommentMenuCancel;

  @NonNull
  public final TextView tvCommentMenuContent;

  @NonNull
  public final TextView tvComplain;

  @NonNull
  public final TextView tvComplainComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCustomRewardCancel;

  @NonNull
  public final TextView tvCustomRewardConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteComment;

  /**
   * tvErrorMsg is a separate reference from clError. Setting its text does not change clError's
   * visibility; each is driven on its own.
   */
  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvEveryoneSee;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMoreCancel;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvRewardLabel;

  @NonNull
  public final TextView tvRewardNickname;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvRewardSubmit;

  @NonNull
  public final TextView tvSaySomething;

  @NonNull
  public final TextView tvSeeStatus;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareMoments;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarFollow;

  @NonNull
  public final TextView tvToolbarNickname;

  /**
   * The androidx ViewPager; no adapter is attached during binding.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Both mask views are held as plain View.
   */
  @NonNull
  public final View viewRewardMask;

  @NonNull
  public final View viewShareMask;

  /**
   * These four fields come after the name-ordered run above. They are also last in the
   * constructor's parameter list and last in bind's lookups, so a new field belongs in the same
   * position in all three places.
   */
  @NonNull
  public final View clPhoto;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RecyclerView rvPicture;

  /**
   * Private, so every instance comes from bind. The constructor only stores what it receives.
   * Because dozens of arguments share the TextView or View type, the call in bind must list them
   * in exactly this order, or views land in the wrong fields with no compile error.
   */
  private ActivityDynamicDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull View clBottomBar, @NonNull View clCommentInput, @NonNull View clCustomRewardMask, @NonNull View clError, @NonNull View clReward, @NonNull View clShare, @NonNull EditText etComment, @NonNull EditText etReward, @NonNull View groupToolbar, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarReward, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull ImageView ivShareClose, @NonNull ImageView ivToolbarAvatar, @NonNull ImageView ivToolbarBack, @NonNull View lineComplainComment, @NonNull View lineDeleteComment, @NonNull View lineSeeStatusEnd, @NonNull View lineSeeStatusStart, @NonNull View llCommentMenu, @NonNull View llDelete, @NonNull View llMore, @NonNull RadioButton rbReward1, @NonNull RadioButton rbReward2, @NonNull RadioButton rbReward3, @NonNull RadioButton rbRewardCustom, @NonNull RecyclerView rvTopic, @NonNull View svCustomReward, @NonNull SlidingTabLayout tabLayout, @NonNull TextView tvArea, @NonNull TextView tvBalance, @NonNull TextView tvCommentMenuCancel, @NonNull TextView tvCommentMenuContent, @NonNull TextView tvComplain, @NonNull TextView tvComplainComment, @NonNull TextView tvContent, @NonNull TextView tvCopy, @NonNull TextView tvCustomRewardCancel, @NonNull TextView tvCustomRewardConfirm, @NonNull TextView tvDelete, @NonNull TextView tvDeleteComment, @NonNull TextView tvErrorMsg, @NonNull TextView tvEveryoneSee, @NonNull TextView tvFollow, @NonNull TextView tvGuide, @NonNull TextView tvLevel, @NonNull TextView tvLike, @NonNull TextView tvMoreCancel, @NonNull TextView tvNickname, @NonNull TextView tvReply, @NonNull TextView tvReward, @NonNull TextView tvRewardLabel, @NonNull TextView tvRewardNickname, @NonNull TextView tvRewardNum, @NonNull TextView tvRewardSubmit, @NonNull TextView tvSaySomething, @NonNull TextView tvSeeStatus, @NonNull TextView tvSend, @NonNull TextView tvShare, @NonNull TextView tvShareMoments, @NonNull TextView tvShareWechat, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvToolbarFollow, @NonNull TextView tvToolbarNickname, @NonNull ViewPager viewPager, @NonNull View viewRewardMask, @NonNull View viewShareMask, @NonNull View clPhoto, @NonNull ImageView ivPhoto, @NonNull ImageView ivPlay, @NonNull RecyclerView rvPicture) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clBottomBar = clBottomBar;
    this.clCommentInput = clCommentInput;
    this.clCustomRewardMask = clCustomRewardMask;
    this.clError = clError;
    this.clReward = clReward;
    this.clShare = clShare;
    this.etComment = etComment;
    this.etReward = etReward;
    this.groupToolbar = groupToolbar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarReward = ivAvatarReward;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivShareClose = ivShareClose;
    this.ivToolbarAvatar = ivToolbarAvatar;
    this.ivToolbarBack = ivToolbarBack;
    this.lineComplainComment = lineComplainComment;
    this.lineDeleteComment = lineDeleteComment;
    this.lineSeeStatusEnd = lineSeeStatusEnd;
    this.lineSeeStatusStart = lineSeeStatusStart;
    this.llCommentMenu = llCommentMenu;
    this.llDelete = llDelete;
    this.llMore = llMore;
    this.rbReward1 = rbReward1;
    this.rbReward2 = rbReward2;
    this.rbReward3 = rbReward3;
    this.rbRewardCustom = rbRewardCustom;
    this.rvTopic = rvTopic;
    this.svCustomReward = svCustomReward;
    this.tabLayout = tabLayout;
    this.tvArea = tvArea;
    this.tvBalance = tvBalance;
    this.tvCommentMenuCancel = tvCommentMenuCancel;
    this.tvCommentMenuContent = tvCommentMenuContent;
    this.tvComplain = tvComplain;
    this.tvComplainComment = tvComplainComment;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvCustomRewardCancel = tvCustomRewardCancel;
    this.tvCustomRewardConfirm = tvCustomRewardConfirm;
    this.tvDelete = tvDelete;
    this.tvDeleteComment = tvDeleteComment;
    this.tvErrorMsg = tvErrorMsg;
    this.tvEveryoneSee = tvEveryoneSee;
    this.tvFollow = tvFollow;
    this.tvGuide = tvGuide;
    this.tvLevel = tvLevel;
    this.tvLike = tvLike;
    this.tvMoreCancel = tvMoreCancel;
    this.tvNickname = tvNickname;
    this.tvReply = tvReply;
    this.tvReward = tvReward;
    this.tvRewardLabel = tvRewardLabel;
    this.tvRewardNickname = tvRewardNickname;
    this.tvRewardNum = tvRewardNum;
    this.tvRewardSubmit = tvRewardSubmit;
    this.tvSaySomething = tvSaySomething;
    this.tvSeeStatus = tvSeeStatus;
    this.tvSend = tvSend;
    this.tvShare = tvShare;
    this.tvShareMoments = tvShareMoments;
    this.tvShareWechat = tvShareWechat;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToolbarFollow = tvToolbarFollow;
    this.tvToolbarNickname = tvToolbarNickname;
    this.viewPager = viewPager;
    this.viewRewardMask = viewRewardMask;
    this.viewShareMask = viewShareMask;
    this.clPhoto = clPhoto;
    this.ivPhoto = ivPhoto;
    this.ivPlay = ivPlay;
    this.rvPicture = rvPicture;
  }

  /**
   * Returns the LinearLayout that bind was given. It is typed narrowly so callers can use
   * LinearLayout methods without a cast, and it is the view to pass to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container, and the
   * tree comes back detached for the caller to attach.
   */
  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout parameters for the root, with attachToRoot
   * false. Attaching happens afterwards through addView, so attachToParent true with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached; the lookups work the same on a detached
    // tree.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and stops at the first missing id. findViewById
   * also checks the view it is called on, so rootView itself would match if it carried one of
   * these ids.
   */
  @NonNull
  public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
    // Each lookup searches depth-first from rootView and returns the first match. If an id occurs
    // more than once in the tree, only that first view is bound.
    AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    if (appBarLayout == null) {
      // getResourceName turns the int id into its full package:type/entry name, so the message
      // says which view is missing. The exception leaves bind before any binding object exists.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_bar_layout));
    }
    View clBottomBar = rootView.findViewById(R.id.cl_bottom_bar);
    if (clBottomBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_bottom_bar));
    }
    View clCommentInput = rootView.findViewById(R.id.cl_comment_input);
    if (clCommentInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_comment_input));
    }
    View clCustomRewardMask = rootView.findViewById(R.id.cl_custom_reward_mask);
    if (clCustomRewardMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_custom_reward_mask));
    }
    View clError = rootView.findViewById(R.id.cl_error);
    if (clError == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_error));
    }
    View clReward = rootView.findViewById(R.id.cl_reward);
    if (clReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_reward));
    }
    View clShare = rootView.findViewById(R.id.cl_share);
    if (clShare == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_share));
    }
    // The local's declared type casts findViewById's generic result. A view of the wrong class
    // here raises ClassCastException rather than the null check's NullPointerException.
    EditText etComment = rootView.findViewById(R.id.et_comment);
    if (etComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_comment));
    }
    EditText etReward = rootView.findViewById(R.id.et_reward);
    if (etReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_reward));
    }
    View groupToolbar = rootView.findViewById(R.id.group_toolbar);
    if (groupToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_toolbar));
    }
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar));
    }
    ImageView ivAvatarReward = rootView.findViewById(R.id.iv_avatar_reward);
    if (ivAvatarReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_avatar_reward));
    }
    // iv_back is an id name the other bindings in this package also look up; within this tree the
    // first view carrying it is taken.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    ImageView ivMore = rootView.findViewById(R.id.iv_more);
    if (ivMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_more));
    }
    ImageView ivShareClose = rootView.findViewById(R.id.iv_share_close);
    if (ivShareClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_share_close));
    }
    ImageView ivToolbarAvatar = rootView.findViewById(R.id.iv_toolbar_avatar);
    if (ivToolbarAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_toolbar_avatar));
    }
    ImageView ivToolbarBack = rootView.findViewById(R.id.iv_toolbar_back);
    if (ivToolbarBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_toolbar_back));
    }
    View lineComplainComment = rootView.findViewById(R.id.line_complain_comment);
    if (lineComplainComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line_complain_comment));
    }
    View lineDeleteComment = rootView.findViewById(R.id.line_delete_comment);
    if (lineDeleteComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line_delete_comment));
    }
    View lineSeeStatusEnd = rootView.findViewById(R.id.line_see_status_end);
    if (lineSeeStatusEnd == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line_see_status_end));
    }
    View lineSeeStatusStart = rootView.findViewById(R.id.line_see_status_start);
    if (lineSeeStatusStart == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.line_see_status_start));
    }
    View llCommentMenu = rootView.findViewById(R.id.ll_comment_menu);
    if (llCommentMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_comment_menu));
    }
    View llDelete = rootView.findViewById(R.id.ll_delete);
    if (llDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_delete));
    }
    View llMore = rootView.findViewById(R.id.ll_more);
    if (llMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_more));
    }
    // Each radio button is checked on its own. A layout missing any one of the four fails here,
    // even if the other three exist.
    RadioButton rbReward1 = rootView.findViewById(R.id.rb_reward1);
    if (rbReward1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward1));
    }
    RadioButton rbReward2 = rootView.findViewById(R.id.rb_reward2);
    if (rbReward2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward2));
    }
    RadioButton rbReward3 = rootView.findViewById(R.id.rb_reward3);
    if (rbReward3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward3));
    }
    RadioButton rbRewardCustom = rootView.findViewById(R.id.rb_reward_custom);
    if (rbRewardCustom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward_custom));
    }
    RecyclerView rvTopic = rootView.findViewById(R.id.rv_topic);
    if (rvTopic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_topic));
    }
    View svCustomReward = rootView.findViewById(R.id.sv_custom_reward);
    if (svCustomReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sv_custom_reward));
    }
    // The SlidingTabLayout cast happens on assignment, the same as for the typed views above.
    SlidingTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
    }
    // From here the TextView lookups follow the fields' name order, ending at tv_toolbar_nickname.
    TextView tvArea = rootView.findViewById(R.id.tv_area);
    if (tvArea == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_area));
    }
    TextView tvBalance = rootView.findViewById(R.id.tv_balance);
    if (tvBalance == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_balance));
    }
    TextView tvCommentMenuCancel = rootView.findViewById(R.id.tv_comment_menu_cancel);
    if (tvCommentMenuCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_comment_menu_cancel));
    }
    TextView tvCommentMenuContent = rootView.findViewById(R.id.tv_comment_menu_content);
    if (tvCommentMenuContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_comment_menu_content));
    }
    TextView tvComplain = rootView.findViewById(R.id.tv_complain);
    if (tvComplain == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_complain));
    }
    TextView tvComplainComment = rootView.findViewById(R.id.tv_complain_comment);
    if (tvComplainComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_complain_comment));
    }
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_content));
    }
    TextView tvCopy = rootView.findViewById(R.id.tv_copy);
    if (tvCopy == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_copy));
    }
    TextView tvCustomRewardCancel = rootView.findViewById(R.id.tv_custom_reward_cancel);
    if (tvCustomRewardCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_custom_reward_cancel));
    }
    TextView tvCustomRewardConfirm = rootView.findViewById(R.id.tv_custom_reward_confirm);
    if (tvCustomRewardConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_custom_reward_confirm));
    }
    TextView tvDelete = rootView.findViewById(R.id.tv_delete);
    if (tvDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_delete));
    }
    TextView tvDeleteComment = rootView.findViewById(R.id.tv_delete_comment);
    if (tvDeleteComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_delete_comment));
    }
    // A missing tv_error_msg fails the whole bind, so no partially filled binding reaches the
    // error-display code.
    TextView tvErrorMsg = rootView.findViewById(R.id.tv_error_msg);
    if (tvErrorMsg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_error_msg));
    }
    TextView tvEveryoneSee = rootView.findViewById(R.id.tv_everyone_see);
    if (tvEveryoneSee == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_everyone_see));
    }
    TextView tvFollow = rootView.findViewById(R.id.tv_follow);
    if (tvFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_follow));
    }
    TextView tvGuide = rootView.findViewById(R.id.tv_guide);
    if (tvGuide == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_guide));
    }
    TextView tvLevel = rootView.findViewById(R.id.tv_level);
    if (tvLevel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_level));
    }
    TextView tvLike = rootView.findViewById(R.id.tv_like);
    if (tvLike == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_like));
    }
    TextView tvMoreCancel = rootView.findViewById(R.id.tv_more_cancel);
    if (tvMoreCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_more_cancel));
    }
    TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_nickname));
    }
    TextView tvReply = rootView.findViewById(R.id.tv_reply);
    if (tvReply == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reply));
    }
    TextView tvReward = rootView.findViewById(R.id.tv_reward);
    if (tvReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward));
    }
    TextView tvRewardLabel = rootView.findViewById(R.id.tv_reward_label);
    if (tvRewardLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_label));
    }
    TextView tvRewardNickname = rootView.findViewById(R.id.tv_reward_nickname);
    if (tvRewardNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_nickname));
    }
    TextView tvRewardNum = rootView.findViewById(R.id.tv_reward_num);
    if (tvRewardNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_num));
    }
    TextView tvRewardSubmit = rootView.findViewById(R.id.tv_reward_submit);
    if (tvRewardSubmit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_submit));
    }
    TextView tvSaySomething = rootView.findViewById(R.id.tv_say_something);
    if (tvSaySomething == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_say_something));
    }
    TextView tvSeeStatus = rootView.findViewById(R.id.tv_see_status);
    if (tvSeeStatus == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_see_status));
    }
    TextView tvSend = rootView.findViewById(R.id.tv_send);
    if (tvSend == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_send));
    }
    TextView tvShare = rootView.findViewById(R.id.tv_share);
    if (tvShare == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_share));
    }
    TextView tvShareMoments = rootView.findViewById(R.id.tv_share_moments);
    if (tvShareMoments == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_share_moments));
    }
    TextView tvShareWechat = rootView.findViewById(R.id.tv_share_wechat);
    if (tvShareWechat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_share_wechat));
    }
    TextView tvTime = rootView.findViewById(R.id.tv_time);
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time));
    }
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    TextView tvToolbarFollow = rootView.findViewById(R.id.tv_toolbar_follow);
    if (tvToolbarFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_toolbar_follow));
    }
    TextView tvToolbarNickname = rootView.findViewById(R.id.tv_toolbar_nickname);
    if (tvToolbarNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_toolbar_nickname));
    }
    // The ViewPager lookup follows the same rule: any class other than ViewPager throws
    // ClassCastException, and a missing id throws NullPointerException.
    ViewPager viewPager = rootView.findViewById(R.id.view_pager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
    }
    View viewRewardMask = rootView.findViewById(R.id.view_reward_mask);
    if (viewRewardMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_reward_mask));
    }
    View viewShareMask = rootView.findViewById(R.id.view_share_mask);
    if (viewShareMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_share_mask));
    }
    // The four appended lookups run last. For example, a layout missing both app_bar_layout and
    // cl_photo reports app_bar_layout, because it comes first in this order.
    View clPhoto = rootView.findViewById(R.id.cl_photo);
    if (clPhoto == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_photo));
    }
    ImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
    if (ivPhoto == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_photo));
    }
    ImageView ivPlay = rootView.findViewById(R.id.iv_play);
    if (ivPlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_play));
    }
    // This is the last required lookup; once past its check, every local holds a non-null view.
    RecyclerView rvPicture = rootView.findViewById(R.id.rv_picture);
    if (rvPicture == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_picture));
    }
    // The root is cast only here, after all lookups, so a missing id is reported before a wrong
    // root class would be. The arguments must follow the constructor's parameter order one for
    // one.
    return new ActivityDynamicDetailBinding((LinearLayout) rootView, appBarLayout, clBottomBar, clCommentInput, clCustomRewardMask, clError, clReward, clShare, etComment, etReward, groupToolbar, ivAvatar, ivAvatarReward, ivBack, ivMore, ivShareClose, ivToolbarAvatar, ivToolbarBack, lineComplainComment, lineDeleteComment, lineSeeStatusEnd, lineSeeStatusStart, llCommentMenu, llDelete, llMore, rbReward1, rbReward2, rbReward3, rbRewardCustom, rvTopic, svCustomReward, tabLayout, tvArea, tvBalance, tvCommentMenuCancel, tvCommentMenuContent, tvComplain, tvComplainComment, tvContent, tvCopy, tvCustomRewardCancel, tvCustomRewardConfirm, tvDelete, tvDeleteComment, tvErrorMsg, tvEveryoneSee, tvFollow, tvGuide, tvLevel, tvLike, tvMoreCancel, tvNickname, tvReply, tvReward, tvRewardLabel, tvRewardNickname, tvRewardNum, tvRewardSubmit, tvSaySomething, tvSeeStatus, tvSend, tvShare, tvShareMoments, tvShareWechat, tvTime, tvTitle, tvToolbarFollow, tvToolbarNickname, viewPager, viewRewardMask, viewShareMask, clPhoto, ivPhoto, ivPlay, rvPicture);
  }
}
