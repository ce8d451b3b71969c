/*
 * Shows a bottom-anchored dialog for sharing one activity, either to a chat contact or as a link
 * with a thumbnail image. The four values given to newInstance are kept in the arguments bundle
 * and read back lazily. onViewCreated sets up the horizontal contact list, the result observer and
 * the list data, then registers a share listener that onDestroyView removes. Picking a contact
 * opens a confirm dialog that reports back through the IActivityShareCallback methods. Link shares
 * load a bitmap first and then hand it to the share proxy, and a reported success goes to the view
 * model, whose result closes the dialog.
 */
package com.android.ddat.activity.activitydetail.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.activitydetail.ShareContactAction
import com.android.ddat.activity.databinding.ActivityDialogShareBinding
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.IActivityShareCallback
import com.android.ddat.activityexport.entity.ActivityShareEntity
import com.android.ddat.app.export.Constants
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.app.export.share.IShareCallbackListener
import com.android.ddat.app.export.share.IShareManager
import com.android.ddat.chat.RecentContactServiceImpl
import com.android.ddat.chat.export.IChatPageManager
import com.android.ddat.chat.export.IChatSdkManager
import com.android.ddat.chat.export.IRecentContactListener
import com.android.ddat.chat.export.IRecentContactService
import com.android.ddat.chat.export.entity.DTRecentContact
import com.android.ddat.payexport.IShareProxy
import com.tornerex.library.utils.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import me.drakeet.multitype.Items
import window.WindowUtils
import java.util.Collections

/**
 * 分享到弹窗
 */
class ActivityShareToDialogFragment : DialogFragment(), IRecentContactListener, DTRecentContactViewBinder.IRecentContactClickListener,
  ContactMoreViewBinder.IContactMoreClickListener, IActivityShareCallback {
  /**
   * ACTIVITY_TIME holds the activityDesc passed to newInstance, and every share call later uses it
   * as its description text.
   */
  companion object {
    private const val TAG = "ActivityShareToDialogFragment"
    private const val ACTIVITY_ID = "ACTIVITY_ID"
    private const val ACTIVITY_NAME = "ACTIVITY_NAME"
    private const val ACTIVITY_IMAGE = "ACTIVITY_IMAGE"
    private const val ACTIVITY_TIME = "ACTIVITY_TIME"
    /**
     * All four values go into the arguments bundle, so they survive fragment recreation and are
     * read back by the lazy fields below.
     */
    fun newInstance(
      activityId: String,
      activityName: String,
      activityImage: String,
      activityDesc: String
    ): ActivityShareToDialogFragment = ActivityShareToDialogFragment().apply {
      arguments = bundleOf(
        ACTIVITY_ID to activityId,
        ACTIVITY_NAME to activityName,
        ACTIVITY_IMAGE to activityImage,
        ACTIVITY_TIME to activityDesc
      )
    }
  }

  /**
   * This is null when no arguments were set, so every use applies orEmpty.
   */
  private val mActivityId by lazy { arguments?.getString(ACTIVITY_ID) }

  private val mActivityName by lazy { arguments?.getString(ACTIVITY_NAME) }

  private val mActivityImage by lazy {
    arguments?.getString(ACTIVITY_IMAGE)
  }

  private val mActivityTime by lazy { arguments?.getString(ACTIVITY_TIME) }

  private var mViewBinding: ActivityDialogShareBinding? = null

  /**
   * The adapter holds this same list instance, so it is changed in place and then followed by
   * notifyDataSetChanged.
   */
  private val mRecentContactItems by lazy { Items() }

  /**
   * Each item class is mapped to its own binder, and both binders call back into this fragment's
   * click handlers.
   */
  private val mRecentAdapter by lazy {
    MultiTypeAdapter().apply {
      //multitype
      register(DTRecentContact::class.java, DTRecentContactViewBinder(this@ActivityShareToDialogFragment))
      register(ShareContactAction::class.java, ContactMoreViewBinder(this@ActivityShareToDialogFragment))
      // 设置数据
      items = mRecentContactItems
    }
  }

  val mViewModel by lazy { ViewModelProvider(this)[ActivityShareToViewModel::class.java] }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    mViewBinding = ActivityDialogShareBinding.inflate(inflater, container, false)
    return mViewBinding?.root
  }

  /**
   * If either login check fails, the list gets a single not-logged-in action. Otherwise
   * onGetRecentContacts is given an empty list, which shows the empty-state action.
   */
  private fun initData() {
    //检查注册云信和登录状态
    val imLogin = c_2.d(IChatSdkManager::class.java).get().isImLogin()
    val login = c_2.d(IAccountInfoManager::class.java).get().isLogin()
    if (!imLogin || !login) {
      mRecentContactItems.add(ShareContactAction.getNotLoginAction())
      mRecentAdapter.notifyDataSetChanged()
    } else {
      mRecentAdapter.notifyDataSetChanged()
      c_2.d(IRecentContactService::class.java).get() as RecentContactServiceImpl
      // 最近联系人按空列表处理
      onGetRecentContacts(Collections.emptyList())
    }
  }

  private fun initObserver() {
    // Any emitted share result closes the dialog, whatever its value.
    mViewModel.shareResult.observe(this) {
      dismiss()
    }
  }

  private fun initView() {
    mViewBinding?.rvShareTo?.adapter = mRecentAdapter
    mViewBinding?.rvShareTo?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    mViewBinding?.tvShareToWechat?.setOnClickListener {
      shareToWechat()
    }
    mViewBinding?.tvShareToWechatMoment?.setOnClickListener {
      shareToWechatMoment()
    }
  }

  /**
   * initView attaches the adapter before initData fills the items. The listener registered here is
   * removed again in onDestroyView.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    initObserver()
    initData()
    // 预加载分享图片
    transformUrlToBitmap(mActivityImage.orEmpty()) {

    }
    c_2.d(IShareManager::class.java).get().addShareCallbackListener(mShareCallbackListener)
  }

  private fun shareToWechat() {
    // Sharing waits for the bitmap. If the load fails, a plain white bitmap is shared instead.
    transformUrlToBitmap(mActivityImage.orEmpty()) { bitmap ->
      c_2.d(IShareProxy::class.java).get().apply {
        shareLinkToWechat(mActivityName.orEmpty(), mActivityTime.orEmpty(), getShareUrl(), bitmap)
      }
    }
  }

  private fun shareToWechatMoment() {
    transformUrlToBitmap(mActivityImage.orEmpty()) { bitmap ->
      c_2.d(IShareProxy::class.java).get().apply {
        shareLinkToWechatTimeline(mActivityName.orEmpty(), mActivityTime.orEmpty(), getShareUrl(), bitmap)
      }
    }
  }

  /**
   * The image is center-cropped to 200×200 dp, so with 1.dp equal to 3 px the bitmap is 600×600
   * px. On failure the callback gets a plain white bitmap of that size, and onLoadCleared does
   * nothing because no bitmap is kept here.
   */
  private fun transformUrlToBitmap(url: String, callBack: (bitmap: Bitmap) -> Unit) {
    val dp = 1.dp
    Glide.with(requireContext())
      .asBitmap()
      .load(url)
      .centerCrop()
      .override(200 * dp, 200 * dp)
      .into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
          callBack(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
          val fallback = Bitmap.createBitmap(200 * dp, 200 * dp, Bitmap.Config.ARGB_8888)
          fallback.eraseColor(Color.WHITE)
          callBack(fallback)
        }
      })
  }

  override fun onStart() {
    super.onStart()
    // The dialog is made full width with content height, given a transparent background (color 0)
    // and anchored to the bottom. This happens in onStart, once the dialog's window exists.
    dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
    dialog?.window?.let { WindowUtils.setBackground(0, it) }
    dialog?.window?.setGravity(Gravity.BOTTOM)
  }

  /**
   * A non-empty list shows the contacts plus one trailing "more" action, so 3 contacts give 4
   * items. An empty list shows only the empty action.
   */
  override fun onGetRecentContacts(recentContactList: List<DTRecentContact>) {
    if (recentContactList.isEmpty()) {
      mRecentContactItems.clear()
      mRecentContactItems.add(ShareContactAction.getEmptyAction())
      mRecentAdapter.notifyDataSetChanged()
    } else {
      mRecentContactItems.clear()
      mRecentContactItems.addAll(recentContactList)
      mRecentContactItems.add(ShareContactAction.getMoreAction())
      mRecentAdapter.notifyDataSetChanged()
    }
  }

  /**
   * A null sessionType becomes 0 and null strings become empty. The confirm dialog is shown as a
   * child and gets this fragment as its callback, so onActivityShareSuccess can close this dialog.
   */
  override fun onClickRecentContact(recentContact: DTRecentContact) {
    c_2.d(IActivityPageManager::class.java).get().getActivityShareConfirmDialog(
      mActivityId.orEmpty(),
      mActivityName.orEmpty(),
      mActivityTime.orEmpty(),
      mActivityImage.orEmpty(),
      recentContact.contactId.orEmpty(),
      recentContact.sessionType ?: 0,
      recentContact.name.orEmpty(),
      this@ActivityShareToDialogFragment
    ).show(childFragmentManager, "ShareConfirmDialogFragment")
  }

  /**
   * Type 0x01 opens the login screen, 0x02 opens the contact screen for sharing, and 0x03 opens
   * the recent-contact chooser with an ActivityShareEntity. Every branch ends in the dismiss
   * below.
   */
  override fun onClickContactMore(shareContactAction: ShareContactAction) {
    when (shareContactAction.getType()) {
      0x01 -> {
        c_2.d(IUserInfoPageManager::class.java).get().startLoginActivityAndBack(requireContext())
        dismiss()
      }

      0x02 -> {
        c_2.d(IChatPageManager::class.java).get().startContactActivityForShareActivity(
          requireContext(),
          mActivityId.orEmpty(),
          mActivityName.orEmpty(),
          mActivityImage.orEmpty(),
          mActivityTime.orEmpty()
        )
      }

      0x03 -> {
        c_2.d(IActivityPageManager::class.java).get().startChooseRecentContactActivity(
          requireContext(),
          ActivityShareEntity(
            mActivityId.orEmpty(),
            mActivityName.orEmpty(),
            mActivityImage.orEmpty(),
            mActivityTime.orEmpty()
          )
        )
      }
    }
    dismiss()
  }

  /**
   * 分享分享链接失败
   */
  override fun onActivityShareFail() {

  }

  /**
   * 分享成功
   */
  override fun onActivityShareSuccess() {
    dismiss()
  }

  // 获取分享链接
  private fun getShareUrl(): String {
    val domain = c_2.d(IEnvConfig::class.java).get().getDomain().let {
      it.substring(0, it.length - 1)
    }
    return "$domain/app/activity?id=$mActivityId"
  }

  override fun onDestroyView() {
    super.onDestroyView()
    c_2.d(IShareManager::class.java).get().removeShareCallbackListener(mShareCallbackListener)
  }

  /**
   * The listener is lazy, so the same instance is passed both to add and to remove. On every
   * reported success, whatever the channel and scene, it asks the view model to record the share.
   * The emitted shareResult then closes the dialog.
   */
  private val mShareCallbackListener by lazy {
    object : IShareCallbackListener {
      override fun onShareSuccess(channel: String, scene: String, content: String) {
        lifecycleScope.launch {
          mViewModel.shareToService(mActivityId.orEmpty(), Constants.ShareType.ACTIVITY, channel, scene)
        }
      }
    }
  }
}
