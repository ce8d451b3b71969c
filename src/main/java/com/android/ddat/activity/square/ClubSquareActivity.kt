/*
 * Shows the club square: a horizontal strip of the user's own clubs above a tabbed pager with one
 * page per community category. Both lists are driven by ClubSquareViewModel LiveData that
 * initObserver subscribes to. initData registers the observers and then requests the categories,
 * whose arrival builds the pager and its tabs. The club strip is first loaded in onResume and
 * reloaded after joining, after a successful club creation, and trimmed locally when a CLUB_REMOVE
 * event arrives. Creating a club first checks login, then a permission response that decides
 * between the create page and a warning dialog.
 */
package com.android.ddat.activity.square

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.ddat.activity.databinding.ActivityActivityClubSquareBinding
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.ui.tab.DTQuoteTabItem
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import locator.ImplementationLocator

class ClubSquareActivity : BaseActivity<ActivityActivityClubSquareBinding>() {
    companion object{
        /**
         * Sent with the create-club page launch and matched in onActivityResult, so only a
         * successful return from that page triggers a club list reload.
         */
        private const val CREATE_CLUB_REQUEST_CODE = 1234
        @JvmStatic
        private fun setupViewPagerTab(
            activity: ClubSquareActivity,
            titles: List<String>,
            tab: TabLayout.Tab,
            i: Int
        ) {
            val tabTitleItem = DTQuoteTabItem(activity, null, 0)
            tabTitleItem.setTabTitle(titles[i])
            // Position 0 is styled as selected because the pager starts on its first page, and
            // onTabSelected only fires on later changes.
            if (i == 0) {
                tabTitleItem.onSelected()
            } else {
                tabTitleItem.onUnSelect()
            }
            // Every tab gets a DTQuoteTabItem as its custom view, which the casts in the tab
            // selection listener rely on.
            tab.customView = tabTitleItem
        }



    }
    private val mViewModel by lazy {
        getViewModel(ClubSquareViewModel::class.java)
    }
    private val mClubBridgeViewModel by lazy {
        ViewModelProvider(this)[ClubBridgeViewModel::class.java]
    }

    //私有方法
    private fun initObserver() {
        mClubBridgeViewModel.joinClub.observe(this) {
            //加入俱乐部之后刷新俱乐部列表
            mViewModel.getMyClubList()
        }
        mViewModel.purviewClubResponse.observe(this) {
            //跳转到创建俱乐部页面
            if (it.clubNum > 0) {
                val foundPageManager = c_2.d(IFoundPageManager::class.java).locate() as IFoundPageManager
                foundPageManager.startCreateClubActivity(
                    this,
                    CREATE_CLUB_REQUEST_CODE
                )
            } else {
                //显示提示弹窗
                CreateClubWarningDialogFragment.getInstance()
                    .show(
                        supportFragmentManager,
                        "CreateClubWarningDialogFragment"
                    )
            }
        }
        mViewModel.myClubList.observe(this) { list ->
            mClubItems.clear()
            mClubItems.addAll(list)
            mClubAdapter.notifyDataSetChanged()
            // An empty result shows the placeholder and hides both the strip and the "more" link;
            // any club reverses all three.
            if (mClubItems.isEmpty()) {
                mViewBiding.clEmptyMyClub.show()
                mViewBiding.rvMyClubList.hide()
                mViewBiding.tvMoreClub.hide()
            } else {
                mViewBiding.clEmptyMyClub.hide()
                mViewBiding.rvMyClubList.show()
                mViewBiding.tvMoreClub.show()
            }
        }
        mViewModel.clubTypeList.observe(this) {
            initViewPager(it)
        }
        mViewModel.guide.observe(this) {
            showGuide(it)
        }
        // The event carries a club id, and the entry is dropped locally without fetching the list
        // again.
        LiveEventBus.get<String>("CLUB_REMOVE")
            .observe(this) { removeClubById(it) }
    }

    private fun initViewPager(communityCategoryEntities: List<CommunityCategoryEntity>) {
        // Titles are added in category order, so tab i and page i always describe the same
        // category.
        val titles: MutableList<String> = ArrayList(communityCategoryEntities.size)
        for (entity in communityCategoryEntities) {
            titles.add(entity.name)
        }
        val adapter = ClubSquareViewPagerAdapter(
            communityCategoryEntities,
            titles, supportFragmentManager, lifecycle
        )
        mViewBiding.viewpager.adapter = adapter
        TabLayoutMediator(mViewBiding.tabLayout, mViewBiding.viewpager) { tab: TabLayout.Tab, i: Int ->
            setupViewPagerTab(
                this@ClubSquareActivity,
                titles,
                tab,
                i
            )
        }.attach()
        // Keeps each tab's custom view highlight in step with the selection; reselecting a tab
        // changes nothing.
        mViewBiding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as DTQuoteTabItem).onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as DTQuoteTabItem).onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun removeClubById(id: String) {
        // A linear scan stops at the first matching id. For ids [a, b, c] and "b", index becomes
        // 1, item 1 is removed and notifyItemRemoved(1) animates just that row. An unknown id
        // leaves index at -1 and nothing changes.
        var index = -1
        val clubItems = mClubItems
        for (i in clubItems.indices) {
            if (clubItems[i].id == id) {
                index = i
                break
            }
        }
        if (index != -1) {
            clubItems.removeAt(index)
            mClubAdapter.notifyItemRemoved(index)
        }
    }

    /**
     * Shared with mClubAdapter as its items; the observers change this list and then notify the
     * adapter.
     */
    private val mClubItems: ArrayList<ClubEntity> by lazy {
        ArrayList<ClubEntity>()
    }
    private val mClubAdapter by lazy {
        MultiTypeAdapter().also {
            it.register(
                ClubEntity::class.java,
                MyClubEntityViewBinder()
            )
            it.items = mClubItems
        }
    }

    override fun initData() {
        initObserver()
        // Only the categories are requested here; the user's own clubs are first loaded by
        // onResume.
        mViewModel.getCommunityTypeList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvMyClubList.run {
            // The clubs are laid out in a single horizontal row.
            layoutManager = LinearLayoutManager(this@ClubSquareActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mClubAdapter
        }
        mViewBiding.ivRulesClub.setOnClickListener {
            mViewModel.guideQuery()
        }
        mViewBiding.ivCreateClub.setOnClickListener {
            // When the user is not logged in, the login page is opened instead and no permission
            // request is sent.
            if (invalidateLogin()) {
                mViewModel.purviewClub()
            }
        }
        mViewBiding.tvMoreClub.setOnClickListener {
            val foundPageManager = c_2.d(IFoundPageManager::class.java).locate() as IFoundPageManager
            foundPageManager.startMyClubListActivity(this@ClubSquareActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed creation leaves the current list as it is.
        if (requestCode == CREATE_CLUB_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mViewModel.getMyClubList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes made elsewhere show up, and it also
        // covers the first load.
        mViewModel.getMyClubList()
    }

    /**
     * Returns true when the account is logged in; otherwise it starts the login page and returns
     * false.
     */
    private fun invalidateLogin(): Boolean {
        val accountInfoManager =
            c_2.d(IAccountInfoManager::class.java).locate() as IAccountInfoManager
        if (accountInfoManager.isLogin) return true
        val userInfoPageManager =
            c_2.d(IUserInfoPageManager::class.java).locate() as IUserInfoPageManager
        userInfoPageManager.startLoginActivity(this)
        return false
    }

    private fun showGuide(it: String) {
        // A guide text containing "http" or ".html" is treated as a page address, so "rules.html"
        // opens the web page, while any other text is shown as a plain message dialog with a
        // single OK button that dismisses it.
        if (it.contains("http") || it.contains(".html")) {
            val personalPageManager = ImplementationLocator(IPersonalPageManager::class.java).locate() as IPersonalPageManager
            personalPageManager.startWebActivity(this,it)
        }else{
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(it)
                .addAction("OK") { dialog: HisignDialog?, index: Int -> dialog!!.dismiss() }
                .show()
        }
    }

    /**
     *  view binding
     */
    override fun getViewBiding(): ActivityActivityClubSquareBinding =
        ActivityActivityClubSquareBinding.inflate(layoutInflater)
}
