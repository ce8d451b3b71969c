/*
 * Shows a paged, vertically scrolling list of scrawl works and handles every action on them: like,
 * follow, reward, unlock, download, edit, share, delete, comments, sending to a device, and a
 * text-template editor that previews the edited animation cell by cell. initView builds the work
 * adapter and its trailing loader, and initData connects LiveData observers on
 * ScrawlDetailViewModel and LiveEventBus channels. Requests go out through mViewModel, and their
 * results come back into observers that patch mAdapter or firstCommentAdapter in place. Paging
 * shares page, row and mViewModel.total, and the request body is chosen in a fixed order:
 * paggingMeRequestBody, then othersRequestBody, then paggingScrawRequestBody. The comment, more,
 * download, reward, unlock and template panels are overlay views in one layout, and their click
 * listeners are rebound each time they open so that they capture the tapped adapter position.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixdarex.czh.common.base.view.BaseActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.ExplainScope
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import com.airbnb.lottie.LottieCompositionFactory
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.data.bean.AnimationImgsPreviewItem
import com.tornerex.diantu.data.bean.TemplateJsonBean
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.gif.GifDecoder
import java.io.ByteArrayInputStream
import android.graphics.Canvas
import android.graphics.Color
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.ixdarex.czh.common.ext.toastLong
import kotlin.jvm.internal.Ref
import android.graphics.BitmapFactory
import android.os.Environment
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.bumptech.glide.d_2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.library.commondialog.MessageDialogAction
import com.tornerex.library.commondialog.QMUIDialogInterface
import java.io.FileInputStream
import android.view.animation.LinearInterpolator
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import java.net.URLConnection
import android.graphics.Paint
import android.widget.TextView
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.Observer
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.hyy.highlightpro.util.sp
import java.util.Objects
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.ixdarex.czh.common.data.database.AppDatabase
import android.content.Context
import androidx.core.view.isVisible
import kotlinx.coroutines.delay

@SuppressLint("SetTextI18n")
class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    //当前作品信息
    var currentScrawl: ScrawlResponse? = null
    /**
     * Work whose comment panel is open. It starts as an empty ScrawlResponse until initCommentView
     * replaces it. The comment add and remove observers in initData change its commentNum and post
     * it on "refresh_single_scrawl", so the row and the panel title stay in step.
     */
    var currentCommentScrawl: ScrawlResponse = ScrawlResponse()

    //当前作品ID
    var currentScrawlId: String = ""
    /**
     * Author id of the work whose comments are open. showFirstCommentClick and
     * showSecondCommentClick compare it with the stored "user_id" so that a work's author can
     * delete other people's comments on that work.
     */
    var currentScrawUserId: String = ""

    //当前一级评论ID
    var currentFirstCommentId: String = ""

    //当前二级评论ID
    var currentSecondCommentId: String = ""
    /**
     * Comment count handed to initCommentView for the open panel. After that, the title shown in
     * the panel is rebuilt from currentCommentScrawl.commentNum, not from this field.
     */
    var currentCommentNum = 0

    // 二级评论缓存集合（当新增二级评论时使用）
    var newSecondCommentList: MutableList<SecondCommentResponse> = ArrayList()

    /**
     * Adapter of the work rows. Handlers receive a position from its click callbacks and call
     * mAdapter.getItem(position) again each time instead of keeping the item, so they always read
     * the row's current object.
     */
    lateinit var mAdapter: ScrawlDetailAdapter
    /**
     * Wraps mAdapter with the trailing load-more adapter. The RecyclerView is given
     * helper.adapter, so the load state and the rows come from one combined adapter.
     */
    lateinit var helper: QuickAdapterHelper
    /**
     * Holds the text layers of the template being edited. Its items are written back into the
     * template entity when btnConfirm is pressed in useTemplate, and onTextConfirmClick edits one
     * row at a time.
     */
    lateinit var templateTextAdapter: TemplateTextAdapter

    //一级父评论适配器
    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter
    /**
     * Trailing-load wrapper for the first-level comment list. initCommentView builds a new one on
     * every opening of the panel, together with a new firstCommentAdapter.
     */
    lateinit var firstHelper: QuickAdapterHelper
    /**
     * Assigned at the start of initData. initFontMap and every observer use it, so nothing that
     * touches the view model may run before that assignment.
     */
    lateinit var mViewModel: ScrawlDetailViewModel
    /**
     * Replaced by a new ValueAnimator on every startLikeAnimation call. The previous animator is
     * not kept.
     */
    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator
    /**
     * Like icon tapped most recently, set in onGiveLikeClick before the like request is sent.
     * Because it is lateinit, reading it before any like tap throws.
     */
    lateinit var currentClickView: ImageView
    /**
     * Set in onResume from the count of connected devices. checkScreenParam returns this value,
     * and every send-to-device path goes through checkScreenParam.
     */
    var isConnectDevice = false

    //是否是我自己(默认不是)
    private var isMe = false

    //个人请求条件(查看别人的作品)
    private var othersRequestBody: PaggingScrawlPageOtherRequest? = null

    //个人请求条件(进我的作品页面, 查看我的作品)
    private var paggingMeRequestBody: PaggingRequestBody? = null

    /**
     * Page size. The list has reached its end when page * row >= total. For example, page 3 with
     * 20 rows covers 60 works, so a total of 55 stops loading.
     */
    private val row = 20
    /**
     * 1-based page counter. The scrawlList observer replaces the whole list when page is 1 and
     * appends when page is higher, so callers must set page before they request.
     */
    private var page = 1

    //需要展示的完整数据
    private lateinit var paggingScrawRequestBody: PaggingScrawRequestBody

    /**
     * Row being edited, stored by onMoreEditClick just before editPicture is requested, so the
     * later edit steps can find the row.
     */
    var currentEditingPosition = -1
    /**
     * Created in initView. Comment, template and keyboard-listener code all use it, which is why
     * those calls go through the safe-call operator.
     */
    var softKeyboardHelper: InputMethodHelper? = null

    // The watcher last attached to the reward input, so a new opening can replace it.
    private var rewardTextWatcher: TextWatcher? = null

    /**
     * Inflates the view binding that BaseActivity exposes as mViewBiding.
     */
    override fun getViewBiding() = ActivityScrawlDetailBinding.inflate(layoutInflater)


    /**
     * Opens DeviceListActivity only when the permissions for the running Android version are
     * granted. From Android 12 (S) onward these are the three Bluetooth runtime permissions; on
     * earlier versions they are fine and coarse location. Otherwise a dialog explains the need,
     * and "go authorize" requests exactly that set through PermissionX.
     */
    private fun checkAudioPermission() {

        // Kotlin && binds tighter than ||, so the condition reads: (S or later and all three
        // Bluetooth permissions granted) or (before S and both location permissions granted).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            )
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ) == PackageManager.PERMISSION_GRANTED)
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(Intent(this, DeviceListActivity::class.java))
        } else {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.require_permission)
                .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
                .addAction(R.string.go_authorize) { _, _ ->
                    val list = ArrayList<String>()
                    // This list mirrors the version split in the check above, so the request asks
                    // for exactly the permissions that check tested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        list.add(Manifest.permission.BLUETOOTH_CONNECT)
                        list.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                        list.add(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        list.add(Manifest.permission.ACCESS_FINE_LOCATION)
                        list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    if (list.isNotEmpty()) {
                        // The explain callback shows PermissionX's reason dialog with the app name
                        // followed by the reason text, plus allow and deny labels, for the
                        // permissions still denied.
                        PermissionMediator(this)
                            .permissions(list)
                            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) +
                                            resources.getString(R.string.dd_permission_reason),
                                    resources.getString(R.string.permission_reason_allow).toString(),
                                    resources.getString(R.string.permission_reason_deny).toString()
                                )
                            }
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    // Every permission in the list was granted, so the device list
                                    // opens just as it does when the permissions were held from
                                    // the start.
                                    startActivity(Intent(this, DeviceListActivity::class.java))
                                } else {
                                    // At least one permission is still denied. The second dialog
                                    // offers to open the system settings page where the user can
                                    // grant it by hand.
                                    HisignDialog.MessageDialogBuilder(this)
                                        .setMessage(R.string.bluetooth_permission_denied)
                                        .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
                                        .addAction(R.string.go_authorize) { _, _ ->
                                            // Opens this app's system settings page
                                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            // The "package:" scheme with this app's package name
                                            // makes the settings intent target this app's own
                                            // details page.
                                            intent.data = Uri.parse("package:$packageName")
                                            startActivity(intent)
                                        }.show()
                                }
                            }
                    }
                }.show()
        }
    }

    // Closes the loading indicators and offers to connect a device
    private fun onScreenParamMismatch() {
        // Both loading indicators are dismissed first, so the dialog is not shown underneath a
        // spinner that the send flow opened.
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(resources.getString(R.string.personal_no_device_to_send))
            .addAction(R.string.cancel) { dialog: HisignDialog, _: Int -> dialog.dismiss() }
            .addAction(R.string.no_device_go_connect) { _, _ -> checkAudioPermission() }
            .show()
        // The device icon switches to the disconnected image as soon as the dialog is shown,
        // whatever the user then picks.
        mViewBiding.ivDevice.setImageResource(R.mipmap.scrawl_ic_device_disconnected)
    }

    /**
     * Sets the device icon to the connected image. No other state changes.
     */
    private fun onScreenParamMatched() {
        mViewBiding.ivDevice.setImageResource(R.mipmap.scrawl_ic_device_connected)
    }

    /**
     * Opens the comment panel for one work and resets all comment state. The page counter returns
     * to 1, the cache of newly added replies is cleared, and the work, comment and author ids are
     * stored for later requests. A new DynamicFirstCommentAdapter and QuickAdapterHelper replace
     * the previous ones, and the first page is requested at the end. Its rows arrive in the
     * firstCommentPageList observer, and the addFirstCommentResult observer reuses the stored ids
     * to reload page 1.
     */
    private fun initCommentView(
        scrawlId: String, firstCommentId: String,
        secondCommentId: String, uid: String, scrawlResponse: ScrawlResponse, commentNum: Int
    ) {
        mViewModel.firstPageNum = 1
        currentCommentNum = commentNum
        // Starts an empty list so that the reply-page observer only deduplicates replies added
        // since this panel opened.
        newSecondCommentList = ArrayList()
        val commentNumVal = commentNum.toInt()
        currentScrawlId = scrawlId
        currentFirstCommentId = firstCommentId
        currentSecondCommentId = secondCommentId
        currentScrawUserId = uid
        currentCommentScrawl = scrawlResponse
        mViewBiding.layoutCommentPanel.visibility = View.VISIBLE
        // Rebound on every opening. It only hides the panel; the comment state stays until the
        // next initCommentView.
        mViewBiding.ivCommentClose.setOnClickListener { mViewBiding.layoutCommentPanel.visibility = View.GONE }
        //总评论数
        mViewBiding.tvViewTitle.text =
            resources.getString(R.string.comment_panel_title) + "(" + commentNumVal + ")"
        // Tapping the bottom bar starts a top-level comment. It clears the input, restores the
        // default hint and rebinds tvSendComment to addFirstComment. The
        // addSecondCommentRequestBody observer rebinds the same button for replies, so this tap is
        // what switches the button back.
        mViewBiding.layoutBottom.setOnClickListener {
            //弹起键盘
            showKeyboard()
            mViewBiding.etComment.setText("")
            mViewBiding.etComment.setHint(R.string.comment_input_hint)
            mViewBiding.tvSendComment.setOnClickListener { //创建一级评论请求参数
                // Empty text is ignored here without a message, while the reply path shows a
                // "content empty" toast.
                if (!TextUtils.isEmpty(mViewBiding.etComment.text)){
                    //显示输入评论按钮
                    mViewBiding.layoutBottom.visibility = View.VISIBLE
                    mViewBiding.layoutCommentInput.visibility = View.GONE
                    //隐藏键盘
                    softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
                    // The text is read before the field is cleared on the following line. The last
                    // argument, "scrawl", is the same target type passed in every comment request
                    // from this screen.
                    mViewModel.addFirstComment(AddFirstCommentRequestBody(mViewBiding.etComment.text.toString(),currentScrawlId,"scrawl"))
                    mViewBiding.etComment.setText("")
                }
            }
        }
        //初始化评论的一级评论adapter
        val firstCommentsView = mViewBiding.rvViewComment
        // A new layout manager and adapter are attached on each opening, so rows from the
        // previously opened work are never shown.
        firstCommentsView.layoutManager = LinearLayoutManager(this)
        firstCommentAdapter =
            DynamicFirstCommentAdapter(object : DynamicFirstCommentAdapter.OnSecondCommentClickListener {
                override fun onSecondCommentClick(
                    firstCommentResponse: FirstCommentResponse,
                    secondCommentResponse: SecondCommentResponse
                ) {

                    showSecondCommentClick(secondCommentResponse)
                }
            })

        // The empty view is turned on only when the work reports no comments. The
        // firstCommentPageList observer can also turn it on when the server total is 0.
        if (commentNumVal == 0) {
            firstCommentAdapter.isEmptyViewEnable = true
        } else {
            firstCommentAdapter.isEmptyViewEnable = false
        }

        firstCommentAdapter.setEmptyViewLayout(
            firstCommentsView.context,
            R.layout.view_nodata_item
        )
        // Tapping a comment row and tapping its content text both open the same action menu for
        // that comment.
        firstCommentAdapter.setOnItemClickListener { adapter, _, position ->
            val firstCommentItem: FirstCommentResponse? = adapter.getItem(position)
            firstCommentItem?.let {
                showFirstCommentClick(it)
            }
        }
        firstCommentAdapter.addOnItemChildClickListener(R.id.tv_dynamic_content) { adapter, _, position ->
            val firstCommentItem: FirstCommentResponse ?= adapter.getItem(position)
            firstCommentItem?.let {
                showFirstCommentClick(it)
            }
        }


        //点击加载更多二级评论
        firstCommentAdapter.addOnItemChildClickListener(R.id.tv_dynamic_comment_read_more) { adapter, _, position ->
            var loadMoreSecondPageNum = 1
            // Chooses the reply page from how many replies the row already shows, with a page size
            // of 5. Two or fewer shown gives page 1; otherwise the page is 1 + size / 5 using
            // integer division. For example, 3 shown gives 1, 7 gives 2 and 10 gives 3.
            if (2 < adapter.getItem(position)?.secondComments?.size ?: 0) {
                val loadMoreSecondNum =
                    adapter.getItem(position)?.secondComments?.size ?: 1
                loadMoreSecondPageNum = 1 + loadMoreSecondNum / 5
            }
            // The comment id is followed by the computed page twice and a page size of 5, matching
            // the divisor used above.
            val commentSecondRequest = SecondCommentRequestBody(
                adapter.getItem(position)?.id.toString(),
                loadMoreSecondPageNum,
                loadMoreSecondPageNum,
                5
            )
            // The returned replies arrive in the secondCommentPageList observer, which merges them
            // into the row whose id matches.
            mViewModel.commentSecondPage(commentSecondRequest)
        }

        // Trailing loader for the comment list, separate from the loader of the work list.
        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            // Retrying does not advance firstPageNum, so the page that failed is requested again.
            override fun onFailRetry() {
                val commentFirstRequest = FirstCommentRequestBody(
                    firstCommentId,
                    scrawlId,
                    mViewModel.firstPageNum,
                    1,
                    mViewModel.firstPageSize,
                    secondCommentId,
                    "scrawl"
                )
                mViewModel.commentFirstPage(commentFirstRequest)
            }

            override fun onLoad() {
                val pageNum =
                    mViewModel.firstPageNum
                val pageSize = mViewModel.firstPageSize
                // Stops when the loaded pages already cover the total. For example, with a page
                // size of 10 and page 2, 20 rows are covered, so a total of 20 ends the list while
                // 21 loads page 3.
                if (pageNum * pageSize >= mViewModel.firstTotal) {
                    firstHelper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    //load more
                    mViewModel.firstPageNum += 1
                    // firstPageNum was advanced just before this request is built, so the request
                    // carries the next page. The list observer sees a number other than 1 and
                    // appends the rows instead of replacing them.
                    val commentFirstRequest = FirstCommentRequestBody(
                        firstCommentId,
                        scrawlId,
                        mViewModel.firstPageNum,
                        1,
                        mViewModel.firstPageSize,
                        secondCommentId,
                        "scrawl"
                    )
                    mViewModel.commentFirstPage(commentFirstRequest)
                    // The loading state is set right after the request is sent. The
                    // firstCommentPageList observer settles it when the rows arrive.
                    firstHelper.trailingLoadState = LoadState.Loading
                }
            }

            // Loading is always allowed. The end of the list is decided only by the page-count
            // check in onLoad.
            override fun isAllowLoading(): Boolean {
                //控制列表是否允许分页加载
                return true
            }
        })
        // The RecyclerView shows firstHelper.adapter, which places the load-more footer after
        // firstCommentAdapter's rows.
        firstHelper = QuickAdapterHelper.Builder(firstCommentAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        // After the adapter is attached, page 1 is requested with firstPageNum in both page
        // positions. Its rows arrive in the firstCommentPageList observer, which replaces the list
        // because firstPageNum is still 1.
        firstCommentsView.adapter = firstHelper.adapter

        //第一次进来刷新
        mViewModel.commentFirstPage(
            FirstCommentRequestBody(
                firstCommentId,
                scrawlId,
                mViewModel.firstPageNum,
                mViewModel.firstPageNum,
                mViewModel.firstPageSize,
                secondCommentId,
                "scrawl"
            )
        )
    }

    // Shows the list handed over on opening and scrolls back to the position passed in the intent
    private fun onScrawlPageRestored(list: List<ScrawlResponse>?) {
        // The list comes from a sticky LiveEventBus value, so it is delivered even if it was
        // posted before this screen started to observe.
        mAdapter.submitList(list)
        // Position 0 is the top, where a new list already starts, so no scroll is needed.
        if (intent.getIntExtra("currentPosition", 0) != 0) {
            mViewBiding.recyclerView.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            // The repeat scroll 100 ms later applies the position again after the list has had
            // time to lay out the items just submitted.
            mViewBiding.recyclerView.postDelayed({
                mViewBiding.recyclerView.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            }, 100L)
        }
        // Page and total are taken from the intent so the trailing loader continues where the
        // calling screen left off. For example, currentPage 2 with currentTotal 45 covers 40,
        // which is less than 45, so scrolling down loads page 3.
        page = intent.getIntExtra("currentPage", 1)
        mViewModel.total = intent.getIntExtra("currentTotal", 0)
        if (page * row >= mViewModel.total) {
            helper.trailingLoadState = LoadState.NotLoading(true)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(false)
        }
    }

    // Shows the list handed over on opening and scrolls back to the position passed in the intent
    private fun onScrawlListRestored(list: List<ScrawlResponse>?) {
        // Same steps as onScrawlPageRestored, used when the screen was opened with a
        // PaggingRequestBody (one user's works) instead of a PaggingScrawRequestBody.
        mAdapter.submitList(list)
        if (intent.getIntExtra("currentPosition", 0) != 0) {
            mViewBiding.recyclerView.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            mViewBiding.recyclerView.postDelayed({
                mViewBiding.recyclerView.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            }, 100L)
        }
        page = intent.getIntExtra("currentPage", 1)
        mViewModel.total = intent.getIntExtra("currentTotal", 0)
        if (page * row >= mViewModel.total) {
            helper.trailingLoadState = LoadState.NotLoading(true)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(false)
        }
    }

    private fun onScrawlDeleted(scrawlId: String?) {
        // Loops over a copy of the items made by toList, because remove changes mAdapter.items and
        // looping over the live list while removing would throw. Every row with a matching id is
        // removed, and a null id matches none.
        for (response in mAdapter.items.toList()) {
            if (response.scrawlId.equals(scrawlId)) {
                mAdapter.remove(response)
            }
        }
    }

    private fun onScrawlDetailLoaded(response: ScrawlResponse?) {
        // launchWhenResumed holds the replacement until this screen is resumed, so updates posted
        // while another screen covers it are applied on return. The row is found by scrawlId, and
        // a null response or an unknown id changes nothing.
        lifecycleScope.launchWhenResumed {
            val position = mAdapter.items.indexOfFirst { it.scrawlId == response?.scrawlId }
            if (position != -1 && response != null) {
                mAdapter[position] = response
            }
        }
    }

    // The value is "userId,attention"
    private fun onAttentionChanged(attentionInfo: String) {
        // Every row by the same author is updated, because one follow change applies to all of
        // that author's works. The value is split again on each row, and the second part must
        // parse as an Int. For example, "u7,2" sets isAttention to 2 on each row whose userId is
        // "u7".
        for (i in 0 until mAdapter.items.size) {
            val userId = attentionInfo.split(",")[0]
            if (userId.equals(mAdapter.getItem(i)?.userId)) {
                mAdapter[i] = mAdapter.getItem(i)!!.apply {
                    isAttention = attentionInfo.split(",")[1].toInt()
                }
            }
        }
    }

    /**
     * Reloads one work's detail for the current user. The result comes back through scrawlEdit,
     * whose observer calls refresh.
     */
    private fun onScrawlEditRequested(scrawlId: String) {
        mViewModel.scrawlDetailEdit(
            ScrawlDetailRequest(DataStoreUtils.readStringData("user_id"), scrawlId)
        )
    }

    // Reloads the first page after a user was put on the blacklist
    private fun onBlacklistUserChanged(userId: String) {
        // The blacklisted id is stored in the view model before the reload. page returns to 1 so
        // the list observer replaces the rows instead of appending. The request body is chosen in
        // the same order as the trailing loader, and isInitialized guards the lateinit general
        // body.
        mViewModel.currentBlacklistUserid = userId
        page = 1
        if (paggingMeRequestBody != null) {
            val requestBody = paggingMeRequestBody!!
            requestBody.pageNum = page
            mViewModel.scrawlPageMe(requestBody)
        } else if (othersRequestBody != null) {
            val requestBody = othersRequestBody!!
            requestBody.pageNum = page
            mViewModel.scrawlPageOther(requestBody)
        } else if (::paggingScrawRequestBody.isInitialized) {
            paggingScrawRequestBody.pageNum = page
            paggingScrawRequestBody.pageSize = row
            mViewModel.scrawlPage(paggingScrawRequestBody)
        }
    }

    /**
     * Counts an edit (request type 2) for the row. The downloadOrEditNumPosition observer sends
     * type 1 for the same row. A position of -1 means that no row is given.
     */
    private fun increaseEditNum(position: Int?) {
        if (position != -1) {
            if (mAdapter.getItem(position!!) != null) {
                mViewModel.downloadOrEditNum(
                    DownloadOrEditNumRequest(mAdapter.getItem(position)?.scrawlId.toString(), 2),
                    position
                )
            }
        }
    }

    /**
     * Same request as onScrawlEditRequested. It is driven by the "edit_num_add" channel that the
     * download, edit, unlock and reward paths post to, so each of those reloads the work.
     */
    private fun onScrawlEditSelected(scrawlId: String) {
        mViewModel.scrawlDetailEdit(
            ScrawlDetailRequest(DataStoreUtils.readStringData("user_id"), scrawlId)
        )
    }
    /**
     * Registers typefaces under the names that Lottie text layers refer to. buildTemplatePreview
     * passes mViewModel.fontMap to LottieDrawable.setFontMap, so a font named in a template
     * resolves to these assets. createFromAsset throws if an asset is missing.
     */
    private fun initFontMap() {
        val fontTypeface =
            Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val unicodeTypeface =
            Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
        mViewModel.fontMap.put("IPix", fontTypeface)
        mViewModel.fontMap.put("Unifont", unicodeTypeface)
    }

    private fun onBackClicked(view: View) {
        // Closes the screen. The view argument is not used.
        finish()
    }

    private fun onAudioPermissionClicked(view: View) {
        // The device icon runs the same permission flow as the "connect device" dialogs.
        checkAudioPermission()
    }

    /**
     * Decides what the download button does. If the user is not logged in, nothing happens. A work
     * that is not open to everyone, opened by someone other than its author, only shows a toast. A
     * paid work the user neither made nor owns shows the purchase dialog. Otherwise a template
     * opens the template editor and any other work opens the download panel.
     */
    private fun onDownloadItemClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                // isEveryoneEdit must be exactly 1 for people other than the author, so any other
                // value, including a missing one, blocks them.
                if (item.isEveryoneEdit != 1 && DataStoreUtils.readStringData("user_id") != item.userId) {
                    toast(recyclerView.resources.getString(R.string.cannot_download))
                } else {
                    // A chargeType of "NO" or an empty one counts as free, and an isHave of "YES"
                    // or an empty one counts as owned. The dialog appears only when the work is
                    // paid, not owned and the user is not its author. For example, chargeType
                    // "POINT" with isHave "NO" triggers it.
                    if (DataStoreUtils.readStringData("user_id") != item.userId && item.chargeType != "NO" && !TextUtils.isEmpty(
                            item.chargeType
                        ) && item.isHave != "YES" && !TextUtils.isEmpty(
                            item.isHave
                        )
                    ) {
                        HisignDialog.MessageDialogBuilder(this)
                            .setMessage(R.string.this_works_needs_purchase)
                            .addAction(
                                R.string.disDismiss, DownloadViewDismissAction()
                            )
                            .addAction(
                                R.string.disDownload,
                                UnlockActionListener(this, position)
                            )
                            .show()
                    } else {
                        // Only the exact type "template" opens the text-template editor. Any other
                        // or empty type goes to the plain download panel.
                        if (!TextUtils.isEmpty(item.scrawlType) && item.scrawlType.equals("template")) {
                            showUseTemplateView(position)
                        } else {
                            showDownloadView(position)
                        }
                    }
                }
            }
        }
    }

    private fun onMoreItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The more panel opens for the tapped row, with options set by whether the current user
        // wrote the work.
        showMoreView(position)
    }

    private fun onMoreItemClickAgain(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Second entry point bound to another share view on the row, with the same effect.
        showMoreView(position)
    }

    private fun onGiveLikeClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        position.toString()
        // When logged in, the tapped view is stored as the like icon and the opposite of the
        // current state is sent. isGiveLike 1 sends "2" (unlike) and any other value sends "1"
        // (like). The work title, id, "4" and the author id go in the same request.
        if (invalidateLogin()) {
            currentClickView = view as ImageView
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                if (item.isGiveLike == 1) {
                    //取消点赞
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "2",
                            item.scrawlTitle,
                            item.scrawlId,
                            "4",
                            item.userId
                        ), position
                    )
                } else {
                    //点赞
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "1",
                            item.scrawlTitle,
                            item.scrawlId,
                            "4",
                            item.userId
                        ), position
                    )
                }
            }
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then starts loadGifPreviewJob in a coroutine. If
     * checkScreenParam reports a connected device, it also starts sendScrawlJob for the row with
     * the work's size. Both coroutines belong to lifecycleScope and end with the screen. When no
     * device is connected, checkScreenParam shows its own dialog and only the preview job runs.
     */
    private fun onPreviewClick(
        recyclerView: RecyclerView,
        CircleCrop: CircleCrop,
        WebpDrawable: WebpDrawableTransformation,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            showLoadingDialogCantCancel(recyclerView.resources.getString(R.string.loading))
            lifecycleScope.launch {
                loadGifPreviewJob(view, CircleCrop, WebpDrawable)
            }
            // Missing sizes fall back to 0. They are wrapped in IntRef objects because
            // sendScrawlJob takes them in that form.
            val wide = mAdapter.getItem(position)?.wide ?: 0
            val high = mAdapter.getItem(position)?.high ?: 0

            if (checkScreenParam()) {
                this.lifecycleScope.launch {
                    sendScrawlJob(
                        this@ScrawlDetailActivity,
                        position,
                        Ref.IntRef().apply { element = wide },
                        Ref.IntRef().apply { element = high }
                    )
                }
            }
        }
    }

    private fun onOthersClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Opens the author's page with the whole row and its follow state, so that page can show
        // follow or unfollow without loading it again.
        startActivity(
            Intent(
                this,
                ScrawlOthersActivity::class.java
            ).putExtra(
                "ScrawlResponse",
                mAdapter.getItem(position)
            ).putExtra(
                "isAttention",
                (mAdapter.getItem(position) as ScrawlResponse?)?.isAttention
            )
        )
    }

    private fun onRewardClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            // Login is checked first, because showReward reads the cached user info for the points
            // balance.
            showReward(position)
        }
    }

    private fun onRewardClickAgain(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (invalidateLogin()) {
            // Same as onRewardClick, bound to the second reward view on the row.
            showReward(position)
        }
    }

    private fun loadPageFromIntent(view: View) {
        // Runs when the empty view is tapped. It reads the same intent extras as initData and
        // requests the data again. A general list body goes to scrawlPage, and a per-user body is
        // split into the current user's own works or another user's.
        intent?.getParcelableExtra<PaggingScrawRequestBody>("PaggingScrawRequestBody")
            ?.let {
                paggingScrawRequestBody = it
                mViewModel.scrawlPage(paggingScrawRequestBody)
            }
        intent?.getParcelableExtra<PaggingRequestBody?>("PaggingRequestBody")?.let {
            // The works count as the user's own when a user id is stored and the body's
            // currentLoginUserId is empty or equal to it. Otherwise that id is the other user
            // being viewed, and the !! requires it to be non-null.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id")) && (it.currentLoginUserId.equals("") || it.currentLoginUserId.equals(
                    DataStoreUtils.readStringData("user_id")
                ))
            ) {
                paggingMeRequestBody = it
                isMe = true
                mViewBiding.tvGroupTitle.setText(R.string.scrawl_detail_title_me)
                paggingMeRequestBody!!.currentLoginUserId =
                    DataStoreUtils.readStringData("user_id")
                mViewModel.scrawlPageMe(it)
            } else {
                othersRequestBody = PaggingScrawlPageOtherRequest(
                    it.currentLoginUserId!!,
                    DataStoreUtils.readStringData("user_id"),
                    it.pageNum,
                    it.pageSize
                )
                mViewModel.scrawlPageOther(othersRequestBody!!)
            }
        }
    }

    private fun onAttentionClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A followed author (isAttention 1) needs confirmation before unfollowing. Anyone else is
        // followed at once with "1". The attentionPosition observer then flips the row's state and
        // broadcasts the change.
        if (invalidateLogin()) {
            val item: ScrawlResponse? = mAdapter.getItem(position)
            if (item != null) {
                if (item.isAttention == 1) {
                    HisignDialog.MessageDialogBuilder(this)
                        .setMessage(R.string.unfollow_tip_content)
                        .addAction(R.string.disDismiss, DismissDialogListener())
                        .addAction(
                            0,
                            R.string.unfollow_txt,
                            2
                        ) { dialog, index -> onUnfollowConfirm(position, dialog, index) }
                        .show()
                } else {
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            mAdapter.getItem(position)?.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            "1"
                        ), position
                    )
                }
            }
        }
    }

    // Unfollow confirmed in the dialog
    private fun onUnfollowConfirm(position: Int, dialog: HisignDialog, index: Int) {
        // Runs only from the dialog's unfollow action and sends "2". The dialog and index
        // arguments are not used.
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                mAdapter.getItem(position)?.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            ), position
        )
    }

    private fun onCommentClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Opens the panel with the row's ids and count, then clears newComment so the row's
        // new-comment badge disappears. The row is posted on "refresh_single_scrawl", which this
        // screen also observes, so every list holding the work gets the change.
        if (invalidateLogin()) {
            initCommentView(
                mAdapter.getItem(position)?.scrawlId.toString(),
                mAdapter.getItem(position)?.firstCommentId.toString(),
                mAdapter.getItem(position)?.secondCommentId.toString(),
                mAdapter.getItem(position)?.userId.toString(),
                mAdapter.getItem(position)!!,
                mAdapter.getItem(position)?.commentNum ?: 0
            )
            // The !! here and in the call above need the row to exist; a tap only arrives for a
            // row that is shown.
            mAdapter.getItem(position)!!.newComment = 0
            mAdapter.notifyItemChanged(position)
            //刷新单个涂鸦作品界面
            LiveEventBus.get<Any>("refresh_single_scrawl")
                .post(mAdapter.getItem(position))
        }
    }

    private fun onCommentInputClick(view: View) {
        // Tapping outside the comment input hides the keyboard. The keyboard-hide listener in
        // initView then hides the input and shows the bottom bar again.
        softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
    }

    private fun onReplyInputClick(view: View) {
        // Same for the template text input, whose hide listener hides layoutTemplateInput.
        softKeyboardHelper?.hideKeyboard(mViewBiding.etTempalte)
    }

    /**
     * 点击datalist里面的item
     */
    private fun onAnimationTextItemClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Puts the layer's current text into the template input and opens the keyboard. The send
        // button is rebound to confirm this position, so only the layer tapped last is confirmed.
        mViewBiding.etTempalte.setText(
            (adapter.getItem(position) as AnimationText?)?.text.toString()
        )
        showKeyboard()
        mViewBiding.tvSendTemplate.setOnClickListener {
            onTextConfirmClick(adapter, position, this, recyclerView, it)
        }
    }

    /**
     * Writes the edited text into the tapped adapter row and into
     * currentGraffitiTxtEntity.animationTexts at the same index, then rebuilds the full preview
     * from the entity. It builds one colour map per frame from animation_datas, one overlay map
     * per frame from Base64 GIF stickers, and a Lottie composition for each visible text layer
     * with its original text replaced. Compositions load asynchronously, and buildTemplatePreview
     * merges and plays each one when its listener fires.
     */
    private fun onTextConfirmClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        activity: ScrawlDetailActivity,
        recyclerView: RecyclerView,
        view: View
    ) {
        (adapter.getItem(position) as? AnimationText)?.text = mViewBiding.etTempalte.text.toString()
        // The row is redrawn at once so the list shows the new text before the preview is rebuilt.
        adapter.notifyItemChanged(position)
        softKeyboardHelper?.hideKeyboard(mViewBiding.etTempalte)
        mViewModel.currentGraffitiTxtEntity?.run {
            // The index matches because useTemplate gave templateTextAdapter this same
            // animationTexts list.
            this.animationTexts?.get(position)?.text = mViewBiding.etTempalte.text.toString()
        }
        mViewModel.currentGraffitiTxtEntity?.run {
            // A missing version is treated as "", which selects the single-point path below.
            var jsonVersion = this.jsonVersion
            if (null == jsonVersion) jsonVersion = ""
            val elementCount = this.col
            val lineCount = this.row
            // The speed is multiplied by 1000 and used as the frame delay in milliseconds in
            // previewTemplateEdit. For example, 0.2 gives 200 ms per frame.
            val delay = this.animationSpeedTime * 1000
            //单帧全画布数据
            val allCanvasDatas = ArrayList<HashMap<String, Int>>()
            //提供图片初始化颜色值
            this.animation_datas.forEach {
                // One blank col × row map is made per frame, and that frame's layers are painted
                // in order, so a later layer overwrites an earlier one at the same cell.
                val initMap = activity.mapOfColor(elementCount, lineCount)
                it.forEach { data ->
                    //跳过不可见图层
                    if (!data.isLayerUnviewable)
                        // Version "2.0.0" stores pointDict as colour → list of "x,y" cells. Older
                        // data stores dict as "x,y" → colour. Only the older path checks bounds
                        // and skips the fully transparent "#00000000". The newer path writes
                        // whatever keys it is given.
                        if (jsonVersion == "2.0.0") {
                            //新版多点
                            if (data.pointDict != null && data.pointDict!!.size > 0)
                                data.pointDict?.forEach { map ->
                                    val strColor = map.key
                                    map.value.forEach { key ->
                                        initMap["${key.split(",")[0].toInt()},${key.split(",")[1].toInt()}"] =
                                            ColorUtil.parseColor(strColor)
                                    }
                                }
                        } else {
                            //旧版单点
                            if (data.dict != null && data.dict!!.size > 0)
                                data.dict?.forEach { mapData ->
                                    val x = mapData.key.split(",")[0].toInt()
                                    val y = mapData.key.split(",")[1].toInt()
                                    // Cells outside the canvas are dropped. For example, on a 64 ×
                                    // 32 canvas "64,0" and "-1,5" are skipped while "63,31" is
                                    // kept.
                                    if (x < elementCount && y < lineCount && x >= 0 && y >= 0) {
                                        val color = mapData.value
                                        if (color != "#00000000") {
                                            initMap["$x,$y"] =
                                                ColorUtil.parseColor(color)
                                        }
                                    }
                                }
                        }
                }
                // The frame's map is added even when every layer was hidden, so frame indexes stay
                // aligned with animation_datas.
                allCanvasDatas.add(initMap)
            }

            //处理动图
            val animationImagesPreviewItems = ArrayList<AnimationImgsPreviewBean>()
            // One sticker map per canvas frame. It is filled below and later passed to
            // buildTemplatePreview as the overlay source.
            var imgsList = ArrayList<HashMap<String, Int>>()
            val images = this.images
            this.animationImgs?.let {
                it.forEach { item ->
                    val animationImgsPreviewBean = AnimationImgsPreviewBean()
                    animationImgsPreviewBean.x = item.x
                    animationImgsPreviewBean.y = item.y
                    animationImgsPreviewBean.h = item.h
                    animationImgsPreviewBean.w = item.w
                    animationImgsPreviewBean.ID = item.tId
                    animationImgsPreviewBean.sIdx = item.sIdx
                    animationImgsPreviewBean.eIdx = item.eIdx
                    animationImgsPreviewBean.ds = item.ds
                    animationImgsPreviewBean.fp = item.fp
                    // A sticker is decoded only when images holds a Base64 GIF under its tId.
                    // Without one, the sticker is left out completely.
                    if (images != null && images.size > 0 && images[animationImgsPreviewBean.ID] != null) {
                        val animGiF = Base64Utils.decode(images[animationImgsPreviewBean.ID])
                        val gifDecoder = GifDecoder()
                        gifDecoder.read(ByteArrayInputStream(animGiF))
                        // Every decoded frame is copied into a list first, then converted into
                        // colour maps below.
                        val frameCount = gifDecoder.frameCount
                        var frameBitmapList = ArrayList<Bitmap>()
                        for (frameIndex in 0 until frameCount) {
                            val bitmap: Bitmap = gifDecoder.getFrame(frameIndex)
                            frameBitmapList.add(bitmap)
                        }
                        //一个动画所有帧
                        val animationImgsPreviewItemList =
                            ArrayList<AnimationImgsPreviewItem>()
                        for (frameIndex in frameBitmapList.indices) {
                            //一帧
                            val animationImgsPreviewItem =
                                AnimationImgsPreviewItem()
                            // Frame k of a sticker is placed on canvas frame sIdx + k. For
                            // example, sIdx 10 with 3 frames fills canvas frames 10, 11 and 12.
                            animationImgsPreviewItem.currentPosition =
                                animationImgsPreviewBean.sIdx + frameIndex
                            //动画单帧自有数据
                            animationImgsPreviewItem.originPreviewLayer =
                                activity.mapOfColor(
                                    frameBitmapList[frameIndex].width,
                                    frameBitmapList[frameIndex].height
                                )
                            //动画单帧插入图层
                            animationImgsPreviewItem.imgsPreviewLayer =
                                activity.mapOfColor(elementCount, lineCount)
                            // Pixels that are exactly 0 (fully transparent) are skipped. Other
                            // pixels go into the sticker's own map and, shifted by x and y, into a
                            // canvas-sized map. For example, x 5 and y 2 place pixel "1,1" at
                            // "6,3". Only the upper edges are checked.
                            for (width in 0 until frameBitmapList[frameIndex].width) {
                                for (height in 0 until frameBitmapList[frameIndex].height) {
                                    if (0 != frameBitmapList[frameIndex].getPixel(
                                            width,
                                            height
                                        )
                                    ) {
                                        //动画单帧自有数据
                                        animationImgsPreviewItem.originPreviewLayer["$width,$height"] =
                                            frameBitmapList[frameIndex].getPixel(
                                                width,
                                                height
                                            )
                                        //动画单帧插入图层
                                        if (animationImgsPreviewBean.x + width < elementCount && animationImgsPreviewBean.y + height < lineCount)
                                            animationImgsPreviewItem.imgsPreviewLayer["${animationImgsPreviewBean.x + width},${animationImgsPreviewBean.y + height}"] =
                                                frameBitmapList[frameIndex].getPixel(
                                                    width,
                                                    height
                                                )
                                    }
                                }
                            }
                            // Frames are added in GIF order. currentPosition already holds each
                            // frame's target canvas frame.
                            animationImgsPreviewItemList.add(animationImgsPreviewItem)
                        }
                        animationImagesPreviewItems.add(
                            animationImgsPreviewBean.apply {
                                this.animationImgsPreviewItems =
                                    animationImgsPreviewItemList
                            })
                    }
                }
            }

            // Each canvas frame gets a blank col × row sticker map, so the index lines up with
            // allCanvasDatas.
            for (index in allCanvasDatas.indices) {
                imgsList.add(
                    activity.mapOfColor(
                        this.col,
                        this.row
                    )
                )
            }
            // Sticker frames are written into the sticker map of their target frame.
            // currentPosition must be less than the number of canvas frames, or the index is out
            // of range.
            for (animationImgsPreviewBean in animationImagesPreviewItems) {

                //取动画有效帧
                animationImgsPreviewBean.animationImgsPreviewItems.forEach { animationImgsPreviewItem ->
                    for (width in 0 until elementCount) {
                        for (height in 0 until lineCount) {
                            var color = animationImgsPreviewItem.imgsPreviewLayer["$width,$height"]
                            // A null colour also passes this test and is then stored as 0 by the
                            // ?: fallback. In-range cells always exist, because mapOfColor filled
                            // every key.
                            if (color == null || color != 0) {
                                imgsList[animationImgsPreviewItem.currentPosition]["$width,$height"] =
                                    animationImgsPreviewItem.imgsPreviewLayer["$width,$height"]
                                        ?: 0
                            }
                        }
                    }
                }
            }


            //过滤出有效数据 隐藏图层不参与取值
            this.animationTexts?.filter {
                // Hidden text layers get no composition and are never drawn.
                !it.isHidden
            }?.forEach {
                val lotties = mViewModel.currentGraffitiTxtEntity?.lotties
                var lottieStr: String? = null
                if (lotties != null) {
                    lottieStr = lotties[it.tId]
                }
                // The layer's Lottie JSON is parsed to find its original text. The last non-empty
                // s.t across all layers' text keyframes is the one used.
                val template = JsonUtils.fromJson(lotties?.get(it.tId), TemplateJsonBean::class.java)
                var originText = ""
                if (template is TemplateJsonBean) {
                    template.layers.forEach { child ->
                        child.t?.let {
                            it.d?.k?.forEach {
                                if (!TextUtils.isEmpty(it.s.t)) {
                                    originText = it.s.t
                                }
                            }
                        }
                    }
                }
                // The replacement works on the raw JSON string, so every occurrence of the
                // original characters changes. For example, original "Hi" and new "Hey" change
                // each "Hi" in the document.
                val strNew: String? = lottieStr?.replace(originText, it.text)
                // Each text layer gets a new list of its own. allCanvasDatas and imgsList are
                // shared, so every buildTemplatePreview call writes into the same frame maps.
                val targetCanvasDatas = ArrayList<GraffitiTemplatePreviewBean>()
                // A random hex cache key makes Lottie parse this edited JSON instead of returning
                // a composition cached under a key used before.
                val composition =
                    LottieCompositionFactory.fromJsonString(
                        strNew,
                        UUIDUtil.simpleHex().toString()
                    )
                // The listener fires once the composition is parsed. Each visible text layer leads
                // to its own buildTemplatePreview, and so to its own previewTemplateEdit playback.
                composition.addListener { result ->
                    buildTemplatePreview(
                        activity,
                        it,
                        elementCount,
                        lineCount,
                        Ref.ObjectRef<MutableList<GraffitiTemplatePreviewBean>>().apply { element = targetCanvasDatas },
                        Ref.ObjectRef<MutableList<HashMap<String, Int>>>().apply { element = allCanvasDatas },
                        Ref.ObjectRef<MutableList<HashMap<String, Int>>>().apply { element = imgsList },
                        delay,
                        recyclerView,
                        result
                    )
                }
            }
        }
    }
    // Renders the Lottie text animation into per-frame color maps, merges them with the
    // template preview, text data and stickers, then starts the preview.
    private fun buildTemplatePreview(
        activity: ScrawlDetailActivity,
        animationText: AnimationText,
        sizeX: Int,
        sizeY: Int,
        templatePreviewList: Ref.ObjectRef<MutableList<GraffitiTemplatePreviewBean>>,
        animationList: Ref.ObjectRef<MutableList<HashMap<String, Int>>>,
        stickersMapList: Ref.ObjectRef<MutableList<HashMap<String, Int>>>,
        speed: Double,
        recyclerView: RecyclerView,
        kJComposition: LottieComposition?
    ) {
            //生成高像素文字预览bitmap
            val lottieAnimation1 = LottieDrawable()
            // The !! needs a parsed composition, which the success listener that calls this method
            // supplies.
            lottieAnimation1.setComposition(kJComposition!!)
            // With the font map set, font names in the composition resolve to the typefaces loaded
            // in initFontMap.
            lottieAnimation1.setFontMap(activity.mViewModel.fontMap)
            val lottieAnimation = lottieAnimation1
            val frames: MutableList<Bitmap> = ArrayList()
            // Frame count is duration in seconds times frame rate, truncated. For example, 2000 ms
            // at 30 fps gives 60 frames, and 1.5 s at 25 fps gives 37.
            val totalFrames = ((kJComposition.duration / 1000.0f) * kJComposition.frameRate).toInt() // 总帧数
            for (i in 0 until totalFrames) {
                // Each frame gets a fresh ARGB_8888 bitmap at the composition's bounds, so areas
                // with no text stay at 0.
                val bitmap = Bitmap.createBitmap(kJComposition.bounds.width(), kJComposition.bounds.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Progress runs from 0 to (totalFrames − 1) / totalFrames, so the last drawn frame
                // stops one step before 1.0.
                lottieAnimation.setProgress(i.toFloat() / totalFrames)
                lottieAnimation.draw(canvas)
                frames.add(bitmap)
            }
            if (frames.size > 0) {
                //生成预览数据map集合
                val stickersMapListTmp: MutableList<HashMap<String, Int>> = ArrayList()
                for (k in 0 until frames.size){
                    val decodeFile = frames[k]
                    // Each frame is scaled to the layer's w × h without filtering, so pixel edges
                    // stay hard instead of blending into new colours.
                    val referenceBitmap = Bitmap.createScaledBitmap(decodeFile, animationText.w, animationText.h, false)
                    val hashMap = activity.mapOfColor(sizeX, sizeY)
                    for (i in 0 until referenceBitmap.width){
                        for (j in 0 until referenceBitmap.height){
                            // Only cells that already exist in the canvas-sized map are written,
                            // so pixels beyond sizeX × sizeY are clipped here.
                            if (hashMap["$i,$j"] != null){
                                if (referenceBitmap.getPixel(i, j) != 0) {
                                    hashMap["$i,$j"] = referenceBitmap.getPixel(i, j)
                                }
                            }
                        }
                    }
                    stickersMapListTmp.add(hashMap)
                }
                val mutableListOf = stickersMapListTmp
                if (mutableListOf.size > 0) {
                    // The end frame is capped at index 59. For example, sIdx 50 with 20 frames
                    // would end at 69 and is stored as 59. The per-frame positions below are not
                    // capped.
                    val sizeBean = GraffitiTemplatePreviewBean(
                        animationText.x,
                        animationText.y,
                        animationText.w,
                        animationText.h,
                        animationText.nW,
                        animationText.nH,
                        animationText.sIdx,
                        if (animationText.sIdx + frames.size - 1 > 59) 59 else animationText.sIdx + frames.size - 1,
                        animationText.tId,
                        animationText.tN,
                        animationText.tURL,
                        animationText.text
                    )
                    // Places each text frame on the canvas over the layer's nW × nH area, reading
                    // the text map at cell (i − x, j − y). Cells outside the canvas, or empty in
                    // the text map, are left at 0.
                    val mutableList: MutableList<GraffitiTemplatePreviewItem> = ArrayList()
                    for (k in 0 until mutableListOf.size) {
                        val hm = activity.mapOfColor(sizeX, sizeY)
                        for (i in animationText.x until animationText.x + animationText.nW) {
                            for (j in animationText.y until animationText.y + animationText.nH) {
                                if (i < sizeX && j < sizeY && mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] != null && mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] != 0) {
                                    hm["$i,$j"] = mutableListOf[k]["${i - animationText.x},${j - animationText.y}"] ?: 0
                                }
                            }
                        }
                        // Frame k of the text goes to canvas frame sIdx + k. The merge loop below
                        // only matches positions that have a canvas frame.
                        mutableList.add(
                            GraffitiTemplatePreviewItem(
                                hm,
                                mutableListOf[k],
                                animationText.sIdx + k
                            )
                        )
                    }
                    sizeBean.graffitiTemplatePreviewItems = mutableList
                    templatePreviewList.element.add(sizeBean)
                }
            }

            // For every canvas frame m, non-zero cells of each visible template item at position m
            // are copied over the frame's existing cells. Items positioned after the last frame
            // never match.
            for (m in 0 until animationList.element.size) {
                for (k in 0 until templatePreviewList.element.size) {
                    if (!templatePreviewList.element[k].isHidden) {
                        for (l in 0 until templatePreviewList.element[k].graffitiTemplatePreviewItems.size) {
                            if (templatePreviewList.element[k].graffitiTemplatePreviewItems[l].currentPosition == m) {
                                for (i in 0 until sizeX) {
                                    for (j in 0 until sizeY) {
                                        if (templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] != null && templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] != 0) {
                                            animationList.element[m]["$i,$j"] = templatePreviewList.element[k].graffitiTemplatePreviewItems[l].templateLayer["$i,$j"] ?: 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Scrolling text comes only from the first text_datas entry. Without one, the stickers
            // are merged directly, in the outer else branch.
            if (activity.mViewModel.currentGraffitiTxtEntity?.text_datas != null && (activity.mViewModel.currentGraffitiTxtEntity?.text_datas?.size ?: 0) > 0){
                activity.mViewModel.currentGraffitiTxtEntity?.text_datas?.get(0)?.let { data ->
                if (!TextUtils.isEmpty(data.text)) {
                    // The gradient colours are set only when an end colour exists.
                    // Color.parseColor throws on a malformed colour string.
                    if (!TextUtils.isEmpty(data.textEndColor)) {
                        activity.mViewBiding.pixelGraffitiView.isGradient = true
                        activity.mViewBiding.pixelGraffitiView.gradientTextStartColor = Color.parseColor(data.textColor)
                        activity.mViewBiding.pixelGraffitiView.gradientTextEndColor =
                            Color.parseColor(
                                data.textEndColor
                            )
                        activity.mViewBiding.pixelGraffitiView.textColorDirection = data.textGradientDirection
                    }
                    activity.mViewBiding.pixelGraffitiView.textType = data.textFontName
                    activity.mViewBiding.pixelGraffitiView.textMinX = data.textOrigin.x
                    activity.mViewBiding.pixelGraffitiView.textMinY = data.textOrigin.y
                    activity.mViewBiding.pixelGraffitiView.textDX = data.textContentSize.col
                    activity.mViewBiding.pixelGraffitiView.textDY = data.textContentSize.row
                    // The maximum x and y are the origin plus the text box size, and they are set
                    // after both origin and size.
                    activity.mViewBiding.pixelGraffitiView.textMaxX = activity.mViewBiding.pixelGraffitiView.textMinX + activity.mViewBiding.pixelGraffitiView.textDX
                    activity.mViewBiding.pixelGraffitiView.textMaxY = activity.mViewBiding.pixelGraffitiView.textMinY + activity.mViewBiding.pixelGraffitiView.textDY
                    // Codes "0" to "4" select a scroll label, and any other code falls back to
                    // scrolling left.
                    activity.mViewBiding.pixelGraffitiView.fontDirection = when (data.textScrollDirection) {
                        "0" -> recyclerView.resources.getString(R.string.scroll_left)
                        "1" -> recyclerView.resources.getString(R.string.scroll_right)
                        "2" -> recyclerView.resources.getString(R.string.scroll_up)
                        "3" -> recyclerView.resources.getString(R.string.scroll_down)
                        "4" -> recyclerView.resources.getString(R.string.scroll_wave)
                        else -> recyclerView.resources.getString(R.string.scroll_left)
                    }
                    // pixelGraffitiView renders the scrolling text with the settings above into a
                    // list of frame bitmaps.
                    val frames = activity.mViewBiding.pixelGraffitiView.generateBitmap(
                        data.text,
                        data.textFontSize.toFloat(),
                        Color.parseColor(data.textColor)
                    )
                    val stickersMapListText: MutableList<HashMap<String, Int>> = ArrayList()
                    for (k in frames.indices) {
                        val hashMap = activity.mapOfColor(sizeX, sizeY)
                        for (i in 0 until frames[k].width) {
                            for (j in 0 until frames[k].height) {
                                // Each text pixel is placed at the text origin plus its offset,
                                // with no bounds check, so a wide text adds keys beyond the
                                // canvas. previewTemplateEdit skips those keys.
                                hashMap["${data.textOrigin.x + i},${data.textOrigin.y + j}"] =
                                    frames[k].getPixel(i, j)
                            }
                        }
                        stickersMapListText.add(hashMap)
                    }
                    // Merges three sources into each output frame. A non-zero sticker cell wins,
                    // then a non-zero text cell, and otherwise the existing canvas cell stays.
                    if (stickersMapListText.size > 0) {
                        // newStickersMapList holds the same HashMap objects as animationList.
                        // Writes into it also change the shared allCanvasDatas, so a later text
                        // layer merges over an earlier one.
                        val newStickersMapList: MutableList<HashMap<String, Int>> = ArrayList()
                        val textMapList: MutableList<HashMap<String, Int>> = ArrayList()
                        val duplicateList: MutableList<HashMap<String, Int>> = ArrayList()
                        // With more text frames than animation frames, output length stays at the
                        // animation frame count. duplicateList holds the first that many text
                        // frames, and stickersMapList must have at least that many entries.
                        if (stickersMapListText.size > animationList.element.size) {
                            duplicateList.addAll(stickersMapListText.subList(0, animationList.element.size))
                            var index = 0
                            for (p in 0 until animationList.element.size) {
                                newStickersMapList.add(animationList.element[index])
                                textMapList.add(stickersMapList.element[index])
                                //将index归零，重新添加
                                index++
                                if (index == animationList.element.size) {
                                    index = 0
                                }
                            }
                        } else if (stickersMapListText.size < animationList.element.size) {
                            // With fewer text frames than canvas frames, every canvas frame is
                            // kept, but the merge loop runs only as far as the text frames reach.
                            // For example, 3 text frames and 5 canvas frames merge frames 0–2, and
                            // frames 3–4 play without stickers or text.
                            newStickersMapList.addAll(animationList.element)
                            textMapList.addAll(stickersMapList.element)
                            var index = 0
                            //只设置到原文字列表长度
                            if (stickersMapListText.size != 0){
                                for (p in 0 until stickersMapListText.size) {
                                    duplicateList.add(stickersMapListText[index])
                                    //将index归零，重新添加
                                    index++
                                    if (index == stickersMapListText.size) {
                                        index = 0
                                    }
                                }
                            }

                        } else {
                            // With equal counts, every frame merges its own text frame.
                            duplicateList.addAll(stickersMapListText)
                            newStickersMapList.addAll(animationList.element)
                            textMapList.addAll(stickersMapList.element)
                        }
                        // textMapList has an entry for each of these frames, because one sticker
                        // map was made per canvas frame. Comparing with != 0 also lets a null cell
                        // through, and it is then written as 0.
                        for (p in 0 until duplicateList.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (textMapList[p]["$i,$j"] != 0) {
                                        newStickersMapList[p]["$i,$j"] = textMapList[p]["$i,$j"] ?: 0
                                    } else {
                                        if (duplicateList[p]["$i,$j"] != 0) {
                                            newStickersMapList[p]["$i,$j"] = duplicateList[p]["$i,$j"] ?: 0
                                        }
                                    }
                                }
                            }
                        }
                        // The delay is truncated to whole milliseconds. For example, 150.7 gives
                        // 150.
                        activity.previewTemplateEdit(newStickersMapList, sizeX, sizeY, speed.toInt())
                    } else if (stickersMapList.element.size > 0) {
                        // No text frames came back, so only the stickers are laid over the canvas
                        // frames before playback.
                        for (p in 0 until stickersMapList.element.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (stickersMapList.element[p]["$i,$j"] != 0) {
                                        animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                    }
                                }
                            }
                        }
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    } else {
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    }
                } else {
                    // Empty text in the first text_datas entry skips the text step, and only
                    // stickers are merged.
                    if (stickersMapList.element.size > 0) {
                        for (p in 0 until stickersMapList.element.size) {
                            for (i in 0 until sizeX) {
                                for (j in 0 until sizeY) {
                                    if (stickersMapList.element[p]["$i,$j"] != 0) {
                                        animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                    }
                                }
                            }
                        }
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    } else {
                        activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                    }
                }
                }
            } else {
                // No text_datas at all. As above, stickers are merged when present and the canvas
                // frames play.
                if (stickersMapList.element.size > 0) {
                    for (p in 0 until stickersMapList.element.size) {
                        for (i in 0 until sizeX) {
                            for (j in 0 until sizeY) {
                                if (stickersMapList.element[p]["$i,$j"] != 0) {
                                    animationList.element[p]["$i,$j"] = stickersMapList.element[p]["$i,$j"] ?: 0
                                }
                            }
                        }
                    }
                    activity.previewTemplateEdit(animationList.element , sizeX, sizeY, speed.toInt())
                } else {
                    activity.previewTemplateEdit(animationList.element, sizeX, sizeY, speed.toInt())
                }
            }
    }

    private fun invalidateLogin(): Boolean {
        // Login is taken to mean that "user_info" is stored and non-empty. Callers go on only when
        // this returns true; otherwise they get a toast and LoginActivity.
        val readStringData = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(readStringData)) {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(
                Intent(
                    this, LoginActivity::class.java
                )
            )
            return false
        }
        return true
    }

    /**
     * Replaces any file at bitName with the bitmap as a PNG. The quality value 100 has no effect
     * on PNG, which is lossless. I/O failures are caught and printed.
     */
    fun saveBitmap(bitmap: Bitmap, bitName: String?) {
        val file = File(bitName.toString())
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush()
                out.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    //预览
    private fun previewTemplateEdit(
        animList: List<HashMap<String, Int>?>?,
        w: Int,
        h: Int,
        speed: Int
    ) {
        // Plays the frames in a coroutine, drawing each into one reused RGB_565 bitmap, so any
        // alpha in a colour is dropped. Each call starts its own coroutine, and earlier ones keep
        // running until their frames are done.
        lifecycleScope.launch {
            val frame: Bitmap? = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
            val canvas = Canvas(frame!!)
            var dx: Int
            // A null list ends playback before the first frame is drawn.
            if (animList == null) {
                return@launch
            }
            for (i in animList.indices) {
                // Clear to white first, or pixels from the previous frame would show through cells
                // this frame does not cover.
                canvas.drawColor(Color.WHITE)
                val cells = animList[i]
                var cell: MutableMap.MutableEntry<String, Int>
                val iterator: MutableIterator<MutableMap.MutableEntry<String, Int>> =
                    cells!!.entries.iterator()
                while (iterator.hasNext()) {
                    cell = iterator.next()
                    // Each key is a cell "x,y" and its value is the colour. Empty (0) cells keep
                    // the white background, and cells outside the w by h frame are skipped.
                    dx = cell.key.split(",")[0].toInt()
                    // Keys must have the form "x,y" with integer parts. A part that is not a
                    // number throws and stops playback.
                    val dy = cell.key.split(",")[1].toInt()
                    if (cell.value != 0 && dx in 0 until w && dy in 0 until h) {
                        frame.setPixel(dx, dy, cell.value)
                    }
                }
                // The frame is shown in the template preview.
                mViewBiding.templeImage.setImageBitmap(frame)
                // The same Bitmap object is set again each frame, and invalidate makes the view
                // redraw its changed pixels.
                mViewBiding.templeImage.invalidate()
                // delay suspends without blocking the main thread, so the screen stays responsive
                // between frames.
                kotlinx.coroutines.delay(speed.toLong())
            }
        }
    }

    //下载
    private fun showDownloadView(position: Int) {
        // Tapping the panel's background or the close button hides it. The buttons are rebound
        // each time the panel opens, so they act on the row that opened it.
        mViewBiding.downloadLayout.setOnClickListener {
            mViewBiding.downloadLayout.visibility = View.GONE
        }
        mViewBiding.downloadLayout.visibility = View.VISIBLE
        mViewBiding.downloadClose.setOnClickListener {
            mViewBiding.downloadLayout.visibility = View.GONE
        }
        // Saves the work without a dialog. Each file is named after the last segment of its URL:
        // the coordinate file goes to the app's Documents folder, and the picture and compressed
        // picture go to Pictures. The 0 before the id is the save type; useTemplate passes 2.
        mViewBiding.downloadLocal.setOnClickListener {
            if (invalidateLogin()) {
                mAdapter.getItem(position)?.run {
                    var coordinateName = ""
                    var picsName = ""
                    var compressPicsName = ""
                    coordinateUrl?.let {
                        coordinateName = it.split("/").last()
                    }
                    pics?.let {
                        picsName = it.split("/").last()
                    }
                    compressPics?.let {
                        compressPicsName = it.split("/").last()
                    }
                    mViewModel.saveLocal(
                        coordinateUrl.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + coordinateName,
                        pics.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + picsName,
                        compressPics.toString(),
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + compressPicsName,
                        position, scrawlTitle, mAdapter.getItem(position)?.wide ?: 0,
                        mAdapter.getItem(position)?.high ?: 0, 0, mAdapter.getItem(position)?.scrawlId.toString()
                    )
                }
                mViewBiding.downloadLayout.visibility = View.GONE
            }
        }
        // Confirmed downloads go through DownloadViewConfirmAction with this activity and row
        // position.
        mViewBiding.downloadConfirm.setOnClickListener {
            if (invalidateLogin()) {
                HisignDialog.MessageDialogBuilder(this).setMessage(R.string.is_download)
                    .addAction(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(R.string.download, DownloadViewConfirmAction(this, position)).show()
            }
        }
    }

    private fun showFirstCommentClick(firstCommentResponse: FirstCommentResponse) {
        // Sets who may report or delete. The work's author can delete any comment and can report
        // comments by others. Everyone else can only delete their own comments and only report
        // other people's. Copy and reply are always offered.
        if (!invalidateLogin()) return
        mViewBiding.commentMenuLayout.visibility = View.VISIBLE
        mViewBiding.commentMenuLayout.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuClose.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuTitle.text = firstCommentResponse.nickname + ": " + firstCommentResponse.content
        if (currentScrawUserId == DataStoreUtils.readStringData("user_id")) {
            if (firstCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.commentMenuReport.visibility = View.GONE
                mViewBiding.commentMenuReportDivider.visibility = View.GONE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            } else {
                mViewBiding.commentMenuReport.visibility = View.VISIBLE
                mViewBiding.commentMenuReportDivider.visibility = View.VISIBLE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            }
        } else {
            if (firstCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.commentMenuReport.visibility = View.GONE
                mViewBiding.commentMenuReportDivider.visibility = View.GONE
                mViewBiding.commentMenuDelete.visibility = View.VISIBLE
                mViewBiding.commentMenuDeleteDivider.visibility = View.VISIBLE
            } else {
                mViewBiding.commentMenuReport.visibility = View.VISIBLE
                mViewBiding.commentMenuReportDivider.visibility = View.VISIBLE
                mViewBiding.commentMenuDelete.visibility = View.GONE
                mViewBiding.commentMenuDeleteDivider.visibility = View.GONE
            }
        }
        mViewBiding.commentMenuReply.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
            // Posting here starts a reply. The addSecondCommentRequestBody observer puts
            // "reply@nickname" as the hint and rebinds send to addSecondComment under this
            // comment's id.
            mViewModel.addSecondCommentRequestBody.postValue(
                AddSecondCommentRequestBody(
                    resources.getString(R.string.reply) + "@" + firstCommentResponse.nickname, firstCommentResponse.id.toString()
                )
            )
        }
        mViewBiding.commentMenuCopy.setOnClickListener {
            mViewBiding.commentMenuLayout.visibility = View.GONE
            d_2.k(this, firstCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        // complainType 4 marks a first-level comment, with the comment id sent in the "scrawlId"
        // extra. Works use 3 and replies use 5.
        mViewBiding.commentMenuReport.setOnClickListener {
            startActivity(
                Intent(this, ComplainActivity::class.java)
                    .putExtra("userId", firstCommentResponse.userId.toString())
                    .putExtra("scrawlId", firstCommentResponse.id.toString())
                    .putExtra("complainType", 4)
            )
            mViewBiding.commentMenuLayout.visibility = View.GONE
        }
        mViewBiding.commentMenuDelete.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.are_you_sure_delete_comment)
                .addAction(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(0, R.string.delete, 3) { dialog, _ ->
                    dialog.dismiss()
                    // Sent only after confirmation. The removeFirstCommentResult observer then
                    // removes the row with that id and lowers the count.
                    mViewModel.removeFirstComment(IdRequest(firstCommentResponse.id.toString()))
                }.show()
        }
    }

    private fun showGuide(url: String) {
        // A value that contains "http" or ".html" anywhere opens in the web view. Any other value
        // is shown as plain text in a dialog.
        if (url.contains("http") || url.contains(".html")) {
            startActivity(
                Intent(this, AdWebviewActivity::class.java).putExtra("url", url.toString())
            )
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(url.toString())
                .addAction("OK") { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Fills the more panel for one row. The author sees edit, download and "delete work". Others
     * see unlock (for a paid work they do not own), report and download, while the delete view is
     * hidden but relabelled "report". Each option is rebound each time with this position.
     */
    private fun showMoreView(position: Int) {
        mViewBiding.moreLayout.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        mViewBiding.moreLayout.visibility = View.VISIBLE
        mViewBiding.moreClose.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
        }
        if (mAdapter.getItem(position)?.userId == DataStoreUtils.readStringData("user_id")) {
            mViewBiding.moreOwnerOption.visibility = View.VISIBLE
            mViewBiding.moreDownload.visibility = View.VISIBLE
            mViewBiding.moreGuestOption.visibility = View.GONE
            mViewBiding.moreGuestDivider.visibility = View.GONE
            mViewBiding.moreDeleteBottomDivider.visibility = View.VISIBLE
            mViewBiding.moreDelete.visibility = View.VISIBLE
            mViewBiding.moreDeleteDivider.visibility = View.VISIBLE
            mViewBiding.moreDeleteBottomDivider.visibility = View.VISIBLE
            mViewBiding.moreDelete.text = resources.getString(R.string.delete_work)
            mViewBiding.moreUnlock.visibility = View.GONE
            mViewBiding.moreUnlockDivider.visibility = View.GONE
        } else {
            mViewBiding.moreUnlock.visibility = View.GONE
            mViewBiding.moreUnlockDivider.visibility = View.GONE
            // The unlock option was hidden just above, so only rows that pass the paid and
            // not-owned check below show it.
            mAdapter.getItem(position)?.run {
                // Paid work that the current user neither made nor owns yet
                if (DataStoreUtils.readStringData("user_id") != userId && chargeType != "NO"
                    && !TextUtils.isEmpty(chargeType) && isHave != "YES" && !TextUtils.isEmpty(isHave)
                ) {
                    mViewBiding.moreUnlock.visibility = View.VISIBLE
                    mViewBiding.moreUnlockDivider.visibility = View.VISIBLE
                    mViewBiding.moreUnlock.setOnClickListener {
                        unlockFromMoreView(position)
                    }
                } else {
                    mViewBiding.moreUnlock.visibility = View.GONE
                    mViewBiding.moreUnlockDivider.visibility = View.GONE
                }
            }
            mViewBiding.moreDelete.visibility = View.GONE
            mViewBiding.moreDeleteDivider.visibility = View.GONE
            mViewBiding.moreDeleteBottomDivider.visibility = View.GONE
            mViewBiding.moreDelete.text = resources.getString(R.string.report)
            mViewBiding.moreOwnerOption.visibility = View.GONE
            mViewBiding.moreGuestOption.visibility = View.VISIBLE
            mViewBiding.moreGuestDivider.visibility = View.VISIBLE
            mViewBiding.moreDownload.visibility = View.VISIBLE
        }
        // The author's option edits the work, a guest's reports it; share is offered to both.
        mViewBiding.moreOwnerOption.setOnClickListener {
            onMoreEditClick(position)
        }
        mViewBiding.moreDelete.setOnClickListener {
            showMoreDeleteDialog(position)
        }
        mViewBiding.moreGuestOption.setOnClickListener {
            onMoreComplainClick(position)
        }
        mViewBiding.moreShare.setOnClickListener {
            onMoreShareClick(position)
        }
        mViewBiding.moreDownload.setOnClickListener {
            mViewBiding.moreLayout.visibility = View.GONE
            showDownloadView(position)
        }
    }

    private fun hideMoreView() {
        mViewBiding.moreLayout.visibility = View.GONE
    }

    private fun unlockFromMoreView(position: Int) {
        // The more panel is hidden before the unlock panel opens over the same screen.
        hideMoreView()
        showUnlockView(position)
    }

    /**
     * Deleting needs login. The panel is hidden right after the confirmation appears.
     * ShowMoreDeleteListener reads the row at the moment of confirmation and sends deleteScrawl.
     */
    private fun showMoreDeleteDialog(position: Int) {
        if (invalidateLogin()) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.dialog_content_delete_scrawl)
                .addAction(resources.getString(R.string.cancel), ShowMoreCancelListener())
                .addAction(0, resources.getString(R.string.delete), 3,
                    ShowMoreDeleteListener(this, position)).show()
            hideMoreView()
        }
    }

    /**
     * Only the work's author may edit it. The coordinate file is fetched into the app's Documents
     * folder under its URL file name, and the row is stored in currentEditingPosition first. A
     * work with no coordinate URL does nothing, and the more panel still closes.
     */
    private fun onMoreEditClick(position: Int) {
        if (invalidateLogin()) {
            if (mAdapter.getItem(position) != null) {
                // Only the author of the scrawl may edit it
                if (mAdapter.getItem(position)?.userId.equals(
                        DataStoreUtils.readStringData("user_id"))) {
                    mAdapter.getItem(position)?.apply {
                        coordinateUrl?.let {
                            val parts = it.split("/")
                            val fileName = parts[parts.size - 1]
                            currentEditingPosition = position
                            mViewModel.editPicture(
                                mAdapter.getItem(position)?.coordinateUrl.toString(),
                                "${this@ScrawlDetailActivity.getExternalFilesDir(
                                    Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}$fileName",
                                scrawlId = mAdapter.getItem(position)?.scrawlId.toString())
                        }
                    }
                } else {
                    val uneditableTip = resources.getString(R.string.cannot_save_or_edit)
                    toast(uneditableTip)
                }
            }
            hideMoreView()
        }
    }

    private fun onMoreComplainClick(position: Int) {
        // complainType 3 reports the work itself, with the author and work ids.
        startActivity(Intent(this, ComplainActivity::class.java)
            .putExtra("userId",
                mAdapter.getItem(position)?.userId.toString())
            .putExtra("scrawlId",
                mAdapter.getItem(position)?.scrawlId.toString())
            .putExtra("complainType", 3))
        hideMoreView()
    }

    /**
     * Stores the work id for sharing, then downloads the picture to Pictures with isNeedToShared
     * set. The share text is the title alone, or "title | content" when content exists. The
     * downloadSucceessAndShare observer handles the rest.
     */
    private fun onMoreShareClick(position: Int) {
        if (invalidateLogin()) {
            mViewModel.shareId = mAdapter.getItem(position)?.scrawlId.toString()
            mAdapter.getItem(position)?.apply {
                pics?.let {
                    val parts = it.split("/")
                    val fileName = parts[parts.size - 1]
                    mViewModel.downloadPictureAlbumOrShare(mAdapter.getItem(position)?.pics.toString(),
                        "${this@ScrawlDetailActivity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}$fileName",
                        false,
                        position,
                        width = mAdapter.getItem(position)?.wide ?: 0,
                        height = mAdapter.getItem(position)?.high ?: 0,
                        isNeedToShared = true,
                        userName = mAdapter.getItem(position)?.nickname.toString(),
                        content = if (TextUtils.isEmpty(mAdapter.getItem(position)?.content)) {
                            mAdapter.getItem(position)?.scrawlTitle.toString()
                        } else {
                            "${mAdapter.getItem(position)?.scrawlTitle} | ${mAdapter.getItem(position)?.content}"
                        },
                        scrawlId = mAdapter.getItem(position)?.scrawlId.toString())
                }
            }
            hideMoreView()
        }
    }

    /**
     * Opens the reward panel with 1 point selected. rewardPoints is one IntRef shared by the radio
     * buttons, the custom-input confirm and the send tap, so the latest choice is what
     * admireScrawl sends.
     */
    private fun showReward(position: Int) {
        mViewBiding.viewRewardMask.visibility = View.VISIBLE
        mViewBiding.layoutReward.visibility = View.VISIBLE
        mViewBiding.viewRewardMask.setOnClickListener { hideRewardView() }
        mViewBiding.rbRewardOne.isChecked = true
        val rewardPoints = Ref.IntRef()
        rewardPoints.element = 1
        mViewBiding.tvReward.text = "${
            resources.getString(R.string.text_attachment_title)
        } 1 ${resources.getString(R.string.point)}"
        (JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"),
            UserInfo::class.java) as? UserInfo)?.apply {
            // The balance comes from the cached "user_info" JSON. The admire and unlock success
            // observers call getUserinfo, which is how a new balance can appear.
            mViewBiding.tvMyPoint.text = "${
                resources.getString(R.string.my_point)
            }$integral"
        }
        Glide.with(this)
            .load(mAdapter.getItem(position)?.avatar).apply(RequestOptions().transform(jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation(0, -1)))
            .placeholder(R.mipmap.icon_splash_logo).into(mViewBiding.ivRewardAvatar)
        mViewBiding.tvRewardNickname.text = mAdapter.getItem(position)?.nickname.toString()
        mViewBiding.rbRewardOne.setOnClickListener {
            rewardPoints.element = 1
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 1 ${
                    resources.getString(R.string.point)}"
        }
        mViewBiding.rbRewardTwo.setOnClickListener {
            rewardPoints.element = 2
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 2 ${
                    resources.getString(R.string.point)}"
        }
        mViewBiding.rbRewardThree.setOnClickListener {
            rewardPoints.element = 3
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 3 ${
                    resources.getString(R.string.point)}"
        }
        // One InputMethodManager reference is shared by the show, hide and clear helpers. It holds
        // null when the service is not available, and every helper calls it through a safe call.
        val manager = Ref.ObjectRef<InputMethodManager?>()
        manager.element = this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        mViewBiding.tvRewardCustom.setOnClickListener { showRewardInput(manager) }
        mViewBiding.viewRewardInputMask.setOnClickListener { hideRewardInput(manager) }
        mViewBiding.tvRewardInputCancel.setOnClickListener { clearRewardInput(manager) }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The confirm label turns black for values up to 10 and uses the focus colour for
                // larger values or empty text. The full 1–10 rule is applied again in
                // confirmRewardScore.
                if ((s?.length ?: 0) > 0) {
                    if (mViewBiding.etReward.text.toString().toInt() <= 10) {
                        mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.black))
                    } else {
                        mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.focus))
                    }
                } else {
                    mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.focus))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        // The watcher from the previous opening is removed, so repeated openings do not stack
        // watchers on the same field.
        rewardTextWatcher?.let { mViewBiding.etReward.removeTextChangedListener(it) }
        rewardTextWatcher = textWatcher
        mViewBiding.etReward.addTextChangedListener(textWatcher)
        mViewBiding.tvRewardInputConfirm.setOnClickListener { confirmRewardScore(rewardPoints, manager) }
        // Tapping the reward text sends the reward with the amount held in rewardPoints at that
        // moment.
        mViewBiding.tvReward.setOnClickListener { admireScrawl(rewardPoints, position) }
        mViewBiding.tvRewardGuide.setOnClickListener { onRewardGuideClick() }
    }

    private fun hideRewardView() {
        mViewBiding.viewRewardMask.visibility = View.GONE
        mViewBiding.layoutReward.visibility = View.GONE
    }

    private fun showRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        mViewBiding.layoutRewardInput.visibility = View.VISIBLE
        mViewBiding.etReward.isFocusable = true
        mViewBiding.etReward.isFocusableInTouchMode = true
        mViewBiding.etReward.requestFocus()
        o.element?.showSoftInput(mViewBiding.etReward, 0)
    }

    private fun hideRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        mViewBiding.layoutRewardInput.visibility = View.GONE
        o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
    }

    private fun clearRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        mViewBiding.etReward.setText("")
        mViewBiding.layoutRewardInput.visibility = View.GONE
        o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
    }

    // Accepts a custom reward between 1 and 10 points
    private fun confirmRewardScore(
        rewardPoints: Ref.IntRef,
        o: Ref.ObjectRef<InputMethodManager?>,
    ) {
        // Accepts only values from 1 to 10. For example, "11" and "0" show the tip, while "7"
        // becomes the new amount and closes the input.
        if (TextUtils.isEmpty(mViewBiding.etReward.text)
            || mViewBiding.etReward.text.toString().toInt() > 10
            || mViewBiding.etReward.text.toString().toInt() <= 0
        ) {
            val confirmReward = resources.getString(R.string.reward_tip2)
            toast(confirmReward)
        } else {
            mViewBiding.layoutRewardInput.visibility = View.GONE
            rewardPoints.element = mViewBiding.etReward.text.toString().toInt()
            mViewBiding.tvReward.text = "${
                resources.getString(R.string.text_attachment_title)
            } ${rewardPoints.element} ${resources.getString(R.string.point)}"
            o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
        }
    }

    private fun admireScrawl(rewardPoints: Ref.IntRef,position: Int) {
        // Sends the work id, type 2, the author as the recipient and the points as a string. The
        // admireSuccess observer updates the screen and the balance.
        mViewModel.admire(AdmireRequest(
            mAdapter.getItem(position)?.scrawlId.toString(),
            2,
            mAdapter.getItem(position)?.userId.toString(),
            rewardPoints.element.toString()
        ))
    }

    private fun onRewardGuideClick() {
        // Guide type 6. The guide observer shows the result as a web page or as text.
        mViewModel.guideQuery(GuideTypeRequest(6))
    }

    class ShowMoreCancelListener : HisignDialogAction.ActionListener {
        /**
         * Used as the delete dialog's cancel action. It does nothing.
         */
        override fun onClick(dialog: HisignDialog?, actionIndex: Int) {
        }
    }

    class ShowMoreDeleteListener(private val mBindingActivity: ScrawlDetailActivity, private val position: Int) : HisignDialogAction.ActionListener {
        /**
         * Reads the row at the moment of confirmation and sends the current user id with its work
         * id. The deleteSuccess observer passes the result to postDeleteScrawlSuccess.
         */
        override fun onClick(dialog: HisignDialog?, actionIndex: Int) {
            mBindingActivity.mViewModel.deleteScrawl(DeleteScrawlRequest(DataStoreUtils.readStringData("user_id"),
                mBindingActivity.mAdapter.getItem(position)?.scrawlId.toString()))
        }
    }

    private fun showSecondCommentClick(secondCommentResponse: SecondCommentResponse) {
        // Opens the reply menu with the same report and delete rules as first-level comments,
        // judged against this reply's own author.
        if (!invalidateLogin()) {
            return
        }
        mViewBiding.includeSecondCommentClickView.visibility = View.VISIBLE
        mViewBiding.includeSecondCommentClickView.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentView.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentContentTv.text =
            "${secondCommentResponse.nickname.toString()}: ${secondCommentResponse.content.toString()}"

        if (currentScrawUserId == DataStoreUtils.readStringData("user_id")) {// 是原作者
            if (secondCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.secondCommentReportTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView.visibility = View.GONE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            } else {
                mViewBiding.secondCommentReportTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView.visibility = View.VISIBLE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            }
        } else {// 不是原作者
            if (secondCommentResponse.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.secondCommentReportTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView.visibility = View.GONE
                mViewBiding.secondCommentDeleteTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView2.visibility = View.VISIBLE
            } else {
                mViewBiding.secondCommentReportTv.visibility = View.VISIBLE
                mViewBiding.secondCommentDividerView.visibility = View.VISIBLE
                mViewBiding.secondCommentDeleteTv.visibility = View.GONE
                mViewBiding.secondCommentDividerView2.visibility = View.GONE
            }
        }
        mViewBiding.secondCommentReplyTv.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
            // A reply to a reply is still filed under the first-level comment, and it also carries
            // the id of the reply being answered.
            mViewModel.addSecondCommentRequestBody.postValue(
                AddSecondCommentRequestBody(
                    "${resources.getString(R.string.reply)}@${secondCommentResponse.nickname}", // 返回第一条评论的回复内容
                    secondCommentResponse.firstCommentId.toString(), // 返回第一条评论的ID
                    secondCommentResponse.id.toString() // 返回二级评论的回复ID
                )
            )
        }
        mViewBiding.secondCommentCopyTv.setOnClickListener {
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
            d_2.k(this, secondCommentResponse.content.toString())
            toast(resources.getString(R.string.already_copyed))
        }
        // complainType 5 marks a reply, with the reply id sent in the "scrawlId" extra.
        mViewBiding.secondCommentReportTv.setOnClickListener {
            startActivity(
                Intent(this, ComplainActivity::class.java)
                    .putExtra("userId", secondCommentResponse.userId.toString())
                    .putExtra("scrawlId", secondCommentResponse.id.toString())
                    .putExtra("complainType", 5/*二级评论*/)
            )
            mViewBiding.includeSecondCommentClickView.visibility = View.GONE
        }
        mViewBiding.secondCommentDeleteTv.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.whether_to_delete_time_line)
                .addAction(R.string.cancel, object : MessageDialogAction.OnActionClickListener {
                    override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                        dialogInterface?.apply {
                            dismiss()
                        }
                    }
                })
                .addAction(
                    0,
                    R.string.confirm,
                    3,
                    object : MessageDialogAction.OnActionClickListener {
                        override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                            dialogInterface?.apply {
                                dismiss()
                            }
                            // Sent only after confirmation. The removeSecondCommentResult observer
                            // removes the reply from its parent and lowers the count.
                            mViewModel.removeSecondComment(IdRequest(secondCommentResponse.id.toString()))
                        }
                    }
                )
                .show()
        }
    }

    /**
     * 显示解锁作品页面
     * @param position 当前点击的位置
     */
    fun showUnlockView(position: Int) {
        // Opens the unlock overlay with the cached points balance and the work's picture, title
        // and cost. A work that is free or already owned hides the overlay again at once, although
        // its fields are still filled in.
        mViewBiding.unLockIncludeView.visibility = View.VISIBLE
        mViewBiding.unLockIncludeView.setOnClickListener {
            mViewBiding.unLockIncludeView.visibility = View.GONE
        }

        val userInfoString = DataStoreUtils.readStringData("user_info")
        val userInfo = JsonUtils.fromJson(userInfoString, UserInfo::class.java) as? UserInfo
        userInfo?.apply {
            mViewBiding.unLockIntegralNumTv.text = integral.toString()
        }

        // 拦截内容区域的点击，避免关闭解锁页面
        mViewBiding.unLockContentView.setOnClickListener {
        }

        val mAdapterItem = mAdapter.getItem(position)
        if (mAdapterItem != null) {
            if (mAdapterItem.chargeType == "NO" || mAdapterItem.isHave == "YES") {
                mViewBiding.unLockIncludeView.visibility = View.GONE
            }
            // A URL that contains ".gif" anywhere is loaded as an animated GIF, and any other URL
            // as a still image.
            if (mAdapterItem.pics.contains(".gif")) {
                Glide.with(mViewBiding.unLockImage).asGif().load(mAdapterItem.pics).fitCenter()
                    .into(mViewBiding.unLockImage)
            } else {
                Glide.with(mViewBiding.unLockImage).load(mAdapterItem.pics).fitCenter()
                    .into(mViewBiding.unLockImage)
            }
            mViewBiding.unLockTitleTv.text = mAdapterItem.scrawlTitle.toString()
            mViewBiding.unLockIntegralTv.text = mAdapterItem.chargeIntegral.toString()
        }
        mViewBiding.unLockBtnTv.setOnClickListener {
            // The balance is parsed back from the label set above, so the check uses the cached
            // value. For example, a balance of 10 against a cost of 8 continues, while 5 against 8
            // shows "insufficient points".
            val integral = mViewBiding.unLockIntegralNumTv.text.toString().toInt()
            if (integral >= (mAdapter.getItem(position)?.chargeIntegral ?: 0)) {
                // The text is laid out as prefix, space, cost, space, the points label, the
                // title, then "?" ("Use 10 points to unlock Title?"). The span offsets below depend on this exact layout.
                val content = getString(R.string.this_was_consumed) +
                        " ${mAdapter.getItem(position)?.chargeIntegral ?: 0} " +
                        "${getString(R.string.unlock_points_to)}${mAdapter.getItem(position)?.scrawlTitle}?"
                // The first span starts after the prefix and covers the space, the cost digits and
                // the next space. For example, a cost of 8 colours " 8 ". The second span covers
                // only the title, stopping before the final "?".
                val ssb = SpannableString(content)
                // 设置部分字体颜色
                // 消耗的积分
                ssb.setSpan(
                    object : ForegroundColorSpan(resources.getColor(R.color.color_FFF42A3C)) {},
                    resources.getString(R.string.this_was_consumed).length,
                    resources.getString(R.string.this_was_consumed).length + 2 + (mAdapter.getItem(
                        position
                    )?.chargeIntegral ?: 0).toString().length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 标题名
                ssb.setSpan(
                    object : ForegroundColorSpan(resources.getColor(R.color.color_FF19A706)) {},
                    (content.length - 1) - (mAdapter.getItem(position)?.scrawlTitle ?: null).toString().length,
                    content.length - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(ssb)
                    .addAction(R.string.cancel, object : MessageDialogAction.OnActionClickListener {
                        override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                            dialogInterface?.apply {
                                dismiss()
                            }
                        }
                    })
                    .addAction(
                        R.string.unlock,
                        object : MessageDialogAction.OnActionClickListener {
                            override fun onActionClick(dialogInterface: QMUIDialogInterface?, actionIndex: Int) {
                                dialogInterface?.apply {
                                    dismiss()
                                }
                                // The work id is stored in unlockTempStorage before
                                // UnlockBuyListener runs. The result arrives in the
                                // scrawlBuySuccess or scrawlBuyError observer.
                                mViewModel.unlockTempStorage.value = mAdapter.getItem(position)?.scrawlId.toString()
                                UnlockBuyListener(this@ScrawlDetailActivity, position).onClick(null, actionIndex)
                            }
                        }
                    )
                    .show()
            } else {
                toast(resources.getString(R.string.insufficient_points))
            }
        }
    }

    /**
     * 显示使用模板页面
     * @param position 当前点击的位置
     */
    private fun showUseTemplateView(position: Int) {
        // The row is kept in the view model because btnConfirm in useTemplate reads it later,
        // after the template may have been fetched asynchronously.
        mViewModel.currentShowTemplateAdapterPosition = position
        mViewBiding.templeLayout.visibility = View.VISIBLE
        // The empty listener takes taps on the template layer, so they do not reach the list
        // underneath.
        mViewBiding.templeLayout.setOnClickListener {

        }
        mViewBiding.templeBarBackIv.setOnClickListener {
            mViewBiding.templeLayout.visibility = View.GONE
        }
        //清空模板图上的字体样式
        templateTextAdapter.submitList(ArrayList())
        //播放模板图到屏幕上
        val mAdapterItem = mAdapter.getItem(position)
        // The coordinate file name is the last URL segment, inside the app's Documents folder.
        // When d_2.w returns true for that path, the template is used at once. Otherwise
        // editPicture is asked to fetch it with its third argument set to true, and the
        // templatePicturePath observer calls useTemplate with a path.
        mAdapterItem?.apply {
            val coordinate = coordinateUrl.split("/")
            val coordinateFileName = coordinate[coordinate.size - 1]
            val localPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + coordinateFileName
            if (d_2.w(localPath)) {
                useTemplate(localPath)
            } else {
                // 下载文件
                mViewModel.editPicture(
                    mAdapter.getItem(position)?.coordinateUrl.toString(),
                    localPath,
                    true,
                    mAdapter.getItem(position)?.scrawlId.toString()
                )
            }
        }

        Glide.with(mViewBiding.templeImage).asGif().load(mAdapter.getItem(position)?.pics)
            .into(mViewBiding.templeImage)
        // An "http" prefix on send2DeviceTemplate decides between the download-and-convert path
        // and sending a local path as it is.
        mViewModel.send2DeviceTemplate = mAdapter.getItem(position)?.compressPics.toString()
        mViewBiding.templeSend2DeviceTv.setOnClickListener {
            lifecycleScope.launch {
                mViewBiding.templeLayout.visibility = View.GONE
            }
            if (mViewModel.send2DeviceTemplate.startsWith("http")) { // url
                val width = mAdapter.getItem(position)?.wide ?: 0
                val height = mAdapter.getItem(position)?.high ?: 0
                if (checkScreenParam()) {
                    LiveEventBus.get<Int>("timer_loading_observer").post(R.string.load_screen_ing)
                    // Work starts only while isSendingScreen reads false, and it is set to true
                    // first, so later taps do nothing here while it stays true. This method never
                    // sets it back.
                    if (!isSendingScreen.get()) {
                        isSendingScreen.set(true)
                        mAdapter.getItem(position)?.compressPics?.apply {
                            val screenUrl = split("/")
                            val screenFileName = screenUrl[screenUrl.size - 1]
                            val localFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + screenFileName
                            // Only the first byte of the file is read. An empty file leaves the
                            // byte at 0, which reads as "00" and so as not a GIF.
                            if (File(localFilePath).exists()) {
                                val data = FileInputStream(File(localFilePath))
                                val flag = ByteArray(1)
                                data.read(flag)
                                val headerHex = bytesToHexString(flag) ?: "89"
                                data.close()
                                // 文件头 89 png  47 gif
                                val isGifEnd = headerHex == "47"
                                if (isGifEnd) {
                                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(filePath = localFilePath, width, height))
                                } else {/*是 png格式*/
                                    // A PNG looks for a converted copy in Downloads named after
                                    // the file name up to its first dot. For example, "abc.png"
                                    // looks for "abc.gif", and "a.b.png" looks for "a.gif".
                                    val gifLocalPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath + File.separator + "${screenFileName.split(".")[0]}.gif"
                                    if (File(gifLocalPath).exists()) {
                                        val data2 = FileInputStream(File(gifLocalPath))
                                        val flag2 = ByteArray(1)
                                        data2.read(flag2)
                                        val headerHex2 = bytesToHexString(flag2) ?: "89"
                                        data2.close()
                                        // 文件头 89 png  47 gif
                                        val isGifEnd2 = headerHex2 == "47"
                                        if (isGifEnd2) {
                                            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(filePath = gifLocalPath, width, height))
                                        } else {/*是 png格式*/
                                            // No usable GIF exists yet, so the PNG path goes to
                                            // png2gifPath, whose observer launches sendToDevice.
                                            mViewModel.png2gifPath.value =
                                                Send2DeviceEntity(filePath = localFilePath, width, height)
                                        }
                                    } else {/*是 png格式*/
                                        mViewModel.png2gifPath.value =
                                            Send2DeviceEntity(filePath = localFilePath, width, height)
                                    }
                                }
                            } else {
                                // The file is not stored yet, so it is downloaded with
                                // isSendToDevice and isNeedToPNG2GIF set, which hands the
                                // conversion and sending on to the view model.
                                mViewModel.downloadPicture(
                                    fileUrl = mAdapter.getItem(position)?.compressPics.toString(),
                                    localPath = localFilePath,
                                    needToAlbum = false,
                                    position = position,
                                    isSendToDevice = true,
                                    isNeedToPNG2GIF = true,
                                    width = mAdapter.getItem(position)?.wide ?: 0,
                                    height = mAdapter.getItem(position)?.high ?: 0,
                                    scrawlId = mAdapter.getItem(position)?.scrawlId.toString()
                                )
                            }
                        }
                    }
                }
            } else {
                if (checkScreenParam()) {
                    showProgressDialog(resources.getString(R.string.sending))
                    // A non-URL template is posted as a file path, with the work's size, after the
                    // sending progress dialog is shown.
                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                        .post(
                            Send2DeviceEntity(
                                filePath = mViewModel.send2DeviceTemplate,
                                width = mAdapter.getItem(position)?.wide ?: 0,
                                height = mAdapter.getItem(position)?.high ?: 0,
                            )
                        )
                }
            }
        }
    }

    /**
     * Static entry points that forward to the activity's private handlers. Several take dialog or
     * view arguments that they do not use.
     */
    companion object {

        /**
         * 播放帖子点赞动画
         *
         */
        private fun showLikeFrame(imageView: ImageView, meAnimList: Ref.ObjectRef<List<Int>>, animator: ValueAnimator){
            // ValueAnimator.ofInt yields an Int, which is used directly as the index into the
            // frame list.
            imageView.setImageResource(meAnimList.element[animator.animatedValue as Int])
        }

        /**
         * 播放帖子取消点赞动画
         *
         */
        private fun showUnlikeFrame(imageView: ImageView, meAnimList: Ref.ObjectRef<List<Int>>, animator: ValueAnimator){
            // Same frame lookup as showLikeFrame, for the unlike frames.
            imageView.setImageResource(meAnimList.element[animator.animatedValue as Int])
        }


        @JvmStatic
        fun onDeleteDialogConfirm(activity: ScrawlDetailActivity, adapterPosition: Int, deleteDialog: HisignDialog, i: Int) {
            // Makes a delete listener for the row and runs it, which sends the delete request
            // straight away.
            ShowMoreDeleteListener(activity, adapterPosition).onClick(deleteDialog, i)
        }

        @JvmStatic
        fun onAudioDialogClick(activity: ScrawlDetailActivity, dialog: HisignDialog, i: Int) {
            // Starts the device permission flow. The dialog and index are ignored.
            activity.checkAudioPermission()
        }

        @JvmStatic
        fun onAudioPermissionDenied(activity: ScrawlDetailActivity, scope: ExplainScope, deniedList: List<String>) {
            // Builds the same reason dialog as the explain callback inside checkAudioPermission.
            scope.showRequestReasonDialog(
                deniedList,
                activity.resources.getString(com.tornerex.common.R.string.app_name) +
                        activity.resources.getString(R.string.dd_permission_reason),
                activity.resources.getString(R.string.permission_reason_allow).toString(),
                activity.resources.getString(R.string.permission_reason_deny).toString()
            )
        }

        @JvmStatic
        fun confirmScreenParam(dialog: HisignDialog, i: Int) {
            // Only closes the dialog.
            dialog.dismiss()
        }

        @JvmStatic
        fun onRewardItemClick(activity: ScrawlDetailActivity, position: Int, score: Ref.IntRef, bottomDialog: View) {
            // Sends the reward with the amount in score. bottomDialog is not used.
            activity.admireScrawl(score, position)
        }

        @JvmStatic
        fun onRewardViewClick(activity: ScrawlDetailActivity, bottomDialog: View) {
            // Hides the reward panel and its mask.
            activity.hideRewardView()
        }

        @JvmStatic
        fun onInitDataString(activity: ScrawlDetailActivity, s: String) {
            // Shows the string as a toast.
            activity.toast(s)
        }

        @JvmStatic
        fun onRewardScoreClick(score: Ref.IntRef, activity: ScrawlDetailActivity, it: View) {
            // Opens the custom reward input with a newly fetched InputMethodManager. score and the
            // view are not used.
            activity.showRewardInput(Ref.ObjectRef<InputMethodManager?>().apply {
                element = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            })
        }

        @JvmStatic
        fun onCommentItemClick(activity: ScrawlDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Forwards to the comment tap handler, which checks login first.
            activity.onCommentClick(adapter, view, position)
        }

        @JvmStatic
        fun onDataIndexChanged(activity: ScrawlDetailActivity, position: Int?) {
            // Forwards to increaseEditNum, so a null position is passed straight through.
            activity.increaseEditNum(position)
        }

        @JvmStatic
        fun onAdapterItemClick(activity: ScrawlDetailActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Forwards to the more-panel handler.
            activity.onMoreItemClick(adapter, view, position)
        }

        @JvmStatic
        fun onSecondCommentItemClick(activity: ScrawlDetailActivity, comments: SecondCommentResponse, bottomDialog: View) {
            // Opens the reply menu, which checks login first.
            activity.showSecondCommentClick(comments)
        }

        @JvmStatic
        fun onNestedItemClick(activity: ScrawlDetailActivity, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Confirms the edited template text for the row and rebuilds the preview.
            activity.onTextConfirmClick(adapter, position, activity, recyclerView, view)
        }

        @JvmStatic
        fun onListItemClick(activity: ScrawlDetailActivity, recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Opens the template text input for the tapped layer.
            activity.onAnimationTextItemClick(recyclerView, adapter, view, position)
        }
    }

    fun startLikeAnimation(iv: ImageView) {
        val meAnimList: Ref.ObjectRef<List<Int>> = Ref.ObjectRef()
        // Play order follows this list, not the numeric suffixes of the resource names.
        meAnimList.element = listOf<Int>(
            R.mipmap.sszan0000,
            R.mipmap.sszan0011,
            R.mipmap.sszan0013,
            R.mipmap.sszan0014,
            R.mipmap.sszan0015,
            R.mipmap.sszan0016,
            R.mipmap.sszan0017,
            R.mipmap.sszan0018,
            R.mipmap.sszan0019,
            R.mipmap.sszan0001,
            R.mipmap.sszan0002,
            R.mipmap.sszan0003,
            R.mipmap.sszan0004,
            R.mipmap.sszan0005,
            R.mipmap.sszan0006,
            R.mipmap.sszan0007,
            R.mipmap.sszan0008,
            R.mipmap.sszan0009,
            R.mipmap.sszan0010,
            R.mipmap.sszan0012
        )
        // Twenty frames are animated as indexes 0 to 19 over 1000 ms with linear timing, so each
        // frame shows for about 50 ms. repeatCount 0 plays once.
        likeAnim = ValueAnimator.ofInt(0, meAnimList.element.size - 1)
        likeAnim.duration = 1000
        likeAnim.startDelay = 0
        likeAnim.repeatCount = 0
        likeAnim.repeatMode = ValueAnimator.RESTART
        likeAnim.interpolator = LinearInterpolator()
        likeAnim.addUpdateListener {
            showLikeFrame(iv, meAnimList, it)
        }
        likeAnim.start()
    }

    fun startUnlikeAnimation(iv: ImageView) {
        val meAnimList: Ref.ObjectRef<List<Int>> = Ref.ObjectRef()
        // Same ordering rule as the like frames, using the unlike resources.
        meAnimList.element = listOf<Int>(
            R.mipmap.ssunzan0000,
            R.mipmap.ssunzan0011,
            R.mipmap.ssunzan0013,
            R.mipmap.ssunzan0014,
            R.mipmap.ssunzan0015,
            R.mipmap.ssunzan0016,
            R.mipmap.ssunzan0017,
            R.mipmap.ssunzan0018,
            R.mipmap.ssunzan0019,
            R.mipmap.ssunzan0001,
            R.mipmap.ssunzan0002,
            R.mipmap.ssunzan0003,
            R.mipmap.ssunzan0004,
            R.mipmap.ssunzan0005,
            R.mipmap.ssunzan0006,
            R.mipmap.ssunzan0007,
            R.mipmap.ssunzan0008,
            R.mipmap.ssunzan0009,
            R.mipmap.ssunzan0010,
            R.mipmap.ssunzan0012
        )
        // Same timing as the like animation: 20 frames over one second, played once.
        unlikeAnim = ValueAnimator.ofInt(0, meAnimList.element.size - 1)
        unlikeAnim.duration = 1000
        unlikeAnim.startDelay = 0
        unlikeAnim.repeatCount = 0
        unlikeAnim.repeatMode = ValueAnimator.RESTART
        unlikeAnim.interpolator = LinearInterpolator()
        unlikeAnim.addUpdateListener {
            showUnlikeFrame(iv, meAnimList, it)
        }
        unlikeAnim.start()
    }

    private fun useTemplate(localpath: String) {
        // The text returned by d_2.z for the file is trimmed and parsed as a GraffitiTxtEntity.
        // That entity becomes the state that onTextConfirmClick edits and that btnConfirm saves.
        val file: File = File(localpath)
        //使用模板
        val json = com.bumptech.glide.d_2.z(file).trim()
        val graffitiTxtEntity = JsonUtils.fromJsonT(json, GraffitiTxtEntity::class.java)
        // A template with no text layers leaves the empty list that showUseTemplateView submitted.
        if (graffitiTxtEntity.animationTexts?.size ?: 0 > 0) {
            templateTextAdapter.submitList(graffitiTxtEntity.animationTexts)
        }
        mViewModel.currentGraffitiTxtEntity = graffitiTxtEntity

        // Writes the adapter's current layers back into the entity and serialises it. d_2.C is
        // called with the Documents folder and a timestamp name, and saveLocal gets the same
        // folder and timestamp as the local path. An empty coordinate URL and save type 2 go with
        // it.
        mViewBiding.btnConfirm.setOnClickListener {
            //执行确认按钮的方法
            val currentScrawlentuty = mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)
            if (currentScrawlentuty != null) {
                val jpgName: String = currentScrawlentuty.pics?.split("/")?.last() ?: ""
                val gifName: String = currentScrawlentuty.compressPics?.split("/")?.last() ?: ""
                // One timestamp names the saved JSON and is also passed as saveLocal's local path,
                // so both refer to the same file name.
                val timeStamp = TimeUtil.getCurrentTimeStamp()
                //写入json
                graffitiTxtEntity.animationTexts = templateTextAdapter.items
                val saveTxtJson = JsonUtils.toJson(graffitiTxtEntity)
                com.bumptech.glide.d_2.C(
                    saveTxtJson,
                    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath,
                    timeStamp.toString()
                )
                mViewModel.saveLocal(
                    "",
                    "${
                        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
                    }${File.separator}${timeStamp}",
                    currentScrawlentuty.pics.toString(),
                    "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}${jpgName}",
                    currentScrawlentuty.compressPics.toString(),
                    "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}${gifName}",
                    mViewModel.currentShowTemplateAdapterPosition,
                    currentScrawlentuty.scrawlTitle,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.wide ?: 0,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.high ?: 0,
                    2,
                    mAdapter.getItem(mViewModel.currentShowTemplateAdapterPosition)?.scrawlId.toString()
                )
            }
        }
    }


    /**
     * Converts bytes to lowercase hex with two digits per byte, and returns null for a null or
     * empty array. For example, 0x47 gives "47" and 0x0A gives "0a".
     */
    fun bytesToHexString(src: ByteArray?): String? {

        val stringBuilder = java.lang.StringBuilder()

        if (src == null || src.size <= 0) {

            return null

        }

        for (b in src) {

            // The mask with 0xFF turns a signed byte into 0–255. Without it, a byte of -119 would
            // give "ffffff89" instead of "89".
            var v: Int = b.toInt() and 0xFF

            var hv: String = Integer.toHexString(v)

            // A single hex digit gets a leading 0, so every byte takes exactly two characters.
            if (hv.length < 2) {

                stringBuilder.append(0)

            }

            stringBuilder.append(hv)

        }

        return stringBuilder.toString()

    }

    //检测设备是否连接以及屏幕参数
    fun checkScreenParam(): Boolean {
        // The "connect first" dialog is posted through runOnUiThread, so this can be called off
        // the main thread. It returns before the dialog appears.
        return if (!isConnectDevice) {
            runOnUiThread {
                HisignDialog.MessageDialogBuilder(this)
                    .setTitle("请先连接设备")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                    }.show()
            }
            false

        } else {
            // A connected device plays the work, as the other screens' checkScreenParam let it.
            true
        }
    }

    fun getMimeType(file: File): String {
        // The MIME type is guessed from the file name alone through the platform's name map. The
        // contents are never read.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName())
    }

    override fun initData() {
        // The view model is obtained first, because everything below observes it or calls it.
        mViewModel = getViewModel(ScrawlDetailViewModel::class.java)
        // The opened work, used later to record one browse when the first list page arrives.
        currentScrawl = intent?.getParcelableExtra("ScrawlResponse")
        //获取标题
        val name = intent.getStringExtra("groupName")
        if (name != null) {
            mViewBiding.tvGroupTitle.text = name
        }
        //初始化字体
        initFontMap()
        mViewModel.scrawlIsDeleted.observe(this, Observer { })
        // A successful purchase hides the purchase prompt, reloads the user's points and posts the
        // work id on two channels. "edit_num_add" makes onScrawlEditSelected reload that work's
        // detail.
        mViewModel.scrawlBuySuccess.observe(this, Observer { scrawlId ->
            //购买成功
            toast(resources.getString(R.string.unlocking_successful))
            mViewBiding.copyLlContainer.visibility = View.GONE
            mViewModel.getUserinfo(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
            LiveEventBus.get<Any>("edit_num_add").post(scrawlId)
            LiveEventBus.get<Any>("unlock_success").post(scrawlId)
        })
        mViewModel.scrawlBuyError.observe(this, Observer {
            // The error arrives as "code,workId". Code 501 also reloads the work through
            // "edit_num_add"; 502 and 503 only show a dialog. Any other code is ignored.
            when (it.split(",")[0]) {
                "501" -> {
                    toast(resources.getString(R.string.unlock_error_501))
                    LiveEventBus.get<Any>("edit_num_add").post(it.split(",")[1])
                    mViewBiding.llUnlocked.visibility = View.GONE
                    mViewBiding.copyLlContainer.visibility = View.GONE
                }

                "502" -> {
                    HisignDialog.MessageDialogBuilder(this@ScrawlDetailActivity)
                        .setMessage(R.string.not_enough)
                        .addAction(
                            resources.getString(R.string.cancel)
                        ) { dialog, index ->
                            dialog.dismiss()
                        }
                        .show()
                }

                "503" -> {
                    HisignDialog.MessageDialogBuilder(this@ScrawlDetailActivity)
                        .setMessage(R.string.unlock_error)
                        .addAction(
                            resources.getString(R.string.cancel)
                        ) { dialog, index ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        })
        //自定义引导视图监听
        mViewModel.guide.observe(this, Observer {
            showGuide(it)
        })
        //点赞成功
        mViewModel.admireSuccess.observe(this, Observer {
            // A sent reward hides the follow prompt, reloads the balance and posts the rewarded
            // object's id so the work's detail is reloaded.
            mViewBiding.followLlContainer.visibility = View.GONE
            mViewBiding.llFollow.visibility = View.GONE
            mViewModel.getUserinfo(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
            LiveEventBus.get<Any>("edit_num_add").post(it.admirerObjectId)
        })
        //获取作品详情
        val data = intent?.getParcelableExtra<PaggingScrawRequestBody>("PaggingScrawRequestBody")
        // A general list body either fetches at once (when opened from "task") or waits for the
        // sticky list that the calling screen posted.
        if (data != null) {
            paggingScrawRequestBody = data
            page = data.pageNum
            if (intent.getStringExtra("from") == "task") {
                mViewModel.scrawlPage(paggingScrawRequestBody)
            } else {
                // The channel name is "scrawl_detail_data" followed by the dataKey extra, so the
                // sender and this screen must build the same name.
                LiveEventBus.get<List<ScrawlResponse>>("scrawl_detail_data" + intent.extras?.get("dataKey"))
                    .observeSticky(this) { onScrawlPageRestored(it) }
            }
        }
        val requestBody = intent?.getParcelableExtra<PaggingRequestBody>("PaggingRequestBody")
        if (requestBody != null) {
            // Same own-works test as loadPageFromIntent. Here the body is only stored, because the
            // rows arrive on the sticky channel below.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))
                && (requestBody.currentLoginUserId.equals("") || requestBody.currentLoginUserId.equals(
                    DataStoreUtils.readStringData("user_id")
                ))
            ) {
                paggingMeRequestBody = requestBody
                isMe = true
                mViewBiding.tvGroupTitle.setText(R.string.my_works)
                paggingMeRequestBody!!.currentLoginUserId =
                    DataStoreUtils.readStringData("user_id")
            } else {
                othersRequestBody = PaggingScrawlPageOtherRequest(
                    requestBody.currentLoginUserId!!,
                    DataStoreUtils.readStringData("user_id"),
                    requestBody.pageNum,
                    requestBody.pageSize
                )
            }

            LiveEventBus.get<List<ScrawlResponse>>("scrawl_detail_data" + intent.extras?.get("dataKey"))
                .observeSticky(this) { onScrawlListRestored(it) }
        }
        //断网提示
        mViewModel.noNetworkMessage.observe(this) {
            // Connection errors reuse the empty view with the network icon and text, which is
            // shown whenever the list has no rows.
            mAdapter.isEmptyViewEnable = true
            val emptyView = mAdapter.emptyView
            emptyView?.findViewById<ImageView?>(R.id.im_empty_icon)?.setImageResource(
                R.drawable.ic_loading_error_network
            )
            val emptyView2 = mAdapter.emptyView
            emptyView2?.findViewById<TextView?>(R.id.tv_empty_extra)
                ?.setText(R.string.connect_failed)
        }
        //列表数据返回
        mViewModel.scrawlList.observe(this, Observer {
            // The browse is recorded once, and isFirstTime is cleared only when a work id and a
            // logged-in user exist. Otherwise the next list delivery tries again.
            if (mViewModel.isFirstTime) {// 判断是不是第一次加载第一页
                if (!TextUtils.isEmpty(currentScrawl?.scrawlId) && !TextUtils.isEmpty(
                        DataStoreUtils.readStringData("user_id")
                    )
                ) {
                    mViewModel.scrawlBrowse(
                        ScrawlBrowseRequest(
                            currentScrawl?.scrawlId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            2
                        )
                    )
                    mViewModel.isFirstTime = false // 将标志设置为 false，表示第一页已加载过
                }
            }
            // Page 1 replaces the list and shows the empty view when nothing comes back. Later
            // pages append. The adapter gets a copy it can change: a work opened by id comes as
            // listOf(it), and set (comment tap, follow) would throw on it.
            if (1 == page) {
                mAdapter.submitList(it.toMutableList())
                if (mAdapter.itemCount == 0) {
                    //空状态设置
                    mAdapter.isEmptyViewEnable = true
                    val emptyView = mAdapter.emptyView
                    emptyView?.findViewById<ImageView?>(R.id.im_empty_icon)?.setImageResource(
                        R.drawable.ic_empty_scr
                    )
                    val emptyView2 = mAdapter.emptyView
                    emptyView2?.findViewById<TextView?>(R.id.tv_empty_extra)
                        ?.setText(R.string.no_data_extra)
                }
            } else {
                // Pages after the first are appended, again as a copy the adapter can change.
                mAdapter.addAll(it.toMutableList())
            }
            //判断是否有下一页
            if (page * row >= mViewModel.total) {
                //没有下一页
                a_2.C(true, helper)
            } else {
                //还有下一页
                a_2.C(false, helper)
            }
        })
        //下载,编辑,删除,列表成功
        mViewModel.successMessage.observe(this, Observer {
            Objects.toString(mAdapter.getItem(0))
            lifecycleScope.launch {
                // Each success message is handled by scrawlLikeToggle in a coroutine on
                // lifecycleScope.
                scrawlLikeToggle(it)
            }
        })
        //下载成功
        mViewModel.downloadPosition.observe(this, Observer {
            // A successful download toasts and posts the work id, so its detail and counters are
            // reloaded.
            val item = mAdapter.getItem(it)
            if (item != null) {
                toast(resources.getString(R.string.download_successful))
                LiveEventBus.get<Any>("edit_num_add").post(item.scrawlId)
            }
        })
        //编辑成功
        mViewModel.editPosition.observe(this, Observer {
            val item = mAdapter.getItem(it)
            if (item != null) {
                // Marks the row as edited before the reload is posted.
                item.isEditted = true
                LiveEventBus.get<Any>("edit_num_add").post(item.scrawlId)
            }
        })

        //关注取关
        mViewModel.attentionPosition.observe(this, Observer {
            // The follow state is flipped on the row whose request succeeded. 1 becomes 2 with the
            // unfollow toast, and anything else becomes 1. "userId,state" is then posted so
            // onAttentionChanged updates every row by that author.
            val item = mAdapter.getItem(it)
            if (item != null) {
                //更新数据
                //1:关注
                if (item.isAttention == 1) {
                    val item2 = mAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (item2 != null) {
                        item2.isAttention = 2
                        //当前详情页面刷新
                        mAdapter.set(mViewModel.attentionPosition.value!!, item2)
                    }
                    toast(resources.getString(R.string.cancel_follow_successfully))
                    //通知让列表刷新
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(it)?.userId},2")
                } else {//未关注
                    val item2 = mAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (item2 != null) {
                        item2.isAttention = 1
                        //当前详情页面刷新
                        mAdapter.set(mViewModel.attentionPosition.value!!, item2)
                    }
                    toast(resources.getString(R.string.follow_successfully))
                    //通知让列表刷新
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(it)?.userId},1")
                }
            }
        })
        //下载编辑获取最新作品ID
        mViewModel.downloadOrEditNumPosition.observe(this, Observer {
            //根据最新的作品ID下载编辑
            mViewModel.downloadOrEditNum(
                DownloadOrEditNumRequest(mAdapter.getItem(it)?.scrawlId.toString(), 1),
                it
            )
        })
        //下载编辑处理数据
        mViewModel.editPicturePath.observe(this, Observer {
            // The downloaded edit file is handed to scrawlEditLaunch in a coroutine.
            lifecycleScope.launch {
                scrawlEditLaunch(it)
            }
        })
        //使用模版
        mViewModel.templatePicturePath.observe(this, Observer {
            // Runs when a template download finishes, loading its text layers into the editor.
            useTemplate(it)
        })

        //处理通过点赞对象ID进入详情页的情况
        val scrawlIdOfMessage = intent.getStringExtra("giveLikeObjectId")
        // Opened from a like notification. This work's detail is fetched by id and one browse is
        // recorded when a user is logged in.
        if (scrawlIdOfMessage != null) {
            //获取作品详情
            mViewModel.scrawlDetail(
                ScrawlDetailRequest(
                    DataStoreUtils.readStringData(
                        "user_id"
                    ), scrawlIdOfMessage
                )
            )
            //判断浏览量是否需要刷新
            if (!TextUtils.isEmpty(scrawlIdOfMessage) && !TextUtils.isEmpty(
                    DataStoreUtils.readStringData("user_id")
                )
            ) {//需要增加浏览量
                mViewModel.scrawlBrowse(
                    ScrawlBrowseRequest(
                        scrawlIdOfMessage,
                        DataStoreUtils.readStringData("user_id"),
                        2
                    )
                )
            }
        }


        //编辑保存成功
        mViewModel.editSeeSuccess.observe(this, Observer {
            // An edit saved over the original posts the work id so its counters reload.
            LiveEventBus.get<Any>("edit_num_add").post(mAdapter.getItem(it)?.scrawlId.toString())
        })
        //编辑另存成功
        mViewModel.editSaveSuccess.observe(this, Observer {
            // An edit saved as a copy does the same.
            LiveEventBus.get<Any>("edit_num_add").post(mAdapter.getItem(it)?.scrawlId.toString())
        })

        //作品删除成功
        mViewModel.deleteSuccess.observe(this, Observer { postDeleteScrawlSuccess(it) })
        //作品删除通知
        LiveEventBus.get<String>("delete_scrawl_success")
            .observe(this) { onScrawlDeleted(it) }
        //刷新单个作品
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java)
            .observe(this) { onScrawlDetailLoaded(it) }
        //关注取消刷新列表
        LiveEventBus.get("refresh_single_follow", String::class.java)
            .observe(this) { onAttentionChanged(it) }
        //编辑作品后刷新作品详情
        LiveEventBus.get<String>("edit_scrawl_id").observe(this) { onScrawlEditRequested(it) }
        // The reloaded detail from onScrawlEditRequested and onScrawlEditSelected goes to refresh.
        mViewModel.scrawlEdit.observe(this, Observer { refresh(it) })
        //拉黑取消拉黑刷新列表
        LiveEventBus.get<String>("blacklist_change")
            .observe(this) { onBlacklistUserChanged(it) }
        //发送png素材到设备
        mViewModel.png2gifPath.observe(this, Observer {
            // A PNG that still needs converting is sent by sendToDevice in a coroutine.
            lifecycleScope.launch {
                sendToDevice(it, this@ScrawlDetailActivity)
            }
        })

        //分享视图显示隐藏
        mViewModel.isShowShared.observe(this, Observer {
            // Shows or hides the share container as the view model asks.
            mViewBiding.rlContainer.visibility = if (it) View.VISIBLE else View.GONE
        })

        //更新编辑数量
        LiveEventBus.get<Int>("edit_num")
            .observe(this) { increaseEditNum(it) }
        //编辑数量增加通知
        LiveEventBus.get("edit_num_add", String::class.java)
            .observe(this) { onScrawlEditSelected(it) }

        //获取当前作品的一级评论列表
        mViewModel.firstCommentPageList.observe(this, Observer {
            // Page 1 replaces the rows and scrolls to the top when comments exist. Later pages,
            // which onLoad requests after advancing firstPageNum, are appended.
            if (1 == mViewModel.firstPageNum) {
                if (mViewModel.firstTotal == 0) {
                    //空状态设置
                    firstCommentAdapter.isEmptyViewEnable = true
                }
                firstCommentAdapter.submitList(it)
                if (mViewModel.firstTotal > 0) {
                    mViewBiding.rvViewComment.scrollToPosition(0)
                }
            } else {
                firstCommentAdapter.addAll(it)
            }
            // The end of the list is reached only when comments exist and the loaded pages cover
            // them. For example, page 3 of 10 covers 30 of 25. A total of 0 always takes the false
            // branch.
            if (mViewModel.firstPageNum * mViewModel.firstPageSize >= mViewModel.firstTotal && mViewModel.firstTotal > 0) {
                a_2.C(true, firstHelper)
            } else {
                a_2.C(false, firstHelper)
            }
        })

        //添加评论（一级评论）成功监听
        mViewModel.addFirstCommentResult.observe(this, Observer {
            //toast
            toast(resources.getString(R.string.comment_successful))
            //重新让评论列表刷新第一页
            mViewModel.firstPageNum = 1
            // After a new comment, the comment list reloads from page 1, so the new comment
            // appears in the order the server returns.
            mViewModel.commentFirstPage(
                FirstCommentRequestBody(
                    currentFirstCommentId,
                    currentScrawlId,
                    mViewModel.firstPageNum,
                    mViewModel.firstPageNum,
                    mViewModel.firstPageSize,
                    currentSecondCommentId,
                    "scrawl"
                )
            )
            //修改当前作品评论数量
            currentCommentScrawl.commentNum += 1
            //通知让列表刷新
            LiveEventBus.get<Any>("refresh_single_scrawl")
                .post(currentCommentScrawl)

            //修改评论数量
            mViewBiding.tvViewTitle.text =
                "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
        })

        //添加评论（二级评论）成功监听
        mViewModel.addSecondCommentResult.observe(this, Observer {
            //toast
            toast(resources.getString(R.string.comment_successful))
            // The new reply is remembered, so a reply page loaded later that contains it is not
            // added twice.
            newSecondCommentList.add(it)
            //找到当前一级评论，修改二级
            for (i in 0 until firstCommentAdapter.items.size) {
                //如果二级评论中的一级评论id和列表中的一级评论id相同，那么就将二级评论添加到一级评论中
                if (it.firstCommentId == firstCommentAdapter.getItem(i)!!.id) {
                    // A new list is built instead of changing the old one, then set on the row and
                    // redrawn. Only the first matching parent gets the reply.
                    val secondCommentList = mutableListOf<SecondCommentResponse>()
                    secondCommentList.addAll(firstCommentAdapter.getItem(i)!!.secondComments)
                    secondCommentList.add(it)
                    firstCommentAdapter.getItem(i)!!.secondComments = secondCommentList
                    firstCommentAdapter.notifyItemChanged(i)
                    //修改当前作品评论数量
                    currentCommentScrawl.commentNum += 1
                    //通知让列表刷新
                    LiveEventBus.get<Any>("refresh_single_scrawl")
                        .post(currentCommentScrawl)
                    //修改评论数量
                    mViewBiding.tvViewTitle.text =
                        "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
                    break
                }
            }
        })
        //获取二级评论分页列表成功监听
        mViewModel.secondCommentPageList.observe(this, Observer {
            // A page of replies is matched to its parent by the first reply's firstCommentId, so
            // every reply in a page is taken to share one parent. An empty page is ignored.
            if (it.size > 0) {//获取父评论
                for (i in 0 until firstCommentAdapter.items.size) {
                    //查找list的item所有的二级评论，并展示
                    val firstId = it[0].firstCommentId
                    if (firstId == firstCommentAdapter.getItem(i)!!.id) {
                        //判断是不是第一页
                        if (2 >= firstCommentAdapter.getItem(i)!!.secondComments.size) {//如果不超过两条，直接全部列表装入
                            firstCommentAdapter.getItem(i)!!.secondComments = it
                            firstCommentAdapter.notifyItemChanged(i)
                            break
                        } else {//超过两条，那么添加所有的二级评论到对应一级评论中
                            val secondCommentList = mutableListOf<SecondCommentResponse>()
                            secondCommentList.addAll(firstCommentAdapter.getItem(i)!!.secondComments)
                            //判断添加的之前有没有新增的二级评论，如果有，那么去重
                            if (newSecondCommentList.size > 0) {
                                for (i in 0 until it.size) {
                                    var isNew = false
                                    for (j in 0 until newSecondCommentList.size) {
                                        //相同的话去掉
                                        if (newSecondCommentList[j].id == it[i].id) {
                                            isNew = true
                                            break
                                        }
                                    }
                                    if (!isNew) {
                                        secondCommentList.add(it[i])
                                    }
                                }
                            } else {
                                secondCommentList.addAll(it)
                            }
                            firstCommentAdapter.getItem(i)!!.secondComments = secondCommentList
                            firstCommentAdapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        })


        //删除一级所评论
        mViewModel.removeFirstCommentResult.observe(this, Observer {
            //toast
            toast(resources.getString(R.string.successfully_deleted))
            // The first row whose id matches is removed and the count drops by one. An unknown id
            // changes nothing.
            for (i in 0 until firstCommentAdapter.items.size) {
                //查找list的item的一级评论，并展示
                if (firstCommentAdapter.getItem(i)?.id == it) {
                    firstCommentAdapter.removeAt(i)
                    //修改当前作品评论数量
                    currentCommentScrawl.commentNum -= 1
                    //通知让列表刷新
                    LiveEventBus.get<Any>("refresh_single_scrawl")
                        .post(currentCommentScrawl)
                    //修改评论数量
                    mViewBiding.tvViewTitle.text =
                        "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
                    break
                }

            }
        })
        //删除二级所评论
        mViewModel.removeSecondCommentResult.observe(this, Observer { commentId ->
            //toast
            toast(resources.getString(R.string.successfully_deleted))
            // Searches every parent's replies and removes the first match from a copied list, then
            // stops the observer with return@Observer.
            for (i in 0 until firstCommentAdapter.items.size) {
                if (firstCommentAdapter.getItem(i) != null && firstCommentAdapter.getItem(i)!!.secondComments != null) {
                    if (firstCommentAdapter.getItem(i)?.secondComments!!.size > 0) {
                        for (j in 0 until firstCommentAdapter.getItem(i)?.secondComments!!.size) {
                            //查找list的item的二级评论，并展示
                            if (firstCommentAdapter.getItem(i)?.secondComments!![j].id == commentId) {
                                val secondCommentList = mutableListOf<SecondCommentResponse>()
                                secondCommentList.addAll(firstCommentAdapter.getItem(i)?.secondComments!!)
                                secondCommentList.removeAt(j)
                                firstCommentAdapter.getItem(i)?.secondComments = secondCommentList
                                firstCommentAdapter.notifyItemChanged(i)
                                //修改当前作品评论数量
                                currentCommentScrawl.commentNum -= 1
                                //通知让列表刷新
                                LiveEventBus.get<Any>("refresh_single_scrawl")
                                    .post(currentCommentScrawl)
                                //修改评论数量
                                mViewBiding.tvViewTitle.text =
                                    "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
                                return@Observer
                            }
                        }
                    }
                }
            }
        })


        //点击回复二级评论时，设置回复输入框
        mViewModel.addSecondCommentRequestBody.observe(this, Observer {
            // Switches the send button to reply mode for this target. The layoutBottom tap in
            // initCommentView switches it back to top-level comments.
            mViewBiding.etComment.hint = it.content
            mViewBiding.etComment.requestFocus()
            mViewBiding.tvSendComment.setOnClickListener { _ ->
                if (mViewBiding.etComment.text.toString().isEmpty()) {
                    toast(resources.getString(R.string.content_empty))
                } else {
                    //回复二级评论
                    mViewModel.addSecondComment(
                        AddSecondCommentRequestBody(
                            mViewBiding.etComment.text.toString(),
                            it.firstCommentId,
                            it.secondCommentId
                        )
                    )
                    mViewBiding.etComment.setText("")
                }
            }
        })


        mViewModel.downloadSucceessAndSend2Album.observe(this, Observer {
            // The value holds two parts separated by "$%$": the file and its type. For example,
            // "a.gif$%$1" gives "a.gif" and "1".
            val url = it.split("$%$")[0]
            val type = it.split("$%$")[1]
            val paint = Paint().apply {
                isAntiAlias = true
                // 9sp white anti-aliased text, left aligned, passed to saveScrawlTask with the
                // file and type.
                textSize = 9f.sp
                textAlign = Paint.Align.LEFT
                color = Color.WHITE
            }
            lifecycleScope.launch {
                saveScrawlTask(url, type, paint)
            }
        })
        mViewModel.downloadSucceessAndShare.observe(this, Observer {
            // The share message holds three parts separated by "$%$": the temporary file, its type
            // and the work id.
            val fileTmpUrl = it.split("$%$")[0]
            val type = it.split("$%$")[1]
            val scrawlId = it.split("$%$")[2]
            // The work is saved to the album with the author's name, then the share-to-WeChat
            // dialog of ScrawlDetailShareCallback opens for it.
            mViewModel.shareId = scrawlId
            val paint = Paint().apply {
                isAntiAlias = true
                textSize = 9f.sp
                textAlign = Paint.Align.LEFT
                color = Color.WHITE
            }
            lifecycleScope.launch {
                saveScrawlTask(fileTmpUrl, type, paint)
                // The share dialog opens after saveScrawlTask returns, in the same coroutine.
                ScrawlDetailShareCallback(this@ScrawlDetailActivity).invoke(true)
            }
        })
        mViewModel.downloadErrorMsg.observe(this, Observer {
            resources.getString(R.string.download_failed).toastLong()
            // After a failure, the work's detail is requested again with its id.
            mViewModel.scrawlDetailEdit(
                ScrawlDetailRequest(
                    DataStoreUtils.readStringData("user_id"),
                    it
                )
            )
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { onBackClicked(it) }
        mViewBiding.ivDevice.setOnClickListener { onAudioPermissionClicked(it) }
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter takes the current language from BaseActivity. List animations are off, and
        // the empty view from layout_pagging_empty retries the load when tapped.
        mAdapter = ScrawlDetailAdapter(currentLanguage)
        mAdapter.animationEnable = false
        mAdapter.setEmptyViewLayout(this,R.layout.layout_pagging_empty)
        mAdapter.emptyView?.setOnClickListener { loadPageFromIntent(it) }
        // Each action of a work's row goes to its handler above (the decompiled Java dispatchers
        // called static bridges the class does not have).
        mAdapter.addOnItemChildClickListener(R.id.btn_scrawl_download_num) { adapter, view, position -> onDownloadItemClick(mViewBiding.recyclerView, adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.btn_share) { adapter, view, position -> onMoreItemClick(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.re_share) { adapter, view, position -> onMoreItemClickAgain(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.iv_like_stroke) { adapter, view, position -> onGiveLikeClick(adapter, view, position) }
        // The same transform instance is passed on directly and wrapped
        val transform = CircleCrop()
        val wrappedTransform = WebpDrawableTransformation(transform)
        mAdapter.addOnItemChildClickListener(R.id.iv_play) { adapter, view, position ->
            onPreviewClick(mViewBiding.recyclerView, transform, wrappedTransform, adapter, view, position)
        }
        mAdapter.addOnItemChildClickListener(R.id.iv_profile) { adapter, view, position -> onOthersClick(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.iv_bonus) { adapter, view, position -> onRewardClick(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.btn_bonus) { adapter, view, position -> onRewardClickAgain(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.btn_follow) { adapter, view, position -> onAttentionClick(adapter, view, position) }
        mAdapter.addOnItemChildClickListener(R.id.btn_scrawl_msg_num) { adapter, view, position -> onCommentClick(adapter, view, position) }
        // Trailing loader for the work list. It uses the same body order as
        // onBlacklistUserChanged: own works, then another user's, then the general body, which
        // also has its pageSize set to row.
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() = when {
                    // All pages loaded: mark the end of the list
                    page * row >= mViewModel.total -> {
                        a_2.C(true,helper)
                    }
                    else -> {
                        // The page number advances before the request, so the scrawlList observer
                        // appends the rows instead of replacing them.
                        page++
                        if (paggingMeRequestBody != null)
                            mViewModel.scrawlPageMe(paggingMeRequestBody!!.apply {
                                pageNum = page
                            })
                        else
                            if(othersRequestBody != null)
                                mViewModel.scrawlPageOther(othersRequestBody!!.apply {
                                    pageNum = page
                                })
                            else
                                mViewModel.scrawlPage(paggingScrawRequestBody.apply {
                                    pageNum = page
                                    pageSize = row
                                })
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // A retry sends the current page again without advancing it.
                override fun onFailRetry() {
                    if (paggingMeRequestBody != null)
                        mViewModel.scrawlPageMe(paggingMeRequestBody!!.apply {
                            pageNum = page
                        })
                    else
                        if(othersRequestBody != null)
                            mViewModel.scrawlPageOther(othersRequestBody!!.apply {
                                pageNum = page
                            })
                        else
                            mViewModel.scrawlPage(paggingScrawRequestBody.apply {
                                pageNum = page
                                pageSize = row
                            })
                }

                override fun isAllowLoading(): Boolean = true

            })
            .build()
        // The RecyclerView shows helper.adapter, which puts the load-more footer after the work
        // rows.
        mViewBiding.recyclerView.adapter = helper.adapter
        (mViewBiding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (mViewBiding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // With change animations off and a duration of 0, rows updated through set or
        // notifyItemChanged redraw in place without a cross-fade. Both casts reach the same flag,
        // because DefaultItemAnimator extends SimpleItemAnimator.
        mViewBiding.recyclerView.itemAnimator?.changeDuration = 0
        softKeyboardHelper = InputMethodHelper(this)
        // When the keyboard hides, the comment input is hidden and the bottom bar comes back. When
        // it shows, the bar turns INVISIBLE, which keeps its space in the layout.
        softKeyboardHelper!!.addKeyboardListener(mViewBiding.layoutBottom,object : SoftKeyboardListener {
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.layoutCommentInput.visibility = View.GONE
                mViewBiding.layoutBottom.visibility = View.VISIBLE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                mViewBiding.layoutBottom.visibility = View.INVISIBLE
            }
        })
        // Hiding the keyboard also hides the template input. Showing it changes nothing.
        softKeyboardHelper?.addKeyboardListener(mViewBiding.etTempalte,object : SoftKeyboardListener {
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.layoutTemplateInput.visibility = View.GONE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {

            }
        })
        // The send button looks active and is clickable only while the comment field has text.
        mViewBiding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    mViewBiding.tvSendComment.setTextColor(resources.getColor(R.color.blue_button))
                    mViewBiding.tvSendComment.setBackgroundResource(R.drawable.shape_round_blue)
                    mViewBiding.tvSendComment.isClickable = true
                } else {
                    mViewBiding.tvSendComment.setTextColor(resources.getColor(R.color.gray))
                    mViewBiding.tvSendComment.setBackgroundResource(R.drawable.shape_round_gray)
                    mViewBiding.tvSendComment.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mViewBiding.layoutCommentInput.setOnClickListener { onCommentInputClick(it) }
        mViewBiding.layoutTemplateInput.setOnClickListener { onReplyInputClick(it) }
        mViewBiding.templateRecyclerView.layoutManager = LinearLayoutManager(this)
        // Tapping a layer's text opens the template input for that layer.
        templateTextAdapter = TemplateTextAdapter()
        templateTextAdapter.addOnItemChildClickListener(R.id.tv_text) { adapter, view, position ->
            onAnimationTextItemClick(mViewBiding.templateRecyclerView, adapter, view, position)
        }
        mViewBiding.templateRecyclerView.adapter = templateTextAdapter
        // Same enabled rule for the template send button.
        mViewBiding.etTempalte.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    mViewBiding.tvSendTemplate.setTextColor(resources.getColor(R.color.blue_button))
                    mViewBiding.tvSendTemplate.setBackgroundResource(R.drawable.shape_round_blue)
                    mViewBiding.tvSendTemplate.isClickable = true
                } else {
                    mViewBiding.tvSendTemplate.setTextColor(resources.getColor(R.color.gray))
                    mViewBiding.tvSendTemplate.setBackgroundResource(R.drawable.shape_round_gray)
                    mViewBiding.tvSendTemplate.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }


    /**
     * Returns a map with every cell of a sizeX × sizeY grid under the key "x,y" and the value 0.
     * For example, 2 × 2 gives "0,0", "0,1", "1,0" and "1,1". A 64 × 32 canvas makes 2048 entries,
     * and the preview code builds one map per frame.
     */
    fun mapOfColor(sizeX: Int, sizeY: Int) = HashMap<String, Int>().apply {
        for (i in 0 until sizeX) {
            for (j in 0 until sizeY) {
                put("$i,$j", 0)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyCode.toString()
        // Back closes only the first visible panel, checked in this order: comment, template,
        // reply. Other panels do not consume the key, so back falls through to the default
        // handling.
        return when {
            mViewBiding.layoutCommentPanel.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK -> {
                mViewBiding.layoutCommentPanel.visibility = View.GONE
                true
            }
            mViewBiding.templeLayout.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK -> {
                mViewBiding.templeLayout.visibility = View.GONE
                true
            }
            mViewBiding.layoutReplyPanel.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK -> {
                mViewBiding.layoutReplyPanel.visibility = View.GONE
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Runs on every resume, so the device state is read again after returning from
     * DeviceListActivity.
     */
    override fun onResume() {
        super.onResume()
        // Count connected devices that have a stored BLE address
        var deviceCount = 0
        // A connected device counts only if it is stored in the database with a non-empty BLE
        // address. The database is looked up once for each connected device.
        if(DeviceConnectingManager.tcpConnectingDeviceList.size>0){
            DeviceConnectingManager.tcpConnectingDeviceList.entries.forEach {
                val dbEntity = AppDatabase.getInstance(this@ScrawlDetailActivity).deviceDao.getById(it.value.ID)
                if (dbEntity != null && !dbEntity.ble_address.isNullOrEmpty()) {
                    deviceCount++
                }
            }
        }
        if(deviceCount>0){
            isConnectDevice = true
            mViewBiding.ivDevice.setImageResource(R.mipmap.ic_dynamic_device_selected)
        } else {
            isConnectDevice = false
            mViewBiding.ivDevice.setImageResource(R.mipmap.ic_dynamic_device)
        }
    }

    // Shows the soft keyboard for the template input while the template panel is visible,
    // otherwise for the comment input.
    fun showKeyboard() {
        // The 100 ms delay gives the input that was just shown time to lay out before focus and
        // the keyboard request. The cursor is placed after the last character.
        if (mViewBiding.templeLayout.isVisible) {
            // 显示模板输入框
            mViewBiding.layoutTemplateInput.isVisible = true
            lifecycleScope.launch {
                delay(100)
                mViewBiding.etTempalte.requestFocus()
                if (!TextUtils.isEmpty(mViewBiding.etTempalte.text)) {
                    mViewBiding.etTempalte.setSelection(mViewBiding.etTempalte.text.lastIndex + 1)
                }
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputMethodManager.showSoftInput(mViewBiding.etTempalte, InputMethodManager.SHOW_IMPLICIT)
            }
        } else {
            // The bottom bar is made INVISIBLE before the comment input appears, matching what the
            // keyboard-show listener does.
            mViewBiding.layoutBottom.visibility = View.INVISIBLE
            // 显示评论输入框
            mViewBiding.layoutCommentInput.isVisible = true
            lifecycleScope.launch {
                delay(100)
                mViewBiding.etComment.requestFocus()
                if (!TextUtils.isEmpty(mViewBiding.etComment.text)) {
                    mViewBiding.etComment.setSelection(mViewBiding.etComment.text.lastIndex + 1)
                }
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputMethodManager.showSoftInput(mViewBiding.etComment, InputMethodManager.SHOW_IMPLICIT)

            }
        }
    }
}
