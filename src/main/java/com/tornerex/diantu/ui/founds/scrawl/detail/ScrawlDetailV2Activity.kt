/*
 * Shows a vertical feed of scrawl posts chosen by intent extras, and routes each item action
 * (like, follow, download, edit, share, delete, send to a BLE device, unlock, reward, comment) to
 * view models or dialogs. The page type and filter extras are forwarded unchanged to the view
 * model for the first load, pull-to-refresh and load-more. Results come back through LiveData and
 * LiveEventBus observers. These find the affected item in mScrawlItems by its optional scrawl id,
 * change it in place and notify the adapter at that index. mScrawlItems is the adapter's own
 * backing list, so every change to it needs a matching notify call. Observers are attached in
 * initData before initRequest runs, so the first list result always has a handler.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.dynamic.LikePayload
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IVersionSwitchManager
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.graffiti.export.IGraffitiV2PageManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.toastexport.IToast
import com.android.ddat.wechat.WechatSdkManager
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.databinding.ActivityScrawlDetailV2Binding
import com.tornerex.diantu.ui.founds.scrawl.detail.comments.ScrawlCommentsDialogFragment
import com.tornerex.diantu.ui.graffiti.font.FontManager
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.common.utils.DataStoreUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * The activity is its own callback for the unlock, download-choice, reward and more-options
 * dialogs, and for item clicks from ScrawlResponseViewBinder. Those dialogs are given `this` and
 * call back into the overrides below.
 */
class ScrawlDetailV2Activity : BaseActivity<ActivityScrawlDetailV2Binding>(),
    UnlockScrawlDialogFragment.IUnlockScrawlCallback,
    DownloadScrawlDialogFragment.IDownloadChooseCallback,
    RewardScrawlDialogFragment.IRewardScrawlCallback,
    ScrawlResponseViewBinder.IScrawlItemClickListener,
    ScrawlDetailMoreDialogFragment.IScrawlDetailMoreListener {

    companion object {
        private const val TAG = "ScrawlDetailV2Activity"

        // 用于查找指定涂鸦的详情
        const val DEFAULT_SCRAWL_ID = "DEFAULT_SCRAWL_ID"

        // 用户该页面要显示的详情类型
        const val SCRAWL_TYPE = "SCRAWL_TYPE"
        /**
         * The page type strings are passed as-is to every view model request.
         */
        const val SCRAWL_TYPE_DETAIL = "SCRAWL_TYPE_DETAIL"
        const val SCRAWL_TYPE_LIST_ME = "SCRAWL_TYPE_LIST_ME"
        const val SCRAWL_TYPE_LIST_USER = "SCRAWL_TYPE_LIST_USER" //查看用户主页传递用户id
        const val SCRAWL_TYPE_UNLIKE = "SCRAWL_TYPE_UNLIKE"
        const val SCRAWL_TYPE_LIST = "SCRAWL_TYPE_LIST"

        const val USER_ID = "USER_ID"
        const val PAGE_NO = "PAGE_NO"
        const val PARAMS_GROUP_VALUE = "PARAMS_GROUP_VALUE"
        const val PARAMS_GROUP_TYPE = "PARAMS_GROUP_TYPE"
        const val PARAMS_TOPIC = "PARAMS_TOPIC"
        const val PARAMS_SEARCH_KEYWORD = "PARAMS_SEARCH_KEYWORD"
        const val PARAMS_PIXEL = "PARAMS_PIXEL"
        const val DEFAULT_TITLE_NAME = "DEFAULT_TITLE_NAME" //指定标题
    }

    // ViewModel 实例 - 管理页面数据和业务逻辑
    private val mViewModel: ScrawlDetailV2ViewModel by lazy {
        getViewModel(ScrawlDetailV2ViewModel::class.java)
    }

    // 发送涂鸦到设备的 ViewModel
    private val mSend2DeviceViewModel: SendScrawl2DeviceViewModel by lazy {
        getViewModel(SendScrawl2DeviceViewModel::class.java)
    }

    // 保存到本地的 ViewModel
    private val mScrawlSaveViewModel: ScrawlSaveViewModel by lazy {
        getViewModel(ScrawlSaveViewModel::class.java)
    }

    /**
     * Empty when the extra is missing. An empty id skips both the browse report and the
     * scroll-to-item after the first load.
     */
    private val mScrawlId by lazy {
        intent?.getStringExtra(DEFAULT_SCRAWL_ID) ?: ""
    }

    private val mScrawlPageType by lazy {
        intent?.getStringExtra(SCRAWL_TYPE) ?: ""
    }

    private val otherUserId by lazy {
        intent.getStringExtra(USER_ID) ?: ""
    }

    /**
     * Used only for the first request and defaults to 1. Refresh and load-more do not pass it.
     */
    private val pageNo by lazy {
        intent.getIntExtra(PAGE_NO, 1)
    }

    /**
     * Set to -1 when the extra is absent. Both group values are forwarded unchanged on every
     * request.
     */
    private val mParamsGroupValue by lazy {
        intent.getIntExtra(PARAMS_GROUP_VALUE, -1)
    }
    private val mParamsGroupType by lazy {
        intent.getIntExtra(PARAMS_GROUP_TYPE, -1)
    }
    /**
     * The topic, keyword and pixel extras stay null when absent and reach the view model as null.
     */
    private val mParamsTopic by lazy {
        intent.getStringExtra(PARAMS_TOPIC)
    }
    private val mParamsSearchKeyword by lazy {
        intent.getStringExtra(PARAMS_SEARCH_KEYWORD)
    }
    private val mParamsPixel by lazy {
        intent.getStringExtra(PARAMS_PIXEL)
    }
    private val mDefaultTitle by lazy {
        intent.getStringExtra(DEFAULT_TITLE_NAME)
    }

    /**
     * This same instance becomes the adapter's items, so changing it without a notify call leaves
     * the RecyclerView out of sync.
     */
    private val mScrawlItems by lazy { arrayListOf<ScrawlResponse>() }

    private val mScrawlAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().also {
            // One binder renders every ScrawlResponse and gets the activity as its click listener.
            it.register(ScrawlResponse::class.java, ScrawlResponseViewBinder(this))
            it.items = mScrawlItems
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The action bar title is overridden only when a non-empty title extra was passed.
        // Otherwise the layout's own title stays.
        if (!mDefaultTitle.isNullOrEmpty()) {
            mViewBiding.actionBar.setTitle(mDefaultTitle ?: getString(R.string.graffiti_detail))
        }

        mViewBiding.ivBleStatus.setOnClickListener {
            checkAudioPermission()
        }

        mViewBiding.rvScrawl.layoutManager = LinearLayoutManager(this@ScrawlDetailV2Activity)
        mViewBiding.rvScrawl.adapter = mScrawlAdapter
        // Load-more appends a batch and pull-to-refresh prepends one. Both indicators are stopped
        // by the finishLoad and list observers.
        mViewBiding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        mViewBiding.refreshLayout.setOnRefreshListener {
            loadPrevOnRefresh()
        }
    }

    /**
     * Sends the same filter set as loadMore but no page number, so the paging position is not
     * supplied from here.
     */
    private fun loadPrevOnRefresh() {
        mViewModel.loadPrev(
            mScrawlPageType,
            otherUserId,
            mParamsGroupValue,
            mParamsGroupType,
            mParamsTopic,
            mParamsPixel,
            mParamsSearchKeyword,
            mScrawlId
        )
    }

    private fun loadMore() {
        mViewModel.loadMore(
            mScrawlPageType,
            otherUserId,
            mParamsGroupValue,
            mParamsGroupType,
            mParamsTopic,
            mParamsPixel,
            mParamsSearchKeyword,
            mScrawlId
        )
    }

    // 打开设备列表
    private fun checkAudioPermission() {
        // Used both by the status icon and by the connect action of the disconnected dialog.
        // Despite the method name, no permission is requested.
        com.bumptech.glide.c_2.d(IDevicePageManager::class.java).z().startDeviceListActivity(this)
    }

    override fun initData() {
        // Observers are registered before anything is requested. The browse report and initRequest
        // are issued only after they are in place.
        initScrawlObserver()
        initObserverFollow()
        initLikeObserver()
        initDeleteObserver()
        initTxtDownloadObserver()

        // 有涂鸦 id 时上报浏览
        if (mScrawlId.isNotEmpty()) {
            val loginUserId =
                com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
            mViewModel.reportScrawlBrowse(
                mScrawlId,
                loginUserId
            )
        }

        // 加载本地字体
        FontManager.INSTANCE.loadLocalFonts()

        // 单个涂鸦刷新
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java)
            .observe(this) { response ->
                val index =
                    mScrawlItems.indexOfFirst { item -> item.getOptScrawlId() == response.getOptScrawlId() }
                // Events for items not in this list are ignored. A match is replaced by the posted
                // object and fully rebound. initLikeObserver posts this event too, so a like in
                // this page updates its own row a second time.
                if (index >= 0) {
                    mScrawlItems[index] = response
                    mScrawlAdapter.notifyItemChanged(index)
                }
            }

        //修改 用户关注
        LiveEventBus.get("refresh_single_follow", String::class.java)
            .observe(this) {
                // The payload is "userId,flag". initObserverFollow posts here as well, so the same
                // flag is applied twice with the same result.
                onAuthorFollowChangedInternal(it)
            }

        mViewModel.scrawlEdit.observe(this@ScrawlDetailV2Activity) { }

        // Any non-null save result counts as success. Null results show nothing.
        mScrawlSaveViewModel.saveResult.observe(this) {
            if (it != null) {
                showToast(getString(R.string.successfully_saved))
            }
        }

        LiveEventBus.get<Any>("edit_num").observe(this) {
            // The event must carry a list position as an Int. A value of any other type makes this
            // cast throw.
            val pos = it as Int
            onDownloadNumChangedInternal(pos)
        }

        LiveEventBus.get("edit_num_add", String::class.java).observe(this) {
            // The payload is a scrawl id, posted by onUnLockSuccess and onRewardScrawlSuccess. It
            // becomes a detail edit request for the stored user.
            onScrawlDetailEdit(it)
        }

        mViewModel.downloadErrorMsg.observe(this) {
            toastLong(resources.getString(R.string.download_failed))
            // After the failure toast, a detail edit request is sent with the stored user id and
            // the emitted value as its second field.
            mViewModel.scrawlDetailEdit(
                ScrawlDetailRequest(
                    DataStoreUtils.readStringData("user_id"),
                    it
                )
            )
        }
        // Runs last so that the list observer from initScrawlObserver already handles its result.
        initRequest()
    }

    // 发起初始数据请求
    private fun initRequest() {
        // Unlike refresh and load-more, the first request includes pageNo.
        mViewModel.initRequest(
            mScrawlPageType,
            otherUserId,
            pageNo,
            mParamsGroupValue,
            mParamsGroupType,
            mParamsTopic,
            mParamsPixel,
            mParamsSearchKeyword,
            mScrawlId
        )
    }

    private fun initTxtDownloadObserver() {
        // Handles the result of downloadTxtAndUseTemplate. The txt sits at the item's cache path,
        // and the source tag chosen by the caller decides what opens next.
        mViewModel.txtDownloadSuccess.observe(this) {
            val localTxtPath = it.scrawlResponse.cacheTxtPath(this)
            // A result without a parsed entity is dropped.
            val mGraffitiTxtEntity = it.graffitiTxtEntity ?: return@observe
            val index =
                mScrawlItems.indexOfFirst { item -> item.getOptScrawlId() == it.scrawlResponse.getOptScrawlId() }
            // If the scrawl is no longer listed, the index is -1 and getOrNull returns null, so
            // nothing opens.
            val scrawlResponse = mScrawlItems.getOrNull(index) ?: return@observe
            // onClickEdit sets this tag. showUseTemplate's download path uses
            // "FROM_SOURCE_TEMPLATE_EDIT" and lands in the else branch.
            if (it.fromSource == "FROM_SOURCE_OWNER_EDIT") {
                // Opens the release editor with the cached txt path, the item's list index and the
                // entity's formatted text type.
                com.bumptech.glide.c_2.d(IGraffitiV2PageManager::class.java)
                    .z()
                    .startReleaseGraffitiActivity(
                        this@ScrawlDetailV2Activity,
                        localTxtPath,
                        it.scrawlResponse,
                        index,
                        mGraffitiTxtEntity.formatTextType(),
                        1234
                    )
            } else {
                showTemplateDialogFragment(mGraffitiTxtEntity, scrawlResponse)
            }
        }
    }

    private fun initLikeObserver() {
        mViewModel.likeOrCancelLikeCallback.observe(this) { likeCallback ->
            val removeKey = mScrawlItems.indexOfFirst { it.getOptScrawlId() == likeCallback.scrawlId }
            if (removeKey >= 0) {
                val scrawlResponse = mScrawlItems[removeKey]
                // Like state uses 1 for liked and 2 for not liked. For example, likeNum 7 becomes
                // 8 on a like and 6 on an unlike.
                scrawlResponse.setGiveLike(if (likeCallback.isLike) 1 else 2)
                scrawlResponse.likeNum = if (likeCallback.isLike) scrawlResponse.likeNum + 1 else scrawlResponse.likeNum - 1
                // Passing a payload asks RecyclerView for a partial rebind, so the binder can
                // refresh just the like state instead of the whole row.
                mScrawlAdapter.notifyItemChanged(removeKey, LikePayload(scrawlResponse.isGiveLike(), scrawlResponse.likeNum))
                // Other observers of this event get the updated object. This activity also
                // observes it and rebinds the same row.
                LiveEventBus.get<Any>("refresh_single_scrawl").post(scrawlResponse)
            }
        }
    }

    private fun initDeleteObserver() {
        mViewModel.deleteSuccess.observe(this) { scrawlId ->
            val removeKey = mScrawlItems.indexOfFirst { it.getOptScrawlId() == scrawlId }
            // Only the first item with the deleted id is removed. The event below is posted
            // whether or not the item was found here.
            if (removeKey >= 0) {
                mScrawlItems.removeAt(removeKey)
                mScrawlAdapter.notifyItemRemoved(removeKey)
            }
            LiveEventBus.get<Any>("delete_scrawl_success").post(scrawlId)
        }
    }

    // 初始化 涂鸦列表的 LiveData 观察者
    private fun initScrawlObserver() {
        // Stops both indicators whenever the view model signals a finished load. The list callback
        // below stops them as well.
        mViewModel.finishLoad.observe(this) {
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
        }

        mViewModel.scrawlListRequestCallback.observe(this) { callback ->
            val enableComment =
                com.bumptech.glide.c_2.d(IVersionSwitchManager::class.java).z().isCommentEnable()
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
            // A null list is treated as empty, so the inserts below run with a count of 0.
            val responseList: List<ScrawlResponse> = callback.list ?: emptyList()
            for (response in responseList) {
                response.setShowComment(enableComment)
            }
            when (callback.requestType) {
                1 -> {// 下拉刷新
                    // Type 1 prepends the batch, and existing rows shift down by its size.
                    mScrawlItems.addAll(0, responseList)
                    mScrawlAdapter.notifyItemRangeInserted(0, responseList.size)
                }

                else -> {
                    // Any other type appends. For example, with 10 items and a batch of 5, the
                    // list grows to 15 and the insert starts at 15 − 5 = 10 with count 5.
                    mScrawlItems.addAll(responseList)
                    mScrawlAdapter.notifyItemRangeInserted(
                        mScrawlItems.size - responseList.size,
                        responseList.size
                    )
                }
            }
            // 首次加载定位到目标涂鸦的位置
            if (callback.requestType == 0 && mScrawlId.isNotEmpty()) {
                // Type 0 is the first load. The view scrolls to the first item whose optional id
                // equals the intent id, and does nothing if there is none.
                val findKey =
                    mScrawlItems.indexOfFirst { it.getOptScrawlId() == mScrawlId }
                if (findKey >= 0) {
                    mViewBiding.rvScrawl.scrollToPosition(findKey)
                }
            }

            // Type 3 still adds its batch above, then turns off both gestures for the rest of the
            // page's life.
            if (callback.requestType == 3) {// 不允许上拉和下拉了
                mViewBiding.refreshLayout.setEnableRefresh(false)
                mViewBiding.refreshLayout.setEnableLoadMore(false)
            }
        }

        mViewModel.savePhotoProgress.observe(this) { callback ->
            if (callback.end) {
                // At the end, the loading dialog closes and the WeChat prompt follows when the
                // callback asks for sharing. Before that, each update shows the current progress.
                cancelLoadingDialog()
                showToast(getString(R.string.download_successful))
                if (callback.isNeedToShared) {
                    shareToWechat()
                }
            } else {
                showProgressDialog(callback.progress)
            }
        }
    }

    // 初始化作者关注状态变化的观察者
    private fun initObserverFollow() {
        mViewModel.attentionOrCancelAuthor.observe(this) {
            // The value is "userId,flag"; for example, "42,1" gives userId "42" and isFollow 1. A
            // non-numeric flag makes toInt throw, and any flag other than 1 is treated as
            // unfollow.
            val userId = it.split(",").firstOrNull() ?: return@observe
            val follow = it.split(",").lastOrNull() ?: return@observe
            val isFollow = follow.toInt()
            // 更新所有该用户的涂鸦详情
            onAuthorFollowOrUnfollow(userId, isFollow)
            if (isFollow == 1) {
                toast(resources.getString(R.string.follow_successfully))
                // The flag is re-posted as exactly 1 or 2, so other observers, including this
                // page's own, update their copies.
                LiveEventBus.get("refresh_single_follow", String::class.java).post("$userId,1")
            } else {
                toast(resources.getString(R.string.cancel_follow_successfully))
                LiveEventBus.get("refresh_single_follow", String::class.java).post("$userId,2")
            }
        }
    }

    override fun getViewBiding() = ActivityScrawlDetailV2Binding.inflate(layoutInflater)

    // 检查登录状态
    private fun invalidateLogin(): Boolean {
        // Returns true when stored user info is present. Otherwise it opens the login page and
        // returns false, and callers stop.
        val userInfo = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(userInfo)) {// 没有登录
            // 启动登录页面
            com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java)
                .z().startLoginActivity(this)
            return false
        }
        return true
    }

    override fun onClickDownloadLocal(scrawlResponse: ScrawlResponse?) {
        // A null item or a logged-out user stops here. The outcome arrives through the saveResult
        // observer.
        if (scrawlResponse == null) return
        if (!invalidateLogin()) {
            return
        }
        //保存到本地涂鸦库  直接拿 coordinateUrl本地缓存文件 和 服务器返回给本地缓存图片
        mScrawlSaveViewModel.saveLocal(
            scrawlResponse.getCoordinateUrl(),
            scrawlResponse.cacheTxtPath(this),
            scrawlResponse.getPics(),
            scrawlResponse.cacheFullPicturePath(this),
            scrawlResponse.getCompressPics(),
            scrawlResponse.cacheCompressPicturePath(this),
            scrawlResponse.getScrawlTitle(),
            scrawlResponse.getWide(),
            scrawlResponse.getHigh(),
            scrawlResponse.formatFrameType()
        )
    }

    /**
     * A null item is not rejected here. It still reaches the confirm dialog, and
     * deleteScrawlConfirmed then sends an empty scrawl id.
     */
    override fun onClickDelete(scrawlResponse: ScrawlResponse?) {
        if (!invalidateLogin()) {
            return
        }
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.common_msg_is_sure_delete)
            .addAction(resources.getString(R.string.common_cancel)) { dialog, _ -> dialog?.dismiss() }
            .addAction(0, resources.getString(R.string.common_affirm), 3) { _, _ ->
                deleteScrawlConfirmed(scrawlResponse)
            }
            .show()
    }

    override fun onClickEdit(scrawlResponse: ScrawlResponse?) {
        // Login is checked before the null check, so a logged-out user is sent to login even when
        // the item is null.
        if (!invalidateLogin()) {// 没有登录
            return
        }
        if (scrawlResponse == null) return
        // 下载原涂鸦 txt 模板
        mViewModel.downloadTxtAndUseTemplate(
            scrawlResponse.getCoordinateUrl(),
            scrawlResponse.cacheTxtPath(this),
            scrawlResponse,
            "FROM_SOURCE_OWNER_EDIT"
        )
    }

    override fun onClickShare(scrawlResponse: ScrawlResponse?) {
        if (!invalidateLogin()) {
            return
        }
        if (scrawlResponse == null) return
        // The picture is downloaded with the share flag and not saved to the album. The end of
        // savePhotoProgress shows the WeChat prompt when its callback asks for sharing.
        downloadPictureOrShare(scrawlResponse, download2Album = false, share = true)
    }

    override fun onClickDownloadToAlbum(scrawlResponse: ScrawlResponse?) {
        if (!invalidateLogin()) {
            return
        }
        if (scrawlResponse == null) return
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.common_if_download_to_album)
            .addAction(R.string.common_cancel) { dialog, _ -> dialog?.dismiss() }
            .addAction(R.string.common_confirm) { dialog, _ ->
                downloadPictureOrShare(
                    scrawlResponse = scrawlResponse,
                    download2Album = true,
                    share = false
                )
                dialog?.dismiss()
            }
            .show()
    }

    private fun downloadPictureOrShare(
        scrawlResponse: ScrawlResponse,
        download2Album: Boolean,
        share: Boolean
    ) {
        // The local file name is the last path segment of the picture URL, so "a/b/c.png" gives
        // "c.png"; a URL with no "/" is used whole. The file goes under the app's external
        // Pictures directory.
        val fullPicFinalName = scrawlResponse.getPics().split("/").last()
        mViewModel.downloadPictureAlbumOrShare(
            this,
            scrawlResponse.getPics().toString(),
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + fullPicFinalName,
            download2Album,
            0,
            wide = scrawlResponse.getWide(),
            high = scrawlResponse.getHigh(),
            share = share,
            nickName = scrawlResponse.getNickname().toString(),
            scrawlId = scrawlResponse.getOptScrawlId().toString()
        )
    }

    /**
     * Order matters: login first, then the BLE connection. Only after both pass does the
     * non-cancelable loading dialog appear.
     */
    override fun onClickSendToDevice(scrawlResponse: ScrawlResponse) {
        if (!invalidateLogin()) {
            return
        }
        if (checkScreenParam().not()) {
            return
        }
        showLoadingDialogCantCancel(resources.getString(R.string.loading))
        mSend2DeviceViewModel.send2Device(
            this,
            null,
            scrawlResponse
        )
    }

    override fun onClickUnlockScrawl(scrawlResponse: ScrawlResponse?) {
        if (scrawlResponse == null) return
        UnlockScrawlDialogFragment.getInstance(scrawlResponse, this)
            .show(supportFragmentManager, "UnlockScrawlDialogFragment")
    }

    /**
     * Returns the BLE connection state and updates the status icon. The UI work goes through
     * runOnUiThread, so callers need not be on the main thread.
     */
    fun checkScreenParam(): Boolean {
        val bleConnected =
            com.bumptech.glide.c_2.d(IV2DeviceManager::class.java).z().hasBleDeviceConnected()
        if (!bleConnected) {
            runOnUiThread {// 设置蓝牙状态的图标
                showBleDisconnectedDialogInternal()
            }
            return false
        }
        runOnUiThread {// 设置蓝牙状态的图标
            showBleConnectedIconInternal()
        }
        return true
    }

    private fun showBleConnectedIconInternal() {
        mViewBiding.ivBleStatus.setImageResource(R.drawable.common_ic_device_action_bar_icon_ble_conected)
    }

    // 未连接设备时提示去连接
    private fun showBleDisconnectedDialogInternal() {
        // Any open loading dialog is closed first so the connect prompt is not left behind it.
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(resources.getString(R.string.device_not_connected))
            .addAction(R.string.common_cancel) { _, _ -> }
            .addAction(R.string.connect) { _, _ ->
                checkAudioPermission()
            }
            .show()
        mViewBiding.ivBleStatus.setImageResource(R.drawable.common_ic_device_action_bar_icon_ble_connect_unstable)
    }

    private fun shareToWechat() {
        // This prompt cannot be cancelled by touch or back. Only the share action continues, into
        // shareToWechatConfirmed.
        HisignDialog
            .MessageDialogBuilder(this@ScrawlDetailV2Activity)
            .setMessage(R.string.wechat_need_to_share)
            .addAction(R.string.common_cancel) { _, _ -> }
            .addAction(R.string.share) { dialog, index ->
                shareToWechatConfirmed(dialog, index)
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
    }

    private fun shareToWechatConfirmed(dialog: HisignDialog?, index: Int) {
        // 未安装微信应用 砍掉微信分享
        if (!WechatSdkManager.getWxApi().isWXAppInstalled) {
            toast(resources.getString(R.string.wechat_client_not_installed))
            dialog?.dismiss()
        } else {
            // 可执行分享操作
            val shareRequest = DynamicShareRequestBody(
                scrawlId = mViewModel.shareId.toString(),
                channel = "2"
            )
            mViewModel.dynamicShare(shareRequest) // 上传分享记录

            // The share count is recorded only when a user id is stored. The share record above is
            // sent regardless.
            val userId = DataStoreUtils.readStringData("user_id")
            if (!TextUtils.isEmpty(userId)) {
                mViewModel.share(userId)// 记录分享次数
            }
            // Opens the WeChat launcher activity as a new task after both records are sent.
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
            dialog?.dismiss()
        }
    }

    // 显示模板预览对话框
    private fun showTemplateDialogFragment(
        templateFileBean: GraffitiTxtEntity,
        scrawlResponse: ScrawlResponse
    ) {
        // Only the item reaches the dialog, with the save-to-local button type. The parsed entity
        // is not passed on.
        TemplateScrawlDialogFragment.newInstance(scrawlResponse, "BUTTON_TYPE_SAVE_TO_LOCAL")
            .show(supportFragmentManager, "TemplateGraffitiPreviewDialogFragment")
    }

    private fun showToast(msg: String) {
        com.bumptech.glide.c_2.d(IToast::class.java).z().showToast(msg)
    }

    private fun showUnlockConfirmTips(it: ScrawlResponse) {
        // Confirming goes straight to the unlock dialog, whose result comes back through
        // onUnLockSuccess or onUnLockFail.
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.common_msg_download_or_edit_need_to_unlock)
            .addAction(R.string.common_cancel) { dialog, _ -> dialog?.dismiss() }
            .addAction(R.string.unlock) { _, _ ->
                onClickUnlockScrawl(it)
            }.show()
    }

    // 关注或取消关注作者
    override fun onFollowClick(item: ScrawlResponse) {
        // 移出关注的【确认操作】应该需要弹窗确认操作
        if (item.isAttention() == 1) {
            // Unfollowing sends flag "2" only after confirmation, while following sends "1" at
            // once. Both pass index 0, and the result arrives through attentionOrCancelAuthor.
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.common_if_follow_cancel)
                .addAction(R.string.common_cancel) { _, _ -> }
                .addAction(0, R.string.confirm, 2) { _, _ ->
                    followAuthorConfirmed(item)
                }
                .show()
        } else {
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    item.getUserId().toString(),
                    DataStoreUtils.readStringData("user_id"), "1"
                ), index = 0
            )
        }
    }

    private fun followAuthorConfirmed(item: ScrawlResponse) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                item.getUserId().toString(),
                DataStoreUtils.readStringData("user_id"), "2"
            ), index = 0
        )
    }

    private fun onAuthorFollowChangedInternal(data: String) {
        // Uses the same "userId,flag" parsing as initObserverFollow, so a non-numeric flag throws
        // here too.
        val userId = data.split(",").firstOrNull() ?: return
        val follow = data.split(",").lastOrNull() ?: return
        onAuthorFollowOrUnfollow(userId, follow.toInt())
    }

    private fun onAuthorFollowOrUnfollow(userId: String, follow: Int) {
        // Every item by that author is updated, since one author can appear many times. Writing
        // the same object back at its index leaves the list as it was, and the notify call rebinds
        // the row.
        mScrawlItems.forEachIndexed { index, scrawlResponse ->
            if (scrawlResponse.getUserId() == userId) {
                scrawlResponse.setAttention(follow)
                mScrawlItems[index] = scrawlResponse
                mScrawlAdapter.notifyItemChanged(index)
            }
        }
    }

    // 更新下载或编辑次数
    private fun onDownloadNumChangedInternal(pos: Int) {
        // The position comes from the "edit_num" event. Out-of-range positions are ignored, and
        // valid ones are passed along with the request.
        val scrawlResponse = mScrawlItems.getOrNull(pos) ?: return
        // code=2
        mViewModel.downloadOrEditNum(
            DownloadOrEditNumRequest(
                scrawlId = scrawlResponse.getOptScrawlId().toString(),
                code = 2
            ), pos
        )
    }

    // 请求涂鸦详情编辑数据
    private fun onScrawlDetailEdit(data: String) {
        mViewModel.scrawlDetailEdit(
            ScrawlDetailRequest(
                DataStoreUtils.readStringData("user_id"),
                data
            )
        )
    }

    override fun onUnLockSuccess(scrawlResponse: ScrawlResponse?) {
        // Both events carry the plain scrawl id, or "" when the item is null. This activity's own
        // "edit_num_add" observer turns it into a detail edit request, and the user info is then
        // reloaded.
        LiveEventBus.get<Any>("edit_num_add").post(scrawlResponse?.getScrawlId() ?: "")
        LiveEventBus.get<Any>("unlock_success").post(scrawlResponse?.getScrawlId() ?: "")
        toast(resources.getString(R.string.unlocking_successful))
        mViewModel.getUserinfo(
            DataStoreUtils.readStringData("user_id")
        )
    }


    override fun onUnLockFail(scrawlResponse: ScrawlResponse?) {
    }

    private fun deleteScrawlConfirmed(scrawlResponse: ScrawlResponse?) {
        val userId = DataStoreUtils.readStringData("user_id")
        val scrawlId = scrawlResponse?.getOptScrawlId() ?: ""
        mViewModel.deleteScrawl(DeleteScrawlRequest(userId, scrawlId))
    }

    private fun showDownloadView(scrawlResponse: ScrawlResponse) {
        DownloadScrawlDialogFragment.getInstance(scrawlResponse, this)
            .show(supportFragmentManager, "DownloadScrawlDialogFragment")
    }

    private fun showUseTemplate(scrawlResponse: ScrawlResponse) {
        val cacheTxtPath = scrawlResponse.cacheTxtPath(this)
        // A cached txt is parsed with Gson on the IO dispatcher, and the dialog opens on the main
        // thread within lifecycleScope, so it is skipped if the activity is destroyed first. A
        // cached txt that cannot be parsed is downloaded again with the template tag.
        // Without a cache, the txt is downloaded with the template tag, and txtDownloadSuccess
        // opens the same dialog.
        if (FileUtils.isFileExists(cacheTxtPath)) {
            // 已有本地缓存的 txt，直接读取后预览模板
            lifecycleScope.launch {
                val graffitiTxtEntity = withContext(Dispatchers.IO) {
                    runCatching {
                        Gson().fromJson(File(cacheTxtPath).readText(), GraffitiTxtEntity::class.java)
                    }.getOrNull()
                }
                if (graffitiTxtEntity == null) {
                    mViewModel.downloadTxtAndUseTemplate(
                        scrawlResponse.getCoordinateUrl(),
                        cacheTxtPath,
                        scrawlResponse,
                        "FROM_SOURCE_TEMPLATE_EDIT"
                    )
                    return@launch
                }
                showTemplateDialogFragment(graffitiTxtEntity, scrawlResponse)
            }
        } else {
            mViewModel.downloadTxtAndUseTemplate(
                scrawlResponse.getCoordinateUrl(),
                scrawlResponse.cacheTxtPath(this),
                scrawlResponse,
                "FROM_SOURCE_TEMPLATE_EDIT"
            )
        }
    }

    // 生命周期回调 - 页面可见时刷新蓝牙连接状态
    override fun onResume() {
        // Uses the same icon choice as checkScreenParam but without the disconnected dialog, so
        // coming back from the device list updates the icon.
        super.onResume()
        //再次进入页面 刷新连接状态
        val bleConnected =
            com.bumptech.glide.c_2.d(IV2DeviceManager::class.java).z().hasBleDeviceConnected()
        if (bleConnected) {
            mViewBiding.ivBleStatus.setImageResource(R.drawable.common_ic_device_action_bar_icon_ble_conected)
        } else {
            mViewBiding.ivBleStatus.setImageResource(R.drawable.common_ic_device_action_bar_icon_ble_connect_unstable)
        }
    }

    override fun onRewardClick(item: ScrawlResponse) {
        RewardScrawlDialogFragment.getInstance(item, this)
            .show(supportFragmentManager, "RewardScrawlDialogFragment")
    }

    override fun onCommentClick(item: ScrawlResponse) {
        // The comment dialog gets the plain scrawl id, or "" when missing, and the current comment
        // count as text.
        ScrawlCommentsDialogFragment.getInstance(
            item.getScrawlId() ?: "",
            item.commentNum.toString()
        ).show(supportFragmentManager, "ScrawlCommentsDialogFragment")
    }

    override fun onRewardScrawlSuccess(scrawlResponse: ScrawlResponse?) {
        //更新余额
        mViewModel.getUserinfo(
            DataStoreUtils.readStringData("user_id")
        )
        // Posts the optional id to "edit_num_add", which triggers a detail edit request in this
        // activity.
        LiveEventBus.get<Any>("edit_num_add").post(scrawlResponse?.getOptScrawlId() ?: "")
    }

    override fun onDownloadClick(item: ScrawlResponse) {
        if (!invalidateLogin()) {// 没有登录
            return
        }
        val loginUserId =
            com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
        // Access rules: another user's item with isEveryoneEdit other than 1 is refused. With 1,
        // it proceeds only when needUnlock is false, and otherwise shows the unlock prompt. The
        // author's own item always reaches the download dialog.
        val isMine = item.getUserId() == loginUserId
        if (item.isEveryoneEdit() != 1 && !isMine) {// 只能自己操作自己的
            showToast(getString(R.string.cannot_download))
            return
        }
        // 不是自己的文件并且自己没有被解锁则去解锁
        if (!isMine && item.needUnlock(loginUserId)) {
            showUnlockConfirmTips(item)
            return
        }
        showDownloadView(item)
    }

    override fun onEditClick(item: ScrawlResponse) {
        if (!invalidateLogin()) {// 没有登录
            return
        }
        val loginUserId =
            com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
        // Uses the same gate as onDownloadClick, but success opens the template flow instead of
        // the download dialog.
        val isMine = item.getUserId() == loginUserId
        if (item.isEveryoneEdit() != 1 && !isMine) {// 只能自己操作自己的
            showToast(getString(R.string.cannot_download))
            return
        }
        // 不是自己的文件并且自己没有被解锁则去解锁
        if (!isMine && item.needUnlock(loginUserId)) {
            showUnlockConfirmTips(item)
            return
        }
        showUseTemplate(item)
    }

    override fun onMoreClick(item: ScrawlResponse) {
        ScrawlDetailMoreDialogFragment.getInstance(item, this)
            .show(supportFragmentManager, "ScrawlDetailMoreDialogFragment")
    }

    override fun onLikeClick(item: ScrawlResponse) {
        if (!invalidateLogin()) {// 没有登录
            return
        }
        // isGiveLike 1 means liked, so a tap toggles the state. The row changes only when
        // likeOrCancelLikeCallback fires.
        if (item.isGiveLike() == 1) {
            mViewModel.unLike(item.getOptScrawlId() ?: "", item.getScrawlTitle(), item.getUserId())
        } else {
            mViewModel.giveLike(item.getOptScrawlId() ?: "", item.getScrawlTitle(), item.getUserId())
        }
    }
}
