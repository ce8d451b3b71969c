/*
 * Runs a calendar query screen with five parts: an "all" choice, a strip of the next seven days, a
 * date-picker fragment, tabs of community categories from the view model, and a distance filter
 * panel. initView wires clicks to companion functions that call back into the activity. initData
 * fills the day strip, selects "all", requests categories and fills four distance options. Dates
 * picked from the strip or from the fragment both pass through onDateSelect, which tells the view
 * model and repaints the highlight. The distance panel opens only after a location request
 * succeeds. Cancel restores the choice held when it opened, and commit sends the checked option to
 * the view model.
 */
package com.android.ddat.activity.calendar

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.ActivityCalendarBinding
import com.android.ddat.activity.entity.CalendarDateEntity
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.ui.tab.DTQuoteTabItem
import com.android.ddat.ui.tab.ITabItem
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * 日历查询界面
 */
class CalendarActivity : BaseActivity<ActivityCalendarBinding>(), DistanceViewBinder.IDistanceClickListener {
    private val mViewModel by lazy {
        getViewModel(CalendarViewModel::class.java)
    }
    /**
     * Created once, on first showing, and then reused. Its starting date is the view model's
     * selection at creation time, and onDateSelect keeps it in step after that.
     */
    private var mCalendarDateChooseFragment: CalendarDateChooseFragment? = null

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to the first entry.
     */
    private val weekDays = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /**
     * Index 0 holds null for "all" and indices 1 to 7 hold the seven days. This matches the
     * mDayView positions, so a clicked view's index reads its date directly.
     */
    private val dayList = ArrayList<CalendarDateEntity?>()
    /**
     * Order must match dayList: index 0 is the "all" view, then the seven day views in date order.
     */
    private val mDayView by lazy {
        arrayListOf(
            mViewBiding.tvCalendarDateAll,
            mViewBiding.tvCalendarDate1,//1
            mViewBiding.tvCalendarDate2,//2
            mViewBiding.tvCalendarDate3,//3
            mViewBiding.tvCalendarDate4,//4
            mViewBiding.tvCalendarDate5,//5
            mViewBiding.tvCalendarDate6,//6
            mViewBiding.tvCalendarDate7//7
        )
    }

    /**
     * 距离要选择的数据
     */
    private val mDistanceItems by lazy { ArrayList<DistanceDataEntity>() }
    /**
     * Uses mDistanceItems as its backing list, so every change to those items must be followed by
     * notifyDataSetChanged.
     */
    private val mDistanceAdapter by lazy {
        MultiTypeAdapter().apply {
            register(DistanceDataEntity::class.java, DistanceViewBinder(this@CalendarActivity))
            items = mDistanceItems
        }
    }

    private fun createCalendarFragment() {
        if (mCalendarDateChooseFragment == null) {
            // Both callbacks hide the container. Only a chosen date goes through onDateSelect,
            // which also passes the date back into this same fragment.
            mCalendarDateChooseFragment = CalendarDateChooseFragment.getInstance(mViewModel?.selectDate?.value, object : CalendarDateChooseFragment.IDateChooseListener {
                override fun onClickCloseDateChoose() {
                    mViewBiding?.flCalendarDateContent?.hide()
                }

                override fun onDateChoose(date: CalendarDateEntity?) {
                    onDateSelect(date)
                    //选择日期
                    mViewBiding?.flCalendarDateContent?.hide()
                }

            })
        }
    }


    private fun initObserver() {
        //社团类型数据监听
        mViewModel.clubTypeList.observe(this) {
            mViewBiding.emptyView.hideAll()
            this.initViewPager(it)
        }
        //无网络时展示网络错误
        mViewModel.noNetworkMessage.observe(this) {
            mViewBiding.emptyView.showNetworkError()
        }
    }

    /**
     * 根据当前日期
     */
    private fun initSevenDay(): List<CalendarDateEntity> {
        val instance = Calendar.getInstance()
        val result = ArrayList<CalendarDateEntity>()
        // Starts from the current moment and moves forward one day per pass, so the result is
        // today followed by the next six days. Adding to DATE rolls over month and year ends.
        repeat(7) {
            val curDate = instance.time
            // The day text is the characters from index 8 of yyyy-MM-dd, which is the two-digit
            // day of the month; for example, a date ending in -09 gives 09.
            result.add(CalendarDateEntity(
                SimpleDateFormat("yyyy-MM-dd").format(curDate),
                weekDays[instance.get(Calendar.DAY_OF_WEEK) - 1],
                SimpleDateFormat("yyyy-MM-dd").format(curDate).substring(8)
            ))
            instance.add(Calendar.DATE, 1)
        }

        return result
    }


    /**
     * Runs each time the category list is emitted. It makes one page and one tab per category,
     * with titles taken from the entity names in the same order.
     */
    private fun initViewPager(communityCategoryEntities: List<CommunityCategoryEntity>) {
        val fragmentNameArray = ArrayList<String>()
        communityCategoryEntities.forEach { fragmentNameArray.add(it.name) }

        val adapter = CalendarPagerAdapter(communityCategoryEntities, fragmentNameArray,
            supportFragmentManager,
            lifecycle
        )
        mViewBiding.viewpager.adapter = adapter

        //将ViewPager2和TabLayout连接在一起
        TabLayoutMediator(mViewBiding.tabLayout, mViewBiding.viewpager) { tab, position ->
            setTabItem(this, fragmentNameArray, tab, position)
        }.attach()

        // These casts rely on every tab's custom view having been set by setTabItem through the
        // mediator.
        mViewBiding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as ITabItem).onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as ITabItem).onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun initData() {
        //初始化ViewModel状态
        this.initObserver()
        //加载7天的数据
        val days = initSevenDay()
        // Clearing first keeps the null "all" entry at index 0 even if initData runs again.
        dayList.clear()
        dayList.add(null)
        dayList.addAll(days)
        // Labels are filled in strip order. days[0] is today, so tvCalendarDate1 shows today and
        // tvCalendarDate7 shows the sixth day after it.
        mViewBiding.tvCalendarDateText1.text = days[0].weekDay
        mViewBiding.tvCalendarDate1.text = days[0].day
        mViewBiding.tvCalendarDateText2.text = days[1].weekDay
        mViewBiding.tvCalendarDate2.text = days[1].day
        mViewBiding.tvCalendarDateText3.text = days[2].weekDay
        mViewBiding.tvCalendarDate3.text = days[2].day
        mViewBiding.tvCalendarDateText4.text = days[3].weekDay
        mViewBiding.tvCalendarDate4.text = days[3].day
        mViewBiding.tvCalendarDateText5.text = days[4].weekDay
        mViewBiding.tvCalendarDate5.text = days[4].day
        mViewBiding.tvCalendarDateText6.text = days[5].weekDay
        mViewBiding.tvCalendarDate6.text = days[5].day
        mViewBiding.tvCalendarDateText7.text = days[6].weekDay
        mViewBiding.tvCalendarDate7.text = days[6].day
        //默认选择全部
        onDateSelect(null)
        // The result arrives through the clubTypeList observer, which builds the tabs.
        mViewModel.getCommunityTypeList()

        // Four choices, shown in a single row by the four-span grid set in initView. None is
        // checked at start.
        mDistanceItems.add(DistanceDataEntity(1, false))
        mDistanceItems.add(DistanceDataEntity(3, false))
        mDistanceItems.add(DistanceDataEntity(5, false))
        mDistanceItems.add(DistanceDataEntity(10, false))
        mDistanceAdapter.notifyDataSetChanged()
    }

    override fun getViewBiding() = ActivityCalendarBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // Each view passes its own index, which onDayClick uses to read dayList.
        mDayView.forEachIndexed { index, view ->
            view.setOnClickListener { onDayClick(this, index, it) }
        }
        mViewBiding.rvDistance.layoutManager = GridLayoutManager(this, 4)
        mViewBiding.rvDistance.adapter = mDistanceAdapter
        mViewBiding.ivCalendarIcon.setOnClickListener { onCalendarClick(this, it) }
        mViewBiding.tvCalendarText.setOnClickListener { onCalendarIconClick(this, it) }
        mViewBiding.emptyView.setOnButtonClickListener { onCommunityTypeClick(this, it) }
        mViewBiding.ivFilter.setOnClickListener { onLocationClick(this, it) }
        mViewBiding.vGrayBg.setOnClickListener { onFilterCancel(this, it) }
        mViewBiding.tvFilterCancel.setOnClickListener { onFilterReset(this, it) }
        mViewBiding.tvFilterCommit.setOnClickListener { onFilterCommit(this, it) }

    }

    /**
     * Clears all highlights, then highlights the strip view whose date matches. A date picked in
     * the fragment outside the seven days gives index -1, so the strip is left with no highlight.
     * Null highlights the "all" view. The fragment, if it already exists, is told the same date.
     */
    private fun onDateSelect(dateEntity: CalendarDateEntity?) {
        mViewModel.onDateSelect(dateEntity)
        unSelectAll()
        if (dateEntity != null) { //选定某一天
            var index = dayList.indexOfFirst {
                it?.date == dateEntity.date
            }
            if (index != -1) {
                mDayView[index].setBackgroundResource(R.drawable.activity_shape_r12_select_date)
            }
        } else { //选定全部
            mDayView[0].setBackgroundResource(R.drawable.activity_shape_r12_select_date)
        }
        mCalendarDateChooseFragment?.setSelectDate(dateEntity)
    }

    /**
     * 请求定位信息
     */
    private fun requestLocations() {
        // The lookup's result is cast to IDTLocationManager before use.
        val mamPresenter = com.bumptech.glide.c_2.d(IDTLocationManager::class.java).z() as IDTLocationManager
        // The filter panel opens only when the callback reports success; otherwise nothing is
        // shown. Opening also takes a snapshot of the current check so that cancel can restore it.
        mamPresenter.requestLocationOnce(this, true) {
            if (it) {
                mViewBiding.vFilterGroup.show()
                saveLastCheckDistance()
            }
        }
    }

    /**
     * Single choice: the item equal to the clicked one is checked and all others are cleared. For
     * example, clicking 5 while 1 was checked leaves only 5 checked. Nothing reaches the view
     * model until commit.
     */
    override fun onClickDistance(distanceDataEntity: DistanceDataEntity) {
        mDistanceItems.forEach {
            it.isCheck = (it == distanceDataEntity)
        }
        mDistanceAdapter.notifyDataSetChanged()
    }

    /**
     * The option that was checked when the panel last opened, or null if none was.
     */
    private var mLastCheckDistance: DistanceDataEntity? = null

    /**
     * 恢复上次打开的状态
     */
    private fun restoreLastCheckDistance(lastCheckDistanceDataEntity: DistanceDataEntity?) {
        // Rewrites the list only when the current check differs from the snapshot. Items are
        // matched by distance value, so the snapshot need not be the same object. A null snapshot
        // clears all checks and sets the black icon.
        val isDiff = mDistanceItems.firstOrNull { it.isCheck } != lastCheckDistanceDataEntity
        if (isDiff) {
            mDistanceItems.forEach {
                it.isCheck = (lastCheckDistanceDataEntity != null && it.distance == lastCheckDistanceDataEntity.distance)
            }
            mDistanceAdapter.notifyDataSetChanged()
            val filterIconId = if (lastCheckDistanceDataEntity == null) {
                R.drawable.ic_filter_black
            } else {
                R.drawable.ic_filter_blue
            }
            mViewBiding.ivFilter.setImageResource(filterIconId)
        }
    }

    /**
     * 保存上次打开的状态
     */
    private fun saveLastCheckDistance() {
        // Stores copy() of the checked item rather than the list item itself, or null when none is
        // checked.
        mDistanceItems.firstOrNull { it.isCheck }?.copy().also {
            mLastCheckDistance = it
        }
    }

    /**
     * 展示日历
     */
    private fun showCalendarFragment() {
        // Puts the single reused fragment into the container on every call, then makes the
        // container visible.
        this.createCalendarFragment()
        mCalendarDateChooseFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flCalendarDateContent, it)
                .commit()
        }
        mViewBiding.flCalendarDateContent?.show()
    }

    /**
     * Clearing the background is what removes the highlight drawable from every strip view.
     */
    private fun unSelectAll() {
        mDayView.forEach {
            it.background = null
        }
    }

    companion object {
        /**
         * 创建社团分类
         */
        private fun setTabItem(
            context: Context,
            fragmentNameArray: List<String>,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // Position 0 starts in the selected look, matching the pager's first page. Later
            // changes come from the tab-selected listener.
            val customView = DTQuoteTabItem(context, null, 0)
            customView.setTabTitle(fragmentNameArray[position])
            if (position == 0) { //默认选中
                customView.onSelected()
            } else {
                customView.onUnSelect()
            }
            tab.customView = customView
        }

        /**
         * 当点击时间选中
         */
        private fun onDayClick(activity: CalendarActivity, pos: Int, view: View) {
            activity.unSelectAll()
            view.setBackgroundResource(R.drawable.activity_shape_r12_select_date)
            // pos follows mDayView order, so 0 passes null for "all" and 1 to 7 pass the matching
            // day.
            activity.onDateSelect(activity.dayList[pos])
        }

        /**
         * 点击日历选择按钮
         */
        private fun onCalendarClick(activity: CalendarActivity, view: View) {
            // Opens the same date-picker fragment as onCalendarIconClick.
            activity.showCalendarFragment()
        }

        private fun onCalendarIconClick(activity: CalendarActivity,view: View) {
            activity.showCalendarFragment()
        }

        /**
         * 社团类型错误刷新
         */
        private fun onCommunityTypeClick(activity: CalendarActivity,view: View) {
            // Retry from the error view. A successful result hides the error through the
            // clubTypeList observer.
            activity.mViewModel.getCommunityTypeList()
        }

        /**
         * 定位获取距离
         */
        private fun onLocationClick(activity: CalendarActivity,view: View) {
            activity.requestLocations()
        }

        /**
         * 取消选择距离
         */
        private fun onFilterCancel(activity: CalendarActivity,view: View) {
            // Cancel discards clicks that were not committed by restoring the snapshot taken when
            // the panel opened.
            activity.mViewBiding.vFilterGroup.hide()
            activity.restoreLastCheckDistance(activity.mLastCheckDistance)
        }

        /**
         * 重设选择的距离
         */
        private fun onFilterReset(activity: CalendarActivity,view: View) {
            // Reset only clears the checks inside the panel. The view model and the filter icon
            // change only on commit.
            activity.mDistanceItems.forEach { it.isCheck = false }
            activity.mDistanceAdapter.notifyDataSetChanged()
        }

        /**
         * 确定选择的距离
         */
        private fun onFilterCommit(activity: CalendarActivity,view: View) {
            // Passes null to the view model when nothing is checked and then sets the black icon;
            // a checked option sets the blue icon.
            val checkDistance = activity.mDistanceItems.firstOrNull { it.isCheck }
            activity.mViewModel.onDistanceChange(checkDistance)
            activity.mViewBiding.vFilterGroup.hide()
            val filterIconId = if (checkDistance == null) {
                R.drawable.ic_filter_black
            } else {
                R.drawable.ic_filter_blue
            }
            activity.mViewBiding.ivFilter.setImageResource(filterIconId)
        }
    }
}
