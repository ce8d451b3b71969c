/*
 * Shows another user's profile and lets the viewer follow, chat with, befriend, share or blacklist
 * that user. initData stores the "userId" and "contact_accountId" extras in the view model,
 * registers LiveData observers, then requests the profile. Each userInfo emission fills the header
 * and decides three things: whether the follow/chat bar is shown (hidden when the profile is the
 * logged-in user's), which state the follow button shows, and whether a blacklist tip or the
 * three-tab pager appears. Follow, blacklist and friend actions go through the view model; their
 * success observers refresh the profile and post LiveEventBus events so other screens can update.
 * The friend-change listener added in initObserver is removed in onDestroy.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.chat.export.IChatPageManager
import com.android.ddat.chat.export.IImBusinessManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.toastexport.IToast
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.user.export.LevelTransform
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.databinding.ActivityScrawlOthersBinding
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.me.LevelAdapter
import com.tornerex.diantu.ui.personal.me.ShareDialogFragment
import com.tornerex.diantu.ui.personal.me.UserPostFragment
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

class OtherPersonalPageActivity : BaseActivity<ActivityScrawlOthersBinding>(),
    IImBusinessManager.IFriendChangeListener,
    OtherPersonalMenuDialogFragment.IOtherPersonalMenuDialogListener {
    /**
     * Created on first access, which is the saveUserId call in initData.
     */
    private val mViewModel: ScrawlOthersViewModel by lazy {
        getViewModel(ScrawlOthersViewModel::class.java)
    }
    /**
     * Assigned in initView; the userInfo observer calls submitList on it, so a profile emission
     * arriving before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var levelAdapter: LevelAdapter

    override fun initData() {
        // Logs the whole launch intent as a URI string.
        intent.toUri(0).let {
            CLog.d("OtherPersonalPageActivity", it)
        }
        // Missing extras become empty strings; refreshUserInfo falls back to the IM account lookup
        // when userId is empty.
        val userId = intent.getStringExtra("userId").orEmpty()
        val accountId = intent.getStringExtra("contact_accountId").orEmpty()
        mViewModel.saveUserId(userId, accountId)
        // Observers are registered before the first request so that its result, or its error,
        // reaches the UI.
        initObserver()
        refreshUserInfo()
    }

    private fun initObserver() {
        mViewModel.userInfo.observe(this) {
            // A reply without a profile leaves the page as it is.
            it ?: return@observe
            // Compares the profile id with the logged-in user id; a match hides the bottom bar and
            // the settings icon.
            val isMySelf: Boolean =
                it.id == (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
            if (isMySelf) {
                mViewBiding.clBottomInfo.hide()
                mViewBiding.ivToolbarClubSetting.hide()
            } else {
                mViewBiding.clBottomInfo.show()
                // Friend status is fetched only for other users; the result drives the chat button
                // label through friendInfoCallback.
                getFriendInfo(it.imAccountId.orEmpty())
                showBottomInfo(it)
            }
            mViewBiding.topInfo.apply {
                // 用户头像
                (c_2.d(IImageLoader::class.java).z() as IImageLoader).loadRoundAvatar(it.avatar, ivUserAvatar)

                // 用户名
                tvNickname.text = it.nickname
                mViewBiding.tvToolbarTitle.text = it.nickname
                // 等级
                this.userLevelView.setLevel(it.level)
                // 等级勋章
                val list =
                    LevelTransform.transformLevel(it.level)
                // An empty badge list leaves whatever the adapter already shows.
                if (list.isNotEmpty()) {
                    levelAdapter.submitList(list)
                }
                // 性别
                if (1 == it.sex) {
                    tvSex.visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(
                        this@OtherPersonalPageActivity,
                        R.drawable.icon_boy
                    )
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to a 12dp square first.
                    drawable?.setBounds(0, 0, 12.dp, 12.dp)
                    tvSex.setCompoundDrawables(drawable, null, null, null)
                    tvSex.text = "男"
                } else if (2 == it.sex) {
                    tvSex.visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(
                        this@OtherPersonalPageActivity,
                        R.drawable.icon_girl
                    )
                    drawable?.setBounds(0, 0, 12.dp, 12.dp)
                    tvSex.setCompoundDrawables(drawable, null, null, null);
                    tvSex.text = "女"
                } else {
                    tvSex.visibility = View.GONE
                }
                // Null or empty ipBelong hides the row; otherwise it reads "IP：" followed by the
                // value.
                if (!it.ipBelong.isNullOrEmpty()) {
                    tvIpBelong.text = "IP：${it.ipBelong}"
                    tvIpBelong.visibility = View.VISIBLE
                } else {
                    tvIpBelong.visibility = View.GONE
                }
                //年龄
                if (it.age != null) {
                    tvAge.text = "${it.age}岁"
                    tvAge.visibility = View.VISIBLE
                } else {
                    tvAge.visibility = View.GONE
                }
                // 简介
                if (!it.briefIntroduction.isNullOrEmpty() && !it.briefIntroduction?.trim()
                        ?.isNullOrEmpty()!!
                ) {
                    tvIntroduction.text = "${it.briefIntroduction}"
                } else {
                    tvIntroduction.setText(R.string.intoduction)
                }
                // 关注数
                tvAttentionNum.text = it.attentionNum.toString()
                // 粉丝数
                tvFansNum.text = it.fansNum.toString()
                // 点赞数
                tvLikeNum.text = it.likeNum.toString()
            }
            checkAndShowContent(it, isMySelf)
        }
        // A failed profile load shows the empty view with the error text, plus a back button that
        // finishes the activity.
        mViewModel.userInfoErrorCallback.observe(this) { error ->
            mViewBiding.emptyView.showNormal(error.message.orEmpty())
            mViewBiding.ivEmptyBack.show()
        }
        // friendInfo
        mViewModel.friendInfoCallback.observe(this) { friendInfo ->
            showImFriendInfo(friendInfo.isFriend)
        }
        // 添加黑名单
        mViewModel.addBlacklistSuccessMessage.observe(this) {
            // Refreshing reloads blackStatus, so checkAndShowContent switches the tip and bar; the
            // event carries the profile's userId.
            toast(this.resources.getString(R.string.add_blacklist_success))
            refreshUserInfo()
            LiveEventBus.get<Any>("blacklist_change").post(mViewModel.userId)
        }
        // 取消黑名单
        mViewModel.cancelBlacklistSuccessMessage.observe(this) {
            // The toast text is whatever message the view model emits on success.
            toast(it)
            refreshUserInfo()
            LiveEventBus.get<Any>("blacklist_change").post(mViewModel.userId)
        }
        mViewModel.followCallback.observe(this) {
            // 通知关注状态变化
            val isFollow = mViewModel.userInfo.value?.isAttention
            LiveEventBus.get("refresh_single_follow", String::class.java)
                .post("${mViewModel.userId},${isFollow}")
            // Only the follow button and fans count are redrawn here; the rest of the header stays
            // as is.
            mViewModel.userInfo.value?.let {
                showBottomInfo(it)
                // xx个粉丝
                mViewBiding.topInfo.tvFansNum.text =
                    it.fansNum.toString()
            }
        }
        (c_2.d(IImBusinessManager::class.java).z() as IImBusinessManager).addFriendChangeListener(this)
    }

    /**
     * 检查用户状态，正常用户显示正常
     * <p> 已被用户拉黑/ <- 提示 you have been blocked
     * <p> 已将联系人加入黑名单/  <- 提示 You have added this user to the blocked list
     */
    private fun checkAndShowContent(userInfo: UserInfo, isMySelf: Boolean) {
        // blackStatus 1 hides the bottom bar even for other users; 3 keeps it for other users; any
        // other value hides the tip and builds the pager. The tabs are built only in that last
        // branch.
        when (userInfo.blackStatus) {
            1 -> {
                //您已被用户拉黑
                mViewBiding.llBlackTips.show()
                mViewBiding.tvBlackTips.setText(R.string.you_have_been_blocked)
                mViewBiding.clBottomInfo.hide()
            }

            3 -> {
                //您已将用户加入黑名单
                mViewBiding.llBlackTips.show()
                mViewBiding.tvBlackTips.setText(R.string.json_string)
                mViewBiding.clBottomInfo.showOrHide(!isMySelf)
            }

            else -> {
                //正常显示
                mViewBiding.llBlackTips.hide()
                mViewBiding.clBottomInfo.showOrHide(!isMySelf)
                // Called on every emission in the normal state, including the ones triggered by
                // refreshUserInfo; the pager is built only once.
                initViewPager()
            }
        }
    }

    /**
     * Results arrive through friendInfoCallback, not as a return value.
     */
    private fun getFriendInfo(imAccountId: String) {
        mViewModel.getFriendInfo(imAccountId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivEmptyBack.setOnClickListener(this::onBackClick)
        mViewBiding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // A null layout falls back to 1 so the division below has a divisor.
                val allOffSet =
                    appBarLayout?.totalScrollRange ?: 1

                CLog.d(
                    "ClubDetailActivity",
                    "allOffSet ${allOffSet}"
                )
                // verticalOffset is zero or negative; with a range of 300 and an offset of -150
                // the alpha is -0.5, shown as 0.5, and full collapse at -300 gives 1.
                val alpha = verticalOffset.toFloat() / allOffSet
                CLog.d("ClubDetailActivity", "alpha ${alpha}")
                mViewBiding.tvToolbarTitle.alpha = abs(alpha)
            }
        })
        // Initialize typeface from assets
        val customFont = Typeface.createFromAsset(assets, "font/DINPro-Black.otf")
        mViewBiding.topInfo.tvAttentionNum.typeface = customFont
        mViewBiding.topInfo.tvFansNum.typeface = customFont
        mViewBiding.topInfo.tvLikeNum.typeface = customFont
        mViewBiding.ivToolbarBack.setOnClickListener(this::onCloseClick)
        mViewBiding.llFollow.setOnClickListener(this::onAttentionClick)
        mViewBiding.llChat.setOnClickListener(this::onChatClick)
        mViewBiding.topInfo.rvLevel.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        levelAdapter = LevelAdapter()
        mViewBiding.topInfo.rvLevel.adapter = levelAdapter
        mViewBiding.ivToolbarShare.setOnClickListener(this::onShareClick)
        mViewBiding.ivToolbarClubSetting.setOnClickListener(this::onMoreClick)
        // Uses the userId held by the view model, so this matches the profile only if saveUserId
        // has already run.
        val isMySelf =
            (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId == mViewModel.userId
        val clTop = mViewBiding.llContent.layoutParams as ViewGroup.MarginLayoutParams
        // Other users get a 64dp bottom margin so the follow/chat bar does not cover the content;
        // the user's own page gets none.
        clTop.bottomMargin = if (!isMySelf) 64.dp else 0
        mViewBiding.llContent.layoutParams = clTop
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Requires a stored login first; otherwise the login screen is opened and nothing else
     * happens.
     */
    private fun onAttentionClick(view: View?) {
        if (!invalidateLogin()) return
        // 已经关注了，提示是否取消
        val isAttention = mViewModel.userInfo.value?.isAttention
        // A value of 1 asks for confirmation before unfollowing; any other value, including null
        // before the profile loads, sends a follow request with "1".
        if (isAttention == 1) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.confirm_cancel_attend)
                .addAction(
                    R.string.cancel,
                    this::onCancelAttentionDismiss
                )
                .addAction(
                    0,
                    R.string.confirm,
                    2,
                    this::onCancelAttentionConfirm
                )
                .show()
        } else {
            // 未关注，点击关注
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    mViewModel.userId,
                    DataStoreUtils.readStringData("user_id"),
                    "1"
                )
            )
        }
    }

    /**
     * Confirming sends the same request with "2"; the follow button is redrawn by the
     * followCallback observer.
     */
    private fun onCancelAttentionConfirm(dialog: HisignDialog, index: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                mViewModel.userId,
                DataStoreUtils.readStringData("user_id"),
                "2"
            )
        )
    }

    /**
     * Does nothing, so choosing cancel leaves the follow state unchanged.
     */
    private fun onCancelAttentionDismiss(dialog: HisignDialog, index: Int) {

    }

    private fun onChatClick(view: View?) {
        if (!invalidateLogin()) return
        // isFriend is null until friend info loads, which routes the tap to the add-friend dialog.
        val isFriend = mViewModel.friendInfoCallback.value?.isFriend
        val imAccountId = mViewModel.userInfo.value?.imAccountId
        // Without an IM account id the tap does nothing.
        if (imAccountId != null) {
            if (isFriend == true) {
                (c_2.d(IChatPageManager::class.java).z() as IChatPageManager).startChatPageActivity(
                    this@OtherPersonalPageActivity,
                    imAccountId
                )
            } else {
                showAddFriendDialog()
            }
        }
    }

    private fun onShareClick(view: View) {
        // Passes the profile's userId and the fixed value 2 to the share dialog.
        ShareDialogFragment.newInstance(
            mViewModel.userId,
            2
        ).show(supportFragmentManager, "ShareDialogFragment")
    }

    private fun onMoreClick(view: View) {
        // blackStatus 1 is a user on the viewer's blacklist (as ScrawlOthersActivity reads it), so
        // the menu offers to take them off; any other status offers to add them.
        val isBlack = mViewModel.userInfo.value?.blackStatus == 1
        val isFriend = mViewModel.friendInfoCallback.value?.isFriend ?: false
        val imAccountId = mViewModel.userInfo.value?.imAccountId ?: ""

        // This activity is passed as the listener, so menu choices come back through
        // onClickAddBlacklist and onClickCancelBlacklist.
        OtherPersonalMenuDialogFragment.getInstance(
            mViewModel.userId,
            imAccountId,
            isBlack,
            isFriend,
            this
        ).show(supportFragmentManager, "OtherPersonalMenuDialogFragment")
    }

    private fun initViewPager() {
        if (mViewBiding.viewPager.adapter != null) return
        // The three titles set the tab count and pick the fragment for each position through
        // getFragment.
        val titles = arrayListOf("活动", "动态", "作品")
        val adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return getFragment(position)
                }
                override fun getItemCount(): Int {
                    return titles.size
                }
            }
        mViewBiding.viewPager.adapter = adapter
        // The layout's other strip and pager (ScrawlOthersActivity's) give way to these two.
        mViewBiding.stlTabs.visibility = View.GONE
        mViewBiding.vpOthers.visibility = View.GONE
        mViewBiding.tabLayout.visibility = View.VISIBLE
        mViewBiding.viewPager.visibility = View.VISIBLE
        // With the limit equal to the page count, all three pages stay created once visited.
        mViewBiding.viewPager.offscreenPageLimit = titles.size
        TabLayoutMediator(mViewBiding.tabLayout, mViewBiding.viewPager) { tab, position ->
            setupTabItem(titles, tab, position)
        }.attach()
        // Added after the mediator attaches, so it swaps each custom tab view between selected and
        // unselected looks as the selection changes.
        mViewBiding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as DTTabItem).onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as DTTabItem).onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun setupTabItem(
        titles: ArrayList<String>,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        val dtTabItem = DTTabItem(this, null, 0)
        dtTabItem.setTabTitle(titles[position])
        // Position 0 starts in the selected look because the pager opens on the first page.
        if (position == 0) {
            dtTabItem.onSelected()
        } else {
            dtTabItem.onUnSelect()
        }
        tab.customView = dtTabItem
    }

    private fun getFragment(position: Int): Fragment {
        // Position 0 is the activity list, 1 the posts, and every other position the gallery.
        return when (position) {
            0 -> (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).getUserActivityFragment(
                mViewModel.userId,
                2
            )

            1 -> UserPostFragment.getInstance(mViewModel.userId)
            // the user's works: the gallery of others' works (type 1) ScrawlOthersActivity shows
            else -> GalleryFragment(1, DataStoreUtils.readStringData("user_id"), true, mViewModel.userId, false, true, false)
        }
    }

    /**
     * 判断是否登录
     */
    private fun invalidateLogin(): Boolean {
        // Null and empty both count as logged out.
        val userInfoString = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(userInfoString)) {
            //未登录
            (c_2.d(IUserInfoPageManager::class.java).z() as IUserInfoPageManager).startLoginActivity(this, "401")
            return false
        }
        return true
    }

    override fun getViewBiding(): ActivityScrawlOthersBinding {
        return ActivityScrawlOthersBinding.inflate(layoutInflater)
    }

    /**
     * Only the action with the add_to_blacklist label sends the request, through
     * onAddBlacklistConfirm.
     */
    override fun onClickAddBlacklist() {
        HisignDialog.MessageDialogBuilder(this).setTitle(R.string.join_the_blacklist)
            .setMessage(R.string.join_the_blacklist_tips)
            .addAction(
                R.string.cancel,
                this::onAddBlacklistDialogClickUnused
            )
            .addAction(
                0, R.string.add_to_blacklist, 3,
                this::onAddBlacklistConfirm
            )
            .show()
    }

    /**
     * Sends the request at once, without a confirmation dialog; success is handled by the
     * cancelBlacklistSuccessMessage observer.
     */
    override fun onClickCancelBlacklist() {
        //取消拉黑
        mViewModel.cancelBlacklist(
            AddBlacklistRequest(
                mViewModel.userId,
                DataStoreUtils.readStringData("user_id")
            )
        )
    }

    private fun onAddBlacklistDialogClickUnused(dialog: HisignDialog, index: Int) {
    }

    /**
     * Both ids come from the view model and the stored "user_id"; success is handled by the
     * addBlacklistSuccessMessage observer.
     */
    private fun onAddBlacklistConfirm(dialog: HisignDialog, index: Int) {
        //加入黑名单
        mViewModel.addBlacklist(
            AddBlacklistRequest(
                mViewModel.userId,
                DataStoreUtils.readStringData("user_id")
            )
        )
    }

    private fun refreshUserInfo() {
        // The userId path passes the viewer's stored id as well; the fallback uses only the IM
        // account id.
        if (!TextUtils.isEmpty(mViewModel.userId)) {
            mViewModel.getUserinfo(mViewModel.userId, DataStoreUtils.readStringData("user_id"))
        } else {
            mViewModel.getUserInfoByImAccountId(mViewModel.imAccountId)
        }
    }

    override fun onDestroy() {
        // Removes the listener registered in initObserver.
        super.onDestroy()
        (c_2.d(IImBusinessManager::class.java).z() as IImBusinessManager).removeFriendChangeListener(this)
    }

    private fun showAddFriendDialog() {
        // The dialog's callback value is passed to addFriend together with the profile's userId
        // and IM account id; nothing is sent while no profile is loaded.
        AddFriendMessageDialogFragment.getInstance {
            val imAccountId = mViewModel.userInfo.value?.imAccountId
            if (imAccountId != null) {
                mViewModel.addFriend(mViewModel.userId, imAccountId, it)
            }
        }.show(supportFragmentManager, AddFriendMessageDialogFragment::class.java.simpleName)
    }

    // 好友变化监听
    override fun onFriendChange(accountIdList: List<String>) {
        // The changed id list is ignored; friend status is fetched again for the current profile
        // whenever any change is reported.
        val imAccountId = mViewModel.userInfo.value?.imAccountId
        if (imAccountId != null) {
            getFriendInfo(imAccountId)
        }
    }

    private fun showBottomInfo(it: UserInfo) {
        // isAttention 1 gives the followed look with its icon hidden; any other value gives the
        // follow look with its icon shown.
        if (it.isAttention == 1) {
            mViewBiding.tvFollow.text = "已关注"
            mViewBiding.tvFollow.setTextColor(
                ContextCompat.getColor(
                    this@OtherPersonalPageActivity,
                    R.color.font_black_50A
                )
            )
            mViewBiding.llFollow.setBackgroundResource(R.drawable.widget_has_attention_item_bg)
            mViewBiding.ivFollowIcon.hide()
        } else {
            mViewBiding.tvFollow.text = "关注"
            mViewBiding.tvFollow.setTextColor(
                ContextCompat.getColor(
                    this@OtherPersonalPageActivity,
                    R.color.font_black
                )
            )
            mViewBiding.llFollow.setBackgroundResource(R.drawable.widget_not_attention_item_bg)
            mViewBiding.ivFollowIcon.show()
            mViewBiding.ivFollowIcon.setImageResource(R.drawable.icon_follow_item)
        }
    }

    /**
     * The label and icon change, but onChatClick reads friendInfoCallback itself to choose between
     * chat and add friend.
     */
    private fun showImFriendInfo(isFriend: Boolean) {
        if (isFriend) {
            mViewBiding.tvChat.text = "私聊"
            mViewBiding.ivChatIcon.setImageResource(R.drawable.icon_privite_chat)
        } else {
            mViewBiding.tvChat.text = "添加好友"
            mViewBiding.ivChatIcon.setImageResource(R.drawable.icon_add_friend)
        }
    }

    /**
     * Shows the message through the IToast instance.
     */
    private fun showToast(msg: String) {
        (c_2.d(IToast::class.java).z() as IToast).showToast(msg)
    }
}
