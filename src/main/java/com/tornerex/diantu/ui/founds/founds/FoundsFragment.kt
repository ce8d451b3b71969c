/*
 * Hosts a swipeable page area under a header of radio tabs, plus a search box that opens the
 * search screen in the mode of the checked tab. initView hides the dynamic tab and builds the
 * one-page setup; initFragments builds a two-page setup. Both size the search box from the screen
 * width, set the pager adapter, and keep the header and pager in step in both directions: a page
 * change restyles the tabs, and checking a tab moves the pager. Both read mViewBiding, so they
 * need the binding to exist first.
 */
package com.tornerex.diantu.ui.founds.founds

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.FragmentFoundsBinding
import com.tornerex.diantu.ui.founds.carlife.CarLifeFragment
import com.tornerex.diantu.ui.founds.scrawl.ScrawlFragment
import com.tornerex.diantu.ui.founds.scrawl.search.ScrawlSearchActivity
import com.tornerex.library.commondialog.DisplayUtil
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.getDp
import com.hyy.highlightpro.util.getSp

class FoundsFragment : BaseFragment<FragmentFoundsBinding>() {
    /**
     * Empty; all setup happens in initView.
     */
    override fun initData() {

    }

    override fun getViewBiding(
        inflater: LayoutInflater, container: ViewGroup?, b: Boolean
    ): FragmentFoundsBinding {
        // The parent and the attach flag b are passed straight through to the generated binding.
        return FragmentFoundsBinding.inflate(inflater, container, b)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Hiding the dynamic tab leaves only scrawl selectable, which matches the one-page adapter
        // built next.
        mViewBiding.tabDynamic.visibility = View.GONE
        initSingleTabFragments()
        // The extra tells the search screen which mode to open: "scrawl" while tabScrawl is
        // checked, otherwise "dynamic".
        mViewBiding.searchContainer.setOnClickListener {
            startActivity(
                Intent(
                    context, ScrawlSearchActivity::class.java
                ).putExtra(
                    "currentSearchType",
                    if (mViewBiding.tabScrawl.isChecked) "scrawl" else "dynamic"
                )
            )
        }
    }

    // Two-tab layout (scrawl + dynamic); initView uses the single-tab variant below
    private fun initFragments() {
        // Titles are measured at both 22sp and 16sp because the checked tab is drawn large and the
        // other small, so the header must fit whichever pairing is wider.
        val paint = Paint()
        paint.textSize = getSp(22f).toFloat()
        val scrawl_title = resources.getString(R.string.header_1_scrawl)
        paint.measureText(scrawl_title)
        val scrawlLength = paint.measureText(scrawl_title)

        val dynamic_title = resources.getString(R.string.header_1_dynamic)
        val dynamicLength = paint.measureText(dynamic_title)

        paint.textSize = getSp(16f).toFloat()
        paint.measureText(scrawl_title)
        val scrawlLength2 = paint.measureText(scrawl_title)

        val dynamicLength2 = paint.measureText(dynamic_title)
        // Takes the wider of small scrawl plus large dynamic and small dynamic plus large scrawl;
        // e.g. if scrawl measures 60/44 px and dynamic 80/58 px at 22/16sp, the pairs give 124 and
        // 118, so 124 is used.
        val tabMinWidth = Math.max(scrawlLength2 + dynamicLength, dynamicLength2 + scrawlLength)
        // Screen width minus four 16dp gaps, the tab width and one pixel; e.g. a 1080 px screen at
        // 3x density with tab width 124 gives 1080 - 192 - 124 - 1 = 763 px.
        mViewBiding.searchContainer.minWidth =
            DisplayUtil.getScreenWidth(context) - getDp(16) - getDp(16) - getDp(16) - tabMinWidth.toInt() - 1 - getDp(
                16
            )

        val mMainTitle =
            listOf(resources.getString(R.string.header_1_scrawl), resources.getString(R.string.header_1_dynamic))
        val scrawlFragment = ScrawlFragment()
        val carLifeFragment = CarLifeFragment()
        val fragmentList = ArrayList<androidx.fragment.app.Fragment>()

        fragmentList.add(scrawlFragment)
        fragmentList.add(carLifeFragment)

        // The fragment order must match the title order and the indexes 0 and 1 that both
        // listeners below rely on.
        mViewBiding.viewpager.adapter =
            BaseFragmentPagerAdapter(childFragmentManager, fragmentList, mMainTitle)
        // A limit equal to the page count keeps every page alive, so swiping does not recreate
        // them.
        mViewBiding.viewpager.offscreenPageLimit = mMainTitle.size
        mViewBiding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Index 0 checks scrawl, styles it large and white and sets the scrawl background;
            // index 1 does the reverse and sets a white background; any other index changes
            // nothing.
            override fun onPageSelected(i: Int) {
                when (i) {
                    0 -> {
                        // Setting isChecked here can fire tabButton's checked-change listener,
                        // which targets the same page and applies the same styling, so the two
                        // listeners settle on one state.
                        mViewBiding.tabDynamic.isChecked = false
                        mViewBiding.tabDynamic.setTextColor(
                            resources.getColor(
                                R.color.primary_color
                            )
                        )
                        mViewBiding.tabDynamic.textSize = 16f
                        mViewBiding.tabScrawl.isChecked = true
                        mViewBiding.tabScrawl.setTextColor(
                            resources.getColor(
                                R.color.white
                            )
                        )
                        mViewBiding.tabScrawl.textSize = 22f

                        mViewBiding.viewBg.setBackgroundResource(R.color.found_header_scrawl_bg)
                    }

                    1 -> {
                        mViewBiding.tabDynamic.isChecked = true
                        mViewBiding.tabDynamic.setTextColor(
                            resources.getColor(
                                R.color.white
                            )
                        )
                        mViewBiding.tabDynamic.textSize = 22f
                        mViewBiding.tabScrawl.isChecked = false
                        mViewBiding.tabScrawl.setTextColor(
                            resources.getColor(
                                R.color.primary_color
                            )
                        )
                        mViewBiding.tabScrawl.textSize = 16f
                        // This white comes from the commondialog library's resources, not the
                        // app's R.
                        mViewBiding.viewBg.setBackgroundResource(com.tornerex.library.commondialog.R.color.white)
                    }

                    else -> {}
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }

        })

        // Tapping a tab moves the pager, and that page change then runs onPageSelected, which
        // reapplies the same colours and sizes.
        mViewBiding.tabButton.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.tab_dynamic -> {
                    mViewBiding.viewBg.setBackgroundResource(com.tornerex.library.commondialog.R.color.white)
                    mViewBiding.viewpager.currentItem = 1
                    mViewBiding.tabDynamic.setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    mViewBiding.tabDynamic.textSize = 22f
                    mViewBiding.tabScrawl.setTextColor(
                        resources.getColor(
                            R.color.primary_color
                        )
                    )
                    mViewBiding.tabScrawl.textSize = 16f
                }

                R.id.tab_scrawl -> {

                    mViewBiding.viewBg.setBackgroundResource(R.color.found_header_scrawl_bg)
                    mViewBiding.viewpager.currentItem = 0
                    mViewBiding.tabDynamic.setTextColor(
                        resources.getColor(
                            R.color.primary_color
                        )
                    )
                    mViewBiding.tabDynamic.textSize = 16f
                    mViewBiding.tabScrawl.setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    mViewBiding.tabScrawl.textSize = 22f
                }
            }
        }

    }

    /**
     * The one-tab variant measures only the scrawl title at the large 22sp size, since that tab is
     * the only one shown.
     */
    private fun initSingleTabFragments() {
        val paint = Paint()
        paint.textSize = getSp(22f).toFloat()
        val scrawl_title = resources.getString(R.string.header_1_scrawl)
        paint.measureText(scrawl_title)
        val scrawlLength = paint.measureText(scrawl_title)


        // Only three 16dp gaps are taken off here; e.g. a 1080 px screen at 3x density with a 60
        // px title gives 1080 - 144 - 60 - 1 = 875 px.
        mViewBiding.searchContainer.minWidth =
            DisplayUtil.getScreenWidth(context) - getDp(16) - getDp(16) - scrawlLength.toInt() - 1 - getDp(
                16
            )

        val mMainTitle =
            listOf(resources.getString(R.string.header_1_scrawl))
        val scrawlFragment = ScrawlFragment()
        val fragmentList = ArrayList<androidx.fragment.app.Fragment>()

        fragmentList.add(scrawlFragment)

        mViewBiding.viewpager.adapter =
            BaseFragmentPagerAdapter(childFragmentManager, fragmentList, mMainTitle)
        // With a single title this limit is 1.
        mViewBiding.viewpager.offscreenPageLimit = mMainTitle.size
        mViewBiding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Only index 0 is styled, restoring the checked, large scrawl tab and its background
            // whenever that page is selected.
            override fun onPageSelected(i: Int) {
                when (i) {
                    0 -> {
                        mViewBiding.tabDynamic.isChecked = false
                        mViewBiding.tabDynamic.setTextColor(
                            resources.getColor(
                                R.color.primary_color
                            )
                        )
                        mViewBiding.tabDynamic.textSize = 16f
                        mViewBiding.tabScrawl.isChecked = true
                        mViewBiding.tabScrawl.setTextColor(
                            resources.getColor(
                                R.color.white
                            )
                        )
                        mViewBiding.tabScrawl.textSize = 22f

                        mViewBiding.viewBg.setBackgroundResource(R.color.found_header_scrawl_bg)
                    }

                    else -> {}
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }

        })

        // Only tab_scrawl is handled; checking any other id leaves the pager and the styling as
        // they are.
        mViewBiding.tabButton.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tab_scrawl -> {

                    mViewBiding.viewBg.setBackgroundResource(R.color.found_header_scrawl_bg)
                    // Page 0 is the only page, the scrawl fragment.
                    mViewBiding.viewpager.currentItem = 0
                    mViewBiding.tabDynamic.setTextColor(
                        resources.getColor(
                            R.color.primary_color
                        )
                    )
                    mViewBiding.tabDynamic.textSize = 16f
                    mViewBiding.tabScrawl.setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    mViewBiding.tabScrawl.textSize = 22f
                }
            }
        }

    }

}
