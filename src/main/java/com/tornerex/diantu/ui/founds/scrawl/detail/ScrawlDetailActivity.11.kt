package com.tornerex.diantu.ui.founds.scrawl.detail

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.core.state.a_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import b1.k_2
import l1.i_2

class ScrawlDetailActivity(
    private val row: Int = 0
) : BaseActivity<ActivityScrawlDetailBinding>() {
    lateinit var mAdapter: ScrawlDetailAdapter
    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator
    lateinit var currentScrawlId: String
    lateinit var currentScrawUserId: String
    lateinit var mViewModel: ScrawlDetailViewModel
    lateinit var helper: QuickAdapterHelper
    lateinit var firstHelper: QuickAdapterHelper
    /**
     * Last requested page number. It starts at 0 and only grows within this screen.
     */
    private var page = 0
    private var paggingMeRequestBody: PaggingRequestBody? = null
    private var othersRequestBody: PaggingScrawlPageOtherRequest? = null
    private lateinit var paggingScrawRequestBody: PaggingScrawRequestBody
    var currentEditingPosition = 0
    lateinit var templateTextAdapter: TemplateTextAdapter
    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter
    lateinit var currentFirstCommentId: String
    lateinit var currentSecondCommentId: String
    lateinit var newSecondCommentList: List<SecondCommentResponse>
    lateinit var currentCommentScrawl: ScrawlResponse
    var currentScrawl: ScrawlResponse? = null
    var currentCommentNum = 0
    var softKeyboardHelper: InputMethodHelper? = null
    lateinit var currentClickView: ImageView
    var isConnectDevice = false

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener(ScrawlDetailButtonClickListener(this, 0))
        mViewBiding.ivDevice.setOnClickListener(ScrawlDetailButtonClickListener(this,3))
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = ScrawlDetailAdapter(currentLanguage)
        mAdapter.animationEnable = false
        mAdapter.setEmptyViewLayout(this,R.layout.layout_pagging_empty)
        // emptyView is read once here, so if it is null the listener is never attached.
        mAdapter.emptyView?.setOnClickListener(ScrawlDetailButtonClickListener(this,4))
        mAdapter.addOnItemChildClickListener(
            R.id.iv_comment,
            ScrawlDetailChildClickListener(
                this,
                3
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.iv_header,
            ScrawlDetailChildClickListener(
                this,
                4
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.iv_like,
            ScrawlDetailRecyclerChildClickListener(
                this,
                mViewBiding.recyclerView,
                1
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.btn_delete,
            ScrawlDetailChildClickListener(
                this,
                5
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.btn_edit,
            ScrawlDetailChildClickListener(
                this,
                6
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.btn_share,
            ScrawlDetailChildClickListener(
                this,
                7
            )
        )
        // The same transform instance is passed on directly and wrapped
        val transform = i_2()
        val wrappedTransform = k_2(transform)
        mAdapter.addOnItemChildClickListener(
            R.id.iv_play,
            ScrawlDetailMultiClickListener2(
                this,
                mViewBiding.recyclerView,
                transform,
                wrappedTransform
                )

        )
        mAdapter.addOnItemChildClickListener(
            R.id.re_like,
            ScrawlDetailChildClickListener(
                this,
                0
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.re_commit,
            ScrawlDetailChildClickListener(
                this,
                1
            )
        )
        mAdapter.addOnItemChildClickListener(
            R.id.re_share,
            ScrawlDetailChildClickListener(
                this,
                2
            )
        )
        // mViewModel is lateinit and is read on the first load, so it must be assigned before the
        // list can reach the footer.
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Paging ends once page × row reaches the total. With row 10 and total 25, page 3
                // gives 30 ≥ 25, so no request is made, while page 2 gives 20 and loads page 3.
                // With row left at its default of 0 the product stays 0, so the end is reached
                // only when total is 0 or less.
                override fun onLoad() = when {
                    // All pages loaded: mark the end of the list
                    page * row >= mViewModel.total -> {
                        a_2.C(true,helper)
                    }
                    else -> {
                        // The counter is advanced before the request, so the first load asks for
                        // page 1, and a failed load leaves page pointing at the page that failed.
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
                        // The first argument is false here and true only in the end-of-list
                        // branch.
                        a_2.C(false,helper)
                    }
                }

                // Retries the page onLoad already advanced to, without incrementing again, and
                // picks the request body in the same order as onLoad.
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

                // Loading is never blocked here. Only the end-of-list check in onLoad stops it.
                override fun isAllowLoading(): Boolean = true

            })
            .build()
        // The list gets helper.adapter, which combines mAdapter with the trailing load-state
        // footer. Setting mAdapter directly would leave out the footer that drives onLoad and
        // onFailRetry.
        mViewBiding.recyclerView.adapter = helper.adapter
        (mViewBiding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (mViewBiding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Together with the two supportsChangeAnimations lines, a zero change duration makes
        // notifyItemChanged redraw rows in place instead of cross-fading them.
        mViewBiding.recyclerView.itemAnimator?.changeDuration = 0
        softKeyboardHelper = InputMethodHelper(this)
        softKeyboardHelper!!.addKeyboardListener(mViewBiding.layoutBottom,object : SoftKeyboardListener {
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.layoutCommentInput.visibility = View.GONE
                mViewBiding.layoutBottom.visibility = View.VISIBLE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while the
                // keyboard is up. Hiding the keyboard also closes the comment input.
                mViewBiding.layoutBottom.visibility = View.INVISIBLE
            }
        })
        softKeyboardHelper?.addKeyboardListener(mViewBiding.etTempalte,object : SoftKeyboardListener {
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                mViewBiding.layoutTemplateInput.visibility = View.GONE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {

            }
        })
        mViewBiding.etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button is grey and not clickable while the text is empty or null. A
                // later setOnClickListener on this view would make it clickable again, because
                // that call sets clickable.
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
        mViewBiding.layoutCommentInput.setOnClickListener(ScrawlDetailButtonClickListener(this,1))
        mViewBiding.layoutTemplateInput.setOnClickListener(ScrawlDetailButtonClickListener(this,2))
        mViewBiding.templateRecyclerView.layoutManager = LinearLayoutManager(this)
        templateTextAdapter = TemplateTextAdapter()
        templateTextAdapter.addOnItemChildClickListener(R.id.tv_text, ScrawlDetailRecyclerChildClickListener(
            this,
            mViewBiding.templateRecyclerView,
            0
        ))
        mViewBiding.templateRecyclerView.adapter = templateTextAdapter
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
     * Builds one entry per cell, keyed "x,y" and set to 0. For sizeX 2 and sizeY 3 that is 6 keys,
     * "0,0" to "1,2". A zero or negative size gives an empty map.
     */
    fun mapOfColor(sizeX: Int, sizeY: Int) = HashMap<String, Int>().apply {
        for (i in 0 until sizeX) {
            for (j in 0 until sizeY) {
                put("$i,$j", 0)
            }
        }
    }

    /**
     * Back closes only the first visible panel, checked in the order comment, template, reply, and
     * consumes the key. Any other key, or back with no panel open, goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyCode.toString()
        return when (true) {
            mViewBiding.layoutCommentPanel.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK -> {
                mViewBiding.layoutCommentPanel.visibility = View.GONE
                true
            }
            mViewBiding.layoutTemplatePanel.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK -> {
                mViewBiding.layoutTemplatePanel.visibility = View.GONE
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
     * Re-checked on every resume so the device icon follows connections that changed while this
     * screen was paused. A device counts only if its database row exists and has a non-empty BLE
     * address.
     */
    override fun onResume() {
        super.onResume()
        // Count connected devices that have a stored BLE address
        var deviceCount = 0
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

}
