/*
 * Builds a screen with two ScoreFragment pages, made with 0 and 1 and labelled by the income and
 * expenditure strings; initView hands the labels, the fragments and vp to setViewPager on vt, and
 * a click on it calls finish(). initData does nothing.
 */
package com.tornerex.diantu.ui.personal.score

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityScoreBinding
import com.ixdarex.czh.common.base.view.BaseActivity

open class ScoreActivity : BaseActivity<ActivityScoreBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        initFragments()
        mViewBiding.it.setOnClickListener { finish() }
    }

    override fun getViewBiding(): ActivityScoreBinding {
        return ActivityScoreBinding.inflate(layoutInflater)
    }

    override fun initData() {}

    // 初始化fragment
    private fun initFragments() {
        val mTabEntities: Array<String> = arrayOf(
            resources.getString(R.string.income),
            resources.getString(R.string.expenditure)
        )
        val fragments = ArrayList<Fragment>()
        // Listed in the same order as the labels above.
        fragments.add(ScoreFragment(0))
        fragments.add(ScoreFragment(1))
        mViewBiding.vt.setViewPager(mViewBiding.vp, mTabEntities, this, fragments)
    }
}
