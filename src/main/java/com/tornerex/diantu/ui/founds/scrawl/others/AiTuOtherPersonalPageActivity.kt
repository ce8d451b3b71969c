/*
 * Shows another user's profile page. initData reads the "userId" and "contact_accountId" extras
 * into ScrawlOthersViewModel, registers observers and requests the profile. Each userInfo emission
 * then fills the header, follow button, level strip, and either a blacklist notice or the gallery
 * pager. The follow button and the OtherPersonalMenuDialogFragment callbacks send follow and
 * blacklist requests through the same view model. Their result LiveData re-fetch the profile and
 * post LiveEventBus events. levelAdapter is created in initView and must exist before the first
 * userInfo emission reaches the observer.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.toastexport.IToast
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.user.export.LevelTransform
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.databinding.AituActivityScrawlOthersBinding
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.me.LevelAdapter
import com.tornerex.diantu.ui.personal.me.ShareDialogFragment
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.getDp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.log.CLog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

/**
 * 描述：他人个人信息
 */
class AiTuOtherPersonalPageActivity: BaseActivity<AituActivityScrawlOthersBinding>(),
    OtherPersonalMenuDialogFragment.IOtherPersonalMenuDialogListener {
    /**
     * Created lazily on first access through BaseActivity's getViewModel, so observers and click
     * handlers all share one instance holding userId and the latest userInfo.
     */
    private val mViewModel: ScrawlOthersViewModel by lazy {
        getViewModel(ScrawlOthersViewModel::class.java)
    }
    /**
     * Assigned in initView and read inside the userInfo observer; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var levelAdapter: LevelAdapter
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Chooses between the tips banner and the gallery. A blackStatus of 1 or 3 shows llBlackTips
     * with its own string and never builds the pager; any other value hides the banner and calls
     * initViewPager.
     */
    private fun checkAndShowContent(userInfo: UserInfo, isMySelf: Boolean) {
        if (userInfo.blackStatus == 1) {
            mViewBiding.llBlackTips.show()
            mViewBiding.tvBlackTips.setText(R.string.account_black_desc)
        } else if (userInfo.blackStatus == 3) {
            mViewBiding.llBlackTips.show()
            mViewBiding.tvBlackTips.setText(R.string.err_in_blacklist)
        } else {
            mViewBiding.llBlackTips.hide()
            initViewPager()
        }
    }

    /**
     * Every page gets the gallery of mViewModel.userId's scrawls, whatever the index: the same
     * GalleryFragment (type 1, others' works) that ScrawlOthersActivity shows.
     */
    private fun getFragment(index: Int): Fragment {
        return GalleryFragment(
            1,
            DataStoreUtils.readStringData("user_id"), true, mViewModel.userId, false, true, false
        )
    }

    /**
     * Registers every LiveData observer with this activity as owner, so callbacks stop when the
     * activity is destroyed; initData calls it before refreshUserInfo so the first response is not
     * missed.
     */
    private fun initObserver() {
        mViewModel.userInfo.observe(this) { info ->
            // A reply without a profile leaves the page as it is.
            val userInfo = info ?: return@observe
            val isMySelf = userInfo.id == (com.bumptech.glide.c_2.d(IAccountInfoManager::class.java)
                .z() as IAccountInfoManager).loginUserId
            if (isMySelf) {
                mViewBiding.ivToolbarClubSetting.hide()
            } else {
                showBottomInfo(userInfo)
            }
            with(mViewBiding.topInfo) {
                (com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader).loadRoundAvatar(
                    userInfo.avatar,
                    ivUserAvatar
                )
                userNickName.text = userInfo.nickname
                ulv.setLevel(userInfo.level)
                // sex 1 picks the male icon and 2 the female icon; any other value, including
                // unset, hides the gender view.
                if (1 == userInfo.sex) {
                    ivUserGender.show()
                    ivUserGender.setImageResource(R.mipmap.me_ic_sex_male)
                } else if (2 == userInfo.sex) {
                    ivUserGender.show()
                    ivUserGender.setImageResource(R.mipmap.me_ic_sex_female)
                } else {
                    ivUserGender.hide()
                }
                // The IP line is shown only for a non-empty ipBelong and is prefixed with the
                // ip_address label, e.g. a label of "IP" and "Beijing" gives "IP：Beijing".
                if (!TextUtils.isEmpty(userInfo.ipBelong)) {
                    tvIpBelong.setText("${getString(R.string.ip_address)}：${userInfo.ipBelong}")
                    tvIpBelong.visibility = View.VISIBLE
                } else {
                    tvIpBelong.visibility = View.GONE
                }
                // Blank text counts as missing: "   " trims to an empty string, so the default
                // introduction is shown instead.
                if (TextUtils.isEmpty(userInfo.briefIntroduction) || TextUtils.isEmpty(
                        userInfo.briefIntroduction?.trim()?.toString()
                    )
                ) {
                    briefIntroduction.setText(R.string.simple_introduction_default)
                } else {
                    briefIntroduction.setText(userInfo.briefIntroduction)
                }
                tvAttentionNumber.setText(userInfo.attentionNum.toString())
                tvFansNumber.setText(userInfo.fansNum.toString())
                tvLikeNumber.setText(userInfo.likeNum.toString())
                checkAndShowContent(userInfo, isMySelf)
                // Without a background image URL a bundled placeholder is set, so a reused view
                // never keeps an older user's background.
                if (!TextUtils.isEmpty(userInfo.backgroundImage)) {
                    (com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader).loadImage(
                        userInfo.backgroundImage,
                        mViewBiding.ivPersonalBg
                    )
                } else {
                    mViewBiding.ivPersonalBg.setImageResource(R.mipmap.tmp_circle_bg_for_load)
                }

                // An empty list from transformLevel skips submitList, so the adapter keeps
                // whatever it showed before.
                var list: ArrayList<String> = LevelTransform.transformLevel(userInfo.level)
                if (list.isNotEmpty()) {
                    levelAdapter.submitList(list)
                }
            }
        }
        mViewModel.userInfoErrorCallback.observe(this) { }
        // Both blacklist results re-fetch the profile, so blackStatus and the tips banner update.
        // They also post the user id on "blacklist_change". The add path toasts a fixed string,
        // the cancel path the message the view model delivers.
        mViewModel.addBlacklistSuccessMessage.observe(this) { resp ->
            toast(resources.getString(R.string.add_blacklist_success))
            refreshUserInfo()
            LiveEventBus.get<Any>("blacklist_change").post(mViewModel.userId)
        }
        mViewModel.cancelBlacklistSuccessMessage.observe(this) { msg ->
            toast(msg)
            refreshUserInfo()
            LiveEventBus.get<Any>("blacklist_change").post(mViewModel.userId)
        }
        // Reads isAttention from the cached userInfo rather than the callback value and posts
        // "userId,isAttention", e.g. "42,1". A missing profile gives "42,null", and the button and
        // fan count are then left unchanged.
        mViewModel.followCallback.observe(this) {
            val isAttention = mViewModel.userInfo.value?.isAttention
            LiveEventBus.get("refresh_single_follow", String::class.java).post("${mViewModel.userId},$isAttention")
            mViewModel.userInfo.value?.let {
                showBottomInfo(it)
                mViewBiding.topInfo.tvFansNumber.text = it.fansNum.toString()
            }
        }
    }

    /**
     * Builds a single "scrawl" tab. offscreenPageLimit equals the tab count, so every page stays
     * alive once created.
     */
    private fun initViewPager() {
        val titles = arrayListOf(
            getString(R.string.scrawl),
        )
        val viewPagerAdapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return getFragment(position)
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }
        mViewBiding.viewPager.adapter = viewPagerAdapter
        mViewBiding.viewPager.offscreenPageLimit = titles.size
        // The mediator gives each tab a DTTabItem custom view and marks only position 0 selected,
        // matching the pager's initial page.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            mViewBiding.tabLayout,
            mViewBiding.viewPager
        ) { tab, position ->
            tab.customView =
                DTTabItem(this@AiTuOtherPersonalPageActivity, null, 0).apply {
                    setTabTitle(titles[position])
                    if (position == 0) {
                        onSelected()
                    } else {
                        onUnSelect()
                    }
                }
        }
        tabMediator?.attach()
        // Keeps the DTTabItem visuals in step with selection; the casts assume every tab got a
        // DTTabItem custom view from the mediator above.
        tabSelectedListener?.let { mViewBiding.tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                val dtTabItem = tab.customView as DTTabItem
                dtTabItem.onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val dtTabItem = tab.customView as DTTabItem
                dtTabItem.onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        tabSelectedListener?.let { mViewBiding.tabLayout.addOnTabSelectedListener(it) }
    }

    /**
     * Returns true when a stored "user_info" string exists. If it is empty, it opens the login
     * screen with "401" and returns false, so callers abort.
     */
    private fun invalidateLogin(): Boolean {
        val userInfo = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(userInfo)) {
            val iUserInfoPageManager =
                com.bumptech.glide.c_2.d(IUserInfoPageManager::class.java).z() as IUserInfoPageManager
            iUserInfoPageManager.startLoginActivity(
                this,
                "401"
            )
            return false
        }
        return true
    }

    /**
     * Does nothing when userId is empty, e.g. when the activity was started without a "userId"
     * extra. Otherwise it passes the stored "user_id" as the viewer.
     */
    private fun refreshUserInfo() {
        if (!TextUtils.isEmpty(mViewModel.userId)) {
            val userId = mViewModel.userId
            val loginUserId = DataStoreUtils.readStringData("user_id")
            mViewModel.getUserinfo(userId, loginUserId)
        }
    }

    /**
     * isAttention of 1 gives the "liked" text with grey colour and followed background; any other
     * value, null included, shows the "like" styling.
     */
    private fun showBottomInfo(userInfo: UserInfo) {
        if (userInfo.isAttention == 1) {
            mViewBiding.topInfo.tvFollow.text = getString(R.string.liked)
            mViewBiding.topInfo.tvFollow.setTextColor(
                ContextCompat.getColor(
                    this@AiTuOtherPersonalPageActivity,
                    R.color.color_767B8C
                )
            )
            mViewBiding.topInfo.tvFollow.setBackgroundResource(R.drawable.bg_followed_button)
        } else {
            mViewBiding.topInfo.tvFollow.text = getString(R.string.like)
            mViewBiding.topInfo.tvFollow.setTextColor(
                ContextCompat.getColor(
                    this@AiTuOtherPersonalPageActivity,
                    R.color.page_theme
                )
            )
            mViewBiding.topInfo.tvFollow.setBackgroundResource(R.drawable.bg_like_button)
        }
    }

    private fun showToast(msg: String) {
        (com.bumptech.glide.c_2.d(IToast::class.java).z() as IToast).showToast(msg)
    }

    override fun initData() {
        CLog.d("OtherPersonalPageActivity", intent.toUri(0))
        // Missing extras become empty strings, which refreshUserInfo then treats as nothing to
        // load.
        val id = intent.getStringExtra("userId") ?: ""
        val accountId = intent.getStringExtra("contact_accountId") ?: ""
        mViewModel.saveUserId(id, accountId)
        initObserver()
        refreshUserInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed. With
        // a range of 300 and offset -150, alpha is -0.5 and abs gives 0.5 toolbar opacity. A null
        // layout falls back to a divisor of 1.
        mViewBiding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val allOffSet = appBarLayout?.totalScrollRange ?: 1
            CLog.d("ClubDetailActivity", "allOffSet $allOffSet")
            val alpha: Float = verticalOffset.toFloat() / allOffSet
            CLog.d("ClubDetailActivity", "alpha $alpha")
            mViewBiding.toolbarBackground.alpha = abs(alpha)
        })
        mViewBiding.topInfo.let {
            it.rvLevel.setLayoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            // Created here, before any userInfo emission can reach submitList.
            levelAdapter = LevelAdapter()
            it.rvLevel.setAdapter(levelAdapter)
        }
        // The login check runs first. When already following, the unfollow request with type "2"
        // is sent only after the confirm action of the cancel_follow_title dialog. Otherwise a
        // type "1" request is sent at once.
        mViewBiding.topInfo.tvFollow.setOnClickListener {
            if (!invalidateLogin()) {
                return@setOnClickListener
            }
            if (mViewModel.userInfo.value?.isAttention == 1) {
                val dialog = HisignDialog.MessageDialogBuilder(this)
                    .setMessage(R.string.cancel_follow_title)
                    .addAction(
                        0,
                        R.string.mix_common_cancel_button, HisignDialog.ACTION_TYPE_NEGATIVE
                    ) { dialog, index -> }.addAction(
                        0,
                        R.string.confirm,
                        2
                    ) { dialog, index ->
                        mViewModel.attentionOrCancelAuthor(
                            AttentionOrCancelAuthorRequest(
                                mViewModel.userId,
                                DataStoreUtils.readStringData("user_id"),
                                "2"
                            )
                        )
                    }.show()
            } else {
                mViewModel.attentionOrCancelAuthor(
                    AttentionOrCancelAuthorRequest(
                        mViewModel.userId,
                        DataStoreUtils.readStringData("user_id"),
                        "1"
                    )
                )
            }
        }
        mViewBiding.ivToolbarShare.setOnClickListener{
            val dialogFragment = ShareDialogFragment.newInstance(mViewModel.userId,2)
            dialogFragment.show(supportFragmentManager,"ShareDialogFragment")
        }

        mViewBiding.ivToolbarClubSetting.setOnClickListener {
            // Only blackStatus 1 counts as blacklisted for the menu. isFriend falls back to false
            // until friendInfoCallback holds a value.
            val isInBlacklist = mViewModel.userInfo.value?.blackStatus == 1
            val accountId: String = mViewModel.userInfo.value?.imAccountId ?: ""
            val isFriend: Boolean = mViewModel.friendInfoCallback.value?.isFriend ?: false
            OtherPersonalMenuDialogFragment
                .getInstance(
                    mViewModel.userId, accountId, isInBlacklist,isFriend,this
                )
                .show(supportFragmentManager, "OtherPersonalMenuDialogFragment")
        }
        // Uses mViewModel.userId as it stands when initView runs. Viewing someone else reserves
        // 64dp under llBottom, and viewing oneself uses no margin.
        val isMySelf =
            (com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId == mViewModel.userId
        val bottomLayoutParams = mViewBiding.llBottom.layoutParams as ViewGroup.MarginLayoutParams
        bottomLayoutParams.bottomMargin = if (!isMySelf) getDp(64) else 0
        mViewBiding.llBottom.layoutParams = bottomLayoutParams
    }

    /**
     * Shows a confirmation dialog; only its add_to_blacklist action sends the request with the
     * profile id and the stored "user_id".
     */
    override fun onClickAddBlacklist() {
        val dialog = HisignDialog.MessageDialogBuilder(this)
            .setTitle(R.string.add_to_blacklist_title)
            .setMessage(R.string.add_to_blacklist_text)
            .addAction(
                0,
                R.string.mix_common_cancel_button, HisignDialog.ACTION_TYPE_NEGATIVE
            ) { dialog, index -> }.addAction(
                0,
                R.string.add_to_blacklist,
                3
            ) { dialog, index ->
                mViewModel.addBlacklist(
                    AddBlacklistRequest(
                        mViewModel.userId,
                        DataStoreUtils.readStringData("user_id")
                    )
                )
            }
            .show()
    }

    /**
     * Sends the cancel request at once with no confirmation, using the same request type as
     * adding.
     */
    override fun onClickCancelBlacklist() {
        mViewModel.cancelBlacklist(
            AddBlacklistRequest(
                mViewModel.userId,
                DataStoreUtils.readStringData("user_id")
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewBiding(): AituActivityScrawlOthersBinding {
        return AituActivityScrawlOthersBinding.inflate(layoutInflater)
    }

}
