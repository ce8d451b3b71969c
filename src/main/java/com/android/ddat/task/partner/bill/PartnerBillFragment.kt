/*
 * One tab of the partner bill page: the partner's income or pay bill lines (PartnerBillDetailActivity
 * makes one per tab with getInstance).
 */
package com.android.ddat.task.partner.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.task.R
import com.android.ddat.task.entity.partner.PartnerBillEntity
import com.android.ddat.ui.emptyview.EmptyView

/**
 * Shows one bill list of one partner; the partner id and list type travel in the arguments, so
 * they survive the fragment being recreated.
 */
class PartnerBillFragment : Fragment() {
    companion object {
        private const val PARTNER_ID = "PARTNER_ID"
        private const val TYPE = "TYPE"

        /**
         * Example: getInstance(id, "pay") gives a fragment whose onViewCreated asks for that
         * partner's pay bills.
         */
        fun getInstance(partnerId: String, type: String): PartnerBillFragment =
            PartnerBillFragment().apply {
                arguments = Bundle().apply {
                    putString(PARTNER_ID, partnerId)
                    putString(TYPE, type)
                }
            }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so each tab gets its own
     * PartnerBillViewModel and its own partnerBillData.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[PartnerBillViewModel::class.java] }
    /**
     * The adapter shares this list by reference; the list is changed in place and the adapter is
     * then told to redraw.
     */
    private val bills = ArrayList<PartnerBillEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.task_fragment_partner_bill, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvBill: RecyclerView = view.findViewById(R.id.rvBill)
        val emptyView: EmptyView = view.findViewById(R.id.emptyView)
        rvBill.layoutManager = LinearLayoutManager(requireContext())
        rvBill.adapter = BillAdapter(bills)
        // The loading state stays until the first list or error arrives.
        emptyView.showLoading()
        // Observed with viewLifecycleOwner, so the observer ends with the view and is added again,
        // without duplicates, when the view is recreated.
        mViewModel.partnerBillData.observe(viewLifecycleOwner) {
            bills.clear()
            bills.addAll(it)
            // notifyDataSetChanged because the whole list was replaced.
            rvBill.adapter?.notifyDataSetChanged()
            // An empty answer shows the empty message instead of a blank list.
            if (it.isEmpty()) emptyView.showEmptyMessage() else emptyView.hideAll()
        }
        // Any error switches to the network error state, whatever its message says.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { emptyView.showNetworkError() }
        // Missing arguments fall back to an empty partner id and the income list.
        mViewModel.getPartnerBillList(
            arguments?.getString(PARTNER_ID) ?: "",
            arguments?.getString(TYPE) ?: "income"
        )
    }

    /**
     * Reads the list it was given on each bind, so it sees the fragment's in-place changes.
     */
    private class BillAdapter(val bills: List<PartnerBillEntity>) : RecyclerView.Adapter<BillAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvBillTitle: TextView = itemView.findViewById(R.id.tvBillTitle)
            val tvBillIntegral: TextView = itemView.findViewById(R.id.tvBillIntegral)
            val tvBillTime: TextView = itemView.findViewById(R.id.tvBillTime)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_partner_bill, parent, false)
        )

        override fun getItemCount() = bills.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bill = bills[position]
            // Null fields show as empty text, so a recycled row keeps no text from an earlier
            // bill.
            holder.tvBillTitle.text = bill.title ?: ""
            holder.tvBillIntegral.text = bill.integral ?: ""
            holder.tvBillTime.text = bill.createTime ?: ""
        }
    }
}
