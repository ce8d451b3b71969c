/*
 * Builds the activity community home tab. It has a header with participation statistics, up to
 * three recommended clubs and an auto-turning banner of recommended activities. Below the header
 * is a tab bar whose pages are PostFragment instances, one per group. All data arrives through
 * CommunityViewModel LiveData observed in initObserver, and the header requests run on every
 * onResume and again whenever the city cache manager reports a city change. At startup the
 * fragment also reads the chosen city for its label and asks for one location fix, which
 * onAMapLocationChanged may turn into a prompt suggesting the located city.
 */
package com.android.ddat.activity.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.ddat.activity.databinding.CommunityFragmentActivityBinding
import com.android.ddat.activity.homepage.adapter.HomepageTopActivityViewBinder
import com.android.ddat.activity.response.HomepageGroupEntity
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.CityEntity
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.entity.Location
import com.android.ddat.ui.tab.DTQuoteTabItem
import com.tornerex.common.utils.TimeUtil
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.showOrHide
import com.tornerex.library.utils.subStringAndAppendMore
import com.tornerex.library.utils.log.CLog
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class ActivityCommunityFragment :
    BaseFragment<CommunityFragmentActivityBinding>(),
    ICityCacheManager.ICityChangeListener,
    ILocationListener {
    private val mViewModel: CommunityViewModel by lazy { getViewModel(CommunityViewModel::class.java) }

    // 轮播集合
    private val mRecommendActivityItems by lazy { ArrayList<ClubActivityEntity>() }

    // 轮播适配器
    private val mRecommendActivityAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                ClubActivityEntity::class.java,
                HomepageTopActivityViewBinder()
            )
            items = mRecommendActivityItems
        }
    }

    /**
     * Current city name, shown trimmed in tvCity and passed to the choose-city page; empty when
     * the cache or the change event carries no name.
     */
    private var mCityName: String = ""
    /**
     * Set by onCityChange; once true it suppresses the located-city prompt for the rest of this
     * fragment instance.
     */
    private var hasChooseCity = false

    private var mTabMediator: TabLayoutMediator? = null
    private var mTabSelectedListener: TabLayout.OnTabSelectedListener? = null

    companion object {
        fun getInstance(): ActivityCommunityFragment {
            return ActivityCommunityFragment()
        }
    }

    /**
     * A tab page receives only the group's groupValue; the groupName is used solely as the tab
     * title.
     */
    private fun getFragment(entity: HomepageGroupEntity): Fragment {
        return PostFragment.newInstance(entity.groupValue)
    }

    /**
     * Also registers this fragment as a city-change listener with the city cache manager;
     * onDestroyView removes that registration.
     */
    private fun initObserver() {
        mViewModel.homepageStatisticResponse.observe(this) {
            mViewBiding.topInfo.apply {
                with(mavActivityCalendarMembers) {
                    setAvatarUrls(it.activityUserList.map { item -> item.avatar })
                    mavActivityCalendarMembers.showOrHide(it.activityUserList.isNotEmpty())
                }
                with(mavActivityClubMembers) {
                    setAvatarUrls(it.clubUserList.map { item -> item.avatar })
                    mavActivityClubMembers.showOrHide(it.clubUserList.isNotEmpty())
                }
                // Counts are shown as the number plus a suffix, so activityUserNum 120 gives
                // "120+用户已参与".
                tvActivityCalendarMembersNumber.text = "${it.activityUserNum}" + "+用户已参与"
                tvActivityClubMembersNumber.text = "${it.clubUserNum}" + "+用户已加入"
            }
        }

        // 推荐俱乐部
        mViewModel.recommendClubResponse.observe(this) {
            mViewBiding.topInfo.llEmptyClub.showOrHide(it.list.isEmpty())
            // Slots beyond the list size receive null, e.g. a two-club list fills civClub1 and
            // civClub2 and passes null to civClub3; the empty view shows only for a list with no
            // clubs.
            val topClub = it.list.firstOrNull()
            val secondClub = it.list.getOrNull(1)
            val thirdClub = it.list.getOrNull(2)
            mViewBiding.topInfo.civClub1.setClubData(topClub)
            mViewBiding.topInfo.civClub2.setClubData(secondClub)
            mViewBiding.topInfo.civClub3.setClubData(thirdClub)
        }
        // 推荐活动
        mViewModel.recommendActivityResponse.observe(this) {
            mViewBiding.topInfo.llEmptyActivity.showOrHide(it.list.isEmpty())
            mRecommendActivityItems.clear()
            mRecommendActivityItems.addAll(it.list)
            mRecommendActivityAdapter.notifyDataSetChanged()
        }
        // Each emission rebuilds the pager and tab bar from scratch, then jumps to page 0 so the
        // pager matches the tab the mediator marks as selected.
        mViewModel.homepageGroupListResponse.observe(this) {
            initViewPager(it.list)
            mViewBiding.viewpager.setCurrentItem(0)
        }
        // A push_switch event on LiveEventBus requests the group list again, which reaches the
        // observer above and rebuilds the tabs.
        LiveEventBus.get<Boolean>("push_switch")
            .observe(this) {
                mViewModel.getDynamicGroupList()
            }
        (
            com.bumptech.glide.c_2
                .d(ICityCacheManager::class.java)
                .z() as ICityCacheManager
        ).addCityChangeListener(this)
    }

    private fun initViewPager(fragments: List<HomepageGroupEntity>) {
        val titles = fragments.map { it.groupName }
        val adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = titles.size

                override fun createFragment(position: Int): Fragment = getFragment(fragments[position])
            }
        mViewBiding.viewpager.adapter = adapter
        // The limit equals the group count, so every group's page stays alive instead of being
        // recreated when swiped away.
        mViewBiding.viewpager.offscreenPageLimit = titles.size.coerceAtLeast(1)

        // Each tab gets a DTQuoteTabItem custom view, and only position 0 starts in the selected
        // look.
        mTabMediator?.detach()
        mTabMediator = TabLayoutMediator(
            mViewBiding.tablayout,
            mViewBiding.viewpager
        ) { tab, position ->
            tab.customView =
                DTQuoteTabItem(requireContext()).apply {
                    setTabTitle(titles[position])
                    if (position == 0) onSelected() else onUnSelect()
                }
        }.also { it.attach() }
        // The casts rely on every tab's customView being the DTQuoteTabItem set by the mediator
        // above.
        mTabSelectedListener?.let { mViewBiding.tablayout.removeOnTabSelectedListener(it) }
        mViewBiding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                with(tab.customView as DTQuoteTabItem) {
                    onSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                with(tab.customView as DTQuoteTabItem) {
                    onUnSelect()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }.also { mTabSelectedListener = it })
    }

    /**
     * 刷新顶部信息数据
     */
    private fun refreshTopInfoData() {
        // 统计信息
        mViewModel.getHomepageStatisticInfo()
        mViewModel.getRecommendActivities()
        mViewModel.getRecommendClubList()
    }

    /**
     * The observers are attached before the group list is requested. The city label is then taken
     * from the cache's chosen city, with a null name becoming an empty string.
     */
    override fun initData() {
        initObserver()
        // 群组
        mViewModel.getDynamicGroupList()
        mCityName =
            (
                com.bumptech.glide.c_2
                    .d(ICityCacheManager::class.java)
                    .z() as ICityCacheManager
            ).chooseCity.name ?: ""
        mViewBiding.tvCity.text = mCityName.subStringAndAppendMore(3)
        (
            com.bumptech.glide.c_2
                .d(IDTLocationManager::class.java)
                .z() as IDTLocationManager
        ).apply {
            // The once-listener is added before the request so the single fix is delivered to
            // onAMapLocationChanged.
            addOnceLocationListener(this@ActivityCommunityFragment)
            requestLocationOnce(requireActivity())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 拦截点击，不做处理
        mViewBiding.clPinToolbar.setOnClickListener { }
        // 活动交友top info
        mViewBiding.topInfo.apply {
            clActivityCalendarInfo.setOnClickListener {
                openCalendar(it)
            }
            clActivityClubInfo.setOnClickListener {
                openClubSquare(it)
            }
            // Both avatar rows show at most three avatars, however long the user lists from the
            // statistics response are.
            mavActivityCalendarMembers.setShowMax(3)
            mavActivityClubMembers.setShowMax(3)
            circlePageIndicator.apply {
                setIndicatorSpacing(2f)
                setIndicatorSelectedRatio(2f)
                setIndicatorRadius(2f)
                setIndicatorStyle(3)
                setIndicatorColor(android.graphics.Color.WHITE)
                setIndicatorSelectorColor(android.graphics.Color.WHITE)
            }
            vpActivityList.apply {
                setAutoTurningTime(4_000)
                setIndicator(circlePageIndicator)
                setAdapter(mRecommendActivityAdapter)
                setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)

                // 获取RecyclerView
                isNestedScrollingEnabled = false
                // Nested scrolling is turned off on the banner and on its first RecyclerView
                // child, if it has one, so banner swipes do not feed nested scroll events to the
                // surrounding scroll layout.
                children.firstOrNull { it is RecyclerView }?.let {
                    (it as RecyclerView).isNestedScrollingEnabled = false
                }
            }
        }

        // 折叠布局背景透明
        mViewBiding.collapsingToolbarLayout.apply {
            // The scrim and the background are both set transparent, so collapsing the toolbar
            // never paints a colour over the content behind it.
            val transparent = android.graphics.Color.TRANSPARENT
            setStatusBarScrimColor(transparent)
            setBackgroundColor(transparent)
        }
        mViewBiding.tvCity.setOnClickListener {
            openChooseCity(it)
        }
        mViewBiding.llSearchBar.setOnClickListener {
            openSearch(it)
        }
    }

    /**
     * The prompt needs four things: a non-empty cityCode, a located code that differs from the
     * cached city's code, no prompt yet today and no city change seen by this fragment.
     */
    override fun onAMapLocationChanged(location: Location) {
        // 第一次定位完成
        CLog.d("ActivityCommunityFragment", "onAMapLocationChanged $location")
        val chooseCity =
            (
                com.bumptech.glide.c_2
                    .d(ICityCacheManager::class.java)
                    .z() as ICityCacheManager
            ).chooseCity
        val preferencesUtil = DataStoreUtils
        val lastShowDay = preferencesUtil.getSyncData("lastShowDay", "")
        // 未选择过城市且定位到的城市与当前缓存城市不一样且今天还未弹过窗
        if (location.cityCode.isNullOrEmpty()) {
            // Without a city code no comparison is made, and lastShowDay is left untouched so a
            // later fix can still prompt today.
            return
        }
        val today = TimeUtil.getToday()
        // For example, if the cached city's code differs from the located code but lastShowDay
        // already equals today, needShowDialog is false and nothing is shown.
        val needShowDialog = location.trickCityCode() != chooseCity.code && lastShowDay != today && !hasChooseCity
        if (needShowDialog) {
            val newCity =
                CityEntity(
                    code = location.trickCityCode(),
                    name = location.city
                )
            CityChooseDialogFragment
                .getInstance(newCity, chooseCity)
                .show(childFragmentManager, "CityChooseDialogFragment")
            // Today is stored only after a dialog is shown, which limits the prompt to at most
            // once per day across launches.
            preferencesUtil.putSyncData("lastShowDay", today)
        }
    }

    /**
     * The current mCityName and request code 1 are passed to the choose-city page.
     */
    private fun openChooseCity(it: View) {
        (
            com.bumptech.glide.c_2
                .d(IActivityPageManager::class.java)
                .z() as IActivityPageManager
        )
            .startChooseCityActivityForResult(
                requireContext(),
                mCityName,
                1
            )
    }

    /**
     * Runs the same three header requests as refreshTopInfoData, then updates the label and
     * mCityName. A null name leaves the label null and mCityName empty.
     */
    override fun onCityChange(city: CityEntity) {
        mViewModel.getRecommendActivities()
        // 推荐俱乐部
        mViewModel.getRecommendClubList()
        // 统计信息
        mViewModel.getHomepageStatisticInfo()
        mViewBiding.tvCity.text = city.name?.subStringAndAppendMore(3)
        mCityName = city.name ?: ""
        hasChooseCity = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (
            com.bumptech.glide.c_2
                .d(ICityCacheManager::class.java)
                .z() as ICityCacheManager
        ).removeCityChangeListener(this)
    }

    /**
     * The header statistics, activities and clubs are reloaded each time the fragment resumes, not
     * just once.
     */
    override fun onResume() {
        super.onResume()
        refreshTopInfoData()
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): CommunityFragmentActivityBinding {
        // The third argument b is forwarded unchanged as the inflate attach flag.
        return CommunityFragmentActivityBinding.inflate(inflater, container, b)
    }
}

/**
 * Opens the club square page through IActivityPageManager; the clicked view is not used.
 */
private fun ActivityCommunityFragment.openClubSquare(view: View) {
    (
        com.bumptech.glide.c_2
            .d(IActivityPageManager::class.java)
            .z() as IActivityPageManager
    ).startClubSquareActivity(requireContext())
}

/**
 * Opens the activity calendar page through IActivityPageManager, using the fragment's context.
 */
private fun ActivityCommunityFragment.openCalendar(view: View) {
    (
        com.bumptech.glide.c_2
            .d(IActivityPageManager::class.java)
            .z() as IActivityPageManager
    ).startCalendarActivity(requireContext())
}

/**
 * Opens the search page through IFoundPageManager, tagged with the source string "home".
 */
private fun ActivityCommunityFragment.openSearch(view: View) {
    (
        com.bumptech.glide.c_2
            .d(IFoundPageManager::class.java)
            .z() as IFoundPageManager
    ).startSearchActivity(requireContext(), "home")
}
