/*
 * Supplies the rules page of the two-tab screen by inflating its layout binding; initView and
 * initData are empty, so the page shows only what its layout declares.
 */
package com.tornerex.diantu.ui.personal.task.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tornerex.diantu.databinding.FragmentExpRulesBinding
import com.ixdarex.czh.common.base.view.BaseFragment

class ExpRulesFragment : BaseFragment<FragmentExpRulesBinding>() {
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToContainer: Boolean
    ): FragmentExpRulesBinding {
        return FragmentExpRulesBinding.inflate(inflater, container, attachToContainer)
    }
}
