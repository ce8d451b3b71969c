/*
 * Shows a two-column staggered grid of either scrawls fetched page by page through
 * GalleryViewModel (type 1) or graffiti records read from AppDatabase (type 2). initView builds
 * the adapter for the chosen type. initData registers LiveData and LiveEventBus observers that
 * refill, clear or patch that adapter, mostly behind isInitialized checks. refresh() resets page
 * to 1 and reloads, and the trailing load-more adapter advances page in steps of row until row *
 * page reaches the view model's total. With isBuy it also finds a local file for a picked scrawl,
 * checks its first byte, and either posts it to the device-sending bus or asks the view model to
 * download or convert it; like taps drive a frame animation on the tapped icon.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.FragmentGalleryBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @name GalleryFragment
 * @descripe type = [ 1:涂鸦 2：本地图片 ] isShowScrawlBottom 是否展示涂鸦底部用户信息
 */
class GalleryFragment(
    val type: Int = 0,
    var currentLoginUserId: String? = DataStoreUtils.readStringData("user_id"),
    var isShowScrawlBottom: Boolean = true,
    var authorUserId: String = "",
    var isMe: Boolean = false,
    var isOthers: Boolean = false,
    var isBuy: Boolean = false,
) : BaseFragment<FragmentGalleryBinding>() {

    /**
     * Assigned at the start of initData; every observer, refresh() and the load-more callbacks
     * read it, so it must be set before any of them run.
     */
    lateinit var mViewModel: GalleryViewModel

    /**
     * Page size sent with every scrawlPage request and used for the end-of-list test row * page >=
     * total; with total 45, pages 1 and 2 (20, 40) allow more, and page 3 (60) marks the end.
     */
    private val row = 20
    /**
     * 1-based page index; refresh() and login_overtime reset it to 1, and onLoad increments it
     * before requesting the next page.
     */
    private var page = 1

    lateinit var scrawlAdapter: ScrawlAdapter
    lateinit var localAdapter: LocalAdapter
    /**
     * Wraps scrawlAdapter together with the trailing load-more adapter; it is built only for type
     * 1, so type 2 has no load-more footer.
     */
    lateinit var helper: QuickAdapterHelper
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    var currentLocalPosition = 0
    /**
     * Set when the like icon is tapped and read when successMessage arrives, so the animation
     * plays on the most recently tapped icon.
     */
    lateinit var currentClickView: ImageView

    /**
     * Both animators are recreated on every start call, so each field holds only the latest run.
     */
    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator

    //购买的涂鸦弹窗
    val purchasedDialog by lazy {
        // lazy evaluates once, so if context is null on first access the null result is kept for
        // the fragment's lifetime and the dialog never shows.
        context?.let { PurchasedDialog(it) }
    }

    //本地图片涂鸦弹窗
    val localDialog by lazy {
        context?.let { LocalDialog(it) }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean,
    ): FragmentGalleryBinding = FragmentGalleryBinding.inflate(inflater, container, b)

    /**
     * Chooses observers by isBuy, isMe and type, then triggers the first scrawl request for type 1
     * or reads the database for type 2.
     */
    override fun initData() {
        mViewModel = getViewModel(GalleryViewModel::class.java)
        if (isBuy) {
            //不删除资源文件，只把当前记录在数据库中的留档移除
            LiveEventBus.get<ScrawlResponse>("scrawl_buy_remove").observe(this) {
                // Sends only the id of the received item to the view model; the success comes back
                // through deleteSuccessId.
                mViewModel.scrawlBuyRemove(IdRequest(it.id))
            }
            //移除留档的本条记录
            mViewModel.deleteSuccessId.observe(this) {
                resources.getString(R.string.successfully_deleted).toast()
                // Reloads from page 1 so the removed record disappears from the grid.
                refresh()
            }
            //解析订单成功通知刷新列表
            LiveEventBus.get<String>("unlock_success").observeSticky(this) {
                // observeSticky also delivers an unlock_success posted before this observer
                // registered, so a fragment created afterwards still refreshes.
                refresh()
            }
            //重新发送到设备
            LiveEventBus.get<ScrawlResponse>("scrawl_buy_send").observe(this) {
                // Width and height from the item are carried unchanged into every
                // Send2DeviceEntity built below.
                val wide = it.wide
                val high = it.high
                // When no connected device has a stored BLE address, checkScreenParam has already
                // posted a toast and nothing else here runs.
                if (checkScreenParam()) {
                    showProgressDialog(resources.getString(R.string.screen_casting_in_progress))
                    it.compressPics?.let { url ->
                        val urlParts = url.split("/")
                        // The last URL segment names the local copy; for a URL ending in "/x.png"
                        // the file looked for is "x.png" in the app's pictures directory.
                        val fileName = urlParts[urlParts.size - 1]
                        val picturesPath =
                            context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                        val pngPath = "$picturesPath${File.separator}$fileName"
                        if (File(pngPath).exists()) {
                            //读取文件头判断是否为gif
                            val stream = FileInputStream(File(pngPath))
                            val head = ByteArray(1)
                            stream.read(head)
                            // A null conversion falls back to "89", which never equals "47", so
                            // such a file takes the else branch.
                            val headHex = ToByteArrayUtil.bytesToHexString(head) ?: "89"
                            stream.close()
                            // A first byte of "47" means the pictures copy is sent as-is; any
                            // other value makes the code look for a companion file in downloads.
                            if (headHex == "47") {
                                LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                                    .post(Send2DeviceEntity(pngPath, wide, high))
                            } else {
                                val downloadsPath =
                                    context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                                // Only the text before the first dot is kept, so "x.png" gives
                                // "x.gif" and "a.b.png" gives "a.gif".
                                val gifPath =
                                    downloadsPath + File.separator + fileName.split(".")[0] + ".gif"
                                if (File(gifPath).exists()) {
                                    val gifStream = FileInputStream(File(gifPath))
                                    val gifHead = ByteArray(1)
                                    gifStream.read(gifHead)
                                    val gifHeadHex = ToByteArrayUtil.bytesToHexString(gifHead) ?: "89"
                                    gifStream.close()
                                    if (gifHeadHex == "47") {
                                        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                                            .post(Send2DeviceEntity(gifPath, wide, high))
                                    } else {
                                        // Handing the entity to png2gifPath makes its observer
                                        // below post it to the device-sending bus.
                                        mViewModel.png2gifPath.value = Send2DeviceEntity(pngPath, wide, high)
                                    }
                                } else {
                                    mViewModel.png2gifPath.value = Send2DeviceEntity(pngPath, wide, high)
                                }
                            }
                        } else {
                            // The file is not on disk yet, so the view model downloads the URL to
                            // pngPath; the flags and size are passed through unchanged.
                            mViewModel.downloadPicture(url, pngPath, false, true, wide, high)
                        }
                    }
                }
            }
            //将png图片转换为gif
            mViewModel.png2gifPath.observe(this) { file ->
                lifecycleScope.launch {
                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(file)
                }
            }
        }
        if (isMe && !isBuy) {
            // Only the user's own, non-purchased list listens for this reload request.
            LiveEventBus.get<String>("refresh_me_scrawl").observe(this) {
                refresh()
            }
        }
        //监听登录状态变化
        LiveEventBus.get<String>("login_changed").observe(this) {
            // A login change reloads only the isMe list.
            if (isMe) {
                refresh()
            }
        }
        when (type) {
            1 -> {
                // The first request always asks for page 1 because page starts at 1 and nothing
                // has changed it yet.
                mViewModel.scrawlPage(DataStoreUtils.readStringData("user_id"), page, row, authorUserId, isMe,isBuy)
                mViewModel.noNetworkMessage.observe(this) {
                    lifecycleScope.launchWhenResumed {
                        mViewBiding.c.isRefreshing = false
                    }
                    // The empty view is enabled on a network failure; for non-others lists it is
                    // also switched to the no-network image and text.
                    scrawlAdapter.isEmptyViewEnable = true
                    if (!isOthers) {
                        scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty_view)
                            ?.setImageResource(R.mipmap.ic_no_network)
                        scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_text)
                            ?.setText(R.string.no_network_empty_view_text)
                    }
                }
                // Page 1 replaces the whole list and updates the empty view; later pages are
                // appended. Either way the footer state is set from row, page and total.
                mViewModel.scrawlList.observe(this) {
                    val realResult = it
                    // Fresh loads and login_overtime both come through here with page equal to 1.
                    if (1 == page) {
                        if (::scrawlAdapter.isInitialized) {
                            //总数为0显示空视图
                            if (mViewModel.total == 0) {
                                scrawlAdapter.isEmptyViewEnable = true
                                if (!isOthers) {
                                    scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty_view)
                                        ?.setImageResource(R.mipmap.ic_reserve_empty)
                                    scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_text)
                                        ?.setText(R.string.reserve_empty_view_text)
                                }
                            }
                            //有数据且第一页的情况下将空页面隐藏起来
                            if (mViewModel.total > 0) {
                                //有数据后空页面消失
                                scrawlAdapter.isEmptyViewEnable = false
                            }
                            // Replaces the items, so a refresh never keeps rows from an earlier
                            // load.
                            scrawlAdapter.submitList(realResult)
                            //每次刷新都返回到top
                            if (mViewModel.total > 0) {
                                // Scrolls b back to position 0 only when there is data to show.
                                mViewBiding.b.scrollToPosition(0)
                            }
                        }
                    } else {
                        if (::scrawlAdapter.isInitialized) {
                            // Appends the next page after the rows already shown.
                            scrawlAdapter.addAll(realResult)
                        }
                    }
                    // Clears the refreshing flag on c after a one-second delay.
                    stopRefreshing()
                    // With total 0 the check 20 >= 0 holds, so an empty result also marks the list
                    // as fully loaded.
                    if (row * page >= mViewModel.total) {
                        if (::helper.isInitialized) {
                            helper.trailingLoadState = LoadState.NotLoading(true)
                        }
                    } else {
                        if (::helper.isInitialized) {
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        }
                    }
                }
            }
            2 -> {
                context?.let {
                    AppDatabase.getInstance(it).getGraffitiDao().getAll().let { result ->
                        val sortedList = result.toMutableList()
                        if (sortedList.size > 0) {
                            sortedList.sortedWith(compareBy { item -> item.id })
                            // The list read from the database is submitted as the adapter's items.
                            localAdapter.submitList(sortedList)
                        } else {
                            localAdapter.submitList(ArrayList())
                            // An empty table turns on the empty view set up in initView.
                            localAdapter.isEmptyViewEnable = true
                        }
                    }
                }
            }
        }
        // Any refresh_local event reloads through refresh() for whichever type this fragment has.
        LiveEventBus.get<String>("refresh_local").observe(this) {
            refresh()
        }
        LiveEventBus.get<String>("delete_scrawl_success").observeSticky(this) {
            if (::scrawlAdapter.isInitialized) {
                // Clears the grid first so deleted scrawls vanish at once, then reloads from page
                // 1.
                scrawlAdapter.submitList(ArrayList())
                refresh()
            }
        }
        mViewModel.errorMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                // launchWhenResumed waits until the fragment is resumed before touching the view.
                mViewBiding.c.isRefreshing = false
            }
            // Only a host-resolution failure in a type 1 list turns on the empty view; other
            // errors just stop the spinner.
            if (it.contains("Unable to resolve host")) {
                if (type == 1) {
                    if (::scrawlAdapter.isInitialized) {
                        scrawlAdapter.isEmptyViewEnable = true
                    }
                }
            }
        }
        mViewModel.successMessage.observe(this) {
            lifecycleScope.launch {
                if (::currentClickView.isInitialized) {
                    // The value "1" plays the like frames; every other value plays the unlike
                    // frames.
                    if (it == "1") {
                        startLikeAnimation(currentClickView)
                    } else {
                        startUnlikeAnimation(currentClickView)
                    }
                }
            }
        }
        // Replaces the single item whose id matches the event's data and leaves the rest of the
        // list untouched.
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).observe(this) { data ->
            lifecycleScope.launchWhenResumed {
                if (::scrawlAdapter.isInitialized) {
                    val index = scrawlAdapter.items.indexOfFirst { item -> item.id == data.id }
                    // No matching id leaves the list unchanged.
                    if (index > -1) {
                        scrawlAdapter[index] = data
                    }
                }
            }
        }
        //登录超时，清空列表
        LiveEventBus.get("login_overtime", String::class.java).observe(this) {
            if (type == 1) {
                page = 1
                mViewModel.total = 0
                // Setting an empty list with total 0 and page 1 makes the scrawlList observer show
                // the empty view and mark the list as ended.
                mViewModel.scrawlList.setValue(ArrayList())
            }
        }
        mViewModel.errorMessage.observe(this) {
            // A second observer on errorMessage; both observers run for every error.
            stopRefreshing()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()
        // Two vertical columns; GAP_HANDLING_NONE keeps items in their spans instead of moving
        // them to fill gaps.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE
        val scrawlList = mViewBiding.b

        when (type) {
            1 -> {
                scrawlList.layoutManager = staggeredGridLayoutManager
                // isShowScrawlBottom is passed to the adapter, which decides whether the author
                // footer appears.
                scrawlAdapter = ScrawlAdapter(isShowScrawlBottom)
                scrawlAdapter.animationEnable = false
                scrawlAdapter.apply {
                    if (isOthers) {
                        setEmptyViewLayout(scrawlList.context, R.layout.empty_view_others)
                    } else {
                        setEmptyViewLayout(scrawlList.context, R.layout.empty_view)
                        // Only the non-others empty view works as a retry button.
                        emptyView?.setOnClickListener {
                            //重新获取数据
                            refresh()
                        }
                    }
                    // Sends "2" when the item is already liked (isGiveLike == 1) and "1"
                    // otherwise, together with the list position.
                    addOnItemChildClickListener(R.id.image_like_scrawl) { adapter, view, position ->
                        currentClickView = view as ImageView
                        scrawlAdapter.getItem(position)?.let { item ->
                            mViewModel.giveLike(
                                GiveLikeRequest(
                                    DataStoreUtils.readStringData("user_id"),
                                    if (item.isGiveLike == 1) {
                                        "2"
                                    } else {
                                        "1"
                                    },
                                    item.scrawlTitle,
                                    item.scrawlId,
                                    "4",
                                    item.userId
                                ), position
                            )
                        }
                    }
                    setOnItemClickListener { adapter, view, position ->

                        //点击购买的涂鸦
                        if (isBuy) {
                            // When the dialog is null the comparison is false, so nothing opens;
                            // an open dialog is also not shown again.
                            if (purchasedDialog?.isShowing == false) {
                                purchasedDialog?.showDialog(scrawlAdapter.items, position)
                            }
                        } else {
                            //普通的点击处理
                            val keyTime = TimeUtil.getCurrentTimeStamp()
                            //列表数据发送出去，让详情页获取
                            LiveEventBus.get<Any>("scrawl_detail_data$keyTime")
                                .post(scrawlAdapter.items)
                            scrawlAdapter.getItem(position)?.let {
                                startActivity(Intent(scrawlList.context, ScrawlDetailActivity::class.java).apply {
                                    // Page, total and position go with the item, so the detail
                                    // screen receives the list state as it stood when the item was
                                    // tapped.
                                    putExtra("PaggingRequestBody", PaggingRequestBody(authorUserId, page, row))
                                    putExtra("ScrawlResponse", it)
                                    putExtra("currentPosition", position)
                                    putExtra("currentTotal", mViewModel.total)
                                    putExtra("currentPage", page)
                                    putExtra("dataKey", keyTime)
                                })
                            }
                        }
                    }
                }
                val adapter = CustomLoadMoreAdapter().apply {
                    setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                        override fun isAllowLoading(): Boolean {
                            // Blocks load-more while c shows a refresh, so a page-1 reload and a
                            // next-page request do not overlap.
                            return !mViewBiding.c.isRefreshing
                        }

                        override fun onFailRetry() {
                            // Retries the same page without incrementing it.
                            mViewModel.scrawlPage(
                                DataStoreUtils.readStringData("user_id"),
                                page,
                                row,
                                authorUserId,
                                isMe,
                                isBuy
                            )
                        }

                        override fun onLoad() {
                            // Reaching the total stops paging; otherwise page is advanced before
                            // the request, so the response arrives with page above 1 and is
                            // appended.
                            if (row * page >= mViewModel.total) {
                                helper.trailingLoadState = LoadState.NotLoading(true)
                            } else {
                                ++page
                                mViewModel.scrawlPage(
                                    DataStoreUtils.readStringData("user_id"),
                                    page,
                                    row,
                                    authorUserId,
                                    isMe,isBuy
                                )
                                // The footer returns to not-loading with more pages available; the
                                // observer corrects this once the response comes.
                                helper.trailingLoadState = LoadState.NotLoading(false)
                            }
                        }
                    })
                }
                helper = QuickAdapterHelper.Builder(scrawlAdapter)
                    .setTrailingLoadStateAdapter(adapter)
                    .build()
                // The RecyclerView gets the helper's combined adapter, not scrawlAdapter, so the
                // trailing footer is shown after the items.
                scrawlList.adapter = helper.adapter
                (scrawlList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                (scrawlList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // With change animations off and zero change duration, replacing one item (as
                // refresh_single_scrawl does) redraws in place without a fade.
                scrawlList.itemAnimator?.changeDuration = 0
            }
            2 -> {
                scrawlList.layoutManager = staggeredGridLayoutManager
                localAdapter = LocalAdapter()
                localAdapter.animationEnable = false
                localAdapter.apply {
                    if (isOthers) {
                        setEmptyViewLayout(scrawlList.context, R.layout.empty_view_others)
                    } else {
                        setEmptyViewLayout(scrawlList.context, R.layout.empty_view)
                        emptyView?.setOnClickListener {
                            //重新获取数据
                            refresh()
                        }
                    }
                    setOnItemClickListener { adapter, view, position ->
                        //点击弹出弹窗
                        currentLocalPosition = position
                        if (localDialog?.isShowing == false) {
                            localDialog?.showDialog(localAdapter.items, currentLocalPosition)
                        }
                    }
                }
                // Local graffiti use the bare adapter, so this list is not paged.
                scrawlList.adapter = localAdapter
                (scrawlList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                (scrawlList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                scrawlList.itemAnimator?.changeDuration = 0
            }
        }
    }

    private fun initRefreshLayout() {
        mViewBiding.c.setColorSchemeColors(Color.rgb(47, 223, 189))
        // A pull-to-refresh reloads from page 1 for either type.
        mViewBiding.c.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * 是否有已连接且带蓝牙地址的设备，没有则提示
     */
    fun checkScreenParam(): Boolean {
        // Counts connected devices whose database record has a non-empty BLE address; one such
        // device is enough to return true.
        var count = 0
        if (DeviceConnectingManager.tcpConnectingDeviceList.size > 0) {
            for ((_, device) in DeviceConnectingManager.tcpConnectingDeviceList) {
                // Each connected device is looked up by its ID, so a device with no stored record
                // is not counted.
                val byId = AppDatabase.getInstance(BaseApplication.baseAppContext)
                    .getDeviceDao().getById(device.ID)
                if (byId != null && !TextUtils.isEmpty(byId.ble_address)) {
                    count++
                }
            }
        }
        if (count > 0) {
            return true
        }
        // The false result also posts a toast resource id for the dialog_toast bus to show.
        LiveEventBus.get<Int>("dialog_toast").post(R.string.personal_no_device_to_send)
        return false
    }

    /**
     * Steps through 20 frame images in 1000 ms with a linear interpolator, about 50 ms per frame;
     * the animated value 0..19 is used directly as the list index.
     */
    fun startLikeAnimation(imageView: ImageView) {
        val likeAnimList = listOf(
            R.mipmap.personal_like_anim_01, R.mipmap.personal_like_anim_02, R.mipmap.personal_like_anim_03,
            R.mipmap.personal_like_anim_04, R.mipmap.personal_like_anim_05, R.mipmap.personal_like_anim_06,
            R.mipmap.personal_like_anim_07, R.mipmap.personal_like_anim_08, R.mipmap.personal_like_anim_09,
            R.mipmap.personal_like_anim_10, R.mipmap.personal_like_anim_11, R.mipmap.personal_like_anim_12,
            R.mipmap.personal_like_anim_13, R.mipmap.personal_like_anim_14, R.mipmap.personal_like_anim_15,
            R.mipmap.personal_like_anim_16, R.mipmap.personal_like_anim_17, R.mipmap.personal_like_anim_18,
            R.mipmap.personal_like_anim_19, R.mipmap.personal_like_anim_20
        )
        // The end value is size - 1, so the index stays inside the list.
        likeAnim = ValueAnimator.ofInt(0, likeAnimList.size - 1)
        likeAnim.duration = 1000
        likeAnim.startDelay = 0
        likeAnim.repeatCount = 0
        likeAnim.repeatMode = ValueAnimator.RESTART
        likeAnim.interpolator = LinearInterpolator()
        likeAnim.addUpdateListener {
            // Each update swaps the ImageView's image for the frame at the current index, and the
            // last frame stays when the animation ends.
            imageView.setImageResource(likeAnimList[it.animatedValue as Int])
        }
        likeAnim.start()
    }

    /**
     * Mirrors startLikeAnimation with the 20 unlike frames and the same timing.
     */
    fun startUnlikeAnimation(imageView: ImageView) {
        val unlikeAnimList = listOf(
            R.mipmap.personal_unlike_anim_01, R.mipmap.personal_unlike_anim_02, R.mipmap.personal_unlike_anim_03,
            R.mipmap.personal_unlike_anim_04, R.mipmap.personal_unlike_anim_05, R.mipmap.personal_unlike_anim_06,
            R.mipmap.personal_unlike_anim_07, R.mipmap.personal_unlike_anim_08, R.mipmap.personal_unlike_anim_09,
            R.mipmap.personal_unlike_anim_10, R.mipmap.personal_unlike_anim_11, R.mipmap.personal_unlike_anim_12,
            R.mipmap.personal_unlike_anim_13, R.mipmap.personal_unlike_anim_14, R.mipmap.personal_unlike_anim_15,
            R.mipmap.personal_unlike_anim_16, R.mipmap.personal_unlike_anim_17, R.mipmap.personal_unlike_anim_18,
            R.mipmap.personal_unlike_anim_19, R.mipmap.personal_unlike_anim_20
        )
        unlikeAnim = ValueAnimator.ofInt(0, unlikeAnimList.size - 1)
        unlikeAnim.duration = 1000
        unlikeAnim.startDelay = 0
        unlikeAnim.repeatCount = 0
        unlikeAnim.repeatMode = ValueAnimator.RESTART
        unlikeAnim.interpolator = LinearInterpolator()
        unlikeAnim.addUpdateListener {
            imageView.setImageResource(unlikeAnimList[it.animatedValue as Int])
        }
        unlikeAnim.start()
    }

    public override fun onResume() {
        super.onResume()
        // Acts only while no user id is held; once one is stored, resuming does not reload.
        if (TextUtils.isEmpty(currentLoginUserId)) {
            currentLoginUserId = if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
                DataStoreUtils.readStringData("user_id")
            } else {
                // Still logged out: an isMe list is emptied through the same path as
                // login_overtime, and the return skips the refresh.
                if (isMe) {
                    mViewModel.total = 0
                    mViewModel.scrawlList.setValue(ArrayList())
                }
                return
            }
            // A newly found login reloads the list and posts scrawl_size_changed so listeners can
            // update their counts.
            refresh()
            //通知涂鸦数量变化
            LiveEventBus.get<String>("scrawl_size_changed").post("")
        }
    }

    fun refresh() {
        // Shows the refresh indicator on c before the reload starts.
        mViewBiding.c.isRefreshing = true
        if (TextUtils.isEmpty(currentLoginUserId)) {
            currentLoginUserId = if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
                DataStoreUtils.readStringData("user_id")
            } else {
                null
            }
        }
        // Every refresh restarts paging, so the next scrawlList value replaces the grid instead of
        // being appended.
        page = 1
        when (type) {
            1 -> {
                // The user id sent is read fresh from DataStoreUtils, not taken from
                // currentLoginUserId.
                mViewModel.scrawlPage(DataStoreUtils.readStringData("user_id"), page, row, authorUserId, isMe,isBuy)
            }
            2 -> {
                context?.let { c ->
                    localAdapter.submitList(ArrayList())
                    val all = AppDatabase.getInstance(c).getGraffitiDao().getAll()
                    if (all != null && all.size > 0) {
                        localAdapter.submitList(all)
                    } else {
                        localAdapter.submitList(ArrayList())
                        // An empty or null table ends with the empty view enabled.
                        localAdapter.isEmptyViewEnable = true
                    }
                }
            }
        }
        // Starts the one-second delayed stop at once, whether or not the type 1 request has
        // answered; the scrawlList observer schedules another.
        stopRefreshing()
    }

    private fun stopRefreshing() {
        // launchWhenResumed pauses while the fragment is not resumed, so the one-second delay and
        // the reset run only on a visible fragment.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            mViewBiding.c.isRefreshing = false
        }
    }
}
