/*
 * Shows one diamond score record: it reads the record id from the launching Intent, asks
 * ScoreDetailViewModel to load it, and fills the header, a list of detail rows and an optional
 * refund block when the LiveData emits. Rows are drawn by ScoreDetailContentViewBinder, which
 * calls back into onClickCheckOriginOrder for one link type. Both ways out open the balance detail
 * page with FROM_SOURCE_DETAIL and this record's id, then finish this screen. initData registers
 * the observer before starting the request.
 */
package com.tornerex.diantu.ui.personal.score

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.databinding.ActivityScoreDetailBinding
import com.tornerex.diantu.ui.personal.entity.FormatScoreDetailItemEntity
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter

class DiamondScoreDetailActivity : BaseActivity<ActivityScoreDetailBinding>(),
    ScoreDetailContentViewBinder.IScoreDetailContentViewBinder {

    /**
     * Missing extras become empty strings, so detailScore never receives null.
     */
    private val mScoreDetailId by lazy { intent.getStringExtra(SCORE_DETAIL_ID) ?: "" }
    private val mFromSource by lazy { intent.getStringExtra(FROM_SOURCE) ?: "" }
    private val mFromSourceId by lazy { intent.getStringExtra(FROM_SOURCE_ID) ?: "" }

    private val mViewModel by lazy { getViewModel(ScoreDetailViewModel::class.java) }
    /**
     * Shared with the adapter by reference; the observer appends to this list and then notifies
     * the adapter.
     */
    private val mScoreDetailItems = ArrayList<FormatScoreDetailItemEntity>()

    /**
     * Registers one binder for FormatScoreDetailItemEntity, with this activity as its click
     * listener.
     */
    private val mScoreDetailAdapter: MultiTypeAdapter by lazy {
        val adapter = MultiTypeAdapter()
        adapter.register(
            FormatScoreDetailItemEntity::class.java, ScoreDetailContentViewBinder(
                this
            )
        )
        adapter.items = mScoreDetailItems
        return@lazy adapter
    }

    companion object {
        const val SCORE_DETAIL_ID = "score_detail_id"

        const val FROM_SOURCE = "FROM_SOURCE"
        const val FROM_SOURCE_ID = "FROM_SOURCE_ID"
        /**
         * The value this screen sends as the source when it opens the balance detail page.
         */
        const val FROM_SOURCE_DETAIL = "FROM_SOURCE_DETAIL"
    }

    private fun initObserver() {
        mViewModel.scoreDetailEntity.observe(this) { scoreDetailEntity ->
            (c_2.d(IImageLoader::class.java).z() as IImageLoader)
                .loadImage(scoreDetailEntity.icon ?: "", mViewBiding.ivBillIcon)
            mViewBiding.tvBillTitle.text = scoreDetailEntity.produceTitle
            // A flowType of 1 gives a plus sign, and any other value, null included, gives a
            // minus: integral 20 shows "+20" or "-20".
            val symbol = if (scoreDetailEntity.flowType == 1) "+" else "-"
            mViewBiding.tvBillAmount.text = "${symbol}${scoreDetailEntity.integral}"

            mScoreDetailItems.clear()
            mScoreDetailItems.addAll(scoreDetailEntity.formatList())
            mScoreDetailAdapter.notifyDataSetChanged()
            val refundFlowId = scoreDetailEntity.refundFlowId
            // The refund block shows only for a non-empty refundFlowId; null or "" hides it.
            if (refundFlowId.isNullOrEmpty()) {
                mViewBiding.clRefundRecord.hide()
            } else {
                mViewBiding.clRefundRecord.show()
                mViewBiding.tvRefundIntegral.text = "已退款${scoreDetailEntity.refundIntegral}颗"
                mViewBiding.tvRefundTime.text = scoreDetailEntity.refundTime
            }
        }
    }

    override fun initData() {
        initObserver()
        mViewModel.detailScore(mScoreDetailId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvScoreDetail.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvScoreDetail.adapter = mScoreDetailAdapter
        // Opens the refund flow in the balance detail page
        mViewBiding.tvRefundIntegral.setOnClickListener {
            // Reads the latest loaded record at click time; before any load, an empty id is
            // passed.
            val refundFlowId = mViewModel.scoreDetailEntity.value?.refundFlowId ?: ""
            (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startBalanceDetailActivity(
                this,
                refundFlowId,
                FROM_SOURCE_DETAIL,
                mScoreDetailId
            )
            // finish() removes this screen from the back stack, so Back from the balance page
            // skips it.
            finish()
        }
    }

    /**
     * Called by the row binder for "originOrder" links; a null id becomes an empty string.
     */
    override fun onClickCheckOriginOrder(produceObjectId: String?) {
        (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startBalanceDetailActivity(
            this,
            produceObjectId ?: "",
            FROM_SOURCE_DETAIL,
            mScoreDetailId
        )
        finish()
    }

    override fun getViewBiding(): ActivityScoreDetailBinding {
        return ActivityScoreDetailBinding.inflate(layoutInflater)
    }

}
