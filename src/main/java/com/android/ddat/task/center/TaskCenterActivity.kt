/*
 * Shows a scrolling task center assembled from three view-model streams: user income, ad banners
 * and pages of nearby tasks. The list always reads income, title, banner, then tasks or an empty
 * placeholder. Once a location fix or a permission result arrives, refresh() asks the view model
 * for all three streams using the current coordinates. LiveData observers then splice each result
 * into one shared Items list that backs the MultiTypeAdapter, and load-more appends further pages
 * until the view model reports the end. The activity also refreshes on every resume, and on
 * destroy it releases the task-queue and location managers.
 */
package com.android.ddat.task.center

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.entity.Location
import com.android.ddat.task.center.adapter.AdBannerParentViewBinder
import com.android.ddat.task.center.adapter.TaskCenterEmptyEntityViewBinder
import com.android.ddat.task.center.adapter.TaskCenterEntityViewBinder
import com.android.ddat.task.center.adapter.TaskCenterTitleViewBinder
import com.android.ddat.task.center.adapter.UserIncomeResponseViewBinder
import com.android.ddat.task.center.entity.AdResponseParent
import com.android.ddat.task.center.entity.TaskCenterEmptyEntity
import com.android.ddat.task.center.entity.TaskCenterTitleEntity
import com.android.ddat.task.databinding.FragmentTaskCenterBinding
import com.android.ddat.task.enroll.BaseEnrollAdTaskActivity
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.android.ddat.task.pagemanager.TaskPageManager
import com.android.ddat.taskexport.IAdTaskQueueManager
import com.android.ddat.taskexport.entity.AdTaskGifPlayEntity
import com.android.ddat.taskexport.entity.TaskEntity
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.Items

class TaskCenterActivity : BaseEnrollAdTaskActivity<FragmentTaskCenterBinding>(),
    TaskCenterEntityViewBinder.ITaskClickListener, ILocationListener,
    TaskCenterTitleViewBinder.ITaskCenterTitleClickListener {
    companion object {
        private const val REQUEST_CODE_PUBLISH_TASK = 1
        const val REQUEST_CODE_TASK_DETAIL = 2
        const val REQUEST_CODE_GPS = 3
    }

    /**
     * Shared mutable list that all three observers edit in place. The adapter holds this same
     * instance, so every add or clear must be followed by the matching notify call, or the
     * RecyclerView will index stale positions.
     */
    private val mCenterTaskItems by lazy { Items() }
    /**
     * Each register call maps an item class to the binder that draws it. The title and task
     * binders receive this activity so that clicks come back through onTaskCenterTitleClick and
     * onEnrollClick.
     */
    private val mCenterTaskAdapter by lazy {
        MultiTypeAdapter().apply {
            register(UserIncomeResponse::class.java, UserIncomeResponseViewBinder())
            register(TaskCenterTitleEntity::class.java, TaskCenterTitleViewBinder(this@TaskCenterActivity))
            register(AdResponseParent::class.java, AdBannerParentViewBinder())
            register(TaskEntity::class.java, TaskCenterEntityViewBinder(this@TaskCenterActivity))
            register(TaskCenterEmptyEntity::class.java, TaskCenterEmptyEntityViewBinder())
            items = mCenterTaskItems
        }
    }
    private val mViewModel by lazy { getViewModel(AdTaskCenterViewModel::class.java) }

    private fun initObserver() {
        mViewModel.taskCenterData.observe(this) {
            mViewBiding.emptyView.hideAll()
            // The placeholder is added on its own only when both the emitted page and the current
            // list are empty. In every other case the emission falls through to the refresh or
            // append branch.
            if (it.isEmpty() && mCenterTaskItems.isEmpty()) {
                mCenterTaskItems.add(TaskCenterEmptyEntity())
                mCenterTaskAdapter.notifyItemInserted(0)
                mViewBiding.rvTaskCenter.scrollToPosition(0)
                mViewBiding.refreshLayout.finishRefresh()
                if (it.end) {
                    mViewBiding.refreshLayout.setEnableLoadMore(false)
                }
                return@observe
            }
            // A refresh rebuilds the whole list from scratch. It reads whatever income and ad
            // values the view model currently holds, so either may be missing if its request has
            // not returned yet; the observers below fill that gap later.
            if (it.refresh) {
                mCenterTaskItems.clear()
                // 依次添加用户收益、广告banner、任务列表
                mViewModel.userIncomeData.value?.let {
                    mCenterTaskItems.add(it)
                }
                mCenterTaskItems.add(TaskCenterTitleEntity("信息互助广场"))
                mViewModel.adList.value?.let {
                    if (it.isNotEmpty()) {
                        mCenterTaskItems.add(AdResponseParent(it))
                    }
                }
                if (it.taskList.isEmpty()) {
                    mCenterTaskItems.add(TaskCenterEmptyEntity())
                } else {
                    mCenterTaskItems.addAll(it.taskList)
                }
                mCenterTaskAdapter.notifyDataSetChanged()
                mViewBiding.refreshLayout.finishRefresh()
                mViewBiding.rvTaskCenter.scrollToPosition(0)
            } else {
                mCenterTaskItems.addAll(it.taskList)
                // The start index is computed after appending. For example, with 7 items before
                // and 5 new tasks, the size is 12 and the range inserted starts at 12 - 5 = 7 with
                // a count of 5.
                mCenterTaskAdapter.notifyItemRangeInserted(
                    mCenterTaskItems.size - it.taskList.size,
                    it.taskList.size
                )
                mViewBiding.refreshLayout.finishLoadMore()
            }
            // Load-more stays disabled until refresh() turns it back on.
            if (it.end) {
                mViewBiding.refreshLayout.setEnableLoadMore(false)
            }
        }
        // Income can arrive before or after the task data, so this observer inserts it at position
        // 0 only if no income item exists yet. It then adds the title only when the list has none.
        mViewModel.userIncomeData.observe(this) { userIncomeData ->
            mViewBiding.emptyView.hideAll()
            // 如果是第一次加载，那么就把用户收益放到第一个
            if (mCenterTaskItems.none { item -> item is UserIncomeResponse }) {
                mCenterTaskItems.add(0, userIncomeData)
                mCenterTaskAdapter.notifyItemInserted(0)
                mViewBiding.rvTaskCenter.scrollToPosition(0)
            }
            if (mCenterTaskItems.any { item -> item is TaskCenterTitleEntity }) {
                return@observe
            }
            // the title goes right after the user income item
            val index = mCenterTaskItems.indexOfFirst { item -> item is UserIncomeResponse } + 1
            // The index here is always at least 1, because an income item was guaranteed to be
            // present just above. For example, with income at position 0, indexOfFirst returns 0
            // and the title goes to position 1.
            mCenterTaskItems.add(
                index,
                TaskCenterTitleEntity("信息互助广场")
            )
            mCenterTaskAdapter.notifyItemInserted(
                index
            )
            mViewBiding.rvTaskCenter.scrollToPosition(0)
        }
        // The banner is added at most once per list. After a refresh clears the list, the banner
        // returns through the rebuild branch rather than through this observer.
        mViewModel.adList.observe(this) { adList ->
            mViewBiding.emptyView.hideAll()
            if (mCenterTaskItems.any { item -> item is AdResponseParent }) {
                return@observe
            }
            // The banner sits right after the title, or at the top when no title exists. For
            // example, with income at 0 and the title at 1, the banner is inserted at 2; with no
            // title, it is inserted at 0.
            var index = mCenterTaskItems.indexOfFirst { item -> item is TaskCenterTitleEntity }
            if (index >= 0) {
                index++
            } else {
                index = 0
            }
            mCenterTaskItems.add(index, AdResponseParent(adList))
            mCenterTaskAdapter.notifyItemInserted(index)
        }
    }

    /**
     * Guards onAMapLocationChanged so that only the first fix triggers a refresh. Later fixes only
     * log the new position.
     */
    private var mFirstTimeGetLocation = true
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivSetting.setOnClickListener {
            // 跳转到设置页面
            TaskPageManager.startSettingActivity(this)
        }
        mViewBiding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        mViewBiding.refreshLayout.setOnLoadMoreListener {
            // Paging uses whatever location the location manager holds at the moment of the swipe,
            // not the location used by the last refresh.
            val location = c_2.d(IDTLocationManager::class.java).z().getLocation()
            mViewModel.loadMoreTaskCenter(location.latitude, location.longitude, location.adCode)
        }
        mViewBiding.rvTaskCenter.layoutManager = LinearLayoutManager(this)
        mViewBiding.rvTaskCenter.adapter = mCenterTaskAdapter
        mViewBiding.rvTaskCenter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The position is checked only once scrolling has stopped. The header title is
                // hidden while item 0 is the first visible row and shown once the user has
                // scrolled past it; the visibility checks skip redundant updates.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0
                        && mViewBiding.tvAdCenterTitle.visibility != View.INVISIBLE
                    ) {
                        mViewBiding.tvAdCenterTitle.visibility = View.INVISIBLE
                    } else if (layoutManager.findFirstVisibleItemPosition() != 0
                        && mViewBiding.tvAdCenterTitle.visibility != View.VISIBLE
                    ) {
                        mViewBiding.tvAdCenterTitle.show()
                    }
                }
            }
        })
        mViewBiding.ivAddNewTask.setOnClickListener {
            // 跳转到创建任务页面
            TaskPageManager.startCreateTaskActivity(this)
        }
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // The observers are attached before the location listener and the GPS check, because
        // either of those can call refresh(), and the results need somewhere to land.
        initObserver()
        c_2.d(IDTLocationManager::class.java).z().addLocationListener(this)
        checkGPSIsOpen()
        // This loading state stays visible until any of the three observers calls hideAll.
        mViewBiding.emptyView.showLoading()
    }

    override fun getViewBiding(): FragmentTaskCenterBinding =
        FragmentTaskCenterBinding.inflate(layoutInflater)

    private fun checkGPSIsOpen() {
        // Only the GPS provider is checked. If it is off, the user gets a dialog instead of a
        // permission request, and no refresh happens from this path.
        val gpsStatus = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (gpsStatus) {
            c_2.d(IDTLocationManager::class.java).z()
                .requestLocationPermission(this) {
                    // A refresh runs here only when the callback reports false.
                    if (!it) {
                        refresh()
                    }
                }
        } else {
            showOpenLocationPermissionTips()
        }
    }

    private fun showOpenLocationPermissionTips() {
        ConfirmDialogFragment.getInstance(
            "请打开定位服务，否则无法获取附近任务",
            null,
            cancelText = "取消",
            confirmText = "去打开",
            confirmDialogListener = object : ConfirmDialogFragment.IConfirmDialogListener {
                override fun onConfirm() {
                    val intent =
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // The result returns through onActivityResult under REQUEST_CODE_GPS. That
                    // handler requests permission again rather than re-checking the provider
                    // state.
                    startActivityForResult(intent, REQUEST_CODE_GPS)
                }
            }
        ).show(supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)
    }

    override fun onAMapLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        CLog.d("TaskCenterActivity", "onLocationChanged:$latitude,$longitude")
        if (mFirstTimeGetLocation) {
            mFirstTimeGetLocation = false
            refresh()
        }
    }

    /**
     * Fires the income, ad and first-page requests together, so their observers may run in any
     * order. Load-more is re-enabled because a previous page stream may have reached its end.
     */
    private fun refresh() {
        mViewModel.getUserIncomeInfo()
        mViewModel.getAdList()
        mViewBiding.refreshLayout.setEnableLoadMore(true)
        val location = c_2.d(IDTLocationManager::class.java).z().getLocation()
        mViewModel.refreshTaskCenter(location.latitude, location.longitude, location.adCode)
    }

    private fun setScreenBright() {
        // The keep-screen-on flag is added to this window and is never cleared in this class.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CLog.d("TaskCenterActivity", "onActivityResult requestCode:$requestCode,resultCode:$resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are only logged and passed to super.
        if (requestCode == REQUEST_CODE_GPS) {
            c_2.d(IDTLocationManager::class.java).z()
                .requestLocationPermission(this) {
                    if (!it) {
                        refresh()
                    }
                }
        }
    }

    /**
     * The location listener is removed before the location manager is released, so no fix is
     * delivered to this activity during or after release.
     */
    override fun onDestroy() {
        super.onDestroy()
        c_2.d(IAdTaskQueueManager::class.java).z().release()
        c_2.d(IDTLocationManager::class.java).z().removeLocationListener(this)
        c_2.d(IDTLocationManager::class.java).z().release()
    }

    override fun onEnrollClick(taskEntity: TaskEntity) {
        val location = c_2.d(IDTLocationManager::class.java).z().getLocation()
        // Missing values fall back to defaults: an empty string for the picture, the documents
        // directory and the area code, and 0.0 for each coordinate.
        getTaskQueueManager().enrollAdTask(
            taskEntity,
            taskEntity.adCompressPic ?: "",
            getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath ?: "",
            location.adCode ?: "",
            location.longitude?.toDouble() ?: 0.0,
            location.latitude?.toDouble() ?: 0.0
        )
    }

    override fun onResume() {
        super.onResume()
        val taskQueueManager = c_2.d(IAdTaskQueueManager::class.java).z() as IAdTaskQueueManager
        // The documents-directory path is passed so the queue manager can check the auto-order
        // state there; when the check is true, the screen is kept on.
        if (taskQueueManager.checkAutoOrderState(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
                ?: "")
        ) {
            // 亮屏
            setScreenBright()
        }
        // The list is refreshed on every resume, so returning from the settings, create or detail
        // screens always reloads income, ads and the first page.
        refresh()
    }

    override fun onTaskCenterTitleClick() {
        // do nothing
    }

    override fun onSignUpSuccess(taskId: String) {
        // 报名成功，刷新列表
        refresh()
    }

    override fun onTaskPlayComplete(adTaskGifPlayEntity: AdTaskGifPlayEntity) {
        // The base class handles the completion first, and only then is the list reloaded.
        super.onTaskPlayComplete(adTaskGifPlayEntity)
        refresh()
    }
}
