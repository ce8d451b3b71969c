/*
 * Shows a two-column list of graffiti that can be sent to one device, and returns to the calling
 * activity once a send is confirmed. Type 0 pages remote items through the view model and shows a
 * load-more footer. Type 1 filters the local graffiti table by the device's w and h. A confirmed
 * tap reaches syncToDevice, either directly or through downloadPicture and then downloadSuccess.
 * syncToDevice records the item in sendingEntity and posts a Send2DeviceEntity on the event bus.
 * On "GOT200" that item becomes a play list row and is uploaded, and successMessage then sets the
 * result and finishes.
 */
package com.tornerex.diantu.ui.device.animations

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.PlayListEntity
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.databinding.FragmentAddAnimationsBinding
import com.tornerex.diantu.ui.personal.gallery.LocalAdapter
import com.tornerex.diantu.ui.personal.gallery.ScrawlAdapter
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.diantu.utils.gif.GifEncoderUtils
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * type 0 pages remote graffiti from the server, requested at the device's w and h. type 1 lists
 * local graffiti that fit the device. index goes into the play list row and the activity result.
 * All three travel in the arguments, so the system can build the fragment again after a rotation.
 */
class AddAnimationsFragment() :
    BaseFragment<FragmentAddAnimationsBinding>() {
    /**
     * Default type is 0. The keys "type", "deviceEntity" and "index" written here must match the
     * ones the getters below read.
     */
    constructor(type: Int = 0, deviceEntity: DeviceEntity, index: Int) : this() {
        arguments = Bundle().apply {
            putInt("type", type)
            putParcelable("deviceEntity", deviceEntity)
            putInt("index", index)
        }
    }
    /**
     * These getters read the arguments bundle on every access. requireArguments throws if the
     * no-argument constructor was used and no arguments were set afterwards.
     */
    val type: Int get() = requireArguments().getInt("type")
    /**
     * The !! throws if the bundle has no "deviceEntity" entry.
     */
    val deviceEntity: DeviceEntity get() = requireArguments().getParcelable("deviceEntity")!!
    val index: Int get() = requireArguments().getInt("index")
    /**
     * This is the 1-based number of the last page requested for type 0. refresh puts it back to 1,
     * and onLoad raises it before asking for the next page.
     */
    private var page: Int = 1
    /**
     * This is the page size. With a total of 45, pages 1 to 3 are loaded, because 20 * 3 = 60 is
     * at least 45.
     */
    private val row = 20

    //创建viewModel
    lateinit var mViewModel: AddAnimationsViewModel
    /**
     * helper and scrawlAdapter are set only for type 0, and localAdapter only for type 1. Reading
     * a lateinit field that was never set throws.
     */
    lateinit var helper: QuickAdapterHelper
    lateinit var scrawlAdapter: ScrawlAdapter
    lateinit var localAdapter: LocalAdapter
    /**
     * This one manager is used by both list types.
     */
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentAddAnimationsBinding = FragmentAddAnimationsBinding.inflate(inflater,container,attachToParent)


    override fun initData() {

        // The view model must exist before refresh, because refresh calls scrawlPage on it.
        // refresh also touches the adapters, so initAdapter has to have run by now.
        mViewModel = getViewModel(AddAnimationsViewModel::class.java)
        refresh()
        //监听容量过大消息
        LiveEventBus.get<Int>("device_storage_oversize").observe(this) {
            // The loading dialog is closed first, so only the oversize message stays on screen.
            // Its single button just dismisses it.
            cancelLoadingDialog()
            HisignDialog.MessageDialogBuilder(context)
                .setMessage(R.string.memory_oversize)
                .addAction(
                    R.string.iknow,
                    object : HisignDialogAction.ActionListener {
                    /**
                     * 点击确认按钮时回调。
                     *
                     * @param dialog 被点击的弹窗。
                     * @param index 被点击的按钮下标。
                     */
                    override fun onClick(
                        dialog: HisignDialog?,
                        index: Int
                    ) {
                        dialog?.dismiss()
                    }

                    })
                .show()
        }
        // The paging and download observers are needed only for remote lists. Local lists instead
        // listen for "refresh_local".
        if (type == 0) {
            // Each page result either replaces the list (page 1) or is appended to it (later
            // pages).
            mViewModel.scrawlList.observe(this) {
                //第一页
                if (1 == page) {
                    //首页也没有数据
                    if (mViewModel.total == 0) {
                        //要显示空白页
                        scrawlAdapter.isEmptyViewEnable = true
                        // The empty view is set up only when the server reports a total of 0.
                        scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty)
                            ?.setImageResource(R.drawable.pic_empty)
                        scrawlAdapter.emptyView?.findViewById<TextView>(R.id.message_tv)?.setText(R.string.rv_empty)
                    }
                    // submitList replaces the whole list, so a pull-to-refresh drops any pages
                    // loaded before it.
                    scrawlAdapter.submitList(it)
                    if (mViewModel.total > 0){
                        // The list jumps back to the top only when there is something to show.
                        mViewBiding.recyclerView.scrollToPosition(0)
                    }
                } else {
                    scrawlAdapter.addAll(it)
                }
                // The refresh spinner is cleared one second after the data arrives.
                // launchWhenResumed holds this off while the fragment is not resumed.
                lifecycleScope.launchWhenResumed {
                    delay(1000)
                    mViewBiding.refreshLayout.isRefreshing = false
                }
                //已加载完
                if (row * page >= mViewModel.total && mViewModel.total > 0) {
                    // Example: with a total of 45, page 3 gives 60 >= 45 and the footer shows the
                    // end; page 2 gives 40 < 45 and more can load. A total of 0 never shows the
                    // end state.
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    helper.trailingLoadState = LoadState.NotLoading(false)
                }

            }
            // The item whose picture downloadPicture has just saved is sent on here, the same way
            // a cached file is.
            mViewModel.downloadSuccess.observe(this) {
                syncToDevice(it)
            }
        } else if (type == 1) {
            // A local list reloads whenever another screen posts "refresh_local".
            LiveEventBus.get<String>("refresh_local").observe(this) {
                refresh()
            }
        }
        //监听返回的gif是否为200，上传sendingEntity这个发送过的图
        LiveEventBus.get<String>("GOT200").observe(this) {
            // This handler acts on the item recorded by the latest syncToDevice. If nothing has
            // been sent, sendingEntity is null and the event does nothing.
            sendingEntity?.let {
                // The play list row stores index, path, name, size and the per-device send count,
                // which defaults to 5 when none is stored.
                AppDatabase.getInstance(BaseApplication.getBaseAppContext()).getPlayListDao().insert(
                    PlayListEntity(
                        index,it.compressPath,it.name,it.width,it.height,DataStoreUtils.readIntData("send_to_device_times" + deviceEntity.id,5),deviceEntity.id,1
                    )
                )
                // The uploaded file is compressPath. For a png source this is the png, not the gif
                // that was posted to the device.
                val file = File(it.compressPath)
                // 根据 MIME 类型创建文件请求体
                val mimeType: String = "multipart/form-data"

                // The file is wrapped as a multipart "file" form part. Only that part is handed
                // on.
                val requestFile1 = file.asRequestBody(mimeType.toMediaTypeOrNull())
                val filePartWrapper = MultipartBody.Builder()
                    .addFormDataPart("file", file.name, requestFile1)
                    .setType(MultipartBody.FORM)
                    .build()
                // parts[0] is the single part added above. A success from deviceFileSave is what
                // triggers successMessage.
                mViewModel.deviceFileSave(filePartWrapper.parts[0],deviceEntity.id,index)
            }
        }
        // On success the activity gets RESULT_OK with the same index it was given, and then
        // closes.
        mViewModel.successMessage.observe(this) {
            resources.getString(R.string.successfully_sent).toast()
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("index", index))
            activity?.finish()
        }
        // A device error brings up the animation_divide message. Its OK action has an empty
        // listener.
        LiveEventBus.get<Int>("device_error_msg").observe(this) {
            lifecycleScope.launch {
                // The dialog is built inside withContext(Dispatchers.Main), so it runs on the main
                // thread.
                withContext(Dispatchers.Main) {
                    HisignDialog.MessageDialogBuilder(context)
                        .setMessage(R.string.animation_divide)
                        .addAction(
                            R.string.ok,
                            object : HisignDialogAction.ActionListener {
                                /**
                                 * 点击确认按钮时回调。
                                 *
                                 * @param dialog 被点击的弹窗。
                                 * @param index 被点击的按钮下标。
                                 */
                                override fun onClick(dialog: HisignDialog?, index: Int) {

                                }

                            })
                        .show()
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The refresh layout is wired before the adapters. Only refresh, called later, starts
        // loading.
        initRefreshLayout()
        initAdapter()
    }

    /**
     * 初始化brvah
     * type:0 涂鸦  1：图库
     */
    private fun initAdapter() {
        // The grid has two vertical columns, and GAP_HANDLING_NONE stops the manager from moving
        // items to fill gaps. Type 1 makes up for this by calling invalidateSpanAssignments on
        // scroll.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        if (type == 0) {
            mViewBiding.recyclerView.layoutManager = staggeredGridLayoutManager
            scrawlAdapter = ScrawlAdapter(false).apply {
                //动画不重置
                this.animationEnable = false
                this.isAnimationFirstOnly = false
                // The empty layout is attached only when the fragment has a context. Tapping the
                // empty view reloads the list.
                this@AddAnimationsFragment.context?.let { this.setEmptyViewLayout(it, R.layout.layout_empty) }
                emptyView?.setOnClickListener {
                    refresh()
                }
                //添加列表点击监听
                setOnItemClickListener { adapter, view, position ->
                    //弹窗确认是否发送
                    HisignDialog.MessageDialogBuilder(this@AddAnimationsFragment.context)
                        .setMessage(
                            resources.getString(R.string.confirm_send_graffiti_question) + this.getItem(
                                position
                            )?.scrawlTitle
                                    + resources.getString(
                                R.string.send_graffiti_suggestion
                            )
                        )
                        .addAction(R.string.scrawl_cancel,
                            { dialog, index -> })
                        .addAction(R.string.scrawl_send,
                            { dialog, index ->
                                val wide = this.getItem(position)?.wide ?: 0
                                // A size missing from the item becomes 0. These values go to the
                                // device unchanged.
                                val high = this.getItem(position)?.high ?: 0
                                // The progress dialog opens before both the cache check and the
                                // download.
                                showProgressDialog(resources.getString(R.string.syncing))
                                this.getItem(position)?.compressPics?.let {
                                    // The local name is the last "/" segment of compressPics. For
                                    // example, ".../a/b/x.png" is kept as "x.png" in the app's
                                    // external Pictures folder.
                                    val array = it.split("/").let { parts -> parts[parts.size - 1] }
                                    val path = this@AddAnimationsFragment.context?.getExternalFilesDir(
                                        Environment.DIRECTORY_PICTURES
                                    )?.absolutePath + File.separator + array
                                    //如果文件存在，不用下载
                                    if (File(path).exists()) {
                                        //通知给设备
                                        syncToDevice(
                                            GraffitiEntity(
                                                compressPath = path,
                                                height = high,
                                                width = wide
                                            )
                                        )
                                    } else {
                                        // Otherwise the picture is downloaded to path, and
                                        // downloadSuccess passes the saved item to syncToDevice.
                                        mViewModel.downloadPicture(
                                            this.getItem(position)?.compressPics.toString(),
                                            path, wide, high
                                        )
                                    }
                                }
                            }).show()
                }
            }
            //设置加载更多
            val customLoadMoreAdapter =
                CustomLoadMoreAdapter()
            // isAllowLoading blocks load-more while the pull-to-refresh spinner is showing, so the
            // two cannot request pages at once.
            customLoadMoreAdapter.setOnLoadMoreListener(object :
                TrailingLoadStateAdapter.OnTrailingListener {
                /**
                 * 是否允许加载更多, 根据此返回值判断, 是否需要走加载更多的请求回调
                 */
                override fun isAllowLoading(): Boolean = !mViewBiding.refreshLayout.isRefreshing

                /**
                 * 加载失败后, 重试的回调
                 */
                override fun onFailRetry() {
                    // A retry asks again for the current page without raising page, because onLoad
                    // has already raised it.
                    mViewModel.scrawlPage(
                        PaggingScrawRequestBody(
                            null,
                            4,
                            1,
                            maxHigh = deviceEntity.h.toString(),
                            maxWith = deviceEntity.w.toString(),
                            pageNum = page,
                            pageSize = row
                        )
                    )
                }

                /**
                 * 加载更多的回调
                 */
                override fun onLoad() {
                    // Example: with a total of 20 and page 1, 20 >= 20 marks the end. With a total
                    // of 21, page becomes 2 and page 2 is requested.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        page++
                        mViewModel.scrawlPage(
                            PaggingScrawRequestBody(
                                null,
                                4,
                                1,
                                maxHigh = deviceEntity.h.toString(),
                                maxWith = deviceEntity.w.toString(),
                                pageNum = page,
                                pageSize = row
                            )
                        )
                        // The footer goes back to not-loading right after the request. The
                        // scrawlList observer sets the final end state once the data arrives.
                        helper.trailingLoadState = LoadState.NotLoading(false)
                    }
                }
            })
            // The helper wraps scrawlAdapter with the load-more footer. The RecyclerView gets
            // helper.adapter, not scrawlAdapter.
            helper = QuickAdapterHelper.Builder(scrawlAdapter)
                .setTrailingLoadStateAdapter(customLoadMoreAdapter)
                .build()
            mViewBiding.recyclerView.adapter = helper.adapter
            //设置不闪烁
            (mViewBiding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
                false
            (mViewBiding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            // Both casts need the RecyclerView's animator to be a DefaultItemAnimator. Turning off
            // change animations and setting the duration to 0 keeps refreshed items from flashing.
            mViewBiding.recyclerView.itemAnimator?.changeDuration = 0
        } else if (type == 1) {
            mViewBiding.recyclerView.layoutManager = staggeredGridLayoutManager
            localAdapter = LocalAdapter().apply {
                //动画不重置
                this.animationEnable = false
                this.isAnimationFirstOnly = false
                // The local list takes its context from the RecyclerView rather than the fragment.
                mViewBiding.recyclerView.context?.let { this.setEmptyViewLayout(it, R.layout.layout_empty) }
                emptyView?.setOnClickListener {
                    refresh()
                }
                //添加列表点击监听
                setOnItemClickListener { adapter, view, position ->
                    val builder = HisignDialog.MessageDialogBuilder(mViewBiding.recyclerView.context)
                    // The question places the item's name between two string resources.
                    builder.setMessage(
                        mViewBiding.recyclerView.resources.getString(R.string.confirm_send_graffiti_question) + this.getItem(position)?.name + mViewBiding.recyclerView.resources.getString(
                            R.string.send_graffiti_suggestion
                        )
                    )
                        .addAction(
                            R.string.scrawl_cancel,
                            object : HisignDialogAction.ActionListener {
                                // Cancel has an empty listener, so nothing is sent.
                                override fun onClick(dialog: HisignDialog?, index: Int) {

                                }
                            })
                        .addAction(
                            R.string.scrawl_send,
                            object : HisignDialogAction.ActionListener {
                                override fun onClick(dialog: HisignDialog?, index: Int) {
                                    // Local items are already on disk, so they go straight to
                                    // syncToDevice without a download.
                                    this@apply.getItem(position)?.let { syncToDevice(it) }
                                }
                            })
                        .show()
                }
            }
            localAdapter.animationEnable = false
            mViewBiding.recyclerView.adapter = localAdapter
            // Each scroll state change recomputes span assignments, so the staggered columns lay
            // out again under GAP_HANDLING_NONE.
            mViewBiding.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                   staggeredGridLayoutManager.invalidateSpanAssignments()
                }
            })
        }
    }

    /**
     * 初始化刷新
     */
    private fun initRefreshLayout() {
        // A fixed RGB colour is used for the refresh spinner.
        mViewBiding.refreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd))
        // Pull-to-refresh runs the same reload as the first load and the empty-view tap.
        mViewBiding.refreshLayout.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * 刷新列表
     */
    private fun refresh() {
        if (type == 0) {
            // page is set to 0 and then pre-incremented in the request, so page 1 is sent and page
            // is left at 1. The observer therefore replaces the list.
            page = 0
            // The spinner is turned off again by the scrawlList observer.
            mViewBiding.refreshLayout.isRefreshing = true
            mViewModel.scrawlPage(
                PaggingScrawRequestBody(
                    null,
                    4,
                    1,
                    maxHigh = deviceEntity.h.toString(),
                    maxWith = deviceEntity.w.toString(),
                    pageNum = ++page,
                    pageSize = row
                )
            )
        } else if (type == 1) {
            // The local table is read with a plain DAO call on the current thread, with no
            // coroutine around it.
            mViewBiding.refreshLayout.isRefreshing = true
            val t =
                AppDatabase.getInstance(BaseApplication.getBaseAppContext()).getGraffitiDao()
                    .getAll()
            //筛选出宽高符合的
            val fillterList = t.filter {
                 // Example: on a device with w 64 and h 32, a 32x16 item is kept, but a 64x64 item
                 // is dropped because 64 > 32.
                 it.width <= deviceEntity.w && it.height <= deviceEntity.h
            }
            // The spinner stays up for one second whatever the query time was.
            lifecycleScope.launch {
                delay(1000)
                withContext(Dispatchers.Main){
                    mViewBiding.refreshLayout.isRefreshing = false
                }
            }
            // An empty result clears the list and turns on the empty view.
            if (fillterList.isNotEmpty()){
                // Submitting a non-empty list does not turn the empty view back off.
                localAdapter.submitList(fillterList)
            }else{
                localAdapter.submitList(fillterList)
                localAdapter.isEmptyViewEnable = true
                localAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty)
                    ?.setImageResource(R.drawable.pic_empty)
                localAdapter.emptyView?.findViewById<TextView>(R.id.message_tv)?.setText(R.string.rv_empty)
            }
        }
    }

    /**
     * 发送到设备：png 先转成 gif 再发送，gif 直接发送
     */
    private fun syncToDevice(it: GraffitiEntity) {
        it.toString()
        //发送后显示弹窗
        LiveEventBus.get<Int>("timer_loading_observer").post(2131755461)
        //点击发送时记录下数据等
        sendingEntity = it
        // Size and path are read before the coroutine starts, so the posted entity uses the
        // recorded size, not the bitmap's.
        val wide = it.width
        val high = it.height
        val path = it.compressPath
        // A null compressPath sends nothing.
        if (path != null) {
            // The branch is chosen by a substring test, not the suffix. A path that contains
            // ".png" anywhere goes down the gif conversion.
            if (path.contains(".png")) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO){
                        // The gif is written next to the source, for example "/x/a.png" becomes
                        // "/x/a.gif". An existing gif at that path is written over.
                        val gifPath = path.removeSuffix(".png") + ".gif"
                        val gif =
                            File(gifPath)
                        // An undecodable png is not sent: the loading that syncToDevice put up
                        // closes, on the main thread where it was shown.
                        val bitmap = BitmapFactory.decodeFile(path)
                            ?: return@withContext withContext(Dispatchers.Main) { cancelLoadingDialog() }
                        // The same bitmap fills all five frames. The 1000 below is passed to
                        // saveGif as given, together with the bitmap's own width and height.
                        val bitmapList = listOf<Bitmap>(bitmap,bitmap,bitmap,bitmap,bitmap)

                        //转gif
                        bitmapList.size.toString()
                        GifEncoderUtils.saveGif(
                            gif.absolutePath,
                            1000,
                            bitmap.width,
                            bitmap.height,
                            bitmapList
                        )

                        // The post runs on the IO dispatcher after the gif is saved. The times
                        // value comes from a per-device key and defaults to 5.
                        LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file")
                            ?.post(
                                Send2DeviceEntity(
                                    filePath = gif.absolutePath,
                                    width = wide,
                                    height = high,
                                    index = index,
                                    times = DataStoreUtils.readIntData("send_to_device_times" + deviceEntity.id,5),
                                    ID = deviceEntity.id.toString()
                                )
                            )
                    }
                }
            }else{
                // A gif path is sent unchanged, with no re-encoding.
                if (path.contains(".gif")) {
                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_list_file")
                        ?.post(
                            Send2DeviceEntity(
                                filePath = path,
                                width = wide,
                                height = high,
                                index = index,
                                times = DataStoreUtils.readIntData("send_to_device_times" + deviceEntity.id,5),
                                ID = deviceEntity.id.toString()
                            )
                        )
                }else{
                    // Other file types close the loading dialog and show a toast built from a
                    // resource id.
                    cancelLoadingDialog()
                    resources.getString(2131755768).toast()
                }
            }
        }
    }


    /**
     * 传递的 gif 等
     */
    var sendingEntity: GraffitiEntity? = null

    /**
     * Turns bytes into lowercase hex, two digits per byte. For example, [0x0A, 0xFF] gives "0aff".
     * A null or empty array returns null.
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (i in src.indices) {
            // The mask maps a signed byte to 0..255, so -1 becomes "ff" instead of a negative
            // value.
            val v: Int = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            // Values below 16 give one hex digit, so a leading 0 keeps every byte two characters
            // wide.
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

}
