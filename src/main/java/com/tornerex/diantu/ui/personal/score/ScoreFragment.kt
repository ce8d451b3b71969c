/*
 * Shows one paged list of score records, either income or expenditure, in a RecyclerView, using
 * the ScoreViewModel for data. initView builds the matching adapter, its empty view and a trailing
 * load-more helper. initData then asks for the first page for the stored user_id and observes the
 * view model's LiveData to replace, extend or empty the list. The page counter is shared by the
 * observers, the empty-view tap and the trailing listener. The adapters and helper are lateinit
 * and only assigned in initView, so the observers rely on it having run before any data or message
 * arrives.
 */
package com.tornerex.diantu.ui.personal.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.FragmentScoreBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

/**
 * inCome picks the list: 0 is income and 1 is expenditure; any other value builds the expenditure
 * adapter in initView but makes initData request nothing.
 */
class ScoreFragment(var inCome: Int = 0): BaseFragment<FragmentScoreBinding>() {

    /**
     * One-based page index. The empty-view tap resets it to 1 and onLoad increments it; the list
     * observers compare it with 1 to choose between replacing and appending.
     */
    private var page: Int = 1
    lateinit var helper: QuickAdapterHelper
    /**
     * Page size sent with every request. At 9999, one request normally returns everything, and
     * onLoad stops right away whenever total is at most 9999.
     */
    private val row = 9999
    lateinit var mViewModel: ScoreViewModel
    lateinit var incomeAdapter: ScoreIncomeAdapter
    lateinit var expenditureAdapter: ScoreExpenditureAdapter

    override fun initData() {
        mViewModel = getViewModel(ScoreViewModel::class.java)

        // Requests only the first page here; later pages come from onLoad.
        if(inCome==0){ //收入
            mViewModel.integralincome(DataStoreUtils.readStringData("user_id"), page, row)
        }else if(inCome==1){ //支出
            mViewModel.integralpay(DataStoreUtils.readStringData("user_id"), page, row)
        }

        // A missing network is shown through the empty view, with the no-more icon and the
        // notice_end text, rather than through the footer.
        mViewModel.noNetworkMessage.observe(this) {
            if(inCome==0) {
                incomeAdapter.isEmptyViewEnable = true
                incomeAdapter.emptyView?.findViewById<ImageView>(R.id.item_message_ic)
                    ?.setImageResource(R.drawable.ic_notice_no_more)
                incomeAdapter.emptyView?.findViewById<TextView>(R.id.item_titile)
                    ?.setText(R.string.notice_end)
            }else if(inCome==1){
                expenditureAdapter.isEmptyViewEnable = true
                expenditureAdapter.emptyView?.findViewById<ImageView>(R.id.item_message_ic)
                    ?.setImageResource(R.drawable.ic_notice_no_more)
                expenditureAdapter.emptyView?.findViewById<TextView>(R.id.item_titile)
                    ?.setText(R.string.notice_end)
            }
        }

        // The message is wrapped in a Throwable so the footer shows its failed state, whose retry
        // calls onFailRetry with the unchanged page.
        mViewModel.errorMessage.observe(this) {
            helper.trailingLoadState = LoadState.Error(Throwable(it))
        }


        // A non-empty result on page 1 replaces the list and later pages are appended, while null
        // or empty turns on the empty view. A total of 0 alongside a non-empty first page still
        // switches the empty view to ic_empty and no_empty.
        mViewModel.incomeList.observe(this) {
            if(it!=null&&it.size>0) {
                if (1 == page) {
                    incomeAdapter.submitList(it)
                    if(mViewModel.total == 0){
                        incomeAdapter.isEmptyViewEnable = true
                        incomeAdapter.emptyView?.findViewById<ImageView>(R.id.item_message_ic)
                            ?.setImageResource(R.drawable.ic_empty)
                        incomeAdapter.emptyView?.findViewById<TextView>(R.id.item_titile)
                            ?.setText(R.string.no_empty)
                    }
                }else{
                    incomeAdapter.addAll(it)
                }
            }else{
                incomeAdapter.isEmptyViewEnable = true
            }
        }

        // Same flow as incomeList, applied to the expenditure adapter.
        mViewModel.payList.observe(this) {
            if(it!=null&&it.size>0) {
                if (1 == page) {
                    expenditureAdapter.submitList(it)
                    if(mViewModel.total == 0){
                        expenditureAdapter.isEmptyViewEnable = true
                        expenditureAdapter.emptyView?.findViewById<ImageView>(R.id.item_message_ic)
                            ?.setImageResource(R.drawable.ic_empty)
                        expenditureAdapter.emptyView?.findViewById<TextView>(R.id.item_titile)
                            ?.setText(R.string.no_empty)
                    }
                }else{
                    expenditureAdapter.addAll(it)
                }
            }else{
                expenditureAdapter.isEmptyViewEnable = true
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(mViewBiding.recyclerView.context)
        if(inCome==0) {
            incomeAdapter = ScoreIncomeAdapter()
            incomeAdapter.setEmptyViewLayout(mViewBiding.recyclerView.context, R.layout.recycler_view_empty)
            mViewBiding.recyclerView.context?.let {
                incomeAdapter.setEmptyViewLayout(it, R.layout.recycler_view_empty)
            }
            // Tapping the empty view reloads income from page 1.
            incomeAdapter.emptyView?.setOnClickListener {
                page = 1
                mViewModel.integralincome(DataStoreUtils.readStringData("user_id"), page, row)
            }
            helper = QuickAdapterHelper.Builder(incomeAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onFailRetry() {
                        mViewModel.integralincome(DataStoreUtils.readStringData("user_id"), page, row)
                    }

                    override fun onLoad() {
                        // Example: with total 12000 on page 1, 9999 < 12000, so page becomes 2 and
                        // is requested. On the next call 19998 >= 12000, so loading stops.
                        if (row*page >= mViewModel.total) {
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        } else {
                            page++
                            mViewModel.integralincome(DataStoreUtils.readStringData("user_id"), page, row)
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        }
                    }
                    override fun isAllowLoading(): Boolean {
                        return false
                    }
                }).build()
            // The helper's adapter wraps the list adapter together with the trailing footer, so it
            // must be attached instead of the bare adapter.
            mViewBiding.recyclerView.adapter = helper.adapter
        }else{
            expenditureAdapter = ScoreExpenditureAdapter()
            expenditureAdapter.setEmptyViewLayout(
                mViewBiding.recyclerView.context,
                R.layout.recycler_view_empty
            )
            mViewBiding.recyclerView.context?.let {
                expenditureAdapter.setEmptyViewLayout(
                    it,
                    R.layout.recycler_view_empty
                )
            }
            // Tapping the empty view reloads expenditure from page 1.
            expenditureAdapter.emptyView?.setOnClickListener {
                page = 1
                mViewModel.integralpay(DataStoreUtils.readStringData("user_id"), page, row)
            }
            helper = QuickAdapterHelper.Builder(expenditureAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onFailRetry() {
                        mViewModel.integralpay(DataStoreUtils.readStringData("user_id"), page, row)
                    }

                    override fun onLoad() {
                        // Same end check as the income branch: row*page compared with the total
                        // reported by the view model.
                        if (row*page >= mViewModel.total) {
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        } else {
                            page++
                            mViewModel.integralpay(DataStoreUtils.readStringData("user_id"), page, row)
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        }
                    }
                    override fun isAllowLoading(): Boolean {
                        return false
                    }
                }).build()
            mViewBiding.recyclerView.adapter = helper.adapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the saved value replaces the constructor default of 0 when
        // the system recreates the fragment.
        savedInstanceState?.let { inCome = it.getInt("inCome", inCome) }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putInt("inCome", inCome)
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentScoreBinding {
        // The third argument is passed through as the attach-to-parent flag of the generated
        // inflate.
        return FragmentScoreBinding.inflate(inflater, container, b)
    }
}
