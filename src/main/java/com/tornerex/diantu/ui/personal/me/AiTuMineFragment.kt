/*
 * Shows the signed-in user's profile header, with avatar, name, signature, counters, level badges
 * and background, above a three-page ViewPager2 of the user's works, local gallery and purchases.
 * Profile data reaches the header in three ways: a JSON copy cached in DataStoreUtils and replayed
 * through MeViewModel's LiveData, the account manager's cached UserInfo shown in onResume before a
 * fresh request, and "user_info" LiveEventBus posts. Logout and account deletion share one
 * sequence: clear account state, post "login_overtime", reset the header, open login and finish
 * the host activity. Most other taps only open a screen through a page manager.
 */
package com.tornerex.diantu.ui.personal.me

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IDevicePageManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.app.export.viewmodel.MineInfoViewModel
import com.android.ddat.image.IImageLoader
import com.android.ddat.payexport.IPayPageManager
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.user.export.LevelTransform
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.AituMeFragmentDetailBinding
import com.tornerex.diantu.ui.graffiti.mine.MineBuyGraffitiFragment
import com.tornerex.diantu.ui.graffiti.mine.MineGraffitiWorksFragment
import com.tornerex.diantu.ui.personal.gallery.LocalGraffitiFragment
import com.tornerex.diantu.ui.personal.settings.SettingsActivity
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.tornerex.library.utils.log.CLog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

/**
 * 个人中心
 */
class AiTuMineFragment : BaseFragment<AituMeFragmentDetailBinding>() {
    /**
     * Resolved lazily on first use, so it is built on the first access from initData, onResume or
     * a click handler.
     */
    private val mViewModel by lazy {
        getViewModel(MeViewModel::class.java)
    }

    /**
     * Scoped to the host activity rather than this fragment, so any fragment in the same activity
     * that asks for MineInfoViewModel gets this instance and the user id that onResume passes in.
     */
    private val mMineInfoViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MineInfoViewModel::class.java)
    }

    /**
     * Assigned in initView; showUserInfo submits level labels to it, so showUserInfo must not run
     * before initView has set it.
     */
    private lateinit var levelAdapter: LevelAdapter

    /** The signature's text colors as inflated, used again once a real intro is shown. */
    private var mSignatureColors: ColorStateList? = null

    override fun initData() {
        // Each non-null UserInfo that reaches this LiveData is written back to DataStoreUtils (id,
        // nickname and the full JSON) before being drawn, so the cache read below always holds the
        // last profile shown; a null value is ignored and leaves the header unchanged.
        mViewModel.getUserInfo().observe(this@AiTuMineFragment) {
            CLog.d("UserInfoView", "userInfo: $it")
            it?.let { bean ->
                DataStoreUtils.putSyncData("user_id", bean.id)
                DataStoreUtils.putSyncData("nickname", bean.nickname)
                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(bean))
                showUserInfo(bean)
            }
        }

        // Reads the stored JSON with an empty default. A missing, unparsable or id-less cache
        // gives a null or empty imAccountId, and the header is reset.
        val userInfoCached = DataStoreUtils.readStringData("user_info", "")
        CLog.d("UserInfoView", "获取用户缓存: ${userInfoCached}")
        val userInfo = JsonUtils.fromJsonT(userInfoCached, UserInfo::class.java)
        if (userInfo?.imAccountId.isNullOrEmpty()) {
            clearUserInfo()
        } else {
            // Setting the value fires the observer above, which stores the same data again and
            // calls showUserInfo. The string is parsed a second time and safe-cast, so if it is
            // not a UserInfo, null is set and the observer does nothing.
            mViewModel.getUserInfo().value = JsonUtils.fromJson(userInfoCached, UserInfo::class.java) as? UserInfo
        }

        // Observers are bound to this fragment's lifecycle, so LiveEventBus removes them when the
        // fragment is destroyed.
        LiveEventBus.get("user_info", UserInfo::class.java).observe(this, this::onUserInfoChanged)
        LiveEventBus.get("login_overtime", String::class.java).observe(this, this::onUserInfoCleared)
        LiveEventBus.get<String>("delete_account").observe(this, this::onAccountDeleted)
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, which registerForActivityResult requires; onSettingsClick launches it and
     * onSettingsResult handles the result.
     */
    private val requestDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onSettingsResult)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.topInfo.root.setOnClickListener(this::onPlaceholderTap)
        mViewBiding.clTitle.setOnClickListener(this::onPlaceholderClick)
        mViewBiding.topInfo.tvBalanceNumberTitle.setOnClickListener(this::onBalanceChargeClick)
        mViewBiding.topInfo.tvBalanceNumber.setOnClickListener(this::onBalanceNumberClick)
        // On Google Play builds the balance title and number are hidden, which also makes their
        // two pay-charge click handlers unreachable.
        val env = com.bumptech.glide.c_2.d(IEnvConfig::class.java).z() as IEnvConfig
        if (env.isGooglePlay()) {
            mViewBiding.topInfo.tvBalanceNumberTitle.hide()
            mViewBiding.topInfo.tvBalanceNumber.hide()
        }
        mViewBiding.topInfo.tvName.setOnClickListener(this::onLoginRequiredClick)
        mViewBiding.topInfo.ivUserAvatar.setOnClickListener(this::onAccountInfoClick)
        mViewBiding.ivShare.setOnClickListener(this::onShareClick)
        mViewBiding.ivSetting.setOnClickListener(this::onSettingsClick)
        mViewBiding.topInfo.tvEditInfo.setOnClickListener(this::onAccountManageClick)
        mViewBiding.topInfo.tvAttentionNum.setOnClickListener(this::onFollowCountClick)
        mViewBiding.topInfo.tvAttentionTxt.setOnClickListener(this::onFollowingClick)
        mViewBiding.topInfo.tvFansNum.setOnClickListener(this::onFansCountClick)
        mViewBiding.topInfo.tvFansTxt.setOnClickListener(this::onMyFansClick)
        mViewBiding.topInfo.tvLikeNum.setOnClickListener(this::onLikesCountClick)
        mViewBiding.topInfo.tvLikeTxt.setOnClickListener(this::onMyLikesClick)
        mViewBiding.topInfo.llTaskCenter.setOnClickListener(this::onTaskCenterClick)
        mViewBiding.topInfo.llDevice.setOnClickListener(this::onDeviceListClick)
        mViewBiding.ivMessage.setOnClickListener(this::onMessageClick)
        // Fades the collapsible block as the app bar scrolls. verticalOffset runs from 0
        // (expanded) down to -totalScrollRange, so with a range of 300 an offset of -150 gives
        // alpha -0.5, shown as 0.5, and -300 gives 1. A null AppBarLayout falls back to a range of
        // 1.
        mViewBiding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val allOffSet = appBarLayout?.totalScrollRange ?: 1
            CLog.d("ClubDetailActivity", "allOffSet $allOffSet")
            val alpha = verticalOffset.toFloat() / allOffSet
            CLog.d("ClubDetailActivity", "alpha $alpha")
            mViewBiding.advancedCollapsible.alpha = abs(alpha)
        })

        // Level labels from LevelTransform are laid out in one horizontal row.
        mViewBiding.topInfo.rvUserLevel.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        levelAdapter = LevelAdapter()
        mViewBiding.topInfo.rvUserLevel.adapter = levelAdapter

        initViewPager()
    }

    override fun onResume() {
        // Runs each time the page returns to the foreground, so changes made in other screens show
        // up without waiting for an event.
        super.onResume()
        // 重新获取最新的账户数据
        val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        val userId = userInfoManager.getLoginUserId()
        // Pushes the current login id, possibly empty, into the activity-scoped MineInfoViewModel
        // before anything is drawn.
        mMineInfoViewModel.onUserIdChanged(userId)
        val cachedUserInfo = userInfoManager.getUserInfo()
        if (cachedUserInfo != null) {
            // 立刻展示缓存
            showUserInfo(cachedUserInfo)
        }
        // With an id, a refresh is requested from MeViewModel on top of the cached data just
        // shown; with none, the header returns to its logged-out defaults, even if a cached
        // UserInfo was shown a moment earlier.
        if (!TextUtils.isEmpty(userId)) {
            CLog.d("UserInfoView", "调用获取用户数据")
            mViewModel.getUserinfo(userId)
        } else {
            clearUserInfo()
        }
    }

    private fun initViewPager() {
        // The order of these titles must match the page order in getFragment: 0 works, 1 gallery,
        // 2 purchased.
        val titles = arrayListOf<String>(getString(R.string.scrawl), getString(R.string.app_gallery), getString(R.string.purchased))
        mViewBiding.detailViewPage.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {//设置vp的个数,也就是viewpage包含几个fragment
                return titles.size
            }

            override fun createFragment(position: Int): Fragment {
                return getFragment(position)
            }
        }
        // A limit equal to the page count keeps all three pages created once visited, so switching
        // tabs does not rebuild them.
        mViewBiding.detailViewPage.offscreenPageLimit = titles.size
        //手动将tabLayout和viewpager绑定
        TabLayoutMediator(mViewBiding.detailTabLayout, mViewBiding.detailViewPage) { tab, position ->
            setupTabCustomView(titles, tab, position)
        }.attach()
        // The casts assume every tab's customView is a DTTabItem, which holds because
        // setupTabCustomView sets one on each tab when the mediator attaches.
        mViewBiding.detailTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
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

    /**
     * Fills every header view from one UserInfo and shows the views that clearUserInfo hides, so
     * calling the two in turn switches between logged-in and logged-out states.
     */
    private fun showUserInfo(userInfo: UserInfo) {
        CLog.d("UserInfoView", "userInfo: $userInfo")
        mViewBiding.topInfo.tvBalanceNumber.text = userInfo.integral.toString()
        mViewBiding.topInfo.ivItemUserLevel.setLevel(userInfo.level)
        mViewBiding.topInfo.ivItemUserLevel.show()
        // The result is only logged; formatLevelExp's value is the divisor.
        val progress = userInfo.upgradeExp * 100 / userInfo.formatLevelExp()
        CLog.d("UserInfoView", "progress: $progress")
        mViewBiding.topInfo.tvEditInfo.showOrHide(true)
        // 头像
        (com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader).loadRoundAvatar(userInfo.avatar, mViewBiding.topInfo.ivUserAvatar)
        // 昵称
        mViewBiding.topInfo.tvName.text = userInfo.nickname
        // 个性签名
        if (userInfo.briefIntroduction.isEmpty()) {
            // An empty signature is replaced by a fixed string resource in a fixed colour; a
            // filled one gets the layout's colour back.
            mViewBiding.topInfo.tvSignature.text = getString(2131755984)
            if (mSignatureColors == null) mSignatureColors = mViewBiding.topInfo.tvSignature.textColors
            mViewBiding.topInfo.tvSignature.setTextColor(ContextCompat.getColor(requireContext(), 2131099752))
            mViewBiding.topInfo.tvSignature.show()
        } else {
            mViewBiding.topInfo.tvSignature.text = userInfo.briefIntroduction
            mSignatureColors?.let { mViewBiding.topInfo.tvSignature.setTextColor(it) }
            mViewBiding.topInfo.tvSignature.show()
        }
        mViewBiding.topInfo.tvAttentionNum.text = userInfo.attentionNum.toString()
        mViewBiding.topInfo.tvFansNum.text = userInfo.fansNum.toString()
        mViewBiding.topInfo.tvLikeNum.text = userInfo.likeNum.toString()
        // The sex value picks one of two icons for 1 and 2; any other value hides the gender icon.
        if (1 == userInfo.sex) {
            mViewBiding.topInfo.ivUserGender.show()
            mViewBiding.topInfo.ivUserGender.setImageResource(2131558846)
        } else if (2 == userInfo.sex) {
            mViewBiding.topInfo.ivUserGender.show()
            mViewBiding.topInfo.ivUserGender.setImageResource(2131558847)
        } else {
            mViewBiding.topInfo.ivUserGender.hide()
        }
        // The IP text is a string resource followed directly by ipBelong, with no separator added
        // here.
        if (!TextUtils.isEmpty(userInfo.ipBelong)) {
            mViewBiding.topInfo.tvIp.text = getString(2131755828) + userInfo.ipBelong
            mViewBiding.topInfo.tvIp.show()
        } else {
            mViewBiding.topInfo.tvIp.hide()
        }
        if (!TextUtils.isEmpty(userInfo.backgroundImage)) {
            (com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(userInfo.backgroundImage, mViewBiding.ivPersonalBg)
        } else {
            mViewBiding.ivPersonalBg.setImageResource(2131558465)
        }
        mViewBiding.topInfo.rvUserLevel.show()
        val transformList: java.util.ArrayList<String> = LevelTransform.transformLevel(userInfo.level)
        // An empty list from LevelTransform leaves the previous level labels in the adapter, while
        // the row itself stays visible.
        if (transformList.size > 0) {
            levelAdapter.submitList(transformList)
        }
    }

    private fun onUserInfoChanged(userInfo: UserInfo?) {
        if (userInfo != null) {
            // 展示最新的用户数据
            showUserInfo(userInfo)
        }
    }

    /**
     * Runs when "delete_account" is posted and follows the same steps as a logout from settings.
     * Clearing the account manager comes first so screens that react to "login_overtime" already
     * see the logged-out state.
     */
    private fun onAccountDeleted(action: String?) {
        val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        userInfoManager.clearUserInfoAndLogoutIm()
        LiveEventBus.get<String>("login_overtime").post("login_overtime")
        clearUserInfo()
        com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z().let {
            (it as IUserInfoPageManager).startLoginActivity(requireContext(), "logout")
        }
        // Finishes the host activity, so only the login screen started just above remains;
        // activity may be null once detached.
        activity?.finish()
    }

    /**
     * Puts the header back to logged-out defaults. It does not touch the level adapter's list,
     * only hides its row, so old labels reappear if the row is shown again before a new list
     * arrives.
     */
    private fun clearUserInfo() {
        mViewBiding.topInfo.tvBalanceNumber.text = "0"
        mViewBiding.topInfo.ivUserAvatar.setImageResource(2131558550)
        mViewBiding.topInfo.tvName.text = getString(2131755985)
        mViewBiding.topInfo.tvAttentionNum.text = "0"
        mViewBiding.topInfo.tvFansNum.text = "0"
        mViewBiding.topInfo.tvLikeNum.text = "0"
        mViewBiding.topInfo.ivItemUserLevel.hide()
        mViewBiding.topInfo.rvUserLevel.hide()
        mViewBiding.topInfo.tvSignature.hide()
        mViewBiding.topInfo.tvEditInfo.hide()
        mViewBiding.topInfo.ivUserGender.hide()
        mViewBiding.topInfo.tvIp.hide()
        mViewBiding.ivPersonalBg.setImageResource(2131558465)
    }

    /**
     * Handles "login_overtime", which this fragment also posts from its own logout paths.
     */
    private fun onUserInfoCleared(t: String?) {
        clearUserInfo()
    }

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): AituMeFragmentDetailBinding {
        return AituMeFragmentDetailBinding.inflate(inflater, container, attachToRoot)
    }

    private fun onPlaceholderClick(v: View) {

    }

    /**
     * Acts only on RESULT_OK with a "data" extra equal to the fixed logout message; a missing
     * Intent or extra compares as not equal and nothing happens.
     */
    private fun onSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if ("成功退出登录".equals(data?.getStringExtra("data"))) {
                val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
                userInfoManager.clearUserInfoAndLogoutIm()
                LiveEventBus.get<String>("login_overtime").post("login_overtime")
                clearUserInfo()
                com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z().let {
                    (it as IUserInfoPageManager).startLoginActivity(requireContext(), "logout")
                }
                activity?.finish()
            }
        }
    }

    private fun onPlaceholderTap(v: View) {
    }

    private fun onSettingsClick(v: View) {
        requestDataLauncher.launch(Intent(context, SettingsActivity::class.java))
    }

    /**
     * Only a logged-in user can open the share dialog; the login id and the fixed 1 are passed to
     * ShareDialogFragment.
     */
    private fun onShareClick(v: View) {
        val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        if (userInfoManager.isLogin()) {
            ShareDialogFragment.newInstance(userInfoManager.getLoginUserId(), 1).show(childFragmentManager, "ShareDialogFragment")
        }
    }

    /**
     * Tapping the name opens login only when logged out; when logged in the tap does nothing.
     */
    private fun onLoginRequiredClick(v: View) {
        val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        if (userInfoManager.isLogin()) {

        } else {
            com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z().let {
                (it as IUserInfoPageManager).startLoginActivity(requireContext(), false)
            }
        }
    }

    /**
     * The avatar opens the account screen for a logged-in user and the login screen otherwise,
     * unlike the edit button below, which opens the account screen without checking login.
     */
    private fun onAccountInfoClick(v: View) {
        val userInfoManager = com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        if (userInfoManager.isLogin()) {
            (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startAccountActivity(requireContext())
        } else {
            com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z().let {
                (it as IUserInfoPageManager).startLoginActivity(requireContext(), false)
            }
        }
    }

    private fun onAccountManageClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startAccountActivity(requireContext())
    }

    /**
     * The balance number and its title open the same charge screen.
     */
    private fun onBalanceNumberClick(v: View) {
        (com.bumptech.glide.c_2.d(IPayPageManager::class.java).z() as IPayPageManager).startPayChargeActivity(requireContext())
    }

    private fun onFansCountClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFansActivity(requireContext())
    }

    /**
     * Each counter and its caption open the same list screen: follow, fans or likes.
     */
    private fun onFollowCountClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFollowActivity(requireContext())
    }

    private fun onLikesCountClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyLikesActivity(requireContext())
    }

    private fun onMessageClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMessageActivity(requireContext())
    }

    private fun onDeviceListClick(v: View) {
        (com.bumptech.glide.c_2.d(IDevicePageManager::class.java).z() as IDevicePageManager).startDeviceListActivity(requireContext())
    }

    private fun onFollowingClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFollowActivity(requireContext())
    }

    private fun onMyFansClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyFansActivity(requireContext())
    }

    private fun onMyLikesClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startMyLikesActivity(requireContext())
    }

    private fun onBalanceChargeClick(v: View) {
        (com.bumptech.glide.c_2.d(IPayPageManager::class.java).z() as IPayPageManager).startPayChargeActivity(requireContext())
    }

    private fun onTaskCenterClick(v: View) {
        (com.bumptech.glide.c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startTaskCenterActivity(requireContext())
    }

    /*
    * 获取fragment
    *  @param position 索引
    */
    private fun getFragment(position: Int): Fragment {
        // Any position other than 0 or 1 maps to the purchased page, so a fourth title would show
        // purchases too.
        return if (position == 0) {
            MineGraffitiWorksFragment.getInstance()
        } else if (position == 1) {
            LocalGraffitiFragment.getInstance()
        } else {
            MineBuyGraffitiFragment.getInstance()
        }
    }

    /**
     * 设置tabLayout自定义样式
     *
     * @param tab      当前项
     * @param position 下标
     */
    private fun setupTabCustomView(
        mData: ArrayList<String>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Each tab gets its own DTTabItem; position 0 starts selected to match the pager's first
        // page, and later changes come from the OnTabSelectedListener in initViewPager.
        val customTab = DTTabItem(requireContext(), null, 0)
        customTab.setTabTitle(mData[position])
        if (position == 0) {
            customTab.onSelected()
        } else {
            customTab.onUnSelect()
        }
        tab.customView = customTab
    }
}
