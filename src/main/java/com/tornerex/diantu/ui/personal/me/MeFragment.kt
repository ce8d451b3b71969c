package com.tornerex.diantu.ui.personal.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.databinding.FragmentMeBinding
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.settings.SettingsActivity

/**
 * The "Me" page of the home screen: the logged-in user's profile summary (avatar, nickname,
 * level, following/fans/likes/points) and the shortcuts to the personal screens. The profile is
 * fetched with MeViewModel.getUserinfo on every return to the page; without a stored user_id the
 * page shows the logged-out state, whose nickname line opens the login screen.
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    private lateinit var mViewModel: MeViewModel

    /**
     * Settings answers RESULT_OK with "data" = "成功退出登录" after a logout.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultReceived(result)
        }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentMeBinding = FragmentMeBinding.inflate(inflater, container, b)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvNickname.setOnClickListener { onLoginClick(it) }
        mViewBiding.ivAvatar.setOnClickListener { onAccountClick(it) }
        mViewBiding.tvAccount.setOnClickListener { onAccountClick(it) }
        mViewBiding.llFollow.setOnClickListener { onFollowingClick(it) }
        mViewBiding.llFans.setOnClickListener { onFansClick(it) }
        mViewBiding.llLikes.setOnClickListener { onLikesClick(it) }
        mViewBiding.llScore.setOnClickListener { onScoreRowClick(it) }
        mViewBiding.tvTaskCenter.setOnClickListener { onTaskCenterClick(it) }
        mViewBiding.tvMessage.setOnClickListener { onMessageClick(it) }
        mViewBiding.tvShare.setOnClickListener { onShareClick(it) }
        mViewBiding.tvSettings.setOnClickListener { onSettingsClick(it) }
    }

    override fun initData() {
        mViewModel = getViewModel(MeViewModel::class.java)
        mViewModel.userInfo.observe(this) { onUserInfoLoaded(it) }
        // The cached profile is drawn first, before the fetch in onResume answers.
        val cached = DataStoreUtils.readStringData("user_info", "")
        if (!TextUtils.isEmpty(cached)) {
            (JsonUtils.fromJson(cached, UserInfo::class.java) as? UserInfo)?.let { showUserInfo(it) }
        } else {
            clearUserInfo()
        }
        // A login elsewhere, a changed profile, a login timeout or a deleted account redraw the page.
        LiveEventBus.get<String>("login_changed").observe(this) { onUserInfoRefreshSignal(it) }
        LiveEventBus.get("user_info", UserInfo::class.java).observe(this) { onUserInfoLoaded(it) }
        LiveEventBus.get<String>("login_overtime").observe(this) { onClearUserInfoSignal(it) }
        LiveEventBus.get<String>("delete_account").observe(this) { onLogoutSignal(it) }
    }

    override fun onResume() {
        super.onResume()
        onUserInfoRefreshSignal("")
    }

    private fun isLogin(): Boolean = !TextUtils.isEmpty(DataStoreUtils.readStringData("user_id", ""))

    private fun onUserInfoRefreshSignal(s: String?) {
        val userId = DataStoreUtils.readStringData("user_id", "")
        if (!TextUtils.isEmpty(userId)) mViewModel.getUserinfo(userId) else clearUserInfo()
    }

    private fun onUserInfoLoaded(userInfo: UserInfo?) {
        userInfo ?: return
        DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(userInfo))
        showUserInfo(userInfo)
    }

    private fun onClearUserInfoSignal(s: String?) {
        clearUserInfo()
    }

    private fun onLogoutSignal(s: String?) {
        DataStoreUtils.putSyncData("user_info", "")
        DataStoreUtils.putSyncData("user_id", "")
        DataStoreUtils.putSyncData("nickname", "")
        DataStoreUtils.putSyncData("token", "")
        clearUserInfo()
    }

    private fun showUserInfo(userInfo: UserInfo) {
        mViewBiding.tvNickname.text = userInfo.nickname
        mViewBiding.tvLevel.text = getString(R.string.me_level, userInfo.level + 1)
        mViewBiding.tvLevel.visibility = View.VISIBLE
        mViewBiding.tvFollowNum.text = userInfo.attentionNum.toString()
        mViewBiding.tvFansNum.text = userInfo.fansNum.toString()
        mViewBiding.tvLikeNum.text = userInfo.likeNum.toString()
        mViewBiding.tvScoreNum.text = userInfo.integral.toString()
    }

    /**
     * The logged-out look: counters "0", the default avatar, and the login prompt as nickname.
     */
    private fun clearUserInfo() {
        mViewBiding.ivAvatar.setImageResource(R.drawable.me_default_avatar)
        mViewBiding.tvNickname.setText(R.string.me_login_register)
        mViewBiding.tvLevel.visibility = View.GONE
        mViewBiding.tvFollowNum.text = "0"
        mViewBiding.tvFansNum.text = "0"
        mViewBiding.tvLikeNum.text = "0"
        mViewBiding.tvScoreNum.text = "0"
    }

    /**
     * The nickname line opens the login screen while nobody is logged in.
     */
    private fun onLoginClick(v: View) {
        if (!isLogin()) startActivity(Intent(requireContext(), LoginActivity::class.java))
    }

    private fun personalPages(): IPersonalPageManager? =
        c_2.d(IPersonalPageManager::class.java).z()

    private fun onAccountClick(v: View) {
        if (isLogin()) personalPages()?.startAccountActivity(requireContext())
        else onLoginClick(v)
    }

    private fun onFollowingClick(v: View) {
        personalPages()?.startMyFollowActivity(requireContext())
    }

    private fun onFansClick(v: View) {
        personalPages()?.startMyFansActivity(requireContext(), DataStoreUtils.readStringData("user_id", ""))
    }

    private fun onLikesClick(v: View) {
        personalPages()?.startMyLikesActivity(requireContext())
    }

    private fun onScoreRowClick(v: View) {
        personalPages()?.startBalanceActivity(requireContext(), DataStoreUtils.readStringData("user_id", ""))
    }

    private fun onTaskCenterClick(v: View) {
        personalPages()?.startTaskCenterActivity(requireContext())
    }

    private fun onMessageClick(v: View) {
        personalPages()?.startMessageActivity(requireContext())
    }

    /**
     * Shares the user's own page through the home page's share panel.
     */
    private fun onShareClick(v: View) {
        if (isLogin()) (activity as? HomePageActivity)?.showSharedDialog("", "")
        else onLoginClick(v)
    }

    private fun onSettingsClick(v: View) {
        settingsLauncher.launch(Intent(requireContext(), SettingsActivity::class.java))
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data?.getStringExtra("data") == "成功退出登录") {
            clearUserInfo()
        }
    }
}
