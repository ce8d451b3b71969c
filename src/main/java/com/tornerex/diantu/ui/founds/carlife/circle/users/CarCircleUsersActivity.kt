/*
 * Shows one car circle's people in three parts: a header for the circle's creator, a list of its
 * managers and a paged list of all members, each with a follow toggle and a link to the person's
 * profile. CarCircleUsersViewModel makes the requests and publishes the results as LiveData.
 * initData observes that LiveData and writes it into the views and into two CarCircleUsersAdapter
 * instances, while initView wires the click handlers and the load-more footer. onResume fetches
 * the creator and the first member page each time the screen returns. Follow changes come back
 * through attentionPosition and are rebroadcast on the "refresh_single_follow" bus, which updates
 * the matching rows. The "id" intent extra selects the circle, and the "userType" extra decides
 * which manager controls appear.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.tornerex.diantu.databinding.ActivityCarcircleUsersBinding
import com.tornerex.diantu.ui.founds.carlife.circle.users.manage.CarCircleUsersManageActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * 车圈成员管理
 */
class CarCircleUsersActivity : BaseActivity<ActivityCarcircleUsersBinding>() {
    /**
     * Assigned at the start of initData; every request below and every LiveData observer use this
     * one instance.
     */
    lateinit var mViewModel: CarCircleUsersViewModel
    /**
     * Holds the paged list of all members. It is wrapped by helper so that a trailing footer can
     * ask for more rows.
     */
    lateinit var usersAdapter: CarCircleUsersAdapter
    /**
     * A separate adapter for the managers list. For creators it also holds a synthetic entry whose
     * userId is "add", so the click handlers check for that id.
     */
    lateinit var managerAdapter: CarCircleUsersAdapter
    /**
     * One-based page of the member list. onResume resets it to 1 and only the footer's onLoad
     * raises it. The clubUserList observer replaces the list when it is 1 and appends otherwise.
     */
    private var page: Int = 1
    /**
     * Page size sent with every member request. Together with page, it decides whether all members
     * have been loaded.
     */
    private val row: Int = 10
    /**
     * Wraps usersAdapter with a load-state footer. Its adapter, not usersAdapter itself, is set on
     * g.
     */
    lateinit var helper: QuickAdapterHelper
    override fun getViewBiding(): ActivityCarcircleUsersBinding {
        return ActivityCarcircleUsersBinding.inflate(layoutInflater)
    }

    /**
     * Binds each LiveData stream to the views and subscribes to the follow bus. The requests that
     * feed these streams come from onResume and from user actions.
     */
    override fun initData() {
        mViewModel = getViewModel(CarCircleUsersViewModel::class.java)
        mViewModel.clubCreateUser.observe(this) {
            mViewBiding.l.text = it.nickname.toString()
            // A blank introduction, such as "  ", fails the trimmed check, so m is hidden rather
            // than showing empty space.
            if (!TextUtils.isEmpty(it.briefIntroduction.toString()) && !TextUtils.isEmpty(
                    it.briefIntroduction.toString().trim()
                )
            ) {
                mViewBiding.m.text = it.briefIntroduction.toString()
            } else {
                mViewBiding.m.visibility = View.GONE
            }
            // GIF avatars are loaded with asGif so Glide keeps the animation. Both branches crop
            // the image to a circle with a zero-width border. Both also use the drawable already
            // in b as placeholder, so the previous avatar stays visible while a refetch from
            // onResume or a follow refresh loads.
            if (it.avatar.endsWith(".gif")) {
                Glide.with(this)
                    .asGif()
                    .load(it.avatar)
                    .apply(
                        RequestOptions()
                            .transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.xml_back)))
                    )
                    .placeholder(mViewBiding.b.drawable)
                    .into(mViewBiding.b)
            } else {
                Glide.with(this)
                    .load(it.avatar)
                    .apply(
                        RequestOptions()
                            .transform(CropCircleWithBorderTransformation(0, resources.getColor(R.color.xml_back)))
                    )
                    .dontAnimate()
                    .placeholder(mViewBiding.b.drawable)
                    .into(mViewBiding.b)
            }
            // h is hidden when the stored user_id equals the creator's id. Otherwise its text,
            // color and background follow isAttention, where 1 selects the followed style.
            if (it.userId == DataStoreUtils.readStringData("user_id")) {
                mViewBiding.h.visibility = View.GONE
            } else {
                mViewBiding.h.visibility = View.VISIBLE
                if (it.isAttention == 1) {
                    mViewBiding.h.setText(R.string.carcircle_followed)
                    mViewBiding.h.setTextColor(resources.getColor(R.color.xml_recommend_fans_list_follow_bg_select))
                    mViewBiding.h.setBackgroundResource(R.drawable.shape_user_follow_selected_bg)
                } else {
                    mViewBiding.h.setText(R.string.carcircle_follow)
                    mViewBiding.h.setTextColor(resources.getColor(R.color.xml_text_color_white))
                    mViewBiding.h.setBackgroundResource(R.drawable.shape_user_follow_bg)
                }
            }
        }
        mViewModel.clubManagerUsers.observe(this) {
            // Clearing first removes the old rows and any earlier "add" entry even when the new
            // value is null or empty, because the else branch submits nothing.
            managerAdapter.submitList(arrayListOf())
            if (it != null && it.isNotEmpty()) {
                mViewBiding.i.visibility = View.VISIBLE
                mViewBiding.f.visibility = View.VISIBLE
                managerAdapter.submitList(it)
                mViewBiding.i.text =
                    resources.getString(R.string.carcircle_manager) + " (${it.size})"
            } else {
                mViewBiding.i.visibility = View.GONE
                mViewBiding.f.visibility = View.GONE
                mViewBiding.i.text = resources.getString(R.string.carcircle_manager) + " (0)"
            }
            // For creators, i and f are forced visible and an "add" entry is appended after the
            // real managers. A creator with no managers therefore still sees a list holding only
            // that entry, while i keeps showing the real count, e.g. "(0)".
            when (intent.getStringExtra("userType")) {
                "creator" -> {
                    mViewBiding.i.visibility = View.VISIBLE
                    mViewBiding.f.visibility = View.VISIBLE
                    // placeholder entry that opens the "add manager" page
                    managerAdapter.add(
                        ClubUserResponse(
                            userId = "add"
                        )
                    )
                }
            }
        }
        mViewModel.noNetworkMessage.observe(this) {
            toast(resources.getString(R.string.no_network))
        }
        mViewModel.clubUserList.observe(this) {
            // page decides replace or append. With total 23 and row 10, page 1 replaces with 10
            // rows and the footer stays open because 10 < 23. Page 2 appends and 20 < 23 keeps it
            // open. Page 3 appends and 30 >= 23 marks the end.
            if (1 == page) {
                usersAdapter.submitList(it)
            } else {
                usersAdapter.addAll(it)
            }
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= (mViewModel.clubUserTotal.value ?: 0))
        }
        // j shows the total count; j and g are both hidden when the total is 0.
        mViewModel.clubUserTotal.observe(this) {
            mViewBiding.j.text = resources.getString(R.string.carcircleuser_total) + " ($it)"
            if (it > 0) {
                mViewBiding.j.visibility = View.VISIBLE
                mViewBiding.g.visibility = View.VISIBLE
            } else {
                mViewBiding.j.visibility = View.GONE
                mViewBiding.g.visibility = View.GONE
            }
        }
        // The position result is reposted on the shared bus key, so this screen's own rows update
        // through the same observer below.
        mViewModel.attentionPosition.observe(this) {
            LiveEventBus.get("refresh_single_follow",String::class.java).post(it)
        }
        // event payload is "userId,attention"
        LiveEventBus.get("refresh_single_follow",String::class.java).observe(this){
            //获取全部车友
            for (index in 0 until usersAdapter.items.size) {
                // Every row whose userId matches the first field gets the second field parsed into
                // isAttention. Both lists are scanned because one person can be a manager and also
                // appear among the members. toInt throws if the second field is not a number.
                if (it.split(",")[0] == usersAdapter.getItem(index)?.userId) {
                    usersAdapter.set(index, usersAdapter.getItem(index)!!.apply {
                        isAttention = it.split(",")[1].toInt()
                    })
                }
            }
            //获取全部管理员
            for (index in 0 until managerAdapter.items.size) {
                if (it.split(",")[0] == managerAdapter.getItem(index)?.userId) {
                    managerAdapter.set(index, managerAdapter.getItem(index)!!.apply {
                        isAttention = it.split(",")[1].toInt()
                    })
                }
            }
            // The creator is not stored in either adapter, so a match refetches it, and the
            // clubCreateUser observer then redraws h.
            if (mViewModel.clubCreateUser.value?.userId == it.split(",")[0]) { //刷新创建者
                mViewModel.clubCreateUser(IdRequest((intent.getStringExtra("id") as String?).toString()))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.c.setOnClickListener(::onBackClick)
        mViewBiding.g.layoutManager = LinearLayoutManager(this)
        usersAdapter = CarCircleUsersAdapter()
        // The two child views of a row are handled differently: users_follow toggles the follow
        // state, and users_btn_unfollow opens the member's profile through onUsersItemClick.
        usersAdapter.addOnItemChildClickListener(R.id.users_follow,::onUsersItemChildClick)
        usersAdapter.addOnItemChildClickListener(R.id.users_btn_unfollow,::onUsersItemClick)
        helper = QuickAdapterHelper.Builder(usersAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    // Example: with total 23 and row 10, onLoad at page 3 gives 30 >= 23, so it
                    // marks the end without a request. A total still unknown counts as 0 and also
                    // ends loading.
                    if ((page * row) >= (mViewModel.clubUserTotal.value ?: 0)) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                        return
                    } else {
                        // page is raised before the request, so the clubUserList observer sees a
                        // value above 1 and appends instead of replacing.
                        page += 1
                        mViewModel.clubPageUser(
                            IdPaggingRequestBody((intent.getStringExtra("id") as String?)
                                    .toString(), page, page, row)
                        )
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // Resends the current page without changing page, so a successful retry appends as
                // usual.
                override fun onFailRetry() {
                    mViewModel.clubPageUser(
                        IdPaggingRequestBody((intent.getStringExtra("id") as String?)
                                .toString(), page, page, row)
                    )
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            })
            .build()
        // g gets helper.adapter so that the footer row follows the member rows.
        mViewBiding.g.adapter = helper.adapter
        mViewBiding.f.layoutManager = LinearLayoutManager(this)
        managerAdapter = CarCircleUsersAdapter()
        managerAdapter.addOnItemChildClickListener(R.id.users_follow,::onManagerItemChildClick)
        managerAdapter.addOnItemChildClickListener(R.id.users_btn_unfollow,::onManagerItemClick)
        // A whole-row click on a manager acts only on the "add" entry. Real managers' profiles
        // open through the users_btn_unfollow child view.
        managerAdapter.setOnItemClickListener(::onManagertemClick)
        mViewBiding.f.adapter = managerAdapter
        mViewBiding.h.setOnClickListener(::onFollowClick)
        mViewBiding.b.setOnClickListener(::onOpenProfileClick)
        // Only "creator" and "admin" see d, which opens the panel e. With no userType extra, d
        // keeps the visibility set in the layout.
        intent.getStringExtra("userType")?.let {
            when (it) {
                "creator", "admin" -> {
                    mViewBiding.d.visibility = View.VISIBLE
                }

                else -> {
                    mViewBiding.d.visibility = View.GONE
                }
            }
        }
        mViewBiding.d.setOnClickListener(::showManagePanel)
        mViewBiding.k.setOnClickListener(::hideManagePanel)
        mViewBiding.n.setOnClickListener(::onRemoveManagerClick)
    }

    /**
     * Opens the profile of the member at position, passing userId and isAttention so that screen
     * starts with the current follow state.
     */
    private fun onUsersItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        startActivity(
            Intent(
                this,
                ScrawlOthersActivity::class.java
            ).putExtra(
                "userId",
                (adapter.getItem(position) as ClubUserResponse?)?.userId.toString()
            ).putExtra(
                "isAttention",
                (adapter.getItem(position) as ClubUserResponse?)?.isAttention
            )
        )
    }

    /**
     * Follow toggle for a member row. An already followed user needs confirmation before the
     * cancel is sent; anyone else is followed at once.
     */
    private fun onUsersItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // invalidateLogin returns false when no user_info is stored, after it has already sent the
        // user to login, so nothing more happens here.
        if (!invalidateLogin()) {
            return
        }
        (adapter.getItem(position) as ClubUserResponse?)?.let { user ->
            if (user.isAttention == 1) {
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.carcircle_follow_cancel_dialog_tips)
                    .addAction(R.string.carcircle_back) { _, _ -> }
                    .addAction(0, R.string.carcircle_sure, 2) { dialog, which ->
                        onUnfollowConfirmed(adapter, position, dialog, which)
                    }
                    .show()
            } else {
                // attention "1" requests a follow of the row's userId on behalf of the stored
                // user_id. The result returns through attentionPosition and the bus.
                mViewModel.attentionOrCancelAuthor(
                    AttentionOrCancelAuthorRequest(
                        (adapter.getItem(position) as ClubUserResponse?)?.userId.toString(),
                        DataStoreUtils.readStringData("user_id"),
                        attention = "1"
                    )
                )
            }
        }
    }

    /**
     * The "add" entry opens the manage screen in "add" mode and passes on the circle id and
     * userType. Any real manager opens that manager's profile instead.
     */
    private fun onManagerItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if ((adapter.getItem(position) as ClubUserResponse?)?.userId == "add") {
            startActivity(
                Intent(
                    this,
                    CarCircleUsersManageActivity::class.java
                ).putExtra("manage", "add")
                    .putExtra("id", (intent.getStringExtra("id") as String?).toString())
                    .putExtra("userType", (intent.getStringExtra("userType") as String?).toString())
            )
        } else {
            startActivity(
                Intent(
                    this,
                    ScrawlOthersActivity::class.java
                ).putExtra(
                    "userId",
                    (adapter.getItem(position) as ClubUserResponse?)?.userId.toString()
                )
                    .putExtra(
                        "isAttention",
                        (adapter.getItem(position) as ClubUserResponse?)?.isAttention
                    )
            )
        }
    }

    /**
     * Whole-row click on the managers list. Only the synthetic "add" entry reacts, opening the
     * manage screen in "add" mode.
     */
    private fun onManagertemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if ((adapter.getItem(position) as ClubUserResponse?)?.userId == "add") {
            startActivity(
                Intent(
                    this,
                    CarCircleUsersManageActivity::class.java
                ).putExtra("manage", "add")
                    .putExtra("id", (intent.getStringExtra("id") as String?).toString())
                    .putExtra("userType", (intent.getStringExtra("userType") as String?).toString())
            )
        }
    }

    /**
     * Same follow flow as onUsersItemChildClick, but applied to managerAdapter's rows.
     */
    private fun onManagerItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (!invalidateLogin()) {
            return
        }
        (adapter.getItem(position) as ClubUserResponse?)?.let { user ->
            if (user.isAttention == 1) {
                HisignDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.carcircle_follow_cancel_dialog_tips)
                    .addAction(R.string.carcircle_back) { _, _ -> }
                    .addAction(0, R.string.carcircle_sure, 2) { dialog, which ->
                        onManagerUnfollowConfirmed(adapter, position, dialog, which)
                    }
                    .show()
            } else {
                mViewModel.attentionOrCancelAuthor(
                    AttentionOrCancelAuthorRequest(
                        (adapter.getItem(position) as ClubUserResponse?)?.userId.toString(),
                        DataStoreUtils.readStringData("user_id"),
                        attention = "1"
                    )
                )
            }
        }
    }

    /**
     * Runs when the cancel is confirmed and sends attention "2" for the row at position. The row
     * is read at confirm time, not when the dialog opened.
     */
    private fun onUnfollowConfirmed(adapter: BaseQuickAdapter<*, *>,position:Int,dialog: HisignDialog, which: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                (adapter.getItem(position) as ClubUserResponse?)?.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                attention = "2"
            )
        )
    }

    /**
     * Follow toggle for the creator header. Unlike the row toggles, it checks the network
     * connection instead of the login state, and it does nothing until clubCreateUser has a value.
     */
    private fun onFollowClick(view: View) {
        if (NetWorkUtils.isNetConnected(this)) {
            mViewModel.clubCreateUser.value?.let {
                if (it.isAttention == 1) {
                    HisignDialog.MessageDialogBuilder(this)
                        .setMessage(R.string.carcircle_follow_cancel_dialog_tips)
                        .addAction(R.string.carcircle_back) { _, _ -> }
                        .addAction(0, R.string.carcircle_sure, 2) { dialog, which ->
                            onUnfollowConfirmed(it, dialog, which)
                        }
                        .show()
                } else {
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            it.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            attention = "1"
                        )
                    )
                }
            }
        } else {
            toast(resources.getString(R.string.no_network))
        }
    }

    /**
     * Creator variant of the confirmed cancel. It takes the user captured when the dialog opened
     * rather than an adapter position.
     */
    private fun onUnfollowConfirmed(user: ClubUserResponse, dialog: HisignDialog, which: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                user.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                attention = "2"
            )
        )
    }


    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Hides panel e, which showManagePanel opened from d.
     */
    private fun hideManagePanel(view: View) {
        mViewBiding.e.visibility = View.GONE
    }

    private fun showManagePanel(view: View) {
        mViewBiding.e.visibility = View.VISIBLE
    }

    /**
     * Closes panel e before opening the manage screen in "remove" mode, so the panel is already
     * shut when the user comes back.
     */
    private fun onRemoveManagerClick(view: View) {
        mViewBiding.e.visibility = View.GONE
        startActivity(
            Intent(
                this,
                CarCircleUsersManageActivity::class.java
            ).putExtra("manage", "remove")
                .putExtra("id", (intent.getStringExtra("id") as String?).toString())
                .putExtra("userType", (intent.getStringExtra("userType") as String?).toString())
        )
    }

    /**
     * Opens the creator's profile; nothing happens before clubCreateUser has loaded.
     */
    private fun onOpenProfileClick(view: View) {
        mViewModel.clubCreateUser.value?.let {
            startActivity(
                Intent(
                    this,
                    ScrawlOthersActivity::class.java
                ).putExtra("userId", it.userId.toString())
                    .putExtra("isAttention", it.isAttention)
            )
        }
    }

    /**
     * Runs on the first show and after returning from the profile or manage screens, so the
     * creator and managers are refetched and the member list restarts at page 1. page is reset
     * before the request so that its result replaces the list instead of appending.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.clubCreateUser(IdRequest((intent.getStringExtra("id") as String?).toString()))
        page = 1
        mViewModel.clubPageUser(
            IdPaggingRequestBody((intent.getStringExtra("id") as String?).toString(), page, page, row)
        )
    }

    private fun onManagerUnfollowConfirmed(adapter: BaseQuickAdapter<*, *>,position:Int,dialog: HisignDialog, which: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                (adapter.getItem(position) as ClubUserResponse?)?.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                attention = "2"
            )
        )
    }

    /**
     * Returns true when user_info is stored. Otherwise it shows a long toast, opens LoginActivity
     * and returns false, and callers stop.
     */
    private fun invalidateLogin(): Boolean {
        return if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            toastLong(resources.getString(R.string.please_log_in_first))
            startActivity(Intent(this, LoginActivity::class.java))
            false
        } else {
            true
        }
    }
}
