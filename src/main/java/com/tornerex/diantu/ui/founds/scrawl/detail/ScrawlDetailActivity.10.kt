package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.hyy.highlightpro.util.sp
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Objects
import kotlinx.coroutines.launch

/**
 * Detail screen for scrawl works. The work list arrives from the view model or from a sticky bus
 * post, and each work has a two-level comment thread that is kept in sync with other screens
 * through LiveEventBus.
 */
class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    //当前作品信息
    var currentScrawl: ScrawlResponse? = null

    //一级父评论适配器
    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter

    //是否是我自己(默认不是)
    private var isMe = false

    /**
     * This must be assigned before the list observers deliver, since they read it without a check.
     */
    lateinit var mAdapter: ScrawlDetailAdapter

    lateinit var mViewModel: ScrawlDetailViewModel

    //个人请求条件(查看别人的作品)
    private var othersRequestBody: PaggingScrawlPageOtherRequest? = null

    //个人请求条件(进我的作品页面, 查看我的作品)
    private var paggingMeRequestBody: PaggingRequestBody? = null

    /**
     * This is the page size used to decide whether more pages exist. For example, page 2 covers 2
     * × 30 = 60 rows, so a total of 55 means there is no next page.
     */
    private val row = 30
    private var page = 0

    //需要展示的完整数据
    private lateinit var paggingScrawRequestBody: PaggingScrawRequestBody

    //当前作品ID
    var currentScrawlId: String = ""

    //当前一级评论ID
    var currentFirstCommentId: String = ""

    //当前二级评论ID
    var currentSecondCommentId: String = ""

    // 二级评论缓存集合（当新增二级评论时使用）
    var newSecondCommentList: MutableList<SecondCommentResponse> = ArrayList()

    override fun initData() {
        mViewModel = getViewModel(ScrawlDetailViewModel::class.java)
        currentScrawl = intent?.getParcelableExtra("ScrawlResponse")
        //获取标题
        val name = intent.getStringExtra("groupName")
        if (name != null) {
            mViewBiding.tvGroupTitle.text = name
        }
        //初始化字体
        initFontMap()
        mViewModel.scrawlIsDeleted.observe(this, Observer { })
        // On purchase success the copy container is hidden, the user info is reloaded and the work
        // id is posted to both buses.
        mViewModel.scrawlBuySuccess.observe(this, Observer { scrawlId ->
            //购买成功
            toast(resources.getString(R.string.unlocking_successful))
            mViewBiding.copyLlContainer.visibility = View.GONE
            mViewModel.getUserinfo(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
            // This activity also listens on "edit_num_add", so it receives its own post as well as
            // the other screens do.
            LiveEventBus.get("edit_num_add").post(scrawlId)
            LiveEventBus.get("unlock_success").post(scrawlId)
        })
        mViewModel.scrawlBuyError.observe(this, Observer {
            // The error payload is "code,scrawlId". Only code 501 reads the second field. Any
            // other code outside 501–503 leaves the screen unchanged.
            when (it.split(",")[0]) {
                "501" -> {
                    toast(resources.getString(R.string.unlock_error_501))
                    LiveEventBus.get("edit_num_add").post(it.split(",")[1])
                    // With code 501 both the unlock and the copy containers are hidden.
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
            // After an admire succeeds, both follow containers are hidden and the user info is
            // reloaded.
            mViewBiding.followLlContainer.visibility = View.GONE
            mViewBiding.llFollow.visibility = View.GONE
            mViewModel.getUserinfo(
                DataStoreUtils.readStringData(
                    "user_id"
                )
            )
            LiveEventBus.get("edit_num_add").post(it.admirerObjectId)
        })
        //获取作品详情
        val data = intent?.getParcelableExtra<PaggingScrawRequestBody>("PaggingScrawRequestBody")
        if (data != null) {
            paggingScrawRequestBody = data
            page = data.pageNum
            // Coming from "task", this screen requests the page itself. Otherwise the list comes
            // from a sticky post on "scrawl_detail_data" plus dataKey, so a value posted before
            // this screen started is still delivered when the observer registers.
            if (intent.getStringExtra("from").equals("task")) {
                mViewModel.scrawlPage(paggingScrawRequestBody)
            } else {
                // Mode 0 of ScrawlDetailObserver handles the work list. The request-body path
                // below uses the same key with mode 1.
                LiveEventBus.get("scrawl_detail_data" + intent.getStringExtra("dataKey"))
                    .observeSticky(this,
                        ScrawlDetailObserver(this, 0))
            }
        }
        val requestBody = intent?.getParcelableExtra<PaggingRequestBody>("PaggingRequestBody")
        if (requestBody != null) {
            // The list counts as the user's own works only when someone is logged in and the
            // request's user id is empty or matches the stored id. An empty id is then filled with
            // the stored one.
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
                // In this branch currentLoginUserId must be non-null. It is passed first and the
                // stored user id second.
                othersRequestBody = PaggingScrawlPageOtherRequest(
                    requestBody.currentLoginUserId!!,
                    DataStoreUtils.readStringData("user_id"),
                    requestBody.pageNum,
                    requestBody.pageSize
                )
            }

            LiveEventBus.get("scrawl_detail_data" + intent.getStringExtra("dataKey"))
                .observeSticky(this, ScrawlDetailObserver(this, 1))
        }
        //断网提示
        mViewModel.noNetworkMessage.observe(this) {
            // Without a network, the empty view shows the network error icon and text. The finds
            // are null-safe, so a layout without these ids is skipped.
            mAdapter.setEmptyViewEnable(true)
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
            // One browse record is sent per first load. The flag clears only when both the work id
            // and the user id are present, so a load without them checks again next time.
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
            // pages append.
            if (1 == page) {
                it.toMutableList()
                mAdapter.submitList(it)
                if (mAdapter.itemCount == 0) {
                    //空状态设置
                    mAdapter.setEmptyViewEnable(true)
                    val emptyView = mAdapter.emptyView
                    emptyView?.findViewById<ImageView?>(R.id.im_empty_icon)?.setImageResource(
                        R.drawable.ic_empty_scr
                    )
                    val emptyView2 = mAdapter.emptyView
                    emptyView2?.findViewById<TextView?>(R.id.tv_empty_extra)
                        ?.setText(R.string.no_data_extra)
                }
            } else {
                it.toMutableList()
                mAdapter.addAll(it)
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
            // The suspend work is tied to this activity's lifecycle and is cancelled when the
            // activity is destroyed.
            lifecycleScope.launch {
                handleSuccessMessage(it, this@ScrawlDetailActivity)
            }
        })
        //下载成功
        mViewModel.downloadPosition.observe(this, Observer {
            // A position with no item shows no toast and posts nothing.
            val item = mAdapter.getItem(it)
            if (item != null) {
                toast(resources.getString(R.string.download_successful))
                LiveEventBus.get("edit_num_add").post(item.scrawlId)
            }
        })
        //编辑成功
        mViewModel.editPosition.observe(this, Observer {
            val item = mAdapter.getItem(it)
            if (item != null) {
                item.isEditted = true
                LiveEventBus.get("edit_num_add").post(item.scrawlId)
            }
        })

        //关注取关
        mViewModel.attentionPosition.observe(this, Observer {
            val item = mAdapter.getItem(it)
            if (item != null) {
                //更新数据
                //1:关注
                if (item.isAttention == 1) {
                    // A success while isAttention is 1 was an unfollow, so the item flips to 2.
                    // The broadcast below carries "userId,2".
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
                    // Any other state was a follow, so the item becomes 1 and the broadcast
                    // carries "userId,1".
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
        mViewModel.downloadOrEditNum1.observe(this, Observer {
            //根据最新的作品ID下载编辑
            mViewModel.downloadOrEditNum(
                DownloadOrEditNumRequest(mAdapter.getItem(it)?.scrawlId.toString(), 1),
                it
            )
        })
        //下载编辑处理数据
        mViewModel.downloadOrEditNum2.observe(this, Observer {
            lifecycleScope.launch {
                handleDownloadOrEditNum2(this@ScrawlDetailActivity, it)
            }
        })
        //使用模版
        mViewModel.downloadOrEditNum3.observe(this, Observer {
            useTemplate(it)
        })

        //处理通过点赞对象ID进入详情页的情况
        val scrawlIdOfMessage = intent.getStringExtra("giveLikeObjectId")
        // Opening from a like message loads the work by id. A browse is recorded only when both
        // ids are non-empty.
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
            LiveEventBus.get("edit_num_add").post(mAdapter.getItem(it)?.scrawlId.toString())
        })
        //编辑另存成功
        mViewModel.editSaveSuccess.observe(this, Observer {
            LiveEventBus.get("edit_num_add").post(mAdapter.getItem(it)?.scrawlId.toString())
        })

        //作品删除成功
        mViewModel.deleteSuccess.observe(this, Observer { })
        //作品删除通知
        LiveEventBus.get("delete_scrawl_success")
            .observe(this, ScrawlDetailObserver(this, 2))
        //刷新单个作品
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java)
            .observe(this, ScrawlDetailObserver(this, 3))
        //关注取消刷新列表
        LiveEventBus.get("refresh_single_follow", String::class.java)
            .observe(this, ScrawlDetailObserver(this, 4))
        //编辑作品后刷新作品详情
        LiveEventBus.get("edit_scrawl_id").observe(this, ScrawlDetailObserver(this, 5))
        mViewModel.scrawlEdit.observe(this, Observer { })
        //拉黑取消拉黑刷新列表
        LiveEventBus.get("blacklist_change")
            .observe(this, ScrawlDetailObserver(this, 6))
        //发送png素材到设备
        mViewModel.png2gifPath.observe(this, Observer {
            lifecycleScope.launch {
                sendPng2gifToDevice(it, this@ScrawlDetailActivity)
            }
        })

        //分享视图显示隐藏
        mViewModel.isShowShared.observe(this, Observer {
            mViewBiding.rlContainer.visibility = if (it) View.VISIBLE else View.GONE
        })

        //更新编辑数量
        LiveEventBus.get("edit_num")
            .observe(this, ScrawlDetailObserver(this, 7))
        //编辑数量增加通知
        LiveEventBus.get("edit_num_add", String::class.java)
            .observe(this, ScrawlDetailObserver(this, 8))

        //获取当前作品的一级评论列表
        mViewModel.firstCommentPageList.observe(this, Observer {
            // The first page replaces the comments. The empty view is enabled when the total is 0,
            // and the list scrolls to the top only when there is something to show.
            if (1 == mViewModel.firstPageNum) {
                if (mViewModel.firstTotal == 0) {
                    //空状态设置
                    firstCommentAdapter.setEmptyViewEnable(true)
                }
                firstCommentAdapter.submitList(it)
                if (mViewModel.firstTotal > 0) {
                    mViewBiding.rvViewComment.scrollToPosition(0)
                }
            } else {
                firstCommentAdapter.addAll(it)
            }
            // True is passed only when this page reaches the total and the total is above 0. For
            // example, page 3 × size 20 = 60 ≥ 45 gives true, while a total of 0 always gives
            // false.
            if (mViewModel.firstPageNum * mViewModel.firstPageSize >= mViewModel.firstTotal && mViewModel.firstTotal > 0) {
                a_2.C(true, helper)
            } else {
                a_2.C(false, helper)
            }
        })

        //添加评论（一级评论）成功监听
        mViewModel.addFirstCommentResult.observe(this, Observer {
            //toast
            toast(resources.getString(R.string.comment_successful))
            //重新让评论列表刷新第一页
            mViewModel.firstPageNum = 1
            // The comments reload from page 1 so the new comment shows in a fresh first page.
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
            LiveEventBus.get("refresh_single_scrawl")
                .post(currentCommentScrawl)

            //修改评论数量
            mViewBiding.tvViewTitle.text =
                "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
        })

        //添加评论（二级评论）成功监听
        mViewModel.addSecondCommentResult.observe(this, Observer {
            //toast
            toast(resources.getString(R.string.comment_successful))
            // Replies added here are cached so that a later page of replies can skip them by id
            // and not show them twice.
            newSecondCommentList.add(it)
            //找到当前一级评论，修改二级
            for (i in 0 until firstCommentAdapter.items.size) {
                //如果二级评论中的一级评论id和列表中的一级评论id相同，那么就将二级评论添加到一级评论中
                if (it.firstCommentId == firstCommentAdapter.getItem(i)!!.id) {
                    // A new list is built from the current replies plus the new one, then assigned
                    // back, and only that row is redrawn.
                    val secondCommentList = mutableListOf<SecondCommentResponse>()
                    secondCommentList.addAll(firstCommentAdapter.getItem(i)!!.secondComments)
                    secondCommentList.add(it)
                    firstCommentAdapter.getItem(i)!!.secondComments = secondCommentList
                    firstCommentAdapter.notifyItemChanged(i)
                    //修改当前作品评论数量
                    currentCommentScrawl.commentNum += 1
                    //通知让列表刷新
                    LiveEventBus.get("refresh_single_scrawl")
                        .post(currentCommentScrawl)
                    //修改评论数量
                    mViewBiding.tvViewTitle.text =
                        "${resources.getString(R.string.view_comment_title)}(${currentCommentScrawl.commentNum})"
                    // Only the first parent with this id gets the reply, so the count rises once.
                    break
                }
            }
        })
        //获取二级评论分页列表成功监听
        mViewModel.secondCommentPageList.observe(this, Observer {
            // The parent is found from the first reply's firstCommentId. An empty page changes
            // nothing.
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
                                // This i shadows the row index only inside this loop. The row
                                // index i is back in scope for the assignment after it.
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
            // Only the first matching comment is removed, and the count drops by one.
            for (i in 0 until firstCommentAdapter.items.size) {
                //查找list的item的一级评论，并展示
                if (firstCommentAdapter.getItem(i)?.id == it) {
                    firstCommentAdapter.removeAt(i)
                    //修改当前作品评论数量
                    currentCommentScrawl.commentNum -= 1
                    //通知让列表刷新
                    LiveEventBus.get("refresh_single_scrawl")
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
            // Every parent is searched. The first matching reply ends the observer, so only one
            // reply is removed and counted.
            for (i in 0 until firstCommentAdapter.items.size) {
                if (firstCommentAdapter.getItem(i) != null && firstCommentAdapter.getItem(i)!!.secondComments != null) {
                    if (firstCommentAdapter.getItem(i)?.secondComments!!.size > 0) {
                        for (j in 0 until firstCommentAdapter.getItem(i)?.secondComments!!.size) {
                            //查找list的item的二级评论，并展示
                            if (firstCommentAdapter.getItem(i)?.secondComments!![j].id == commentId) {
                                val secondCommentList = mutableListOf<SecondCommentResponse>()
                                secondCommentList.addAll(firstCommentAdapter.getItem(i)?.secondComments!!)
                                // The removal happens on a copy, not on the list being iterated.
                                secondCommentList.removeAt(j)
                                firstCommentAdapter.getItem(i)?.secondComments = secondCommentList
                                firstCommentAdapter.notifyItemChanged(i)
                                //修改当前作品评论数量
                                currentCommentScrawl.commentNum -= 1
                                //通知让列表刷新
                                LiveEventBus.get("refresh_single_scrawl")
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
            // Each new reply target replaces the send button's listener, so the button always
            // replies to the most recently chosen comment.
            mViewBiding.etContent.hint = "回复：${it.parentNickname}"
            mViewBiding.etContent.requestFocus()
            mViewBiding.button.setOnClickListener { _ ->
                if (mViewBiding.etContent.text.toString().isEmpty()) {
                    toast(resources.getString(R.string.content_empty))
                } else {
                    //回复二级评论
                    mViewModel.addSecondComment(
                        it.firstCommentId,
                        mViewBiding.etContent.text.toString(),
                        it.userId,
                        it.parentId,
                        "scrawl"
                    )
                    // The input is cleared only after a send. Empty text shows a toast and sends
                    // nothing.
                    mViewBiding.etContent.setText("")
                }
            }
        })


        mViewModel.downloadSucceessAndSend2Album.observe(this, Observer {
            // The payload is "url$%$type".
            val url = it.split("$%$")[0]
            val type = it.split("$%$")[1]
            // This paint draws white, anti-aliased, left-aligned text at 9sp and is handed to
            // sendDownloadToAlbum.
            val paint = Paint().apply {
                isAntiAlias = true
                textSize = 9f.sp
                textAlign = Paint.Align.LEFT
                color = Color.WHITE
            }
            lifecycleScope.launch {
                sendDownloadToAlbum(this@ScrawlDetailActivity, url, type, paint)
            }
        })
        mViewModel.downloadSucceessAndShare.observe(this, Observer {
            // The payload is "fileTmpUrl$%$type$%$scrawlId". The id is passed to shareDownload
            // before the type.
            val fileTmpUrl = it.split("$%$")[0]
            val type = it.split("$%$")[1]
            val scrawlId = it.split("$%$")[2]
            lifecycleScope.launch {
                shareDownload(this@ScrawlDetailActivity, fileTmpUrl, scrawlId, type)
            }
        })
        mViewModel.downloadErrorMsg.observe(this, Observer {
            // After the failure toast, the work is requested again through scrawlDetailEdit, using
            // the id from the payload.
            resources.getString(R.string.download_failed).toastLong()
            mViewModel.scrawlDetailEdit(
                ScrawlDetailRequest(
                    DataStoreUtils.readStringData("user_id"),
                    it
                )
            )
        })
    }

}
