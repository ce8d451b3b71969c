/*
 * Builds and publishes a new post made of text, up to nine images or one video, up to five topics,
 * an optional car model, a visibility choice and a publish area, and passes the request to
 * ReleaseDynamicViewModel.addDynamic. initView wires the views, adapters and click handlers, and
 * initData subscribes to the view model's LiveData; those observers use the adapters that initView
 * creates. Picked media is held as ImageItem objects in `selected` and turned into the string list
 * `images` that feeds the picture grid. Chosen topics live in mViewModel.chooseList, and every
 * change to that list is pushed through chooseListObser, whose observer redraws the counters and
 * check marks.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import ando.file.core.FileSizeUtils
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.bridge.PickCallbackBridge
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import com.tornerex.diantu.data.bean.response.DynamicTopicResponse
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.tornerex.diantu.databinding.ActivityReleaseDynamicBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.carlife.carema.DynamicTakePhotoActivty
import com.tornerex.diantu.ui.founds.carlife.dynamic.PictureAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel.CarModelActivity
import com.tornerex.diantu.ui.founds.scrawl.search.FlowLayoutManager
import com.tornerex.diantu.ui.graffiti.release.VisiableActivity
import com.tornerex.diantu.ui.imagepicker.activity.preview.MultiImagePreviewActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import picker.MultiPickerBuilder

class ReleaseDynamicActivity : BaseActivity<ActivityReleaseDynamicBinding>() {

    /**
     * The video in the current selection, or null when only images are picked. When several
     * selected items are videos, the rebuild loops keep the last one.
     */
    var videoImageItem: ImageItem? = null
    /**
     * Created in initView and used to hide the keyboard for etContent and etTopicSearch.
     */
    var softKeyboardHelper: InputMethodHelper? = null

    lateinit var mViewModel: ReleaseDynamicViewModel
    lateinit var pictureAdapter: PictureAdapter
    /**
     * The picked media in pick order. It is sent back to the album picker as the preselected list,
     * and adapter positions from the picture grid index into it when removing or previewing.
     */
    var selected: ArrayList<ImageItem> = arrayListOf()
    /**
     * The strings shown by pictureAdapter. Entries are image paths, a saved video-frame JPEG path,
     * and the literal "add" tile, which the publish handler filters out before upload.
     */
    var images: MutableList<String> = mutableListOf()

    /**
     * Visibility code sent in the request. It starts at 1 and is replaced by the int that
     * VisiableActivity returns; only 1 and 2 have labels here.
     */
    var currentVisiable: Int = 1

    lateinit var topicAdapter: ReleaseDynamicTopicAdapter
    lateinit var chooseAdapter: DynamicTopicChooseAdapter
    lateinit var searchAdapter: DynamicTopicSearchAdapter


    /**
     * Page size for topic search. Together with page and mViewModel.total, it decides whether the
     * load-more footer asks for another page.
     */
    private val row = 30
    /**
     * 1-based topic search page. Every change to the search text resets it to 1, and the load-more
     * callback increments it.
     */
    private var page = 1
    lateinit var helper: QuickAdapterHelper

    /**
     * Topic length budget for the filter below: characters below U+0080 cost 1 and all others cost
     * 2, so 30 allows 30 ASCII letters or 15 CJK characters.
     */
    private val maxLen = 30

    // 限制话题长度（非ASCII字符计2个），并去掉输入中的#和换行
    private val filter = InputFilter { source, _, _, dest, _, _ ->
        val sourcesDes = source.toString().replace("#", "").replace("\n", "")
        // In this filter, i is the index into the string being scanned; it is reused for the
        // existing text and then for the cleaned input.
        var i = 0
        // 统计已输入的字符
        var desCount = 0
        // 统计源字符串即将输入的字符
        var sourceCount = 0
        // Measures the text already in the field, stopping early once the budget is passed.
        while (desCount <= maxLen && i < dest.length) {
            if (dest[i++] < '\u0080') {
                desCount++
            } else {
                desCount += 2
            }
        }
        // When the existing text alone already exceeds 30, the replacement becomes the existing
        // text up to, but not including, the character that crossed the limit.
        if (desCount > maxLen) {
            return@InputFilter dest.subSequence(0, i - 1)
        }

        // Takes characters from the cleaned input until the running total passes 30. The loop
        // reads one character beyond the budget so that the overflow can be detected.
        i = 0
        while (desCount + sourceCount <= maxLen && i < sourcesDes.length) {
            if (sourcesDes[i++] < '\u0080') {
                sourceCount++
            } else {
                sourceCount += 2
            }
        }
        // Drops the one character that crossed the limit. Example: 28 ASCII characters are in the
        // field and "中文" is typed; '中' brings the total to 30 and '文' to 32, so i falls back to 1
        // and only "中" is inserted.
        if (desCount + sourceCount > maxLen) {
            i--
            toast(resources.getString(R.string.topic_max30))
        }
        // The returned text replaces the typed input, so any '#' or newline in the input never
        // reaches the field.
        sourcesDes.subSequence(0, i)
    }

    lateinit var carModelAdapter: CarModelAdapetr

    /**
     * Publish-area flag sent with the post: 0 after "everyone" is chosen and 1 after the located
     * city is chosen in the location panel.
     */
    var showPublishArea = 0

    /**
     * Rebuilds `images` from a new selection, for example from the picker, the preview or a
     * removal. A video adds the path of a saved frame JPEG rather than its own path, because
     * saveVideoBitmap appends that path to `images`.
     */
    fun onSelectedImageChange(it: ArrayList<ImageItem>) {
        selected = it
        images = mutableListOf()
        videoImageItem = null
        if (selected.size > 0) {
            selected.forEach { item ->
                if (item.isVideo) {
                    videoImageItem = item
                    saveVideoBitmap(item.path)
                } else images.add(item.path)
            }
            // The "add" tile appears while there are fewer than nine items and the selection is
            // not a single video. For example, three photos give three paths plus "add", nine
            // photos give no tile, and one video gives only its frame path.
            if (selected.size < 9 && (1 != selected.size || !selected[0].isVideo)) {
                images.add("add")
            }
        } else {
            images.add("add")
        }
        // Submitting an empty list first makes the adapter drop all old rows before the rebuilt
        // list goes in.
        pictureAdapter.submitList(arrayListOf<String>())
        pictureAdapter.submitList(images)
    }

    /**
     * Writes the bitmap as a JPEG to bitName, replacing any existing file, and appends bitName to
     * `images`. That append is how a video thumbnail reaches the picture grid and the upload list.
     */
    fun saveBitmap(bitmap: Bitmap, bitName: String, quality: Int) {
        val f = File(bitName)
        if (f.exists())
            f.delete()
        try {
            // 获取书写流
            val fos = FileOutputStream(f)
            // The stream is flushed and closed only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                fos.flush()
                fos.close()
            }
            // Runs whenever no exception was thrown, even if compress returned false.
            images.add(bitName)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Grabs one frame of the video at path and saves it at full quality (100) as a JPEG in the
     * app's external Downloads directory. The file name is the current time in milliseconds
     * followed by "video.jpeg", so each call writes a new file.
     */
    private fun saveVideoBitmap(path: String) {
        FileSizeUtils.calculateFileOrDirSize(path).toString()
        // The retriever is released in the finally block, so it is freed even when setDataSource
        // or frame extraction throws. The exception still propagates to the caller in that case.
        val mmr = MediaMetadataRetriever()
        val bitmap = try {
            mmr.setDataSource(path)
            mmr.frameAtTime
        } finally {
            mmr.release()
        }
        // When no frame can be extracted, nothing is saved and the video contributes no entry to
        // `images`.
        bitmap?.let {
            saveBitmap(
                it,
                "${
                    getExternalFilesDir(
                        Environment.DIRECTORY_DOWNLOADS
                    )?.absolutePath
                }" + File.separator + "${System.currentTimeMillis()}video.jpeg",
                100
            )
        }
    }

    //链接则打开网页，其他直接显示
    private fun showGuide(it: String) {
        // Any guide text that contains "http" or ".html" is treated as a page address and opened
        // in AdWebviewActivity under the "url" extra; any other text is shown in a message dialog.
        if (it.contains("http") || it.contains(".html")) {
            startActivity(Intent(this@ReleaseDynamicActivity, AdWebviewActivity::class.java).putExtra("url", it))
        } else {
            HisignDialog.MessageDialogBuilder(this@ReleaseDynamicActivity)
                .apply {
                    setMessage(it)
                    addAction("OK") { dialog, _ ->
                    }
                }
                .show()
        }
    }

    /**
     * Fills and shows the publish-area panel with the city held by the view model. It is called
     * from the city observer and from the publish-area button once a city is known.
     */
    private fun showLocation() {
        mViewBiding.tvCity.text = mViewModel.city.value.toString()
        mViewBiding.llLocation.visibility = View.VISIBLE
        // Tapping the panel background or cancel closes the panel without changing showPublishArea
        // or the area label.
        mViewBiding.llLocation.setOnClickListener {
            mViewBiding.llLocation.visibility = View.GONE
        }
        mViewBiding.tvLocationCancel.setOnClickListener {
            mViewBiding.llLocation.visibility = View.GONE
        }
        // Choosing "everyone" resets the label and sets showPublishArea to 0; choosing the city
        // below copies the city into the label and sets it to 1.
        mViewBiding.tvAllVisible.setOnClickListener {
            mViewBiding.tvPublishArea.setText(R.string.release_area_everyone)
            mViewBiding.llLocation.visibility = View.GONE
            showPublishArea = 0
        }
        mViewBiding.tvCity.setOnClickListener {
            mViewBiding.tvPublishArea.text = mViewModel.city.value.toString()
            mViewBiding.llLocation.visibility = View.GONE
            showPublishArea = 1
        }
    }

    // 定位服务未开启时提示去系统设置打开
    private fun checkLocationService(): Boolean {
        // Returns false and offers the system location settings only when both the GPS and network
        // providers are disabled. One enabled provider is enough to return true.
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.location_service_off)
                .addAction(R.string.dd_dialog_cancel) { _, _ ->
                }
                .addAction(R.string.permission_go_enable) { _, _ ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show()
            return false
        }
        return true
    }

    /**
     * Routes the list returned by the preview screen back into onSelectedImageChange, so removals
     * made while previewing update the grid.
     */
    private fun previewSelectionCallback(): (ArrayList<ImageItem>) -> Unit = { onSelectedImageChange(it) }

    /**
     * Removes the tapped item from `selected` by its grid position and rebuilds the grid from what
     * remains.
     */
    private fun RemovedClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        selected.removeAt(position)
        onSelectedImageChange(selected)
    }

    /**
     * Handles a tap on the picture grid: the "add" tile opens the media source sheet, and any
     * other tile opens a full-screen preview of the whole selection at the tapped position.
     */
    private fun PictureItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        softKeyboardHelper?.hideKeyboard(mViewBiding.etContent)

        val picture = adapter.getItem(position) as String?
        picture?.let {
            if ("add" == it) {
                mViewBiding.llMedia.visibility = View.VISIBLE
            } else {
                val presenter = RedBookPresenter()
                val selected = selected
                val callback = previewSelectionCallback()
                // The maximum count passed to the preview equals the current selection size, so
                // the preview can only keep or remove items, not add new ones.
                if (selected.size != 0) {
                    val config = MultiSelectConfig()
                    config.setMaxCount(selected.size)
                    val images = ArrayList<ImageItem>()
                    val source: List<Any?> = selected
                    // Converts each entry into an ImageItem. Strings become items through
                    // withPath, and Uris get their MIME type from the content resolver, which also
                    // sets the video flag. Any other type throws.
                    for (o in source) {
                        if (o is String) {
                            images.add(ImageItem.withPath(this, o))
                        } else if (o is ImageItem) {
                            images.add(o)
                        } else if (o is Uri) {
                            val uri = o
                            val image = ImageItem()
                            image.path = uri.toString()
                            image.mimeType = contentResolver.getType(uri)
                            image.setVideo(MimeType.isVideo(image.mimeType))
                            image.setUriPath(uri.toString())
                            images.add(image)
                        } else {
                            throw RuntimeException("ImageList item must be instanceof String or Uri or ImageItem")
                        }
                    }
                    MultiImagePreviewActivity.start(
                        this, null, images, config, presenter, position, PickCallbackBridge(
                            callback
                        )
                    )
                }

            }
        }

    }

    /**
     * Toggles a topic in the horizontal topic strip. A checked topic is removed from chooseList;
     * an unchecked one is added only while fewer than five topics are chosen. Reassigning
     * chooseListObser triggers its observer, which resets all check marks.
     */
    private fun TopicItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = topicAdapter.getItem(position)
        item?.let {
            if (it.isCheck) {
                mViewModel.chooseList.remove(it)
                mViewModel.chooseListObser.value = mViewModel.chooseList
            } else {
                if (mViewModel.chooseList.size < 5) {
                    topicAdapter.getItem(position)?.let { itt ->
                        mViewModel.chooseList.add(itt)
                        mViewModel.chooseListObser.value = mViewModel.chooseList
                    }
                }
            }
            // Redraws the tapped row right away. When a sixth topic is refused, the row simply
            // stays unchecked.
            topicAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Starts the first topic, search and car-model-history requests and subscribes to every
     * view-model stream this screen reacts to.
     */
    override fun initData() {
        mViewModel = getViewModel(ReleaseDynamicViewModel::class.java)
        mViewModel.city.observe(this) {
            showLocation()
        }
        //获取话题列表
        mViewModel.topicList()
        mViewModel.topicAllList.observe(this) {
            topicAdapter.submitList(it)
        }
        // The initial search carries no keyword, so page 1 of the unfiltered topic list fills the
        // search panel before the user types.
        val searchRequest = TopicSearchListRequestBody(page, page, row)
        //搜索话题回调
        mViewModel.topicSearchList(searchRequest)
        mViewModel.topicSearchList.observe(this) {
            // Page 1 replaces the search results; later pages are appended. The custom-topic row
            // is offered unless the first result's name matches the typed text exactly.
            if (1 == page) {
                searchAdapter.submitList(it)
                // When there are results but the search box is empty, the custom-topic row is
                // hidden; when there are no results, the row is shown with whatever text is in the
                // box.
                if (it != null && it.size > 0) {
                    mViewBiding.tvSearchResult.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(mViewBiding.etTopicSearch.text)) {
                        if (mViewBiding.etTopicSearch.text.toString() == it[0].topicName) {
                            mViewBiding.groupCustomTopic.visibility = View.GONE
                        } else {
                            mViewBiding.groupCustomTopic.visibility = View.VISIBLE
                            mViewBiding.tvCustomTopic.text = mViewBiding.etTopicSearch.text.toString()
                        }
                    } else {
                        mViewBiding.groupCustomTopic.visibility = View.GONE
                    }
                } else {
                    mViewBiding.groupCustomTopic.visibility = View.VISIBLE
                    mViewBiding.tvSearchResult.visibility = View.GONE
                    mViewBiding.tvCustomTopic.text = mViewBiding.etTopicSearch.text.toString()
                }
            } else {
                // Pages after the first are appended to the existing results. The `!!` means a
                // null page of results throws here.
                searchAdapter.addAll(it!!)
            }
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.total)
        }
        //已选话题
        mViewModel.chooseListObser.observe(this) {
            if (it.size > 0) {
                mViewBiding.tvNoTopic.visibility = View.GONE
                mViewBiding.rvTopicChoose.visibility = View.VISIBLE
            } else {
                mViewBiding.tvNoTopic.visibility = View.VISIBLE
                mViewBiding.rvTopicChoose.visibility = View.GONE
            }

            // Both counters show the chosen count out of the five-topic limit, for example
            // "(3/5)".
            mViewBiding.tvTopicCount.text = resources.getString(R.string.release_selected_topics) + " (${it.size}/5)"
            mViewBiding.tvChooseTopic.text = resources.getString(R.string.release_choose_topics) + " (${it.size}/5)"

            chooseAdapter.submitList(arrayListOf())
            chooseAdapter.submitList(it)

            // Collects chosen topics whose names are missing from the topic strip, such as topics
            // picked from search results. Being a set, it stores each of those topic objects only
            // once.
            val temps: MutableSet<DynamicTopicResponse> = mutableSetOf()
            //遍历所有话题，将选中的标记
            var tempTopicList = topicAdapter.items
            tempTopicList.forEach { topic ->
                topic.isCheck = false
                if (mViewModel.chooseListObser.value != null && mViewModel.chooseListObser.value!!.isNotEmpty()) {
                    // For every strip topic, the check flag is cleared and then set again when
                    // some chosen topic has the same name. Chosen topics that have no name match
                    // in the strip are marked checked and collected in temps.
                    mViewModel.chooseListObser.value!!.indices.forEach { index ->
                        if (topicAdapter.items.filter { it.topicName == mViewModel.chooseListObser.value!![index].topicName }.isEmpty()) {
                            temps.add(mViewModel.chooseListObser.value!![index].apply { isCheck = true })
                        } else {
                            if (mViewModel.chooseListObser.value!![index].topicName == topic.topicName) {
                                topic.isCheck = true
                            }
                        }
                    }
                }
            }
            //不在全部话题列表里的已选话题，添加在topiclist的首位
            if (temps.isNotEmpty()) {
                // Each collected topic is inserted at index 0, so they end up at the front in
                // reverse of the set's iteration order.
                temps.forEach { tempItem ->
                    topicAdapter.add(0, tempItem)
                }
            }
            // Redraws every row, because both check flags and item positions may have changed.
            topicAdapter.notifyItemRangeChanged(0, topicAdapter.itemCount)
        }
        // After a successful publish, a toast is shown, "refresh_dynamic" is posted on
        // LiveEventBus so that screens subscribed to that key can reload, and this screen closes.
        mViewModel.successMessage.observe(this) {
            toast(resources.getString(R.string.added_successfully))
            LiveEventBus.get<Any>("refresh_dynamic").post("refresh_dynamic")
            finish()
        }
        mViewModel.errorMessage.observe(this) {
            // Only error messages containing ":401" react here: they open LoginActivity with
            // "from" set to "401". Other errors are ignored on this screen.
            if (it.contains(":401"))
                startActivity(Intent(this, LoginActivity::class.java).putExtra("from", "401"))
        }
        mViewModel.guide.observe(this) {
            showGuide(it)
        }
        mViewModel.carModelHistory()
        mViewModel.modelHistory.observe(this) {
            carModelAdapter.submitList(it)
        }
        mViewModel.currentModel.observe(this) {
            //标记与当前车型同id的项为选中
            val items = carModelAdapter.items
            // A current model with a null or empty id clears every check mark; otherwise exactly
            // the rows whose id equals the current model's id are checked.
            if (TextUtils.isEmpty(it.id)) {
                items.forEach { item ->
                    item.isCheck = false
                }
            } else {
                for (i in items.indices) {
                    if (items[i]?.id == it.id) {
                        items[i]?.isCheck = true
                    } else {
                        items[i]?.isCheck = false
                    }
                }
            }
            carModelAdapter.submitList(items)
        }
        // CarModelActivity is opened without a result contract, so a model chosen there comes back
        // through the "car_model_commit" event instead.
        LiveEventBus.get<FindCarModelRecord>("car_model_commit").observe(this) {
            onCarModelRecordChanged(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        softKeyboardHelper = InputMethodHelper(this)
        //关闭页面
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        //发布指南
        mViewBiding.ivGuide.setOnClickListener {
            mViewModel.guideQuery(GuideTypeRequest(8))
        }
        mViewBiding.tvAddCarModel.setOnClickListener {
            startActivity(Intent(this, CarModelActivity::class.java))
        }
        //已选图片列表
        mViewBiding.rvPicture.apply {
            // A three-column grid that at first holds only the "add" tile, because nothing has
            // been picked yet.
            layoutManager = GridLayoutManager(this@ReleaseDynamicActivity, 3)
            pictureAdapter = PictureAdapter(true)
            pictureAdapter.setOnItemClickListener { adapter, view, position ->
                PictureItemClick(adapter, view, position)
            }
            pictureAdapter.addOnItemChildClickListener(R.id.iv_photo_delete) { adapter, view, position ->
                RemovedClick(adapter, view, position)
            }
            adapter = pictureAdapter
            pictureAdapter.add("add")
        }
        //不显示媒体资源选择页面
        mViewBiding.llMedia.setOnClickListener {
            mViewBiding.llMedia.visibility = View.GONE
        }
        mViewBiding.tvMediaCancel.setOnClickListener {
            mViewBiding.llMedia.visibility = View.GONE
        }
        //拍照
        mViewBiding.tvTakePhoto.setOnClickListener {
            mViewBiding.llMedia.visibility = View.GONE
            // Opens the camera with request code 1111 and passes the current selection size;
            // onActivityResult handles code 1111.
            startActivityForResult(
                Intent(
                    this@ReleaseDynamicActivity, DynamicTakePhotoActivty::class.java
                ).putExtra("selectedSize", selected.size), 1111
            )
        }
        //选中多媒体
        mViewBiding.tvAlbum.setOnClickListener {
            mViewBiding.llMedia.visibility = View.GONE
            // Album picker capped at nine items; a video can only be picked on its own. The
            // existing selection is passed back in as preselected, so the callback receives the
            // full new selection rather than only the added items.
            MultiPickerBuilder.createMultiPicker(RedBookPresenter()).apply {
                setMaxCount(9)
                useDefaultStyle()
                mimeTypes(MimeType.ofAll())
                setImageEditable(false)
                setPreviewEnabled(true)
                (config as MultiSelectConfig).setCanPreviewVideo(true)
                (config as MultiSelectConfig).setVideoSinglePick(true)
                (config as MultiSelectConfig).setSinglePickImageOrVideoType(true)
                (config as MultiSelectConfig).setSinglePickAutoComplete(false)
                (config as MultiSelectConfig).setShowOriginalCheckBox(false) // 隐藏原图功能
                (config as MultiSelectConfig).setDefaultOriginal(false)
                (config as MultiSelectConfig).setMinVideoDuration(1_000L)
                setLastSelectedList(selected)
                pick(this@ReleaseDynamicActivity) { onSelectedImageChange(it) }
            }
        }
        //车型选项
        mViewBiding.rvCarModel.apply {
            layoutManager = LinearLayoutManager(this@ReleaseDynamicActivity, RecyclerView.HORIZONTAL, false)
            carModelAdapter = CarModelAdapetr()
            carModelAdapter.setOnItemClickListener { adapter, view, position ->
                onCarModelItemClick(adapter, view, position)
            }
            adapter = carModelAdapter
        }
        //全部话题列表
        mViewBiding.rvTopic.apply {
            layoutManager = LinearLayoutManager(this@ReleaseDynamicActivity, RecyclerView.HORIZONTAL, false)
            topicAdapter = ReleaseDynamicTopicAdapter()
            topicAdapter.setOnItemClickListener { adapter, view, position ->
                TopicItemClick(adapter, view, position)
            }
            adapter = topicAdapter
        }
        //打开话题页面
        mViewBiding.tvChooseTopic.setOnClickListener {
            mViewBiding.groupTopic.visibility = View.VISIBLE
            mViewBiding.rvTopicSearch.scrollToPosition(0)
        }
        //清空已选话题并关闭话题页面
        mViewBiding.tvTopicClear.setOnClickListener {
            mViewModel.chooseList = ArrayList()
            mViewModel.chooseListObser.value = mViewModel.chooseList
            mViewBiding.groupTopic.visibility = View.GONE
            mViewBiding.etTopicSearch.setText("")
            softKeyboardHelper?.hideKeyboard(mViewBiding.etTopicSearch)
        }
        //关闭话题页面
        mViewBiding.tvTopicDone.setOnClickListener {
            mViewBiding.groupTopic.visibility = View.GONE
            mViewBiding.etTopicSearch.setText("")
            softKeyboardHelper?.hideKeyboard(mViewBiding.etTopicSearch)
        }
        //话题页面搜索框清空
        mViewBiding.ivSearchClear.setOnClickListener {
            mViewBiding.etTopicSearch.setText("")
        }
        //搜索话题列表
        mViewBiding.rvTopicSearch.apply {
            layoutManager = LinearLayoutManager(this@ReleaseDynamicActivity)
            searchAdapter = DynamicTopicSearchAdapter()
            searchAdapter.setOnItemClickListener { _, _, position ->
                if (mViewModel.chooseList.size < 5) {
                    if (mViewModel.chooseList.filter { it.id == searchAdapter.getItem(position)?.id }.isEmpty()) {
                        searchAdapter.getItem(position)?.let {
                            it.isCheck = true
                            mViewModel.chooseList.add(it)
                            mViewModel.chooseListObser.value = mViewModel.chooseList
                        }
                        mViewBiding.etTopicSearch.setText("")
                    }
                }
            }
            helper = QuickAdapterHelper.Builder(searchAdapter).setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    // Paging example: with total 75 and row 30, page 1 (30) and page 2 (60) each
                    // trigger another request, and once page is 3 the check 90 >= 75 ends loading.
                    // The footer state is set to Loading right after the request is issued.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        page++
                        mViewModel.topicSearchList(TopicSearchListRequestBody(page, page, row, mViewBiding.etTopicSearch.text.toString()))
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // A retry re-requests the current page with the current keyword, without changing
                // page.
                override fun onFailRetry() {
                    mViewModel.topicSearchList(TopicSearchListRequestBody(page, page, row, mViewBiding.etTopicSearch.text.toString()))
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            }).build()
            adapter = helper.adapter
            //添加话题自定义 确认按钮
            mViewBiding.tvCustomTopic.setOnClickListener {
                // Custom topics follow the same five-topic limit, and a name already among the
                // chosen topics is not added again. In both cases the row is hidden and the search
                // box is cleared once the limit check passes.
                if (mViewModel.chooseList.size < 5) {
                    if (mViewModel.chooseList.filter { it.topicName == mViewBiding.tvCustomTopic.text }.isEmpty()) {
                        if (topicAdapter.items.filter { it.topicName == mViewBiding.tvCustomTopic.text }.isEmpty()) {
                            // The topic is inserted into the strip only when no strip topic has
                            // that name. The strip is then scrolled to the front so the new topic
                            // is visible.
                            topicAdapter.add(
                                0,
                                DynamicTopicResponse(
                                    topicName = mViewBiding.tvCustomTopic.text.toString(), isCheck = true
                                )
                            )
                            mViewBiding.rvTopic.scrollToPosition(0)
                        }
                        // chooseList receives its own DynamicTopicResponse instance with the same
                        // name and check flag, not the object that was inserted into the strip.
                        mViewModel.chooseList.add(
                            DynamicTopicResponse(
                                topicName = mViewBiding.tvCustomTopic.text.toString(), isCheck = true
                            )
                        )
                        mViewModel.chooseListObser.value = mViewModel.chooseList
                    }
                    mViewBiding.groupCustomTopic.visibility = View.GONE
                    mViewBiding.etTopicSearch.setText("")
                }
            }
        }
        //已选话题列表
        mViewBiding.rvTopicChoose.apply {
            layoutManager = FlowLayoutManager()
            chooseAdapter = DynamicTopicChooseAdapter()
            chooseAdapter.addOnItemChildClickListener(R.id.iv_cancel, object : BaseQuickAdapter.OnItemChildClickListener<DynamicTopicResponse> {
                override fun onItemClick(adapter: BaseQuickAdapter<DynamicTopicResponse, *>, view: View, position: Int) {
                    // A chosen topic whose id is null or empty is also removed from topicAdapter
                    // before it leaves chooseList; topics that have an id stay in the strip and
                    // are only unchecked by the observer.
                    if (TextUtils.isEmpty(mViewModel.chooseList[position].id)) {
                        topicAdapter.remove(mViewModel.chooseList[position])
                    }
                    mViewModel.chooseList.removeAt(position)
                    mViewModel.chooseListObser.value = mViewModel.chooseList
                }
            })
            adapter = chooseAdapter
        }
        //消费话题页面背景的点击
        mViewBiding.viewTopicBg.setOnClickListener { }
        // Every change to the search text restarts paging at page 1 and reissues the search. Empty
        // text requests the unfiltered list and hides the search tip and the custom-topic row.
        mViewBiding.etTopicSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                page = 1
                if (s?.length == 0) {
                    mViewModel.topicSearchList(TopicSearchListRequestBody(page, page, row))
                    mViewBiding.tvSearchTip.visibility = View.GONE
                    mViewBiding.groupCustomTopic.visibility = View.GONE
                } else {
                    mViewModel.topicSearchList(TopicSearchListRequestBody(page, page, row, s.toString()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // This assignment replaces any filters already set on the field, so only the length and
        // '#' filter above applies to it.
        mViewBiding.etTopicSearch.filters = arrayOf(filter)
        // Receives the visibility choice from VisiableActivity. A missing "data" extra yields 0,
        // which changes currentVisiable but leaves the label as it was, because only 1 and 2 have
        // labels.
        var launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                data?.let {
                    currentVisiable = data.getIntExtra("data", 0)
                    when (currentVisiable) {
                        1 -> {
                            mViewBiding.tvVisiable.setText(R.string.release_visible_public)
                        }
                        2 -> {
                            mViewBiding.tvVisiable.setText(R.string.release_visible_only_me)
                        }
                    }
                }
            }
        }
        mViewBiding.tvVisiable.setOnClickListener {
            launcher.launch(Intent(this, VisiableActivity::class.java).putExtra("currentVisiable", currentVisiable))
        }
        mViewBiding.etContent.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the trimmed length against 500, so leading and trailing spaces
                // are not counted.
                mViewBiding.tvContentCount.text = "${s?.trim()?.length}/500"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //发布
        mViewBiding.tvPublish.setOnClickListener {
            // Publishing requires content that is not blank once trimmed; otherwise the
            // add_body_first toast is shown.
            if (!TextUtils.isEmpty(mViewBiding.etContent.text) && !TextUtils.isEmpty(mViewBiding.etContent.text.trim())) {
                //已选话题以#拼接
                var topics = ""
                if (mViewModel.chooseList.size > 0) {
                    // Joins the chosen topic names with "#", for example ["a","b","c"] becomes
                    // "a#b#c"; with no topics the string stays empty.
                    for (i in 0 until mViewModel.chooseList.size) {
                        if (i == 0) {
                            topics = mViewModel.chooseList[i].topicName
                        } else {
                            topics = topics + "#" + mViewModel.chooseList[i].topicName
                        }
                    }
                }
                if (NetWorkUtils.isNetConnected(this)) {
                    // A selected video is sent with type "video", the frame JPEG paths in
                    // `images`, and the video's own path. Otherwise the image paths are sent with
                    // type "image" and no video path. Both cases strip the "add" tile.
                    if (videoImageItem != null) {
                        val body = AddDynamicRequestBody(
                            "",
                            mViewBiding.etContent.text.trim().toString(),
                            "video",
                            currentVisiable,
                            if (mViewModel.currentModel.value != null) mViewModel.currentModel.value?.id.toString() else "",
                            "",
                            mViewModel.city.value ?: "",
                            showPublishArea,
                            topics,
                            ""
                        )
                        mViewModel.addDynamic(body, images.filter { it != "add" }.toMutableList(), true, videoImageItem?.path)
                    } else {
                        lifecycleScope.launch {
                            val body = AddDynamicRequestBody(
                                "",
                                mViewBiding.etContent.text.trim().toString(),
                                "image",
                                currentVisiable,
                                if (mViewModel.currentModel.value != null) mViewModel.currentModel.value?.id.toString() else "",
                                "",
                                mViewModel.city.value ?: "",
                                showPublishArea,
                                topics,
                                ""
                            )
                            mViewModel.addDynamic(body, images.filter { it != "add" }.toMutableList(), false, null)
                        }
                    }
                } else {
                    toast(resources.getString(R.string.no_network))
                }
            } else {
                toast(resources.getString(R.string.add_body_first))
            }
        }
        //请求定位
        mViewBiding.tvPublishArea.setOnClickListener {
            // When a city is already known, the area panel opens directly. Otherwise an IP-based
            // lookup is requested, and the city observer opens the panel once a city arrives.
            if (mViewModel.city.value != null && !TextUtils.isEmpty(mViewModel.city.value)) {
                showLocation()
            } else {
                mViewModel.locateIp()
            }
        }
    }

    /**
     * Tapping the checked car model replaces the current model with a new FindCarModelRecord();
     * the currentModel observer clears every check when that record's id is null or empty. Tapping
     * any other model makes it current.
     */
    private fun onCarModelItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = adapter.getItem(position) as FindCarModelRecord?
        if (item != null && item.isCheck) {
            mViewModel.currentModel.value = FindCarModelRecord()
        } else {
            mViewModel.currentModel.value = adapter.getItem(position) as FindCarModelRecord?
        }
    }

    //选择车型后的回调
    private fun onCarModelRecordChanged(it: FindCarModelRecord) {
        //判断carModelAdapter是否有同id，没有则添加到首位
        val modelId = it.id
        // Inside filter, it is the adapter item and modelId is the incoming record's id. A model not
        // already listed is added at the front.
        val items = carModelAdapter.items.filter { it!!.id == modelId }
        // A model chosen in CarModelActivity is added to the front of the strip only when no
        // listed item has the same id; either way it becomes the current model.
        if (items.isEmpty()) {
            carModelAdapter.add(0, it)
        }
        //selected选中
        mViewModel.currentModel.value = it

    }

    /**
     * Handles the camera result for request code 1111. A non-empty video path takes priority over
     * the photo path, and the item is appended to `selected`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1111 -> {
                if (data != null && RESULT_OK == resultCode) {
                    if (!TextUtils.isEmpty(data.getStringExtra("currentVideoPath"))) {
                        selected.add(ImageItem.withPath(this, data.getStringExtra("currentVideoPath")))
                    } else {
                        selected.add(ImageItem.withPath(this, data.getStringExtra("currentPhotoPath")))
                    }

                    // Rebuilds `images` the same way as onSelectedImageChange: a video contributes
                    // its saved frame, and the "add" tile appears below nine items unless the
                    // selection is a single video.
                    images = mutableListOf()
                    videoImageItem = null
                    if (selected.size > 0) {
                        selected.forEach { item ->
                            if (item.isVideo) {
                                videoImageItem = item
                                saveVideoBitmap(item.path)
                            } else images.add(item.path)
                        }
                        if (selected.size < 9 && (1 != selected.size || !selected[0].isVideo)) {
                            images.add("add")
                        }
                    } else {
                        images.add("add")
                    }
                    pictureAdapter.submitList(arrayListOf<String>())
                    pictureAdapter.submitList(images)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * While the topic panel is visible, Back closes it, clears the search text and hides the
     * keyboard, and the event is consumed; in every other case normal key handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = if (mViewBiding.groupTopic.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
        mViewBiding.groupTopic.visibility = View.GONE
        mViewBiding.etTopicSearch.setText("")
        softKeyboardHelper?.hideKeyboard(mViewBiding.etTopicSearch)
        true
    } else {
        super.onKeyDown(keyCode, event)
    }

    override fun getViewBiding(): ActivityReleaseDynamicBinding {
        return ActivityReleaseDynamicBinding.inflate(layoutInflater)
    }
}
