/*
 * Lists the logged-in user's experience records. initView sets up the RecyclerView, the adapter
 * and its tap-to-reload empty view, and initData gets ExpRulesViewModel, requests the records and
 * observes two outcomes. A non-empty record list is submitted to the adapter. An empty or null
 * list and a no-network message each turn the empty view on with their own image and text. Both
 * observers use mAdapter, so initView must have assigned it before either delivers a value.
 */
package com.tornerex.diantu.ui.personal.task.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.TaskRecordRequest
import com.tornerex.diantu.databinding.FragmentExpDetailsBinding
import com.ixdarex.czh.common.base.view.BaseFragment

class ExpDetailsFragment : BaseFragment<FragmentExpDetailsBinding>() {
    lateinit var mViewModel: ExpRulesViewModel
    lateinit var mAdapter: ExpDetailsAdapter

    override fun initData() {
        // Must be assigned before getTaskRecord, which calls into mViewModel.
        mViewModel = getViewModel(ExpRulesViewModel::class.java)
        getTaskRecord()
        mViewModel.noNetworkMessage.observe(this) {
            // Failure uses ic_empty with the load-error text, unlike the empty-list case below.
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv)?.setImageResource(R.drawable.ic_empty)
            mAdapter.emptyView?.findViewById<TextView>(R.id.message_tv)
                ?.setText(R.string.app_resources_load_error)
        }
        mViewModel.taskRecord.observe(this) {
            // A null list and a zero-size list are handled the same way; only a list with at least
            // one record reaches submitList.
            if (it != null && it.size > 0) {
                mAdapter.submitList(it)
            } else {
                mAdapter.isEmptyViewEnable = true
                mAdapter.emptyView?.findViewById<ImageView>(R.id.iv)
                    ?.setImageResource(R.drawable.ic_empty_list)
                mAdapter.emptyView?.findViewById<TextView>(R.id.message_tv)
                    ?.setText(R.string.app_resources_algae_empty)
            }
        }
    }

    private fun getTaskRecord() {
        // Asks for everything as one page, pageNum 1 with pageSize 99999, for the user id stored
        // under the "user_id" key.
        mViewModel.taskRecord(
            TaskRecordRequest(
                currentLoginUserId = DataStoreUtils.readStringData("user_id"),
                pageNum = 1,
                pageSize = 99999
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(mViewBiding.recyclerView) {
            // layoutManager
            val linearLayoutManager = LinearLayoutManager(this.context)
            layoutManager = linearLayoutManager
            mAdapter = ExpDetailsAdapter()
            // emptyView below is the view this call inflates, so the click listener can only be
            // attached after it.
            mAdapter.setEmptyViewLayout(context, R.layout.layout_empty)
            context?.let {
                mAdapter.setEmptyViewLayout(context, R.layout.layout_empty)
            }
            // Tapping the empty view reloads the records
            mAdapter.emptyView?.setOnClickListener(View.OnClickListener {
                getTaskRecord()
            })
            this.adapter = mAdapter
        }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentExpDetailsBinding {
        return FragmentExpDetailsBinding.inflate(inflater, container, b)
    }
}
