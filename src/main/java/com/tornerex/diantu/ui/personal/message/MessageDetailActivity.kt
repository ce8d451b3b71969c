/*
 * Shows one category of messages as a paged list, where tapping, long-pressing or tapping the
 * details view of a row either opens another screen or triggers a view-model request. initView
 * builds the adapter, the click handlers and a QuickAdapterHelper for trailing paging. initData
 * creates MessageDetailViewModel and observes its LiveData, turning results into list updates,
 * empty states, navigation, toasts or a guide. The page counter is shared between refresh(), the
 * list observer and the trailing load callbacks, so page 1 always means "replace the list" and
 * higher pages mean "append". The classificationType extra and the stored user_id go into every
 * page request.
 */
package com.tornerex.diantu.ui.personal.message

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessagePaggingRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.databinding.ActivityMessageDetailBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.graffiti.release.ReleaseTipsDialog
import com.tornerex.diantu.ui.message.MessageAdapter
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.personal.device.DeviceActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.bumptech.glide.d_2
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Observers in initData read mAdapter and helper, which initView assigns, so both must be set
 * before the view model emits.
 */
class MessageDetailActivity : BaseActivity<ActivityMessageDetailBinding>() {
    /**
     * Page size sent with every request and used with page to work out whether more rows remain.
     */
    private val row = 10
    /**
     * One-based index of the last requested page; the list observer reads it to decide between
     * replacing and appending.
     */
    private var page = 1
    /**
     * Built on first use, so the dialog exists only after a details tap on a type 7 or 9 row.
     */
    private val tipsDialog: ReleaseTipsDialog by lazy {
        ReleaseTipsDialog(this)
    }

    private lateinit var mViewModel: MessageDetailViewModel

    lateinit var mAdapter: MessageAdapter
    lateinit var helper: QuickAdapterHelper

    private fun initRefreshLayout() {
        //顶部旋转刷新小球的颜色
        mViewBiding.e.setColorSchemeColors(Color.rgb(47, 223, 189))
        // A pull gesture restarts paging from the first page.
        mViewBiding.e.setOnRefreshListener {
            refresh()
        }
    }

    private fun refresh() {
        // Resetting before the request makes the list observer replace rows rather than append to
        // stale ones.
        page = 1
        mViewModel.messagePage(
            MessagePaggingRequest(
                intent.getIntExtra("classificationType", 0), page, row, DataStoreUtils.readStringData(
                    "user_id"
                )
            )
        )
        // Cleared right after the request is sent, without waiting for the response.
        mViewBiding.e.isRefreshing = false
    }

    override fun initData() {
        mViewModel = getViewModel(MessageDetailViewModel::class.java)
        refresh()
        // With no network, the view model is expected to report it here; the empty view switches
        // to the no-connection image and text, and e.isRefreshing is cleared one second later,
        // only once the activity is resumed.
        mViewModel.noNetworkMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.e.isRefreshing = false
            }
            mAdapter.isEmptyViewEnable = true
            // The safe calls skip these lookups when no empty view layout was set.
            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_error)?.setImageResource(R.drawable.img_no_wifi)
            mAdapter.emptyView?.findViewById<TextView>(R.id.error_msg_tv)?.setText(R.string.no_connect_text)
        }
        mViewModel.messageList.observe(this) {
            // Page 1 replaces the whole list and shows the no-data empty state when the total is
            // 0; later pages are appended.
            if (1 == page) {
                mAdapter.submitList(it)
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_error)?.setImageResource(R.drawable.img_no_data)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.error_msg_tv)?.setText(R.string.no_data)
                }
            } else
                mAdapter.addAll(it)
            // The flag is true once the requested rows cover the total, e.g. row 10, page 1, total
            // 8 gives 10 >= 8 -> true, while total 25 gives false.
            a_2.C(row * page >= mViewModel.total, helper)
        }
        mViewModel.scrawlDetail.observe(this) {
            // The coordinate file name is the last "/" segment of the URL, so ".../x/y.txt" is
            // saved as "y.txt" under the app's external Documents directory.
            if (!TextUtils.isEmpty(it.coordinateUrl)) {
                val fileName = it.coordinateUrl.toString().split("/").last()
                val url = it.coordinateUrl.toString()
                mViewModel.editPicture(
                    url, getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + fileName
                )
            }
        }
        mViewModel.scrawTxtAddress.observe(this) {
            // The scrawlDetail value is read when this fires, so it carries whichever detail was
            // loaded last.
            lifecycleScope.launch {
                val intent = Intent(
                    this@MessageDetailActivity, GraffitiAnimationActivity::class.java
                ).putExtra("graffitiTxtEntity", it)
                startActivity(
                    intent.putExtra("ScrawlResponse", mViewModel.scrawlDetail.value as Parcelable?)
                )
            }
        }

        mViewModel.successMessage.observe(this) {
            // Only these two exact strings are handled; any other message is ignored. A successful
            // delete reloads from page 1.
            if (it == "删除成功") {
                toast(resources.getString(R.string.successfully_deleted))
                refresh()
            } else if (it == "删除失败") {
                toast(resources.getString(R.string.delete_failed))
            }
        }
        mViewModel.guide.observe(this) {
            showGuide(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener {
            finish()
        }
        // The toolbar title comes straight from the "title" extra and is null when it is absent.
        mViewBiding.i.text = intent.getStringExtra("title")
        initRefreshLayout()
        // Tapping c hides it, the same way the h handler in showMoreView does.
        mViewBiding.c.setOnClickListener {
            mViewBiding.c.visibility = View.GONE
        }
        val rv = mViewBiding.d
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = MessageAdapter()
        // Tapping the empty view retries by reloading from the first page.
        mAdapter.setEmptyViewLayout(this, R.layout.layout_list_empty)
        mAdapter.emptyView?.setOnClickListener {
            refresh()
        }
        //列表item点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            item?.let {
                // Routing by produceType: 2 opens the detail screen, 5 the device screen, 7 and 9
                // request a detail whose result feeds the scrawlDetail observer, 10 and 12 open
                // customer service, 11 opens circle settings; other types do nothing.
                if (it.produceType == 2) {
                    startActivity(
                        Intent(
                            this, ScrawlDetailActivity::class.java
                        ).putExtra(
                            "giveLikeObjectId", it.produceObjectId.toString()
                        )
                    )
                } else if (it.produceType == 5) {
                    startActivity(Intent(this, DeviceActivity::class.java))
                } else if (it.produceType == 7 || it.produceType == 9) {
                    mViewModel.scrawlDetail(
                        ScrawlDetailRequest(
                            DataStoreUtils.readStringData("user_id"), it.produceObjectId.toString()
                        )
                    )
                } else if (it.produceType == 10) {
                    startActivity(Intent(this, CustomServiceActvity::class.java))
                } else if (it.produceType == 11) {
                    startActivity(
                        Intent(
                            this, CarCircleSettingsActivity::class.java
                        ).putExtra("id", it.produceObjectId.toString())
                    )
                } else if (it.produceType == 12) {
                    startActivity(Intent(this, CustomServiceActvity::class.java))
                }
            }
        }
        //长点击
        mAdapter.setOnItemLongClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            item?.let {
                // Type 6 rows get the panel with g and j hidden; every other type shows them.
                // Returning true consumes the long press.
                if (6 == it.produceType) {
                    showMoreView(position, false)
                } else {
                    showMoreView(position, true)
                }
            }
            true
        }

        // item child click: tips dialog, web page or guide
        mAdapter.addOnItemChildClickListener(R.id.details_tv) { _, _, position ->
            val item = mAdapter.getItem(position)
            item?.let {
                if (it.produceType == 7 || it.produceType == 9) {
                    // The isShowing check keeps repeated taps from showing the dialog twice.
                    if (!tipsDialog.isShowing) {
                        tipsDialog.show()
                    }
                } else if (!TextUtils.isEmpty(it.url)) {
                    startActivity(
                        Intent(rv.context, AdWebviewActivity::class.java).putExtra("url", it.url.toString())
                    )
                } else if (it.produceType == 10 || it.produceType == 11) {
                    // The guide query result arrives through the guide observer and ends in
                    // showGuide.
                    mViewModel.guideQuery(GuideTypeRequest(7))
                } else if (it.produceType == 7 || it.produceType == 9) {
                    mViewModel.guideQuery(GuideTypeRequest(2))
                } else if (it.produceType == 12) {
                    // Setting the value directly reuses the guide observer; the address contains
                    // ".html", so showGuide opens it as a web page.
                    mViewModel.guide.value = "https://cdn.example/upload/_1694506349929.html"
                }
            }
        }
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Retries the current page without changing the counter.
                override fun onFailRetry() {
                    mViewModel.messagePage(
                        MessagePaggingRequest(
                            intent.getIntExtra("classificationType", 0),
                            page,
                            row,
                            DataStoreUtils.readStringData("user_id")
                        )
                    )
                }

                override fun onLoad() {
                    // Example: row 10, total 25. At page 2, 20 < 25, so page becomes 3 and is
                    // requested; once page is 3, 30 >= 25 and no further request is made.
                    if (row * page >= mViewModel.total) {
                        a_2.C(true, helper)
                    } else {
                        page++
                        mViewModel.messagePage(
                            MessagePaggingRequest(
                                intent.getIntExtra("classificationType", 0),
                                page,
                                row,
                                DataStoreUtils.readStringData("user_id")
                            )
                        )
                        // Set after the request so the trailing footer shows loading until the
                        // observer calls a_2.C.
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            }).build()
        // The helper's adapter, which wraps mAdapter together with the trailing load-state
        // adapter, is attached instead of mAdapter so that the footer appears.
        rv.adapter = helper.adapter
    }

    override fun getViewBiding(): ActivityMessageDetailBinding {
        return ActivityMessageDetailBinding.inflate(layoutInflater)
    }


    private fun showGuide(content: String) {
        // Anything that looks like a web address is opened as a page; any other text is shown in a
        // dialog with a single OK action that dismisses it.
        if (content.contains("http") || content.contains(".html")) {
            startActivity(Intent(this, AdWebviewActivity::class.java).putExtra("url", content))
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(content)
                .addAction("OK", object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        dialog?.dismiss()
                    }
                }).show()
        }
    }

    /**
     * 显示三点
     */
    private fun showMoreView(position: Int, isShowDelete: Boolean) {
        // The click listeners are replaced on every call, so each action uses the position from
        // the most recent long press.
        mViewBiding.c.visibility = View.VISIBLE
        if (isShowDelete) {
            mViewBiding.g.visibility = View.VISIBLE
            mViewBiding.j.visibility = View.VISIBLE
        } else {
            mViewBiding.g.visibility = View.GONE
            mViewBiding.j.visibility = View.GONE
        }
        mViewBiding.h.setOnClickListener {
            mViewBiding.c.visibility = View.GONE
        }
        mViewBiding.g.setOnClickListener {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.confirm_delete_message)
                .addAction(R.string.think_more, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        dialog?.dismiss()
                    }

                }).addAction(R.string.remove, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        // The row is looked up when the removal is confirmed; a success reply
                        // reloads the list through the successMessage observer.
                        val item = mAdapter.getItem(position)
                        mViewModel.deleteMessage(
                            MarkIdRequest(
                                item?.markId.toString()
                            )
                        )
                    }
                }).show()
            // c is hidden as soon as the dialog opens, before the user makes a choice.
            mViewBiding.c.visibility = View.GONE
        }
        mViewBiding.f.setOnClickListener {
            val item = mAdapter.getItem(position)
            // The row's summarize text is passed to d_2.k, then the toast and the hiding of c
            // follow.
            d_2.k(this, item?.summarize.toString())
            toast(resources.getString(R.string.already_copyed))
            mViewBiding.c.visibility = View.GONE
        }
    }


}
