/*
 * Holds 86 views of layout activity_scrawl_detail in public final fields, beside the FrameLayout
 * root that getRoot returns. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up each id in a fixed order and throws NullPointerException with the resource
 * name of the first id it cannot find. If every lookup succeeds, it casts the root to FrameLayout
 * and hands all views to the private constructor. A returned binding therefore always has every
 * field set, so callers need no null checks, and the final references never change after
 * construction.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView;

/**
 * The constructor is private, so bind is the only way to get an instance. Adding a view to this
 * binding takes five matching edits: a field, a constructor parameter, an assignment, a lookup in
 * bind, and an argument in bind's final call. All five must stay in step.
 */
public final class ActivityScrawlDetailBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the view it receives. A root of any other type fails that
   * cast before the constructor runs. Exposed only through getRoot, which narrows ViewBinding's
   * View return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from R.id.iv_back, the first id bind checks. If the layout lacks it, bind throws on
   * this id before looking at any other view.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Bound from R.id.recyclerView, spelled in camel case unlike the snake-case ids around it.
   * Renaming this field alone does not change which view bind looks up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * followLlContainer and llFollow come from two separate ids, follow_ll_container and ll_follow.
   * Each is checked and stored independently, and a missing one fails bind on its own id.
   */
  @NonNull
  public final LinearLayout followLlContainer;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout copyLlContainer;

  @NonNull
  public final LinearLayout llUnlocked;

  /**
   * First of the views bound from comment ids, layout_comment_panel through tv_send_comment. bind
   * checks them in this field order, so a missing one is reported before any template view is
   * checked.
   */
  @NonNull
  public final LinearLayout layoutCommentPanel;

  @NonNull
  public final ImageView ivCommentClose;

  @NonNull
  public final TextView tvViewTitle;

  /**
   * One of three RecyclerView fields, along with recyclerView and templateRecyclerView. Each comes
   * from its own id, so the three are separate view references.
   */
  @NonNull
  public final RecyclerView rvViewComment;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCommentInput;

  /**
   * Typed EditText, a TextView subclass. If the view under et_comment were a plain TextView,
   * bind's assignment would throw ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvSendComment;

  /**
   * Start of the views bound from temple_ and template_ ids and the related btn_ and send ids.
   * Field spellings follow the ids, as templeSend2DeviceTv does from temple_send2_device_tv.
   */
  @NonNull
  public final LinearLayout templeLayout;

  @NonNull
  public final ImageView templeBarBackIv;

  @NonNull
  public final ImageView templeImage;

  @NonNull
  public final RecyclerView templateRecyclerView;

  /**
   * Typed TextView despite the btn_ prefix. bind only requires a TextView or subclass under
   * btn_confirm, so a Button in the layout also passes, since Button extends TextView.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnUseTemplate;

  @NonNull
  public final TextView templeSend2DeviceTv;

  @NonNull
  public final LinearLayout layoutTemplateInput;

  /**
   * Field and id are both spelled et_tempalte. Code reaching this view must use that exact
   * spelling, because R.id.et_tempalte is the id bind looks up.
   */
  @NonNull
  public final EditText etTempalte;

  @NonNull
  public final TextView tvSendTemplate;

  /**
   * Typed as the app's PixelGraffitiView from the widgets.pixelgraffiti package. The layout must
   * declare that class or a subclass under pixel_graffiti_view for bind's assignment to succeed.
   */
  @NonNull
  public final PixelGraffitiView pixelGraffitiView;

  /**
   * download_ group: a LinearLayout, one ImageView and two TextViews. bind checks them right after
   * pixel_graffiti_view, in field order.
   */
  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * An ImageView, like the close views of the more_ and comment_menu_ groups. Each group has its
   * own close id, so each close view has its own field.
   */
  @NonNull
  public final ImageView downloadClose;

  @NonNull
  public final TextView downloadLocal;

  @NonNull
  public final TextView downloadConfirm;

  /**
   * more_ group. Besides its TextViews it binds four plain View dividers, each with its own id and
   * field: more_guest_divider, more_unlock_divider, more_delete_divider and
   * more_delete_bottom_divider.
   */
  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final ImageView moreClose;

  @NonNull
  public final TextView moreOwnerOption;

  /**
   * moreOwnerOption and moreGuestOption are separate required views. Both ids must exist in the
   * layout for bind to succeed, whichever one callers use.
   */
  @NonNull
  public final TextView moreGuestOption;

  /**
   * Typed as plain View, so any view class under more_guest_divider satisfies the assignment. Only
   * a missing id makes bind fail here.
   */
  @NonNull
  public final View moreGuestDivider;

  @NonNull
  public final TextView moreUnlock;

  @NonNull
  public final View moreUnlockDivider;

  @NonNull
  public final TextView moreDownload;

  /**
   * Declared after moreDownload but passed as the constructor's last parameter, and bind looks it
   * up before more_download. The constructor assigns by name, so only its argument position in
   * bind's final call has to match the parameter list.
   */
  @NonNull
  public final TextView moreShare;

  @NonNull
  public final View moreDeleteDivider;

  @NonNull
  public final TextView moreDelete;

  @NonNull
  public final View moreDeleteBottomDivider;

  /**
   * comment_menu_ group: a LinearLayout, a close ImageView, four TextViews and two divider Views.
   * All are required, like every other view in this binding.
   */
  @NonNull
  public final LinearLayout commentMenuLayout;

  @NonNull
  public final ImageView commentMenuClose;

  @NonNull
  public final TextView commentMenuTitle;

  @NonNull
  public final TextView commentMenuReply;

  @NonNull
  public final TextView commentMenuCopy;

  @NonNull
  public final View commentMenuReportDivider;

  @NonNull
  public final TextView commentMenuReport;

  @NonNull
  public final View commentMenuDeleteDivider;

  @NonNull
  public final TextView commentMenuDelete;

  /**
   * Found like every other view: bind calls findViewById on the root, which searches the whole
   * subtree. A view nested at any depth is found as long as its id is present in the inflated
   * tree.
   */
  @NonNull
  public final LinearLayout includeSecondCommentClickView;

  @NonNull
  public final ImageView secondCommentView;

  @NonNull
  public final TextView secondCommentContentTv;

  @NonNull
  public final TextView secondCommentReplyTv;

  @NonNull
  public final TextView secondCommentCopyTv;

  /**
   * secondCommentDividerView and secondCommentDividerView2 map to second_comment_divider_view and
   * second_comment_divider_view2. The trailing 2 is part of the id, not a separate index.
   */
  @NonNull
  public final View secondCommentDividerView;

  @NonNull
  public final TextView secondCommentReportTv;

  @NonNull
  public final View secondCommentDividerView2;

  @NonNull
  public final TextView secondCommentDeleteTv;

  @NonNull
  public final LinearLayout layoutReplyPanel;

  /**
   * un_lock_ group: a FrameLayout, a LinearLayout, an ImageView and four TextViews. This is one of
   * two FrameLayout fields, the other being layoutRewardInput, apart from the private root.
   */
  @NonNull
  public final FrameLayout unLockIncludeView;

  @NonNull
  public final LinearLayout unLockContentView;

  @NonNull
  public final ImageView unLockImage;

  @NonNull
  public final TextView unLockTitleTv;

  @NonNull
  public final TextView unLockIntegralTv;

  @NonNull
  public final TextView unLockIntegralNumTv;

  @NonNull
  public final TextView unLockBtnTv;

  /**
   * Reward views start here. viewRewardMask, like viewRewardInputMask further down, is a plain
   * View, so only its presence under the id is checked.
   */
  @NonNull
  public final View viewRewardMask;

  @NonNull
  public final LinearLayout layoutReward;

  @NonNull
  public final ImageView ivRewardAvatar;

  @NonNull
  public final TextView tvRewardNickname;

  @NonNull
  public final TextView tvMyPoint;

  /**
   * rbRewardOne, rbRewardTwo and rbRewardThree are the only RadioButton fields. The layout must
   * use RadioButton or a subclass under these ids. A CheckBox, though also a CompoundButton, would
   * fail the cast in bind.
   */
  @NonNull
  public final RadioButton rbRewardOne;

  @NonNull
  public final RadioButton rbRewardTwo;

  @NonNull
  public final RadioButton rbRewardThree;

  @NonNull
  public final TextView tvRewardCustom;

  @NonNull
  public final TextView tvRewardGuide;

  @NonNull
  public final TextView tvReward;

  /**
   * In bind, layout_reward_input is followed by view_reward_input_mask, et_reward, and the cancel
   * and confirm TextViews. These are the last lookups before rl_container.
   */
  @NonNull
  public final FrameLayout layoutRewardInput;

  @NonNull
  public final View viewRewardInputMask;

  @NonNull
  public final EditText etReward;

  @NonNull
  public final TextView tvRewardInputCancel;

  @NonNull
  public final TextView tvRewardInputConfirm;

  /**
   * The only RelativeLayout field and the last view bind checks before construction.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Takes the root first, then the 86 views in bind's lookup order, except moreShare, which comes
   * last. Java matches arguments by position, so swapping two parameters of the same type, such as
   * two TextViews, would compile and store the wrong view in each field.
   */
  private ActivityScrawlDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvGroupTitle, @NonNull ImageView ivDevice, @NonNull RecyclerView recyclerView, @NonNull LinearLayout followLlContainer, @NonNull LinearLayout llFollow, @NonNull LinearLayout copyLlContainer, @NonNull LinearLayout llUnlocked, @NonNull LinearLayout layoutCommentPanel, @NonNull ImageView ivCommentClose, @NonNull TextView tvViewTitle, @NonNull RecyclerView rvViewComment, @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutCommentInput, @NonNull EditText etComment, @NonNull TextView tvSendComment, @NonNull LinearLayout templeLayout, @NonNull ImageView templeBarBackIv, @NonNull ImageView templeImage, @NonNull RecyclerView templateRecyclerView, @NonNull TextView btnConfirm, @NonNull TextView btnUseTemplate, @NonNull TextView templeSend2DeviceTv, @NonNull LinearLayout layoutTemplateInput, @NonNull EditText etTempalte, @NonNull TextView tvSendTemplate, @NonNull PixelGraffitiView pixelGraffitiView, @NonNull LinearLayout downloadLayout, @NonNull ImageView downloadClose, @NonNull TextView downloadLocal, @NonNull TextView downloadConfirm, @NonNull LinearLayout moreLayout, @NonNull ImageView moreClose, @NonNull TextView moreOwnerOption, @NonNull TextView moreGuestOption, @NonNull View moreGuestDivider, @NonNull TextView moreUnlock, @NonNull View moreUnlockDivider, @NonNull TextView moreDownload, @NonNull View moreDeleteDivider, @NonNull TextView moreDelete, @NonNull View moreDeleteBottomDivider, @NonNull LinearLayout commentMenuLayout, @NonNull ImageView commentMenuClose, @NonNull TextView commentMenuTitle, @NonNull TextView commentMenuReply, @NonNull TextView commentMenuCopy, @NonNull View commentMenuReportDivider, @NonNull TextView commentMenuReport, @NonNull View commentMenuDeleteDivider, @NonNull TextView commentMenuDelete, @NonNull LinearLayout includeSecondCommentClickView, @NonNull ImageView secondCommentView, @NonNull TextView secondCommentContentTv, @NonNull TextView secondCommentReplyTv, @NonNull TextView secondCommentCopyTv, @NonNull View secondCommentDividerView, @NonNull TextView secondCommentReportTv, @NonNull View secondCommentDividerView2, @NonNull TextView secondCommentDeleteTv, @NonNull LinearLayout layoutReplyPanel, @NonNull FrameLayout unLockIncludeView, @NonNull LinearLayout unLockContentView, @NonNull ImageView unLockImage, @NonNull TextView unLockTitleTv, @NonNull TextView unLockIntegralTv, @NonNull TextView unLockIntegralNumTv, @NonNull TextView unLockBtnTv, @NonNull View viewRewardMask, @NonNull LinearLayout layoutReward, @NonNull ImageView ivRewardAvatar, @NonNull TextView tvRewardNickname, @NonNull TextView tvMyPoint, @NonNull RadioButton rbRewardOne, @NonNull RadioButton rbRewardTwo, @NonNull RadioButton rbRewardThree, @NonNull TextView tvRewardCustom, @NonNull TextView tvRewardGuide, @NonNull TextView tvReward, @NonNull FrameLayout layoutRewardInput, @NonNull View viewRewardInputMask, @NonNull EditText etReward, @NonNull TextView tvRewardInputCancel, @NonNull TextView tvRewardInputConfirm, @NonNull RelativeLayout rlContainer, @NonNull TextView moreShare) {
    // Plain reference stores with no checks. The values are non-null only because bind has already
    // checked every lookup before calling here.
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvGroupTitle = tvGroupTitle;
    this.ivDevice = ivDevice;
    this.recyclerView = recyclerView;
    this.followLlContainer = followLlContainer;
    this.llFollow = llFollow;
    this.copyLlContainer = copyLlContainer;
    this.llUnlocked = llUnlocked;
    this.layoutCommentPanel = layoutCommentPanel;
    this.ivCommentClose = ivCommentClose;
    this.tvViewTitle = tvViewTitle;
    this.rvViewComment = rvViewComment;
    this.layoutBottom = layoutBottom;
    this.layoutCommentInput = layoutCommentInput;
    this.etComment = etComment;
    this.tvSendComment = tvSendComment;
    this.templeLayout = templeLayout;
    this.templeBarBackIv = templeBarBackIv;
    this.templeImage = templeImage;
    this.templateRecyclerView = templateRecyclerView;
    this.btnConfirm = btnConfirm;
    this.btnUseTemplate = btnUseTemplate;
    this.templeSend2DeviceTv = templeSend2DeviceTv;
    this.layoutTemplateInput = layoutTemplateInput;
    this.etTempalte = etTempalte;
    this.tvSendTemplate = tvSendTemplate;
    this.pixelGraffitiView = pixelGraffitiView;
    this.downloadLayout = downloadLayout;
    this.downloadClose = downloadClose;
    this.downloadLocal = downloadLocal;
    this.downloadConfirm = downloadConfirm;
    this.moreLayout = moreLayout;
    this.moreClose = moreClose;
    this.moreOwnerOption = moreOwnerOption;
    this.moreGuestOption = moreGuestOption;
    this.moreGuestDivider = moreGuestDivider;
    this.moreUnlock = moreUnlock;
    this.moreUnlockDivider = moreUnlockDivider;
    this.moreDownload = moreDownload;
    // moreShare is stored in field order here even though it arrives as the final parameter.
    this.moreShare = moreShare;
    this.moreDeleteDivider = moreDeleteDivider;
    this.moreDelete = moreDelete;
    this.moreDeleteBottomDivider = moreDeleteBottomDivider;
    this.commentMenuLayout = commentMenuLayout;
    this.commentMenuClose = commentMenuClose;
    this.commentMenuTitle = commentMenuTitle;
    this.commentMenuReply = commentMenuReply;
    this.commentMenuCopy = commentMenuCopy;
    this.commentMenuReportDivider = commentMenuReportDivider;
    this.commentMenuReport = commentMenuReport;
    this.commentMenuDeleteDivider = commentMenuDeleteDivider;
    this.commentMenuDelete = commentMenuDelete;
    this.includeSecondCommentClickView = includeSecondCommentClickView;
    this.secondCommentView = secondCommentView;
    this.secondCommentContentTv = secondCommentContentTv;
    this.secondCommentReplyTv = secondCommentReplyTv;
    this.secondCommentCopyTv = secondCommentCopyTv;
    this.secondCommentDividerView = secondCommentDividerView;
    this.secondCommentReportTv = secondCommentReportTv;
    this.secondCommentDividerView2 = secondCommentDividerView2;
    this.secondCommentDeleteTv = secondCommentDeleteTv;
    this.layoutReplyPanel = layoutReplyPanel;
    this.unLockIncludeView = unLockIncludeView;
    this.unLockContentView = unLockContentView;
    this.unLockImage = unLockImage;
    this.unLockTitleTv = unLockTitleTv;
    this.unLockIntegralTv = unLockIntegralTv;
    this.unLockIntegralNumTv = unLockIntegralNumTv;
    this.unLockBtnTv = unLockBtnTv;
    this.viewRewardMask = viewRewardMask;
    this.layoutReward = layoutReward;
    this.ivRewardAvatar = ivRewardAvatar;
    this.tvRewardNickname = tvRewardNickname;
    this.tvMyPoint = tvMyPoint;
    this.rbRewardOne = rbRewardOne;
    this.rbRewardTwo = rbRewardTwo;
    this.rbRewardThree = rbRewardThree;
    this.tvRewardCustom = tvRewardCustom;
    this.tvRewardGuide = tvRewardGuide;
    this.tvReward = tvReward;
    this.layoutRewardInput = layoutRewardInput;
    this.viewRewardInputMask = viewRewardInputMask;
    this.etReward = etReward;
    this.tvRewardInputCancel = tvRewardInputCancel;
    this.tvRewardInputConfirm = tvRewardInputConfirm;
    this.rlContainer = rlContainer;
  }

  /**
   * Returns the view bind received, which is the view inflate created when inflate was used.
   * Repeated calls return the same instance.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params generated from a parent and
   * is not attached anywhere. The caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityScrawlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, then adds the root itself when asked. This keeps
   * the return value the layout root, because LayoutInflater.inflate returns the parent instead
   * when it attaches. parent still supplies layout params when non-null, and it must be non-null
   * when attachToParent is true or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityScrawlDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scrawl_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Checks views one at a time in the listed order and stops at the first missing id. The message
   * names only that id, even if several are absent. getResourceName turns the int id into its
   * package:type/name string for the message. Any View is accepted as root; the FrameLayout cast
   * happens only after all 86 lookups pass.
   */
  @NonNull
  public static ActivityScrawlDetailBinding bind(@NonNull View rootView) {
    // findViewById checks rootView itself and then its descendants, and returns the first match.
    // If two views share an id, the first one found is the one bound.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    TextView tvGroupTitle = rootView.findViewById(R.id.tv_group_title);
    if (tvGroupTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_group_title));
    }
    ImageView ivDevice = rootView.findViewById(R.id.iv_device);
    if (ivDevice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_device));
    }
    // findViewById is generic, so the declared local type decides the cast. A view of another
    // class under this id throws ClassCastException on this line, not the NullPointerException
    // below.
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    LinearLayout followLlContainer = rootView.findViewById(R.id.follow_ll_container);
    if (followLlContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.follow_ll_container));
    }
    LinearLayout llFollow = rootView.findViewById(R.id.ll_follow);
    if (llFollow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_follow));
    }
    LinearLayout copyLlContainer = rootView.findViewById(R.id.copy_ll_container);
    if (copyLlContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.copy_ll_container));
    }
    LinearLayout llUnlocked = rootView.findViewById(R.id.ll_unlocked);
    if (llUnlocked == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_unlocked));
    }
    // Comment-related lookups run from here to tv_send_comment, in the same order as the
    // constructor parameters.
    LinearLayout layoutCommentPanel = rootView.findViewById(R.id.layout_comment_panel);
    if (layoutCommentPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_comment_panel));
    }
    ImageView ivCommentClose = rootView.findViewById(R.id.iv_comment_close);
    if (ivCommentClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_comment_close));
    }
    TextView tvViewTitle = rootView.findViewById(R.id.tv_view_title);
    if (tvViewTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_view_title));
    }
    RecyclerView rvViewComment = rootView.findViewById(R.id.rv_view_comment);
    if (rvViewComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_view_comment));
    }
    LinearLayout layoutBottom = rootView.findViewById(R.id.layout_bottom);
    if (layoutBottom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_bottom));
    }
    LinearLayout layoutCommentInput = rootView.findViewById(R.id.layout_comment_input);
    if (layoutCommentInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_comment_input));
    }
    EditText etComment = rootView.findViewById(R.id.et_comment);
    if (etComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_comment));
    }
    TextView tvSendComment = rootView.findViewById(R.id.tv_send_comment);
    if (tvSendComment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_send_comment));
    }
    // Template lookups come next. Both the temple_ and template_ prefixes appear, and each id is
    // used exactly as declared.
    LinearLayout templeLayout = rootView.findViewById(R.id.temple_layout);
    if (templeLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.temple_layout));
    }
    ImageView templeBarBackIv = rootView.findViewById(R.id.temple_bar_back_iv);
    if (templeBarBackIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.temple_bar_back_iv));
    }
    ImageView templeImage = rootView.findViewById(R.id.temple_image);
    if (templeImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.temple_image));
    }
    RecyclerView templateRecyclerView = rootView.findViewById(R.id.template_recycler_view);
    if (templateRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.template_recycler_view));
    }
    TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
    if (btnConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_confirm));
    }
    TextView btnUseTemplate = rootView.findViewById(R.id.btn_use_template);
    if (btnUseTemplate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_use_template));
    }
    TextView templeSend2DeviceTv = rootView.findViewById(R.id.temple_send2_device_tv);
    if (templeSend2DeviceTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.temple_send2_device_tv));
    }
    LinearLayout layoutTemplateInput = rootView.findViewById(R.id.layout_template_input);
    if (layoutTemplateInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_template_input));
    }
    // Looks up the id spelled et_tempalte. R.id must contain that exact name for this line to
    // compile.
    EditText etTempalte = rootView.findViewById(R.id.et_tempalte);
    if (etTempalte == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_tempalte));
    }
    TextView tvSendTemplate = rootView.findViewById(R.id.tv_send_template);
    if (tvSendTemplate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_send_template));
    }
    // Requires a PixelGraffitiView or subclass under pixel_graffiti_view. Any other class fails
    // the cast here.
    PixelGraffitiView pixelGraffitiView = rootView.findViewById(R.id.pixel_graffiti_view);
    if (pixelGraffitiView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pixel_graffiti_view));
    }
    // download_ lookups, in field order, after the drawing view.
    LinearLayout downloadLayout = rootView.findViewById(R.id.download_layout);
    if (downloadLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_layout));
    }
    ImageView downloadClose = rootView.findViewById(R.id.download_close);
    if (downloadClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_close));
    }
    TextView downloadLocal = rootView.findViewById(R.id.download_local);
    if (downloadLocal == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_local));
    }
    TextView downloadConfirm = rootView.findViewById(R.id.download_confirm);
    if (downloadConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.download_confirm));
    }
    // more_ lookups. The dividers are read as View, so any view class is accepted for them.
    LinearLayout moreLayout = rootView.findViewById(R.id.more_layout);
    if (moreLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_layout));
    }
    ImageView moreClose = rootView.findViewById(R.id.more_close);
    if (moreClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_close));
    }
    TextView moreOwnerOption = rootView.findViewById(R.id.more_owner_option);
    if (moreOwnerOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_owner_option));
    }
    TextView moreGuestOption = rootView.findViewById(R.id.more_guest_option);
    if (moreGuestOption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_guest_option));
    }
    View moreGuestDivider = rootView.findViewById(R.id.more_guest_divider);
    if (moreGuestDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_guest_divider));
    }
    TextView moreUnlock = rootView.findViewById(R.id.more_unlock);
    if (moreUnlock == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_unlock));
    }
    View moreUnlockDivider = rootView.findViewById(R.id.more_unlock_divider);
    if (moreUnlockDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_unlock_divider));
    }
    // more_share is checked before more_download, the one place where bind's order differs from
    // the field order. For example, in a layout missing both ids, the message names more_share.
    TextView moreShare = rootView.findViewById(R.id.more_share);
    if (moreShare == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_share));
    }
    TextView moreDownload = rootView.findViewById(R.id.more_download);
    if (moreDownload == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_download));
    }
    View moreDeleteDivider = rootView.findViewById(R.id.more_delete_divider);
    if (moreDeleteDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_delete_divider));
    }
    TextView moreDelete = rootView.findViewById(R.id.more_delete);
    if (moreDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_delete));
    }
    View moreDeleteBottomDivider = rootView.findViewById(R.id.more_delete_bottom_divider);
    if (moreDeleteBottomDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more_delete_bottom_divider));
    }
    // comment_menu_ lookups: nine views, all required.
    LinearLayout commentMenuLayout = rootView.findViewById(R.id.comment_menu_layout);
    if (commentMenuLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_layout));
    }
    ImageView commentMenuClose = rootView.findViewById(R.id.comment_menu_close);
    if (commentMenuClose == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_close));
    }
    TextView commentMenuTitle = rootView.findViewById(R.id.comment_menu_title);
    if (commentMenuTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_title));
    }
    TextView commentMenuReply = rootView.findViewById(R.id.comment_menu_reply);
    if (commentMenuReply == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_reply));
    }
    TextView commentMenuCopy = rootView.findViewById(R.id.comment_menu_copy);
    if (commentMenuCopy == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_copy));
    }
    View commentMenuReportDivider = rootView.findViewById(R.id.comment_menu_report_divider);
    if (commentMenuReportDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_report_divider));
    }
    TextView commentMenuReport = rootView.findViewById(R.id.comment_menu_report);
    if (commentMenuReport == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_report));
    }
    View commentMenuDeleteDivider = rootView.findViewById(R.id.comment_menu_delete_divider);
    if (commentMenuDeleteDivider == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_delete_divider));
    }
    TextView commentMenuDelete = rootView.findViewById(R.id.comment_menu_delete);
    if (commentMenuDelete == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.comment_menu_delete));
    }
    // second_comment_ lookups, from include_second_comment_click_view through
    // second_comment_delete_tv. Each is searched from the root, so nesting depth does not matter.
    LinearLayout includeSecondCommentClickView = rootView.findViewById(R.id.include_second_comment_click_view);
    if (includeSecondCommentClickView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.include_second_comment_click_view));
    }
    ImageView secondCommentView = rootView.findViewById(R.id.second_comment_view);
    if (secondCommentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_view));
    }
    TextView secondCommentContentTv = rootView.findViewById(R.id.second_comment_content_tv);
    if (secondCommentContentTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_content_tv));
    }
    TextView secondCommentReplyTv = rootView.findViewById(R.id.second_comment_reply_tv);
    if (secondCommentReplyTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_reply_tv));
    }
    TextView secondCommentCopyTv = rootView.findViewById(R.id.second_comment_copy_tv);
    if (secondCommentCopyTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_copy_tv));
    }
    View secondCommentDividerView = rootView.findViewById(R.id.second_comment_divider_view);
    if (secondCommentDividerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_divider_view));
    }
    TextView secondCommentReportTv = rootView.findViewById(R.id.second_comment_report_tv);
    if (secondCommentReportTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_report_tv));
    }
    View secondCommentDividerView2 = rootView.findViewById(R.id.second_comment_divider_view2);
    if (secondCommentDividerView2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_divider_view2));
    }
    TextView secondCommentDeleteTv = rootView.findViewById(R.id.second_comment_delete_tv);
    if (secondCommentDeleteTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_comment_delete_tv));
    }
    LinearLayout layoutReplyPanel = rootView.findViewById(R.id.layout_reply_panel);
    if (layoutReplyPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_reply_panel));
    }
    // un_lock_ lookups: the FrameLayout first, then the LinearLayout, the ImageView and four
    // TextViews.
    FrameLayout unLockIncludeView = rootView.findViewById(R.id.un_lock_include_view);
    if (unLockIncludeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_include_view));
    }
    LinearLayout unLockContentView = rootView.findViewById(R.id.un_lock_content_view);
    if (unLockContentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_content_view));
    }
    ImageView unLockImage = rootView.findViewById(R.id.un_lock_image);
    if (unLockImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_image));
    }
    TextView unLockTitleTv = rootView.findViewById(R.id.un_lock_title_tv);
    if (unLockTitleTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_title_tv));
    }
    TextView unLockIntegralTv = rootView.findViewById(R.id.un_lock_integral_tv);
    if (unLockIntegralTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_integral_tv));
    }
    TextView unLockIntegralNumTv = rootView.findViewById(R.id.un_lock_integral_num_tv);
    if (unLockIntegralNumTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_integral_num_tv));
    }
    TextView unLockBtnTv = rootView.findViewById(R.id.un_lock_btn_tv);
    if (unLockBtnTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.un_lock_btn_tv));
    }
    // Reward lookups, from view_reward_mask through tv_reward: a mask View, a LinearLayout, the
    // avatar, nickname and point views, three RadioButtons and three TextViews.
    View viewRewardMask = rootView.findViewById(R.id.view_reward_mask);
    if (viewRewardMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_reward_mask));
    }
    LinearLayout layoutReward = rootView.findViewById(R.id.layout_reward);
    if (layoutReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_reward));
    }
    ImageView ivRewardAvatar = rootView.findViewById(R.id.iv_reward_avatar);
    if (ivRewardAvatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_reward_avatar));
    }
    TextView tvRewardNickname = rootView.findViewById(R.id.tv_reward_nickname);
    if (tvRewardNickname == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_nickname));
    }
    TextView tvMyPoint = rootView.findViewById(R.id.tv_my_point);
    if (tvMyPoint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_my_point));
    }
    RadioButton rbRewardOne = rootView.findViewById(R.id.rb_reward_one);
    if (rbRewardOne == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward_one));
    }
    RadioButton rbRewardTwo = rootView.findViewById(R.id.rb_reward_two);
    if (rbRewardTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward_two));
    }
    RadioButton rbRewardThree = rootView.findViewById(R.id.rb_reward_three);
    if (rbRewardThree == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_reward_three));
    }
    TextView tvRewardCustom = rootView.findViewById(R.id.tv_reward_custom);
    if (tvRewardCustom == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_custom));
    }
    TextView tvRewardGuide = rootView.findViewById(R.id.tv_reward_guide);
    if (tvRewardGuide == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_guide));
    }
    TextView tvReward = rootView.findViewById(R.id.tv_reward);
    if (tvReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward));
    }
    // Reward input lookups: the FrameLayout, the mask View, the EditText, and the cancel and
    // confirm TextViews.
    FrameLayout layoutRewardInput = rootView.findViewById(R.id.layout_reward_input);
    if (layoutRewardInput == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_reward_input));
    }
    View viewRewardInputMask = rootView.findViewById(R.id.view_reward_input_mask);
    if (viewRewardInputMask == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_reward_input_mask));
    }
    EditText etReward = rootView.findViewById(R.id.et_reward);
    if (etReward == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_reward));
    }
    TextView tvRewardInputCancel = rootView.findViewById(R.id.tv_reward_input_cancel);
    if (tvRewardInputCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_input_cancel));
    }
    TextView tvRewardInputConfirm = rootView.findViewById(R.id.tv_reward_input_confirm);
    if (tvRewardInputConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_reward_input_confirm));
    }
    // rl_container is the last check. Once it passes, no lookup can fail and construction follows.
    RelativeLayout rlContainer = rootView.findViewById(R.id.rl_container);
    if (rlContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rl_container));
    }
    // Casts rootView to FrameLayout only here, after every lookup has passed. For example, a
    // layout whose root is a LinearLayout holding all 86 ids gets through every check and then
    // throws ClassCastException on this line. Arguments follow the constructor's positional order,
    // with moreShare last.
    return new ActivityScrawlDetailBinding((FrameLayout) rootView, ivBack, tvGroupTitle, ivDevice, recyclerView, followLlContainer, llFollow, copyLlContainer, llUnlocked, layoutCommentPanel, ivCommentClose, tvViewTitle, rvViewComment, layoutBottom, layoutCommentInput, etComment, tvSendComment, templeLayout, templeBarBackIv, templeImage, templateRecyclerView, btnConfirm, btnUseTemplate, templeSend2DeviceTv, layoutTemplateInput, etTempalte, tvSendTemplate, pixelGraffitiView, downloadLayout, downloadClose, downloadLocal, downloadConfirm, moreLayout, moreClose, moreOwnerOption, moreGuestOption, moreGuestDivider, moreUnlock, moreUnlockDivider, moreDownload, moreDeleteDivider, moreDelete, moreDeleteBottomDivider, commentMenuLayout, commentMenuClose, commentMenuTitle, commentMenuReply, commentMenuCopy, commentMenuReportDivider, commentMenuReport, commentMenuDeleteDivider, commentMenuDelete, includeSecondCommentClickView, secondCommentView, secondCommentContentTv, secondCommentReplyTv, secondCommentCopyTv, secondCommentDividerView, secondCommentReportTv, secondCommentDividerView2, secondCommentDeleteTv, layoutReplyPanel, unLockIncludeView, unLockContentView, unLockImage, unLockTitleTv, unLockIntegralTv, unLockIntegralNumTv, unLockBtnTv, viewRewardMask, layoutReward, ivRewardAvatar, tvRewardNickname, tvMyPoint, rbRewardOne, rbRewardTwo, rbRewardThree, tvRewardCustom, tvRewardGuide, tvReward, layoutRewardInput, viewRewardInputMask, etReward, tvRewardInputCancel, tvRewardInputConfirm, rlContainer, moreShare);
  }
}
