/*
 * Shows a bottom dialog with a year wheel and a month wheel for picking one month out of a
 * year-keyed map of DiamondMonth lists. getInstance packs the map, wrapped in SerializableMap, and
 * an optional default month into the arguments, and sets the listener directly on the fragment. On
 * view creation, initView first makes year changes reload the month wheel, and initData then fills
 * both wheels. Confirming reads the month wheel's current item, reports its month to the listener
 * and dismisses.
 */
package com.tornerex.diantu.ui.personal.diamond

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tornerex.common.data.SerializableMap
import com.tornerex.diantu.data.bean.response.DiamondMonth
import com.tornerex.diantu.databinding.SocialDialogDiamondChooseMonthBinding
import util.LayerCellLookup

/**
 * Description：钻石明细月份选择
 */
class DiamondMonthChooseDialogFragment : DialogFragment() {
    /**
     * Receives the month field of the DiamondMonth that is current when confirm is tapped.
     */
    interface IOnMonthChooseListener {
        /**
         * @param yyyyMM 月份
         */
        fun onMonthChoose(yyyyMM: String)
    }

    /**
     * Set only by getInstance and not kept in the arguments; while null, confirm just dismisses.
     */
    private var mIOnMonthChooseListener: IOnMonthChooseListener? = null

    /**
     * Read from the arguments on first use; the casts assume getInstance built them, with keys
     * being year strings without the "年" suffix.
     */
    private val monthDataSourceMap by lazy {
        val mapList =
            arguments?.getSerializable(YEAR_MONTH_LIST_MAP) as SerializableMap
        mapList.map as Map<String, List<DiamondMonth>>
    }

    /**
     * Null when getInstance got no month, which sends initData to its else branch.
     */
    private val defaultMonth by lazy {
        arguments?.getParcelable<DiamondMonth>(
            MONTH
        )
    }

    private var mViewBinding: SocialDialogDiamondChooseMonthBinding? = null

    private fun initView() = mViewBinding?.run {
        // Year items carry the "年" suffix added in initData, so "2023年" becomes key "2023"; months
        // are shown in reverse map order.
        wheelLayoutYear.setOnOptionSelectedListener { position, data -> // 年份
            val key = (data as String).replace("年", "")
            val monthList = monthDataSourceMap[key]?.reversed()
            wheelLayoutMonth.setData(monthList)
        }
        btnConfirm.setOnClickListener {
            handleConfirmClick()
        }
        // Makes run return Unit, so initView yields Unit? rather than the last call's result.
        Unit
    }

    private fun initData() = mViewBinding?.run {
        // Year order follows the map's key iteration order.
        val yearList = monthDataSourceMap.keys.toList().map {
            "${it}年"
        }
        wheelLayoutYear.setData(yearList)

        if (defaultMonth != null) {
            // Matches the default year by adding the same suffix the year items use.
            var position = yearList.indexOfFirst { s ->
                s == "${defaultMonth!!.formatYear()}年"
            }
            wheelLayoutYear.setDefaultPosition(position)
            val monthList = monthDataSourceMap[defaultMonth!!.formatYear()]?.reversed()
            // Matches on the month field; falls back to 0 only when the year has no list.
            position = monthList?.indexOfFirst { month ->
                month.month == defaultMonth!!.month
            } ?: 0
            wheelLayoutMonth.setData(monthList)
            wheelLayoutMonth.setDefaultPosition(position)
        } else {
            // the map is keyed by the year without the "年" suffix
            val monthList = monthDataSourceMap[yearList.first().replace("年", "")]?.reversed()
            wheelLayoutMonth.setData(monthList)
        }
    }

    private fun handleConfirmClick() {
        // The cast relies on the month wheel holding DiamondMonth items, as set in initData and
        // the year listener.
        val selectedMonth =
            mViewBinding?.wheelLayoutMonth?.wheelView?.getCurrentItem() as DiamondMonth?
        mIOnMonthChooseListener?.onMonthChoose(selectedMonth?.month ?: "")
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding =
            SocialDialogDiamondChooseMonthBinding.inflate(inflater, container, false)
        return mViewBinding!!.root
    }

    override fun onStart() {
        // Full width, content height, pinned to the bottom, with a transparent window color.
        super.onStart()
        (dialog?.window?.attributes)?.width = ViewGroup.LayoutParams.MATCH_PARENT
        (dialog?.window?.attributes)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.let { LayerCellLookup.setWindowColor(Color.TRANSPARENT, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before initData fills the wheels.
        initView()
        initData()

    }

    companion object {
        private const val YEAR_MONTH_LIST_MAP = "YEAR_MONTH_LIST_MAP"
        private const val MONTH = "MONTH"
        /**
         * The map goes through SerializableMap to fit in the Bundle; the listener cannot go into
         * the Bundle, so it is set as a field.
         */
        fun getInstance(
            yearMonthListMap: Map<String, List<DiamondMonth>>,
            month: DiamondMonth? = null,
            listener: IOnMonthChooseListener
        ): DiamondMonthChooseDialogFragment {
            val fragment = DiamondMonthChooseDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(MONTH, month)
            val mapList = SerializableMap()
            mapList.map = yearMonthListMap
            bundle.putSerializable(YEAR_MONTH_LIST_MAP, mapList)
            fragment.arguments = bundle
            fragment.mIOnMonthChooseListener = listener
            return fragment
        }
    }


}
