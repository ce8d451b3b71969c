/*
 * Shows the logged-in user's profile on the personal-center screen and resets it to a logged-out
 * state when there is no user. Profile data comes from three places: a JSON copy cached in
 * DataStoreUtils, the account manager, and a fetch through MeViewModel whose userInfo LiveData
 * feeds showUserInfo. initData wires the observers and LiveEventBus channels, initView attaches
 * click handlers and the two-page ViewPager, and onResume re-reads the login id on every return to
 * decide between fetching and clearing. All drawing goes through showUserInfo and clearUserInfo,
 * and logout, account deletion and login timeout all end in clearUserInfo.
 */
package com.tornerex.diantu.ui.personal.me

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.AdPartnerUser
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.app.export.viewmodel.MineInfoViewModel
import com.android.ddat.image.IImageLoader
import com.android.ddat.payexport.IPayPageManager
import com.android.ddat.taskexport.ITaskPageManager
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.user.export.IUserPageManager
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.MeFragmentDetailBinding
import com.tornerex.diantu.ui.personal.settings.SettingsActivity
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 个人中心fragment
 */
class MineFragment : BaseFragment<MeFragmentDetailBinding>() {
    /**
     * Created on first access. Its userInfo LiveData holds the current profile: initData observes
     * it, onResume fills it through getUserinfo, and onPartnerClick reads its value.
     */
    private val mViewModel by lazy {
        getViewModel(MeViewModel::class.java)
    }
    /**
     * Scoped to the hosting activity through ViewModelProvider(requireActivity()), so other
     * fragments of the same activity share this instance. Only onResume touches it, so the lazy
     * call to requireActivity always runs while the fragment is attached.
     */
    private val mMineInfoViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MineInfoViewModel::class.java)
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): MeFragmentDetailBinding {
        // The returned binding is what the rest of this class reaches as mViewBiding.
        return MeFragmentDetailBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Restores the logged-out look: counters read "0", the avatar is the default image and the
     * nickname view shows the login prompt that onLoginClick acts on. It does not touch
     * mViewModel.userInfo or the DataStoreUtils cache.
     */
    private fun clearUserInfo() {
        mViewBiding.i.text = "0"

        // 清空基本信息
        mViewBiding.h.e.setImageResource(com.android.ddat.user.export.R.mipmap.ic_default_avatar) // 默认头像
        // The nickname view doubles as the login entry point, and its click handler opens the
        // login screen only while nobody is logged in.
        mViewBiding.h.w.text = getString(com.android.ddat.user.export.R.string.click_login_register) // 默认昵称

        // 清空统计数据
        mViewBiding.h.k.text = "0"
        mViewBiding.h.i.text = "0"
        mViewBiding.h.m.text = "0"

        // 清空UI显示
        mViewBiding.h.u.hide()
        mViewBiding.h.c.hide()
        mViewBiding.h.v.hide()
        mViewBiding.h.f.hide()
        mViewBiding.h.o.hide()
        mViewBiding.h.h.hide()
        mViewBiding.h.t.hide()
        mViewBiding.h.s.hide()
        mViewBiding.h.r.hide()
        mViewBiding.h.q.hide()
        mViewBiding.h.d.hide()
        mViewBiding.h.b.hide()
    }

    /**
     * The observer is registered before the cached value is set further down, so the cached
     * profile goes through the same path as a fetched one. The three LiveEventBus channels after
     * that let other screens push a new profile, signal a login timeout or an account deletion.
     */
    override fun initData() {
        //       获取用户数据
        mViewModel.userInfo.observe(this) { it: UserInfo? ->
            // 处理用户信息成功
            CLog.d("UserInfoView", "userInfo: $it")
            // Null values are ignored, so posting null leaves the current display unchanged
            // instead of clearing it.
            it?.let {
                DataStoreUtils.putSyncData("user_id", it.id)
                DataStoreUtils.putSyncData("nickname", it.nickname)
                // The whole profile is stored as JSON under user_info, and the next initData reads
                // it back from there.
                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(it))
                showUserInfo(it)
            }
        }
        // Nothing is shown from the network at this point, so the cached JSON is the only source
        // for the first frame.
        val readStringData: String =
            DataStoreUtils.readStringData("user_info", "")
        CLog.d("UserInfoView", "获取用户缓存: ${readStringData}")
        val fromJsonT = JsonUtils.fromJsonT<UserInfo?>(
            readStringData,
            UserInfo::class.java
        )
        // The cache counts as usable only when the parsed profile has a non-empty imAccountId. A
        // missing cache, unparsable JSON or a profile without imAccountId all lead to the cleared
        // view.
        if (fromJsonT?.imAccountId.isNullOrEmpty()) {
            clearUserInfo()
        } else {
            // The same string is parsed again with fromJson and cast with as?, so a result that is
            // not a UserInfo becomes null and is dropped by the observer's null check.
            mViewModel.userInfo.setValue(
                JsonUtils.fromJson(
                    readStringData,
                    UserInfo::class.java
                ) as? UserInfo
            )
        }
        // 监听用户信息事件
        LiveEventBus.get<UserInfo?>("user_info", UserInfo::class.java)
            .observe(this) { userInfo: UserInfo? -> this.onUserInfoChanged(userInfo) }
        // 监听登录过期事件
        LiveEventBus.get<String?>("login_overtime", String::class.java)
            .observe(this) { data: String? -> this.onLoginOvertimeEvent(data) }

        // 监听注销账户
        LiveEventBus.get<Any?>("delete_account")
            .observe(this) { data: Any? ->
                this.onDeleteAccountEvent(
                    data.toString()
                )
            }
    }

    /**
     * Click wiring only registers handlers. Whether an action runs for a logged-out user is
     * decided inside each handler, not here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 设置统计数字字体
        val customFont: Typeface = Typeface.createFromAsset(
            requireContext().assets,
            "font/DINPro-Black.otf"
        )
        // These three views are later filled by showUserInfo with attentionNum, fansNum and
        // likeNum, and clearUserInfo resets them to "0".
        mViewBiding.h.k.typeface = customFont
        mViewBiding.h.i.typeface = customFont
        mViewBiding.h.m.typeface = customFont

        mViewBiding.f.setOnClickListener { this.onPayChargeClick(it) }
        // 点击昵称，未登录时跳转到登录页面
        mViewBiding.h.w.setOnClickListener { this.onLoginClick(it) }
        mViewBiding.h.e.setOnClickListener { this.onLoginOrAccountClick(it) }
        // 分享
        mViewBiding.e.setOnClickListener { this.onShareClick(it) }
        // 设置
        mViewBiding.c.setOnClickListener { this.onSettingsLaunchClick(it) }
        // 扫码
        mViewBiding.d.setOnClickListener { this.onScanClick(it) }
        mViewBiding.h.a.setOnClickListener { this.onFirstPlaceholderClick(it) }
        // 预留 备用
        mViewBiding.b.setOnClickListener { this.onSecondPlaceholderClick(it) }
        mViewBiding.h.d.setOnClickListener { this.onSignatureEditClick(it) }

        mViewBiding.h.q.setOnClickListener { this.onAddTipsClick(it) }
        mViewBiding.h.h.setOnClickListener { this.onEditInfoClick(it) }

        // Each of the pairs k/l, i/j and m/n sends both of its views to the same list screen.
        mViewBiding.h.k.setOnClickListener { this.onFollowListClick(it) }
        mViewBiding.h.l.setOnClickListener { this.onFollowClick(it) }
        mViewBiding.h.i.setOnClickListener { this.onFansListClick(it) }
        mViewBiding.h.j.setOnClickListener { this.onFansClick(it) }
        mViewBiding.h.m.setOnClickListener { this.onLikesListClick(it) }
        mViewBiding.h.n.setOnClickListener { this.onLikesClick(it) }
        mViewBiding.h.p.setOnClickListener { this.onTaskCenterClick(it) }
        mViewBiding.h.g.setOnClickListener { this.onDeviceClick(it) }
        mViewBiding.h.b.setOnClickListener { this.onPartnerClick(it) }

        // 设置 ViewPager 和 TabLayout
        initViewPager()
    }

    /**
     * Does nothing when a user is already logged in, so tapping the nickname of a logged-in user
     * has no effect.
     */
    private fun onLoginClick(v: View?) {
        // 如果未登录，跳转到登录页面
        if (!c_2.d(IAccountInfoManager::class.java)
                .z<IAccountInfoManager>().isLogin()
        ) {
            c_2.d(IUserInfoPageManager::class.java)
                .z<IUserInfoPageManager>()
                .startLoginActivity(requireContext(), false)
        }
    }

    /**
     * Opens the same screen as onLikesListClick.
     */
    private fun onLikesClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyLikesActivity(requireContext())
    }

    /**
     * Opens the same screen as onFansListClick.
     */
    private fun onFansClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyFansActivity(requireContext())
    }

    private fun onLikesListClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyLikesActivity(requireContext())
    }

    private fun onFansListClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyFansActivity(requireContext())
    }

    /**
     * Runs on every return to the screen, for example after coming back from login or settings. A
     * profile already held by the account manager is drawn at once, before the fetch finishes.
     * With an empty userId, any profile drawn this way is then wiped by clearUserInfo, so the
     * cleared state wins.
     */
    override fun onResume() {
        super.onResume()
        val userId =
            c_2.d(IAccountInfoManager::class.java)
                .z<IAccountInfoManager>().loginUserId
        mMineInfoViewModel.onUserIdChanged(userId)
        val userInfo = (c_2.d(IAccountInfoManager::class.java)
            .z<IAccountInfoManager>().getUserInfo())
        if (userInfo != null) {
            showUserInfo(userInfo)
        }
        if (!TextUtils.isEmpty(userId)) {
            CLog.d("UserInfoView", "调用获取用户数据")
            // The result arrives through mViewModel.userInfo, and the observer in initData then
            // caches it and draws it.
            mViewModel.getUserinfo(userId)
        } else {
            clearUserInfo()
        }
    }

    /**
     * Opens the same screen as onFollowListClick.
     */
    private fun onFollowClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyFollowActivity(requireContext())
    }

    private fun onFollowListClick(v: View?) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startMyFollowActivity(requireContext())
    }

    /**
     * 处理第一个预留按钮点击事件
     */
    private fun onFirstPlaceholderClick(view: View?) {
    }

    /**
     * 处理第二个预留按钮点击事件
     */
    private fun onSecondPlaceholderClick(view: View?) {
    }

    /**
     * The page count follows the size of titles, and getFragment maps position 0 to the activity
     * page and every other position to the posts page. Adding a title without extending
     * getFragment gives the new page a UserPostFragment.
     */
    private fun initViewPager() {
        // 创建适配器
        val titles = arrayListOf("活动", "动态")
        // Built on childFragmentManager and this fragment's lifecycle, so the pages belong to this
        // fragment and are restored together with it.
        val adapter: FragmentStateAdapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return getFragment(position)
                }

                override fun getItemCount(): Int {
                    return titles.size
                }
            }

        // The offscreen limit below equals the page count, so with two titles both pages stay
        // alive once they have been created.
        mViewBiding.j.setAdapter(adapter)

        // 设置缓存页面数量（可根据需求调整）
        mViewBiding.j.setOffscreenPageLimit(titles.size)

        // attach must come after setAdapter, because TabLayoutMediator reads the ViewPager2
        // adapter when attached. It then calls configureTab once per position.
        TabLayoutMediator(mViewBiding.g, mViewBiding.j) { tab: TabLayout.Tab, position: Int ->
            configureTab(
                titles, tab, position
            )
        }.attach()

        // 添加选项卡选择监听器
        mViewBiding.g.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast relies on configureTab giving every tab a DTTabItem custom view. A tab
                // created any other way would make this throw.
                val dtTabItem = tab.customView as DTTabItem
                dtTabItem.onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val dtTabItem = tab.customView as DTTabItem
                dtTabItem.onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Sets the starting look of each tab, with position 0 selected and the rest unselected. After
     * that, changes come only from the OnTabSelectedListener in initViewPager.
     */
    private fun configureTab(
        titles: ArrayList<String>,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // 设置自定义视图
        val dtTabItem = DTTabItem(requireContext(), null, 0)
        dtTabItem.setTabTitle(titles[position])
        if (position == 0) {
            dtTabItem.onSelected()
        } else {
            dtTabItem.onUnSelect()
        }
        tab.customView = dtTabItem
    }

    /**
     * The login id is read when a page is created, so each page keeps the id it was built with.
     * For example, position 0 calls getUserActivityFragment(id, 1) and position 1 calls
     * UserPostFragment.getInstance(id).
     */
    private fun getFragment(position: Int): Fragment {
        // 第一页为活动，其余为动态
        val loginUserId =
            c_2.d(IAccountInfoManager::class.java)
                .z<IAccountInfoManager>().loginUserId
        return if (position == 0) {
            c_2.d(IActivityPageManager::class.java)
                .z<IActivityPageManager>()
                .getUserActivityFragment(loginUserId, 1)
        } else {
            UserPostFragment.getInstance(loginUserId)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which registerForActivityResult requires. Settings results come back through
     * onSettingsResult.
     */
    private val requestDataLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            this.onSettingsResult(result)
        }

    /**
     * This, onAddTipsClick and onEditInfoClick all open the account screen.
     */
    private fun onSignatureEditClick(v: View) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startAccountActivity(requireContext())
    }

    private fun onAddTipsClick(v: View) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startAccountActivity(requireContext())
    }

    private fun onEditInfoClick(v: View) {
        c_2.d(IPersonalPageManager::class.java)
            .z<IPersonalPageManager>()
            .startAccountActivity(requireContext())
    }

    // 跳转到任务中心
    private fun onTaskCenterClick(v: View) {
        // The current login id is read at click time and passed to the task center.
        val loginUserId = c_2.d(IAccountInfoManager::class.java)
            .z<IAccountInfoManager>()
            .loginUserId
        c_2.d(IUserPageManager::class.java)
            .z<IUserPageManager>()
            .startTaskCenterActivity(
                requireContext(),
                loginUserId
            )
    }


    // 合作方
    private fun onPartnerClick(v: View) {
        // Reads the profile from the view model, not from the account manager. Nothing happens
        // when no profile or no adPartnerUser is loaded. Null text fields are sent as "", while
        // the four ratio fields are passed as they are.
        val userInfo = mViewModel.userInfo.value
        if (userInfo != null) {
            val adPartnerUser: AdPartnerUser? = userInfo.adPartnerUser
            if (adPartnerUser != null) {
                c_2.d(ITaskPageManager::class.java)
                    .z<ITaskPageManager>()
                    .startPartnerActivity(
                        requireContext(),
                        adPartnerUser.partnerId ?: "",
                        adPartnerUser.partnerName ?: "",
                        adPartnerUser.type ?: "",
                        adPartnerUser.twoRatio,
                        adPartnerUser.userRatio,
                        adPartnerUser.leaseTwoRatio,
                        adPartnerUser.leaseUserRatio
                    )
            }
        }
    }

    /**
     * 跳转到设备列表
     */
    private fun onDeviceClick(v: View) {
        c_2.d(IDevicePageManager::class.java)
            .z<IDevicePageManager>()
            .startDeviceListActivity(requireContext())
    }

    /**
     * The scan screen is started with a fixed title string.
     */
    private fun onScanClick(v: View) {
        c_2.d(ITaskPageManager::class.java)
            .z<ITaskPageManager>()
            .startScanActivity(requireContext(), "扫码租设备")
    }

    private fun onPayChargeClick(v: View) {
        c_2.d(IPayPageManager::class.java)
            .z<IPayPageManager>()
            .startPayChargeActivity(requireContext())
    }

    /**
     * Launched through requestDataLauncher rather than startActivity, so that a logout done in
     * settings is reported back to onSettingsResult.
     */
    private fun onSettingsLaunchClick(v: View) {
        val intent = Intent(getContext(), SettingsActivity::class.java)
        requestDataLauncher.launch(intent)
    }

    /**
     * Acts only on RESULT_OK with a data extra equal to the logout marker string, and all other
     * results are ignored. The sequence is: clear the account, broadcast login_overtime (which
     * this fragment also observes), clear the view, open login and finish the host activity.
     * onDeleteAccountEvent repeats the same steps.
     */
    private fun onSettingsResult(resultSuccess: ActivityResult) {
        if (resultSuccess.resultCode == Activity.RESULT_OK) {
            //得到传递过来的值
            val data: Intent? = resultSuccess.data
            val getData = data?.getStringExtra("data")
            if ("成功退出登录" == getData) {
                //清除用户数据
                c_2.d(IAccountInfoManager::class.java)
                    .z<IAccountInfoManager>()
                    .clearUserInfoAndLogoutIm()
                LiveEventBus.get("login_overtime").post("login_overtime")
                // 清空用户信息
                clearUserInfo()
                c_2.d(IUserInfoPageManager::class.java)
                    .z<IUserInfoPageManager>()
                    .startLoginActivity(requireContext(), "logout")
                getActivity()?.finish()
            }
        }
    }

    private fun showUserInfo(userInfo: UserInfo) {
        CLog.d("UserInfoView", "userInfo: $userInfo")
        // 设置用户积分
        mViewBiding.i.text = userInfo.integral.toString()
        // 设置用户等级
        mViewBiding.h.c.setLevel(userInfo.level)
        mViewBiding.h.c.show()
//        设置等级经验
        val progress: Int = (userInfo.upgradeExp * 100) / userInfo.formatLevelExp()
        CLog.d("UserInfoView", "progress: $progress")
        mViewBiding.h.f.progress = progress
        mViewBiding.h.f.show()
        // 设置等级描述
        mViewBiding.h.v.text = "Lv." + (userInfo.level + 1)
        mViewBiding.h.v.show()
        // Shows raw experience against levelExp, for example "30/120".
        mViewBiding.h.u.text = "${userInfo.upgradeExp}/${userInfo.levelExp}"
        mViewBiding.h.u.show()

        // 显示编辑资料按钮
        mViewBiding.h.h.showOrHide(true)

        // 用户头像
        c_2.d(IImageLoader::class.java)
            .z<IImageLoader>()
            .loadRoundAvatar(userInfo.avatar, mViewBiding.h.e)
        // 设置用户昵称
        mViewBiding.h.w.text = userInfo.nickname
        // With an empty introduction, the view shows a hint string in a fixed grey and the edit
        // button appears. Otherwise the text is shown and the edit button is hidden.
        val hasDescription: Boolean = userInfo.briefIntroduction.isNotEmpty()

        // 设置简介文本，无简介时显示提示文本
        if (!hasDescription) {
            mViewBiding.h.o.text = getString(com.android.ddat.user.export.R.string.has_description)
            mViewBiding.h.o.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.android.ddat.user.export.R.color.color_4A4A4A
                )
            )
            mViewBiding.h.o.show()
            mViewBiding.h.d.show() // 显示编辑按钮
        } else {
            mViewBiding.h.o.text = userInfo.briefIntroduction
            mViewBiding.h.o.show()
            mViewBiding.h.d.hide() // 隐藏编辑按钮
        }

        mViewBiding.h.k.text = userInfo.attentionNum.toString()
        mViewBiding.h.i.text = userInfo.fansNum.toString()
        mViewBiding.h.m.text = userInfo.likeNum.toString()
        // 根据性别和年龄更新UI
        if (1 == userInfo.sex) {
            // sex 1 shows the male icon and text, sex 2 the female ones, and any other value hides
            // the view. setBounds to 12.dp is required because setCompoundDrawables draws with the
            // bounds the drawable already has.
            mViewBiding.h.t.show()
            val drawable =
                ContextCompat.getDrawable(requireContext(), com.android.ddat.drawable.R.drawable.ic_male)
            drawable?.setBounds(0, 0, 12.dp, 12.dp)
            mViewBiding.h.t.setCompoundDrawables(drawable, null, null, null)
            mViewBiding.h.t.text = getString(R.string.male)
        } else if (2 == userInfo.sex) {
            mViewBiding.h.t.show()
            val drawable =
                ContextCompat.getDrawable(requireContext(), com.android.ddat.drawable.R.drawable.ic_female)
            drawable?.setBounds(0, 0, 12.dp, 12.dp)
            mViewBiding.h.t.setCompoundDrawables(drawable, null, null, null)
            mViewBiding.h.t.text = getString(R.string.female)
        } else {
            mViewBiding.h.t.hide()
        }
        //  IP 属地 如果不为空，则显示ip属地
        if (!TextUtils.isEmpty(userInfo.ipBelong)) {
            // The location is shown with a prefix, and the view is hidden when ipBelong is null or
            // empty.
            mViewBiding.h.s.text = "IP：" + userInfo.ipBelong
            mViewBiding.h.s.show()
        } else {
            mViewBiding.h.s.hide()
        }
        // 年龄
        if (userInfo.age == null) {
            // A null age hides the view. Otherwise it reads, for example, "25岁".
            mViewBiding.h.r.hide()
        } else {
            mViewBiding.h.r.show()
            mViewBiding.h.r.text = userInfo.age.toString() + "岁"
        }
        // 添加标签 性别或年龄未设置时显示对应提示
        if (userInfo.sex != 1 && userInfo.sex != 2 && userInfo.age == null) {
            // The prompt names whatever is missing. For example, sex 0 with age 25 skips this
            // branch and shows the sex-only text, while sex 1 with age 25 hides the prompt.
            mViewBiding.h.q.show()
            mViewBiding.h.q.text = "添加性别、年龄等标签"
        } else if (userInfo.sex != 1 && userInfo.sex != 2) {
            mViewBiding.h.q.show()
            mViewBiding.h.q.text = "添加性别标签"
        } else if (userInfo.age == null) {
            mViewBiding.h.q.show()
            mViewBiding.h.q.text = "添加年龄标签"
        } else {
            mViewBiding.h.q.hide()
        }
        // 如果合作伙伴信息不为空则显示
        mViewBiding.h.b.showOrHide(userInfo.adPartnerUser != null)
    }

    /**
     * Unlike onLoginClick, the avatar reacts in both states: the account screen when logged in,
     * the login screen otherwise.
     */
    private fun onLoginOrAccountClick(view: View?) {
        if (c_2.d(IAccountInfoManager::class.java)
                .z<IAccountInfoManager>().isLogin()
        ) {
            // 如果已登录，跳转到账号设置页面
            c_2.d(IPersonalPageManager::class.java)
                .z<IPersonalPageManager>()
                .startAccountActivity(requireContext())
        } else {
            // 如果未登录，跳转到登录页面
            c_2.d(IUserInfoPageManager::class.java)
                .z<IUserInfoPageManager>()
                .startLoginActivity(requireContext(), false)
        }
    }

    /**
     * Ignored when logged out. The dialog is shown on childFragmentManager under a fixed tag.
     */
    private fun onShareClick(view: View?) {
        if (c_2.d(IAccountInfoManager::class.java)
                .z<IAccountInfoManager>().isLogin()
        ) {
            val shareDialog = ShareDialogFragment.newInstance(
                c_2.d(IAccountInfoManager::class.java)
                    .z<IAccountInfoManager>().getLoginUserId(), 1
            )
            shareDialog.show(childFragmentManager, "ShareDialogFragment")
        }
    }


    /**
     * 处理用户信息变化事件
     * @param userInfo 接收到的用户信息数据
     */
    private fun onUserInfoChanged(userInfo: UserInfo?) {
        // 检查用户信息是否为空
        if (userInfo != null) {
            // Profiles from the event bus are only drawn. They are not written to
            // mViewModel.userInfo or to the DataStoreUtils cache.
            showUserInfo(userInfo)
        }
    }

    /**
     * The payload is ignored, and any login_overtime post clears the view.
     */
    private fun onLoginOvertimeEvent(data: String?) {
        clearUserInfo()
    }

    /**
     * 处理删除账号事件
     * @param data 删除账号操作的相关数据
     */
    private fun onDeleteAccountEvent(data: String) {
        // 清除用户信息和退出登录IM
        c_2.d(IAccountInfoManager::class.java)
            .z<IAccountInfoManager>()
            .clearUserInfoAndLogoutIm()
        // 发送登录超时事件
        LiveEventBus.get("login_overtime").post("login_overtime")
        // 清空用户信息
        clearUserInfo()
        // 启动登录页面并结束当前 Activity
        c_2.d(IUserInfoPageManager::class.java)
            .z<IUserInfoPageManager>()
            .startLoginActivity(requireContext(), "logout")
        // The safe call means nothing is finished when no activity is attached. The login_overtime
        // posted above also reaches onLoginOvertimeEvent.
        getActivity()?.finish()
    }

}
