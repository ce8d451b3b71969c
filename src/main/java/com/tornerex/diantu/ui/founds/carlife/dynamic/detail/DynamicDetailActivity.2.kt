/*
 * Shows one post's detail screen: its pictures or video, its comment list, and actions to reply,
 * delete comments or delete the post. initData either takes the post from the "dynamicData" extra
 * or, when opened with "from" set to "comment", asks the view model for it by "id"; either way the
 * post reaches setDynamicData, the second time through the dynamicDetailOb observer. observeState
 * routes the view model's results back into the views and adapter, and onClick wires the buttons
 * and list items. The post last shown is kept in loadedDynamic and read through dynamicResponse,
 * which refresh, delete, comment paging and sending all depend on.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityDynamicDetailBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.PictureAdapter
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.PreviewVideoActivity
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixdarex.czh.common.ext.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicDetailActivity : BaseActivity<DynamicDetailViewModel, ActivityDynamicDetailBinding>() {
    /**
     * The first-level comment the user last tapped to reply to. sendSecondComment refuses to send
     * while it is null, and a detected duplicate reply clears it again.
     */
    private var firstCommentResponse: FirstCommentResponse? = null
    private var secondCommentResponse: SecondCommentResponse? = null
    /**
     * Holds first- and second-level comment items in one list; the delete handler tells them apart
     * by their type.
     */
    private val commentAdapter = CommentAdapter()
    lateinit var pictureAdapter: PictureAdapter
    /**
     * Lets the media layout in setDynamicData run only once, on the first call whose post has
     * pictures or video; later calls such as a refresh still update loadedDynamic but leave the
     * media views as they are.
     */
    var isFirst = true

    override fun initData() {
        val idRequest: IdRequest
        // The follow bar is hidden on both entry paths.
        withView { it.followCl.visibility = View.GONE }
        // On the comment path only an id is passed in, so the post must be fetched; the `!!`
        // requires the "id" extra to be present.
        if (intent.getStringExtra("from") == "comment") {
            idRequest = IdRequest(intent.getStringExtra("id")!!)
            mViewModel.getDynamicDetail(idRequest, true)
        } else {
            // The delete button is hidden unless the caller passed isOwner = true; the comment
            // path keeps the layout's default visibility.
            val isOwner = intent.getBooleanExtra("isOwner", false)
            if (!isOwner) {
                withView { it.deleteTv.visibility = View.GONE }
            }
            // The cast needs the extra to be present and to hold a DynamicResponse.
            val response = intent.getSerializableExtra("dynamicData") as DynamicResponse
            setDynamicData(response)
        }
    }

    /**
     * Records the post first, so dynamicResponse reflects it before any listener or comment
     * request reads it, then lays out the media and, on the comment path, may trigger the first
     * comment page.
     */
    private fun setDynamicData(response: DynamicResponse) {
        loadedDynamic = response
        // The coroutine switches straight to Main because everything below touches views; only the
        // nested loadCommentData call goes back to IO.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Media is hidden only when both compressPics and video are empty.
                if (TextUtils.isEmpty(response.compressPics) && TextUtils.isEmpty(response.video)) {
                    mViewBiding.mediaLayout.visibility = View.GONE
                } else {
                    if (isFirst) {
                        isFirst = false
                        mViewBiding.mediaLayout.visibility = View.VISIBLE
                        // A comma means several pictures, so a grid is used; for example
                        // "a.jpg,b.jpg" gives a two-item grid, while a single picture or a video
                        // uses the cover image.
                        if (response.compressPics.contains(",")) {
                            mViewBiding.pictureRv.visibility = View.VISIBLE
                            mViewBiding.coverIv.visibility = View.GONE
                            mViewBiding.coverLayout.visibility = View.GONE
                            val attachList = response.compressPics.split(",").toMutableList()
                            // Two or four pictures use 2 columns (one row or a 2×2 block); every
                            // other count uses 3 columns.
                            val spanCount = if (attachList.size == 4 || attachList.size == 2) {
                                2
                            } else {
                                3
                            }
                            mViewBiding.pictureRv.layoutManager = GridLayoutManager(this@DynamicDetailActivity, spanCount)
                            pictureAdapter = PictureAdapter()
                            // The preview opens the full list from response.pics at the tapped
                            // position, while the grid itself shows the compressPics entries.
                            pictureAdapter.setOnItemClickListener { adapter, view, position ->
                                ArrayList<String>(response.pics.split(",")).let {
                                    startActivity(
                                        Intent(
                                            this@DynamicDetailActivity,
                                            PreviewPhotoActivity::class.java
                                        ).putStringArrayListExtra("urlList", it).putExtra("position", position)
                                    )
                                }

                            }
                            mViewBiding.pictureRv.adapter = pictureAdapter
                            // Posted so that mediaLayout has been measured and measuredWidth holds
                            // a real width.
                            mViewBiding.mediaLayout.post {
                                // Cell size is the width minus the gaps between columns, split
                                // evenly: one 8f.dp gap for 2 columns, two gaps totalling 16f.dp
                                // for 3. With a width of 900 and 16f.dp coming to 48, each cell is
                                // (900 - 48) / 3 = 284.
                                val toInt =
                                    if (spanCount == 2) ((mViewBiding.mediaLayout.measuredWidth - 8f.dp) / 2f).toInt() else ((mViewBiding.mediaLayout.measuredWidth - 16f.dp) / 3f).toInt()
                                val layoutParams = mViewBiding.pictureRv.layoutParams
                                layoutParams.width = mViewBiding.mediaLayout.measuredWidth
                                // Fit the grid height to its row count
                                when (attachList.size) {
                                    in 4..6 -> {
                                        // Four to six pictures fill two rows plus one gap; with
                                        // 284-pixel cells that is 568 plus 8.dp. Counts of 2, 3 or
                                        // above 9 leave the height untouched.
                                        layoutParams.height = toInt * 2 + 8.dp
                                    }

                                    in 7..9 -> {
                                        // Seven to nine pictures fill three rows plus two gaps,
                                        // e.g. 852 plus 16.dp for 284-pixel cells.
                                        layoutParams.height = toInt * 3 + 16.dp
                                    }
                                }
                                mViewBiding.pictureRv.layoutParams = layoutParams
                                // The list is posted after the new layout params are applied, so
                                // items are bound in the resized grid.
                                mViewBiding.pictureRv.post { pictureAdapter.submitList(attachList) }
                            }
                        } else {
                            mViewBiding.pictureRv.visibility = View.GONE
                            mViewBiding.coverIv.visibility = View.VISIBLE
                            mViewBiding.coverLayout.visibility = View.VISIBLE
                            // A video cover opens the video preview; a lone picture opens the
                            // photo preview with the pics string as its "url".
                            if (!TextUtils.isEmpty(response.video)) {
                                mViewBiding.coverLayout.setOnClickListener {
                                    startActivity(
                                        Intent(
                                            this@DynamicDetailActivity,
                                            PreviewVideoActivity::class.java
                                        ).putExtra("url", response.video)
                                    )
                                }
                            } else {
                                mViewBiding.coverLayout.setOnClickListener {
                                    startActivity(
                                        Intent(
                                            this@DynamicDetailActivity,
                                            PreviewPhotoActivity::class.java
                                        ).putExtra("url", response.pics)
                                    )
                                }
                            }
                            if (!TextUtils.isEmpty(response.video)) {
                                mViewBiding.videoPlayIv.visibility = View.VISIBLE
                            }
                            // The cover spans the full measured width, and its height is half of
                            // that width minus 16f.dp.
                            mViewBiding.mediaLayout.post {
                                val targetWidth = mViewBiding.mediaLayout.measuredWidth
                                val targetHeight =
                                    ((mViewBiding.mediaLayout.measuredWidth - 16f.dp) / 2).toFloat()

                                // compressPics is loaded as the cover even for a video post, then
                                // scaled to exactly targetWidth by targetHeight before it is
                                // shown.
                                Glide.with(this@DynamicDetailActivity).asBitmap()
                                    .load(response.compressPics)
                                    .placeholder(R.drawable.icon_image).into(
                                    object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            val scaleBitmap =
                                                ImageUtils.scale(resource, targetWidth, targetHeight.toInt())
                                            mViewBiding.coverIv.setImageBitmap(scaleBitmap)
                                        }

                                        // Nothing is held beyond the bitmap already handed to
                                        // coverIv, so there is nothing to release here.
                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    }
                                )
                            }
                        }
                    }
                }
                // The first comment page is requested only on the comment path, and only while
                // isFirstTimeInit() returns true, so later calls to setDynamicData do not request
                // it again.
                if (intent.getStringExtra("from") == "comment") {
                    if (mViewModel.isFirstTimeInit()) {
                        withContext(Dispatchers.IO) {
                            loadCommentData(this@DynamicDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Single-button dialog shown when the user does not follow the post's author; its button only
     * dismisses it.
     */
    private fun showGuide() {
        HisignDialog.Builder(this).apply {
            setTitle("提示")
            setContent("您需要关注此人后才可评论")
            setAction(
                HisignDialogAction(
                    "确认",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            dialog?.dismiss()
                        }
                    }
                )
            )
        }.show()
    }

    /**
     * Asks before deleting a first-level comment: "返回" only dismisses, while the confirm action
     * hides the comment menu and sends the removal. A null argument produces the id string "null".
     */
    private fun showFirstCommentClick(firstCommentResponse: FirstCommentResponse?) {
        HisignDialog.Builder(this).apply {
            setTitle("警告")
            setContent("确认删除当前评论吗?\n删除后将无法恢复")
            setAction(
                HisignDialogAction(
                    "返回",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            dialog?.dismiss()
                        }
                    }
                )
            )
            setAction(
                HisignDialogAction(
                    "确认删除",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            mViewBiding.commentMenuLayout.visibility = View.GONE
                            mViewModel.removeFirstComment(IdRequest(firstCommentResponse?.id.toString()))
                        }
                    }
                )
            )
        }.show()
    }

    /**
     * Same confirmation as showFirstCommentClick, but removes a second-level comment through
     * removeSecondComment.
     */
    private fun showSecondCommentClick(secondCommentResponse: SecondCommentResponse?) {
        HisignDialog.Builder(this).apply {
            setTitle("警告")
            setContent("确认删除当前评论吗?\n删除后将无法恢复")
            setAction(
                HisignDialogAction(
                    "返回",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            dialog?.dismiss()
                        }
                    }
                )
            )
            setAction(
                HisignDialogAction(
                    "确认删除",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(dialog: HisignDialog?, index: Int) {
                            mViewBiding.commentMenuLayout.visibility = View.GONE
                            mViewModel.removeSecondComment(IdRequest(secondCommentResponse?.id.toString()))
                        }
                    }
                )
            )
        }.show()
    }

    override fun observeState() {
        defaultState()
        mViewModel.apply {
            // Loading results go through checkResponse.
            doAfter(loadingOb) { checkResponse(it, flagClass = RespFlag()) }
            // A fetched or refreshed post is shown through setDynamicData, which also replaces
            // loadedDynamic.
            doAfter(dynamicDetailOb, true) {
                setDynamicData(it)
            }
            // After a comment is posted, the next comment page is requested on IO, in a coroutine
            // launched from Main.
            doAfter(newCommentOb, true) {
                withContext(Dispatchers.Main) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadCommentData(this@DynamicDetailActivity)
                    }
                }
            }
            doAfter(commentListOb, true) {
                withContext(Dispatchers.Main) {
                    it.mutableList().apply {
                        // When getPageNum reports 0, the received list replaces the adapter's
                        // contents; otherwise it is appended. updatePageNum then advances the
                        // paging state for the next request.
                        if (0 == getPageNum(RequestType.COMMENT)) {
                            commentAdapter.submitList(this)
                        } else {
                            commentAdapter.addAll(this)
                        }
                        updatePageNum(
                            adapter = commentAdapter, context = RequestType.COMMENT
                        )
                    }
                }
            }

            doAfter(removeFirstCommentOb, s = {
                withContext(Dispatchers.Main) {
                    // Toasts are shown on Main because these callbacks may run elsewhere.
                    MyToast.show("评论删除成功")
                }
            })
            doAfter(removeSecondCommentOb, s = {
                withContext(Dispatchers.Main) {
                    MyToast.show("评论删除成功")
                }
            })
            // Once the post is deleted, the screen closes.
            doAfter(dynamicRemoveOb, s = {
                MyToast.show("删除成功")
                finish()
            })
        }
    }

    override fun onClick() {
        super.onClick()
        withView {
            // Pull-to-refresh fetches the post again by the id of the post currently held.
            it.statusLayout.setOnRefreshListener {
                mViewModel.getDynamicDetail(
                    IdRequest(dynamicResponse!!.id.toString()),
                    false
                )
            }
            it.deleteTv.setOnClickListener {
                mViewModel.removeDynamic(IdRequest(dynamicResponse!!.id.toString()))
            }
            it.backIb.setOnClickListener { finish() }
            it.commentClickSendTv.setOnClickListener { sendComment() }
            it.commentSendIv.setOnClickListener { sendSecondComment() }
            // "More" requests the next page of first-level comments.
            it.commentMoreTv.setOnClickListener {
                lifecycleScope.launch(Dispatchers.IO) {
                    loadCommentData(this@DynamicDetailActivity)
                }
            }
            // The full-screen video URL is read from the "dynamicData" extra directly, not from
            // loadedDynamic.
            it.videoFullScreenIv.setOnClickListener {
                startActivity(
                    Intent(
                        this,
                        PreviewVideoActivity::class.java
                    ).putExtra("url", intent.getSerializableExtra("dynamicData").let { a ->
                        a as DynamicResponse
                        a.video
                    })
                )
            }
            // The item type picks the dialog: anything that is not a FirstCommentResponse is cast
            // to SecondCommentResponse.
            commentAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.deleteTv -> {
                        val data = commentAdapter.getData()[position]
                        if (data is FirstCommentResponse) {
                            showFirstCommentClick(data)
                        } else {
                            showSecondCommentClick(data as SecondCommentResponse)
                        }
                    }
                }
            }
            // Replying requires following the author; taps on items that are not first-level
            // comments are ignored by the safe cast.
            commentAdapter.setOnItemClickListener { adapter, view, position ->
                if (dynamicResponse!!.whether_you_focus) {
                    val firstCommentResponse = adapter.data[position] as? FirstCommentResponse ?: return@setOnItemClickListener
                    this@DynamicDetailActivity.firstCommentResponse = firstCommentResponse
                    currentFirstId = firstCommentResponse.id
                    currentSecondId = null
                    it.commentEt.hint = "回复@${firstCommentResponse.nick_name}"
                    // toSendComment is posted after the hint is set, and the input is cleared so
                    // the reply starts empty.
                    it.commentEt.post { toSendComment() }
                    mViewBiding.commentEt.setText("")
                    MyToast.show("回复@${firstCommentResponse.nick_name}")
                } else {
                    showGuide()
                }
            }
        }
    }

    /**
     * Sends a reply to the selected first-level comment. It stops when nothing is selected or when
     * menutClose() returns false. If the last secondCommentOb value has the same id as the
     * selected comment's last_comment_id, the reply is treated as already sent: the input and both
     * selections are cleared instead of sending again.
     */
    private fun sendSecondComment() {
        if (firstCommentResponse == null) {
            MyToast.show("评论不能为空")
            return
        }
        if (!menutClose()) {
            return
        }
        val value = mViewModel.secondCommentOb.value
        if (null != value) {
            lifecycleScope.launch {
                if (value.id == firstCommentResponse!!.last_comment_id) {
                    withContext(Dispatchers.Main) {
                        MyToast.show("评论已经存在了")
                        mViewBiding.commentEt.setText("")
                        firstCommentResponse = null
                        secondCommentResponse = null
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            mViewModel.sendComment(this@DynamicDetailActivity)
                        }
                    }
                }
            }
        } else {
            // With no previous second-level result there is nothing to compare against, so the
            // reply is sent directly.
            lifecycleScope.launch(Dispatchers.IO) {
                mViewModel.sendComment(this@DynamicDetailActivity)
            }
        }
    }

    /**
     * Requests the page after the current one, five comments at a time: if getPageNum returns 0,
     * page 1 is requested. This needs dynamicResponse, so it must run after a post is available.
     */
    private suspend fun loadCommentData(context: Context) {
        val pageNum = mViewModel.getPageNum(RequestType.COMMENT) + 1
        mViewModel.getFirstCommentList(
            FirstCommentListRequest(
                page_num = pageNum,
                page_size = 5,
                whetherDynamicThumb = false,
                dynamic_id = dynamicResponse!!.id
            ), context
        )
    }

    /**
     * Set only by setDynamicData; until then dynamicResponse falls back to the intent extra.
     */
    private var loadedDynamic: DynamicResponse? = null

    /**
     * Returns the post last passed to setDynamicData, or else reads and deserializes the
     * "dynamicData" extra. That cast needs the extra to be present.
     */
    private val dynamicResponse
        get() = loadedDynamic ?: intent.getSerializableExtra("dynamicData") as DynamicResponse

    /**
     * The checks run in order: the menutClose() gate, then empty input, then the follow
     * requirement, which shows the guide dialog instead of sending.
     */
    private fun sendComment() {
        if (!menutClose()) {
            return
        }
        if (mViewBiding.commentEt.text.toString().isEmpty()) {
            MyToast.show("评论不能为空")
            return
        }
        if (dynamicResponse!!.whether_you_focus) {
            lifecycleScope.launch(Dispatchers.IO) {
                mViewModel.sendComment(this@DynamicDetailActivity)
            }
        } else {
            showGuide()
        }
    }

    override fun onBackPressed() {
        // While the comment input is shown, back first hides it and stays on the screen if
        // menutClose() returns true; in every other case the screen finishes.
        if (mViewBiding.commentEt.isShown) {
            hiddenComment()
            if (menutClose()) {
                return
            }
        }
        this.finish()
    }

}
