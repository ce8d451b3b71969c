/*
 * Shows car circles as two lists: a horizontal list of clubs the user has joined and a vertical,
 * paged list of recommended clubs. Clicks open the detail, search, my-circles and create screens,
 * and each action that needs a session first checks the stored "user_info" and sends the user to
 * login if it is empty. Requests go through CarCircleViewModel, and the LiveData observers set up
 * in initData update the adapters, the empty view and the trailing load state. The shared page and
 * row fields drive paging: reload paths reset page to 1, and the recommend observer uses page to
 * choose between replacing and appending. mViewModel is only assigned in initData, so initData
 * must run before onResume or any click handler uses it.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.databinding.ActivityCarcircleBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.founds.carlife.CarCircleAdapter
import com.tornerex.diantu.ui.founds.carlife.circle.create.CreateCarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailActivity
import com.tornerex.diantu.ui.founds.carlife.circle.my.MyCarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.search.CarCircleSearchActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter.OnTrailingListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 车圈
 */
class CarCircleActivity : BaseActivity<ActivityCarcircleBinding>() {
    /**
     * Adapter for recommended clubs; it is shown through helper rather than set on the list
     * directly, and it is patched in place by the refresh event in initData.
     */
    lateinit var commandAdapter: CarCircleCommandAdapter
    lateinit var carCircleAdapter: CarCircleAdapter
    lateinit var mViewModel: CarCircleViewModel

    // 当前已请求页数
    var page = 1

    // 每页请求数据长度
    var row = 10
    /**
     * Wraps commandAdapter with the load-more footer; its trailingLoadState is written both by the
     * footer callbacks and by the recommend observer.
     */
    lateinit var helper: QuickAdapterHelper

    /**
     * Only wires views, adapters and listeners; no request is sent here, because every listener
     * reads mViewModel only when it fires.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // 返回
        mViewBiding.d.setOnClickListener {
            finish()
        }
        // 指南
        mViewBiding.e.setOnClickListener {
            mViewModel.guideQuery(GuideTypeRequest(7))
        }
        // 创建车圈
        mViewBiding.c.setOnClickListener {
            // invalidateLogin returns false and opens login when there is no session, so
            // purviewClub is requested only for a stored user; the answer arrives on
            // purviewClubResponse.
            if (invalidateLogin()) {
                mViewModel.purviewClub()
            }
        }
        // 创建车圈
        mViewBiding.k.setOnClickListener {
            if (invalidateLogin()) {
                mViewModel.purviewClub()
            }
        }
        // 搜索
        mViewBiding.l.setOnClickListener {
            startActivity(Intent(this@CarCircleActivity, CarCircleSearchActivity::class.java))
        }
        // 我的车圈
        mViewBiding.i.setOnClickListener {
            if (invalidateLogin()) {
                startActivity(Intent(this@CarCircleActivity, MyCarCircleActivity::class.java))
            }
        }

        // 我的车圈
        val rv = mViewBiding.g
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        carCircleAdapter = CarCircleAdapter()
        // Passes the tapped club under the "ClubResponse" extra, so the item must be Parcelable or
        // null for the cast to succeed.
        carCircleAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    rv.context, CarCircleDetailActivity::class.java
                ).putExtra("ClubResponse", adapter.getItem(position) as Parcelable?)
            )
        }
        carCircleAdapter.addOnItemChildClickListener(
            R.id.join, OnItemChildClickListener { adapter, view, position ->
                if (invalidateLogin()) {
                    // A join request is sent only when join is non-null and equals 0; null or any
                    // other value does nothing. The request's result comes back through
                    // successMessage, which reloads both lists.
                    val item1 = carCircleAdapter.getItem(position)
                    //如果已经加入了，就不再调用加入
                    if (item1?.join != null && item1.join == 0) {
                        val item = carCircleAdapter.getItem(position)
                        mViewModel.clubAddUser(IdRequest(item?.id.toString()))
                    }
                }
            })
        rv.adapter = carCircleAdapter

        // 推荐车圈
        val rvTwo = mViewBiding.h
        rvTwo.layoutManager = LinearLayoutManager(this)
        commandAdapter = CarCircleCommandAdapter()
        // The empty view stays hidden until an observer sets isEmptyViewEnable, and which image
        // and title it shows depends on whether the network failed or there were no results.
        commandAdapter.setEmptyViewLayout(rvTwo.context, R.layout.layout_empty_carcircle)
        // Tapping the empty view reloads the joined list and restarts recommended paging at page
        // 1, so the observer replaces the list instead of appending.
        commandAdapter.emptyView?.setOnClickListener {
            // 请求我已加入的车圈
            mViewModel.clubMyJoin()
            page = 1
            // 请求推荐车圈
            mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
        }
        commandAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    rvTwo.context, CarCircleDetailActivity::class.java
                ).putExtra("ClubResponse", adapter.getItem(position) as Parcelable?)
            )
        }
        commandAdapter.addOnItemChildClickListener(
            R.id.join, OnItemChildClickListener { adapter, view, position ->
                if (invalidateLogin()) {
                    val item1 = commandAdapter.getItem(position)
                    //如果已经加入了，就不再调用加入
                    if (item1?.join != null && item1.join == 0) {
                        val item = commandAdapter.getItem(position)
                        mViewModel.clubAddUser(IdRequest(item?.id.toString()))
                    }
                }
            })
        val adapter = CustomLoadMoreAdapter()
        adapter.setOnLoadMoreListener(object : OnTrailingListener {
            // Retries the same page that failed, without changing page.
            override fun onFailRetry() {
                mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
            }

            override fun onLoad() {
                // Compares the rows already requested with the server total. For example, with row
                // 10 and page 3, a total of 25 gives 30 >= 25, so the footer ends; a total of 35
                // gives 30 < 35, so page becomes 4.
                val isNoMoreData = row * page >= mViewModel.total
                if (isNoMoreData) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    page += 1
                    // 请求推荐车圈
                    mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
                    // The footer shows Loading until the recommend observer replaces it with a
                    // NotLoading state.
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            // Returning true lets the footer trigger onLoad whenever it reaches the end.
            override fun isAllowLoading(): Boolean = true
        })

        helper = QuickAdapterHelper.Builder(commandAdapter)
            .setTrailingLoadStateAdapter(adapter)
            .build()

        rvTwo.adapter = helper.adapter

        // 关闭无创建权限提示
        mViewBiding.f.setOnClickListener {
            mViewBiding.f.visibility = View.GONE
        }
        // 关闭无创建权限提示
        mViewBiding.j.setOnClickListener {
            mViewBiding.f.visibility = View.GONE
        }
    }

    // 是否已经登录
    private fun invalidateLogin(): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing session and a blank one
        // are handled the same way.
        return if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            val string = resources.getString(R.string.please_log_in_first)
            toastLong(string)
            startActivity(Intent(this@CarCircleActivity, LoginActivity::class.java))
            false
        } else {
            true
        }
    }


    /**
     * Reloads both lists every time the screen comes to the front, for example on return from
     * detail or search. page is reset first so the observer replaces the recommended list.
     */
    override fun onResume() {
        super.onResume()
        // 请求我已加入的车圈
        mViewModel.clubMyJoin()
        page = 1
        // 请求推荐车圈
        mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
    }

    override fun initData() {
        mViewModel = getViewModel(CarCircleViewModel::class.java)
        // 我已加入的车圈返回
        mViewModel.clubMyJoinList.observe(this) {
            // A null or empty result hides that view and leaves the adapter's previous items
            // untouched; otherwise the view is shown and the adapter receives the new list.
            if (it == null || it.size == 0) mViewBiding.b.visibility = View.GONE
            else {
                mViewBiding.b.visibility = View.VISIBLE
                carCircleAdapter.submitList(it)
            }
        }
        mViewModel.noNetworkMessage.observe(this) {
            // On a network failure the empty view is enabled and switched to the no-network image
            // and title.
            commandAdapter.isEmptyViewEnable = true
            commandAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty_img)
                ?.setImageResource(R.mipmap.no_network_empty)
            commandAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_title)
                ?.setText(R.string.no_network)
        }
        // 推荐车圈请求返回
        mViewModel.clubRecommendList.observe(this) {
            // On page 1 the list is replaced and the empty view is enabled only when total is 0;
            // later pages are appended to the existing items.
            if (1 == page) {
                if (mViewModel.total == 0) {
                    commandAdapter.isEmptyViewEnable = true
                    commandAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty_img)
                        ?.setImageResource(R.mipmap.no_car_comment_empty)
                    commandAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_title)
                        ?.setText(R.string.nothing_here)
                }
                commandAdapter.submitList(it)
            } else {
                commandAdapter.addAll(it)
            }
            // 是否已无更多数据
            var isNoMoreData = row * page >= mViewModel.total
            // The end state is shown only when all rows are covered and total is positive. With
            // total 0 the footer stays at NotLoading(false) and the empty view is shown instead.
            if (isNoMoreData && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // 设置成功返回
        mViewModel.successMessage.observe(this@CarCircleActivity) {
            // Shows the message, then reloads both lists from page 1 so join changes appear.
            toast(it)
            page = 1
            // 请求推荐车圈
            mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
            // 请求我已加入的车圈
            mViewModel.clubMyJoin()
        }
        // 如果点击了创建车圈，这里会从返回中拿到点击成功监听
        val registerForActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    // Only the joined list is refreshed after the create screen returns RESULT_OK;
                    // the recommended list is left as it is.
                    mViewModel.clubMyJoin()
                }
            }
        // 获取创建车圈权限
        mViewModel.purviewClubResponse.observe(this) {
            // A clubNum above 0 opens the create screen through the result launcher registered
            // above; otherwise view f is made visible. The Activity Result API requires the
            // launcher to be registered before the activity starts, which is why it is registered
            // here during setup.
            if (it.clubNum > 0) {
                registerForActivityResult.launch(
                    Intent(
                        this@CarCircleActivity,
                        CreateCarCircleActivity::class.java
                    )
                )
            } else {
                mViewBiding.f.visibility = View.VISIBLE
            }
        }

        // 监听刷新单个车圈
        LiveEventBus.get<ClubResponse>("refresh_single_carcircle").observe(this) {
            // Replaces every item whose id equals the event's id in both adapters and notifies
            // only that position; with no match nothing changes, and a null id matches items whose
            // id is null.
            val size = commandAdapter.items.size
            for (i1 in 0 until size) {
                val id: String? = it.id
                val item: ClubResponse? = commandAdapter.getItem(i1)
                if (id == item?.id) {
                    commandAdapter[i1] = it
                    commandAdapter.notifyItemChanged(i1)
                }
            }
            val size2 = carCircleAdapter.items.size
            for (i1 in 0 until size2) {
                val id: String? = it.id
                val item: ClubResponse? = carCircleAdapter.getItem(i1)
                if (id == item?.id) {
                    carCircleAdapter[i1] = it
                    carCircleAdapter.notifyItemChanged(i1)
                }

            }
        }
        //监听登录超时
        LiveEventBus.get("login_overtime", String::class.java)
            .observe(this) {
                // Acts only if the stored "user_info" is empty: it opens login with "from" set to
                // "401" and closes this screen.
                if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    startActivity(
                        Intent(
                            this@CarCircleActivity,
                            LoginActivity::class.java
                        ).putExtra("from", "401")
                    )
                    finish()
                }
            }

        // 指南提示
        mViewModel.guide.observe(this) {
            showGuide(it)
        }
    }


    private fun showGuide(content: String) {
        // Any content containing "http" or ".html" is opened as the "url" extra in
        // AdWebviewActivity; all other text is shown in a message dialog whose single OK action
        // dismisses it.
        if (content.contains("http") || content.contains(".html")) {
            startActivity(Intent(this@CarCircleActivity, AdWebviewActivity::class.java).putExtra("url", content))
        } else {
            HisignDialog.MessageDialogBuilder(this@CarCircleActivity)
                .setMessage(content)
                .addAction("OK",
                    object : HisignDialogAction.ActionListener {
                        override fun onClick(
                            dialog: HisignDialog?,
                            index: Int
                        ) {
                            dialog?.dismiss()
                        }
                    })
                .show()
        }
    }

    /**
     * Inflates the binding from this activity's layoutInflater.
     */
    override fun getViewBiding(): ActivityCarcircleBinding {
        return ActivityCarcircleBinding.inflate(layoutInflater)
    }

}
