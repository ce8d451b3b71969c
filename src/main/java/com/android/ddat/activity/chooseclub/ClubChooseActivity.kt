/*
 * Lets the user pick one club to attach to a post and returns it to the caller. initData reads any
 * preselected club from the intent, passes it to ClubChooseViewModel, and requests the category
 * list. When that list arrives, the screen builds one ClubChooseFragment page per category, with a
 * matching tab. The view model's selectClub and unSelectClub streams drive mSelectClub and the
 * label, and confirm returns mSelectClub with RESULT_OK.
 */
package com.android.ddat.activity.chooseclub

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activity.databinding.ActivityClubChooseBinding
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.android.ddat.ui.tab.DTTabItem
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ClubChooseActivity: BaseActivity<ActivityClubChooseBinding>() {

    /**
     * Current selection; null means nothing is chosen, and confirming then returns a null "club"
     * extra.
     */
    private var mSelectClub: DynamicRelationClub? = null
    private val mViewModel by lazy {
        ViewModelProvider(this)[ClubChooseViewModel::class.java]
    }

    companion object {
        const val DYNAMIC_RELATION_CLUB = "DYNAMIC_RELATION_CLUB"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvSelectCancel.setOnClickListener {
            onCancelClick()
        }

        mViewBiding.tvConfirm.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onConfirmClick() {
        val intent = Intent()
        // The result key "club" differs from the input key DYNAMIC_RELATION_CLUB, so the caller
        // must read "club".
        intent.putExtra("club", mSelectClub)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Clears the selection locally, then passes the id to the view model so the pages can unselect
     * it; does nothing when no club is selected.
     */
    private fun onCancelClick() {
        val clubInformation = mSelectClub
        if (clubInformation != null) {
            mSelectClub = null
            mViewBiding.tvSelectText.text = "请选择要发布的社群"
            mViewBiding.tvSelectCancel.hide()
            mViewModel.onUnChooseClub(clubInformation.clubId)
        }
    }

    override fun initData() {
        // Observers are attached before the following calls, so their results update the screen.
        initObserver()
        mSelectClub = intent.getParcelableExtra(DYNAMIC_RELATION_CLUB)
        mViewModel.onChooseClub(mSelectClub)
        mViewModel.getCommunityTypeList()
    }

    private fun initObserver() {
        mViewModel.clubTypeList.observe(this) {
            initViewPager(it)
        }
        mViewModel.selectClub.observe(this) {
            // Null emissions are ignored here; clearing arrives through unSelectClub instead.
            if (it != null) {
                onClubCardSelect(it)
            }
        }
        mViewModel.unSelectClub.observe(this) {
            onClubCardUnSelect()
        }
    }

    private fun initViewPager(communityCategoryEntities: List<CommunityCategoryEntity>) {
        val names = communityCategoryEntities.map { it.name }

        val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            private fun getFragment(index: Int): androidx.fragment.app.Fragment {
                // Each page gets a fresh fragment built from the category at the same index as its
                // tab title.
                return ClubChooseFragment.newInstance(communityCategoryEntities[index])
            }
            override fun getItemCount() = names.size
            override fun createFragment(position: Int) = getFragment(position)
        }

        mViewBiding.viewpager.adapter = adapter

        // viewPager与tabLayout联动
        TabLayoutMediator(mViewBiding.tablayout, mViewBiding.viewpager) { tab, position ->
            // 在这里自定义Tab的样式
            val tabItem = DTTabItem(this, null, 0)
            tabItem.setTabTitle(names[position])

            // Tab 0 starts highlighted because the pager opens on the first page; the listener
            // below keeps the highlights in sync after that.
            if(position == 0) {
                tabItem.onSelected()
            } else {
                tabItem.onUnSelect()
            }
            tab.customView = tabItem
        }.attach()


        mViewBiding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast relies on the mediator having given every tab a DTTabItem custom view.
                val tabItem = tab.customView as DTTabItem
                tabItem.onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabItem = tab.customView as DTTabItem
                tabItem.onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun onClubCardSelect(clubEntity: DynamicRelationClub) {
        mSelectClub = clubEntity
        mViewBiding.tvSelectText.text = "已选择「${clubEntity.clubName}」社群"
        mViewBiding.tvSelectCancel.show()
    }

    /**
     * Same reset as onCancelClick, but the view model is not notified, because the change came
     * from it.
     */
    private fun onClubCardUnSelect() {
        mSelectClub = null
        mViewBiding.tvSelectText.text = "请选择要发布的社群"
        mViewBiding.tvSelectCancel.hide()
    }

    override fun getViewBiding(): ActivityClubChooseBinding {
        return ActivityClubChooseBinding.inflate(layoutInflater)
    }
}
