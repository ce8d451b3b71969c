/*
 * Shows the signed-in user's comment messages as a paged list, with filters for all, dynamic or
 * scrawl items, and lets the user reply to a message from the same screen. initData issues the
 * first page request and observes the view model's LiveData, while initView builds the adapter,
 * the trailing "load more" footer, the reply box and the filter radio group. Every request reuses
 * the shared page and row fields, and the commentList observer uses page to decide whether to
 * replace or append rows. A reply target picked from a row's reply icon is held in
 * replyMessageCenterResponse until the message is sent or the keyboard closes.
 */
package com.tornerex.diantu.ui.personal.comment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.response.MessageCenterResponse
import com.tornerex.diantu.databinding.ActivityCommentBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The observers registered in initData read mAdapter and helper, which only initView assigns, so
 * data must not be delivered before initView has run.
 */
class CommentActivity : BaseActivity<ActivityCommentBinding>() {
    lateinit var mViewModel: CommentViewModel
    lateinit var mAdapter: CommentAdapter
    lateinit var helper: QuickAdapterHelper
    /**
     * One-based index of the last requested page; it is reset to 1 on a filter change or an
     * empty-view tap, so the next result replaces the list instead of being appended.
     */
    private var page: Int = 1
    /**
     * Row chosen through the reply icon; it decides which ids go into the reply request and is
     * cleared after sending and whenever the keyboard hides.
     */
    var replyMessageCenterResponse: MessageCenterResponse? = null
    /**
     * Assigned in initView; the send button reaches it through a safe call.
     */
    var softKeyboardHelper: InputMethodHelper? = null
    /**
     * Page size, used both in each request and in the end-of-list test page * row >= total.
     */
    private val row = 10
    override fun initData() {
        mViewModel = getViewModel(CommentViewModel::class.java)
        // Initial load: page 1 with no type filter, which matches the default checked "all"
        // button.
        mViewModel.messageCenterPage(
            PaggingCurrentLoginUserIdRequest(
                DataStoreUtils.readStringData("user_id"),
                page,
                page,
                row
            )
        )
        // On a network failure the adapter's empty view is switched to the no-network image and
        // text; the adapter shows it only when it has no rows.
        mViewModel.noNetworkMessage.observe(this) {
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_pic)?.setImageResource(R.mipmap.ic_no_network)
            mAdapter.emptyView?.findViewById<TextView>(R.id.tv_text)?.setText(R.string.no_network_message)
        }
        // Page 1 replaces the whole list and may show the no-comment empty view; any later page is
        // appended to the rows already loaded.
        mViewModel.commentList.observe(this) { data ->
            if (1 == page) {
                mAdapter.submitList(data)
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_pic)?.setImageResource(R.mipmap.ic_no_comment)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.tv_text)?.setText(R.string.my_comment_no_msg)
                }
            } else {
                mAdapter.addAll(data)
            }
            // The footer offers the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(page * row >= mViewModel.total)
        }
        // Both comment results only show a confirmation toast, without reloading the list.
        mViewModel.addFirstCommentResult.observe(this) {
            this.toast("您的回复已发送")
        }
        mViewModel.addSecondCommentResult.observe(this) {
            this.toast("您的回复已发送")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(
            this,
            resources.getColor(com.tornerex.library.commondialog.R.color.white)
        )
        // The back arrow simply closes the screen.
        mViewBiding.ivBack.setOnClickListener { finish() }
        val recyclerView = mViewBiding.rvMessage
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CommentAdapter()
        // Tapping the empty view (no comments or no network) reloads page 1 through doSearch, so
        // it keeps whichever filter is checked.
        mAdapter.setEmptyViewLayout(recyclerView.context, R.layout.empty_item_view)
        mAdapter.emptyView?.setOnClickListener {
            page = 1
            doSearch()
        }
        // Tapping a row's body opens its source unless blockStatus is "AUTHOR". A null blockStatus
        // becomes the string "null" and is not blocked. Type "dynamic", matched ignoring case,
        // opens DynamicDetailActivity with the object id and both comment ids. Any other type,
        // including null, opens ScrawlDetailActivity with only the object id. Null ids are sent as
        // the text "null".
        mAdapter.addOnItemChildClickListener(R.id.layout_body_contain) { adapter, view, position ->
            if (mAdapter.getItem(position)?.blockStatus.toString() == "AUTHOR") {
                toast(resources.getString(R.string.blockstatus_author))
            } else {
                if ((adapter.getItem(position) as MessageCenterResponse?)?.type.equals("dynamic", true)) {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            DynamicDetailActivity::class.java
                        ).putExtra(
                            "dynamicId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId
                        ).putExtra("from", "comment")
                            .putExtra(
                                "firstCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.firstCommentId.toString()
                            )
                            .putExtra(
                                "secondCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.secondCommentId.toString()
                            )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            ScrawlDetailActivity::class.java
                        ).putExtra(
                            "giveLikeObjectId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId.toString()
                        )
                    )
                }
            }
        }
        // The image area follows the same block check and routing as the row body.
        mAdapter.addOnItemChildClickListener(R.id.iv_image_body) { adapter, view, position ->
            if (mAdapter.getItem(position)?.blockStatus.toString() == "AUTHOR") {
                toast(resources.getString(R.string.blockstatus_author))
            } else {
                if ((adapter.getItem(position) as MessageCenterResponse?)?.type.equals("dynamic", true)) {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            DynamicDetailActivity::class.java
                        ).putExtra(
                            "dynamicId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId
                        ).putExtra("from", "comment")
                            .putExtra(
                                "firstCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.firstCommentId.toString()
                            )
                            .putExtra(
                                "secondCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.secondCommentId.toString()
                            )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            ScrawlDetailActivity::class.java
                        ).putExtra(
                            "giveLikeObjectId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId.toString()
                        )
                    )
                }
            }
        }
        // The text area follows the same block check and routing as the row body.
        mAdapter.addOnItemChildClickListener(R.id.tv_text_body) { adapter, view, position ->
            if (mAdapter.getItem(position)?.blockStatus.toString() == "AUTHOR") {
                toast(resources.getString(R.string.blockstatus_author))
            } else {
                if ((adapter.getItem(position) as MessageCenterResponse?)?.type.equals("dynamic", true)) {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            DynamicDetailActivity::class.java
                        ).putExtra(
                            "dynamicId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId
                        ).putExtra("from", "comment")
                            .putExtra(
                                "firstCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.firstCommentId.toString()
                            )
                            .putExtra(
                                "secondCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.secondCommentId.toString()
                            )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            ScrawlDetailActivity::class.java
                        ).putExtra(
                            "giveLikeObjectId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId.toString()
                        )
                    )
                }
            }
        }
        // Replying is refused when blockStatus is "COMMENT" or "AUTHOR". Otherwise the row becomes
        // the reply target, the input hint shows "@nickname" and the keyboard is opened.
        mAdapter.addOnItemChildClickListener(R.id.iv_reply) { adapter, view, position ->
            if (mAdapter.getItem(position)?.blockStatus.toString() == "COMMENT" || mAdapter.getItem(
                    position
                )?.blockStatus.toString() == "AUTHOR"
            ) {
                toast(resources.getString(R.string.blockstatus_comment))
            } else {
                replyMessageCenterResponse = adapter.getItem(position) as MessageCenterResponse?
                mViewBiding.etComment.hint =
                    "${resources.getString(R.string.message_hint)}@${mAdapter.getItem(position)?.nickname}"
                showKeyboard()
            }
        }
        // The avatar opens the commenter's profile with no block check; a null userId is passed as
        // "null".
        mAdapter.addOnItemChildClickListener(R.id.avatar_image) { adapter, view, position ->
            val intent =
                Intent(recyclerView.context, ScrawlOthersActivity::class.java)
            startActivity(
                intent.putExtra(
                    "userId",
                    (adapter.getItem(position) as MessageCenterResponse?)?.userId.toString()
                )
            )
        }
        // The link area follows the same block check and routing as the row body.
        mAdapter.addOnItemChildClickListener(R.id.layout_body_contain_link) { adapter, view, position ->
            if (mAdapter.getItem(position)?.blockStatus.toString() == "AUTHOR") {
                toast(resources.getString(R.string.blockstatus_author))
            } else {
                if ((adapter.getItem(position) as MessageCenterResponse?)?.type.equals("dynamic", true)) {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            DynamicDetailActivity::class.java
                        ).putExtra(
                            "dynamicId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId
                        ).putExtra("from", "comment")
                            .putExtra(
                                "firstCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.firstCommentId.toString()
                            )
                            .putExtra(
                                "secondCommentId",
                                (adapter.getItem(position) as MessageCenterResponse?)?.secondCommentId.toString()
                            )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@CommentActivity,
                            ScrawlDetailActivity::class.java
                        ).putExtra(
                            "giveLikeObjectId",
                            (adapter.getItem(position) as MessageCenterResponse?)?.objectId.toString()
                        )
                    )
                }
            }
        }
        //加载更多
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Example with total 25: after page 2, 2 * 10 = 20 < 25, so page 3 is requested;
                // after page 3, 30 >= 25 and the footer reports the end.
                override fun onLoad() {
                    if (page * row >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        // The page is increased before doSearch so the request asks for the next
                        // page, and the observer appends it because page is no longer 1.
                        page++
                        doSearch()
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // A retry asks again for the current page without changing page.
                override fun onFailRetry() {
                    doSearch()
                }

                // Loading is never suppressed here; the end of the list is handled in onLoad.
                override fun isAllowLoading(): Boolean {
                    return true
                }
            }).build()
        // The helper's adapter wraps mAdapter together with the footer, so it must be attached
        // instead of mAdapter or no footer appears.
        recyclerView.adapter = helper.adapter
        // 发送评论或回复
        mViewBiding.btnSend.setOnClickListener {
            // Empty input is ignored, as a second guard next to the button being made unclickable
            // by the text watcher.
            if (TextUtils.isEmpty(mViewBiding.etComment.text)) return@setOnClickListener
            mViewBiding.emptyView.visibility = View.INVISIBLE
            softKeyboardHelper?.hideKeyboard(mViewBiding.etComment)
            // A level-1 item is answered with its own id only. Any other level sends its
            // firstCommentId and then its own id. With no reply target, the text is cleared and no
            // request is made.
            if (replyMessageCenterResponse != null) {
                if (replyMessageCenterResponse!!.commonLevel == 1) {
                    mViewModel.addSecondComment(
                        AddSecondCommentRequestBody(
                            mViewBiding.etComment.text.toString(),
                            replyMessageCenterResponse!!.id.toString()
                        )
                    )
                } else {
                    mViewModel.addSecondComment(
                        AddSecondCommentRequestBody(
                            mViewBiding.etComment.text.toString(),
                            replyMessageCenterResponse!!.firstCommentId.toString(),
                            replyMessageCenterResponse!!.id.toString()
                        )
                    )
                }
            }
            // Clearing the text triggers the watcher, which greys the button out again.
            mViewBiding.etComment.setText("")
            replyMessageCenterResponse = null
        }
        // 键盘监听
        softKeyboardHelper = InputMethodHelper(this)
        softKeyboardHelper!!.addKeyboardListener(
            mViewBiding.emptyView,
            object : SoftKeyboardListener {
                override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                }

                override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                    // Hiding the keyboard hides the overlay and drops the reply target, so the
                    // next reply needs a fresh tap on a reply icon.
                    mViewBiding.emptyView.visibility = View.GONE
                    replyMessageCenterResponse = null
                }
            })

        // 输入监听，发送按钮切换颜色，不能为空
        mViewBiding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as length 0, so the button is disabled.
                if ((s?.length ?: 0) > 0) {
                    mViewBiding.btnSend.setTextColor(resources.getColor(R.color.color_D81E06))
                    mViewBiding.btnSend.setBackgroundResource(R.drawable.tv_send_enabled)
                    mViewBiding.btnSend.isClickable = true
                } else {
                    mViewBiding.btnSend.setTextColor(resources.getColor(R.color.color_bbbbbb))
                    mViewBiding.btnSend.setBackgroundResource(R.drawable.tv_send_disables)
                    mViewBiding.btnSend.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 点击切换标题显示与隐藏
        mViewBiding.tvTitle.setOnClickListener {
            // The title toggles the filter group and swaps the arrow icon between shrink and
            // expand.
            if (mViewBiding.group.visibility == View.VISIBLE) {
                hideCommentTitle()
            } else {
                mViewBiding.group.visibility = View.VISIBLE
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                val drawable = resources.getDrawable(R.mipmap.ic_shrink)
                // 设置drawable的边界
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mViewBiding.tvTitle.setCompoundDrawables(null, null, drawable, null)
            }
        }
        // At start the title bar is visible and the filter title is invisible but still takes up
        // its space.
        mViewBiding.tvTitleBar.visibility = View.VISIBLE
        mViewBiding.tvTitle.visibility = View.INVISIBLE
        // 点击隐藏标题
        mViewBiding.ivHide.setOnClickListener {
            hideCommentTitle()
        }
        // 筛选切换功能
        mViewBiding.rgComment.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Each filter resets page to 1 and requests the first page, adding "dynamic" or
                // "scrawl" as the extra argument for those filters. It then collapses the group
                // and shows that filter's heading.
                R.id.rb_all -> {
                    page = 1
                    mViewModel.messageCenterPage(
                        PaggingCurrentLoginUserIdRequest(
                            DataStoreUtils.readStringData("user_id"),
                            page,
                            page,
                            row
                        )
                    )
                    hideCommentTitle()
                    mViewBiding.tvTitle.setText(R.string.comment_header_all)
                }
                R.id.rb_dynamic -> {
                    page = 1
                    mViewModel.messageCenterPage(
                        PaggingCurrentLoginUserIdRequest(
                            DataStoreUtils.readStringData("user_id"),
                            page,
                            page,
                            row,
                            "dynamic"
                        )
                    )
                    hideCommentTitle()
                    mViewBiding.tvTitle.setText(R.string.comment_header_dynamic)
                }
                R.id.rb_scrawl -> {
                    page = 1
                    mViewModel.messageCenterPage(
                        PaggingCurrentLoginUserIdRequest(
                            DataStoreUtils.readStringData("user_id"),
                            page,
                            page,
                            row,
                            "scrawl"
                        )
                    )
                    hideCommentTitle()
                    mViewBiding.tvTitle.setText(R.string.comment_header_scrawl)
                }
            }
        }
    }

    /**
     * Requests the current page for whichever filter is checked; if no button is checked, no
     * request is made.
     */
    private fun doSearch() {
        when (mViewBiding.rgComment.checkedRadioButtonId) {
            R.id.rb_all -> {
                mViewModel.messageCenterPage(
                    PaggingCurrentLoginUserIdRequest(
                        DataStoreUtils.readStringData("user_id"),
                        page,
                        page,
                        row
                    )
                )
            }
            R.id.rb_scrawl -> {
                mViewModel.messageCenterPage(
                    PaggingCurrentLoginUserIdRequest(
                        DataStoreUtils.readStringData("user_id"),
                        page,
                        page,
                        row,
                        "scrawl"
                    )
                )
            }
            R.id.rb_dynamic -> {
                mViewModel.messageCenterPage(
                    PaggingCurrentLoginUserIdRequest(
                        DataStoreUtils.readStringData("user_id"),
                        page,
                        page,
                        row,
                        "dynamic"
                    )
                )
            }
        }
    }

    /**
     * Collapses the filter group and shows the expand arrow on the title.
     */
    private fun hideCommentTitle() {
        mViewBiding.group.visibility = View.GONE
        val drawable = resources.getDrawable(R.mipmap.ic_expand)
        // 设置drawable的边界
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mViewBiding.tvTitle.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Inflates the layout that BaseActivity exposes as mViewBiding.
     */
    override fun getViewBiding(): ActivityCommentBinding =
        ActivityCommentBinding.inflate(layoutInflater)

    /**
     * Shows the overlay first, then waits 100 ms on the main thread before focusing the input and
     * asking the input method service to show the keyboard. The coroutine is tied to the
     * activity's lifecycle.
     */
    fun showKeyboard() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                mViewBiding.emptyView.visibility = View.VISIBLE
                delay(100)
                mViewBiding.etComment.requestFocus()
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    mViewBiding.etComment,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }
    }
}
