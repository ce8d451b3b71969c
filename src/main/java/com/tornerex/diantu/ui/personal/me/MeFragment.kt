/*
 * Draws the user's profile from cached JSON first, then from a network fetch, and routes every
 * tap, bus event and result to static handlers. initData draws the user_info JSON cached in
 * DataStoreUtils and registers the observers. Each onResume re-reads user_id, tells the
 * activity-scoped MineInfoViewModel if it changed, and asks MeViewModel for the profile. The
 * handler for the answer stores it back as user_info and redraws it. DataStoreUtils keys user_id,
 * user_info, nickname and token are the state shared with the rest of the app; signing out blanks
 * them, and an empty user_id is what every login check here treats as logged out.
 */
package com.tornerex.diantu.ui.personal.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.viewmodel.MineInfoViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.request.ExplainScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.FragmentMeBinding
import com.tornerex.diantu.ui.device.list.DeviceListActivity
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.settings.SettingsActivity
import com.tornerex.library.commondialog.HisignDialog

/**
 * The "Me" page of the home screen: the logged-in user's profile summary (avatar, nickname,
 * level, following/fans/likes/points), the shortcuts to the personal screens, and two tabs: the
 * user's works (GalleryFragment) and dynamics (UserPostFragment). The profile is fetched with
 * MeViewModel.getUserinfo on every return to the page; without a stored user_id the page shows
 * the logged-out state, whose nickname line opens the login screen. A five-step guide shows once
 * (first_connect_guide_me); its last button checks the Bluetooth permissions and opens the device
 * list. Views, observers and callbacks go through the given dispatchers MeClickListener,
 * MeObserver, MeDialogActionListener and MeResultListener, whose handlers are the statics below.
 */
class MeFragment : BaseFragment<FragmentMeBinding>() {

    /**
     * Assigned in initData and used by onUserInfoRefreshSignal from onResume, so initData has to
     * run before the first onResume reaches that handler.
     */
    private lateinit var mViewModel: MeViewModel

    /**
     * One instance serves as the settings result callback and as both the explain and result
     * callbacks of the permission request. It must be declared above settingsLauncher, because
     * properties initialise top to bottom and the launcher's initialiser reads it.
     */
    private val resultListener = MeResultListener(this)

    /**
     * Settings answers RESULT_OK with "data" = "成功退出登录" after a logout.
     */
    @Suppress("UNCHECKED_CAST")
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), resultListener as ActivityResultCallback<ActivityResult>
    )

    /**
     * The third argument is passed straight through as the attach-to-parent flag of the generated
     * inflate.
     */
    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentMeBinding = FragmentMeBinding.inflate(inflater, container, b)

    /**
     * The second argument of each MeClickListener picks the handler that the dispatcher calls for
     * that view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvNickname.setOnClickListener(MeClickListener(this, 0))
        mViewBiding.ivAvatar.setOnClickListener(MeClickListener(this, 14))
        mViewBiding.tvAccount.setOnClickListener(MeClickListener(this, 13))
        mViewBiding.llFollow.setOnClickListener(MeClickListener(this, 17))
        mViewBiding.llFans.setOnClickListener(MeClickListener(this, 2))
        mViewBiding.llLikes.setOnClickListener(MeClickListener(this, 6))
        mViewBiding.llScore.setOnClickListener(MeClickListener(this, 4))
        mViewBiding.tvTaskCenter.setOnClickListener(MeClickListener(this, 7))
        mViewBiding.tvMessage.setOnClickListener(MeClickListener(this, 15))
        mViewBiding.tvShare.setOnClickListener(MeClickListener(this, 8))
        mViewBiding.tvSettings.setOnClickListener(MeClickListener(this, 10))
        // The guide: steps one to five (20-24), skip (19), connect a device (12).
        guideSteps().forEachIndexed { i, step -> step.setOnClickListener(MeClickListener(this, 20 + i)) }
        mViewBiding.tvGuideSkip.setOnClickListener(MeClickListener(this, 19))
        mViewBiding.tvGuideCommit.setOnClickListener(MeClickListener(this, 12))
        // The key defaults to true, so the guide shows until onGuideDismissed stores false.
        mViewBiding.clGuide.visibility =
            if (DataStoreUtils.getSyncData("first_connect_guide_me", true)) View.VISIBLE else View.GONE

        // The order of titles fixes the tab order. Position 0 is the works tab in createFragment
        // below and is the tab onSwitchToTabOne selects.
        val titles = listOf(getString(R.string.my_works), getString(R.string.posts))
        mViewBiding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                // user_id is read when each page is created, not when the adapter is built. A page
                // already created keeps the id it got, and a logged-out user gives an empty id.
                val userId = DataStoreUtils.readStringData("user_id", "")
                return if (position == 0) GalleryFragment(1, userId, false, "", true)
                else UserPostFragment.getInstance(userId)
            }
        }
        // Each tab's label is titles[position], so the tab count and titles stay in step with
        // getItemCount.
        TabLayoutMediator(mViewBiding.tablayout, mViewBiding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun initData() {
        mViewModel = getViewModel(MeViewModel::class.java)
        // Observed with the fragment itself as lifecycle owner rather than its view lifecycle.
        mViewModel.userInfo.observe(this, observer(1))
        // The cached profile is drawn first, before the fetch in onResume answers.
        val cached = DataStoreUtils.readStringData("user_info", "")
        // A stored string that fails to parse into a UserInfo draws nothing: neither showUserInfo
        // nor clearUserInfo runs, and the layout's defaults stay until the fetch answers.
        if (!TextUtils.isEmpty(cached)) {
            (JsonUtils.fromJson(cached, UserInfo::class.java) as? UserInfo)?.let { showUserInfo(it) }
        } else {
            clearUserInfo()
        }
        // A login elsewhere, a changed profile, a login timeout or a deleted account redraw the page;
        // a published work shows the works tab; likes, rewards and dynamics reload the counters.
        LiveEventBus.get<String>("login_changed").observe(this, observer(6))
        // Uses the same MeObserver case as the view model's userInfo, so a profile posted on the
        // bus is handled like a fetched one.
        LiveEventBus.get("user_info", UserInfo::class.java).observe(this, observer(1))
        LiveEventBus.get<String>("login_overtime").observe(this, observer(2))
        LiveEventBus.get<String>("delete_account").observe(this, observer(3))
        LiveEventBus.get<String>("refresh_me_scrawl").observe(this, observer(0))
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).observe(this, observer(7))
        LiveEventBus.get("reward_num_add", AdmireRequest::class.java).observe(this, observer(8))
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java).observe(this, observer(9))
    }

    /**
     * Refetching on every resume picks up a login or a logout done on another screen.
     */
    override fun onResume() {
        super.onResume()
        // The string argument is not read by the handler.
        onUserInfoRefreshSignal(this, "")
    }

    /**
     * The cast is unchecked. T must match the payload type that MeObserver's case expects, or the
     * mismatch shows only when a value arrives.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> observer(case: Int): Observer<T> = MeObserver(this, case) as Observer<T>

    /**
     * List order is the step number: index i gets click case 20 + i, and nextGuideStep hides index
     * step and shows step + 1.
     */
    private fun guideSteps(): List<View> = listOf(
        mViewBiding.vGuideBg1, mViewBiding.vGuideBg2, mViewBiding.vGuideBg3,
        mViewBiding.vGuideBg4, mViewBiding.vGuideBg5
    )

    private fun showUserInfo(userInfo: UserInfo) {
        mViewBiding.tvNickname.text = userInfo.nickname
        // The stored level is zero-based for display: a level of 0 shows as 1.
        mViewBiding.tvLevel.text = getString(R.string.me_level, userInfo.level + 1)
        mViewBiding.tvLevel.visibility = View.VISIBLE
        mViewBiding.tvFollowNum.text = userInfo.attentionNum.toString()
        mViewBiding.tvFansNum.text = userInfo.fansNum.toString()
        mViewBiding.tvLikeNum.text = userInfo.likeNum.toString()
        mViewBiding.tvScoreNum.text = userInfo.integral.toString()
        // An empty avatar leaves whatever image the view already holds, which may be the default
        // or a previous user's picture.
        if (!userInfo.avatar.isNullOrEmpty()) Glide.with(this).load(userInfo.avatar).into(mViewBiding.ivAvatar)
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

    companion object {
        /**
         * Only user_id is checked; a stored token plays no part in this test.
         */
        private fun isLogin(): Boolean = !TextUtils.isEmpty(DataStoreUtils.readStringData("user_id", ""))

        /**
         * Every caller uses a safe call on the result, so a null here turns the tap into a no-op.
         */
        private fun personalPages(): IPersonalPageManager? =
            c_2.d(IPersonalPageManager::class.java).z()

        /**
         * A fresh list each call, used both for the grant check and for the request, so the two
         * always ask about the same permissions; API 31 is Android 12.
         */
        private fun blePermissions(): ArrayList<String> = if (Build.VERSION.SDK_INT >= 31) arrayListOf(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN
        ) else arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        // ---- MeClickListener ----

        /**
         * The nickname line opens the login screen while nobody is logged in.
         */
        @JvmStatic
        fun onLoginClick(fragment: MeFragment, view: View) {
            // While logged in the tap does nothing.
            if (!isLogin()) fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
        }

        @JvmStatic
        fun onAccountClick(fragment: MeFragment, view: View) {
            // Logged out, this falls back to the login screen.
            if (isLogin()) personalPages()?.startAccountActivity(fragment.requireContext())
            else onLoginClick(fragment, view)
        }

        @JvmStatic
        fun onAccountButtonClick(fragment: MeFragment, view: View) = onAccountClick(fragment, view)

        @JvmStatic
        fun onFollowingClick(fragment: MeFragment, view: View) {
            // No login check here, unlike onAccountClick and onShareClick.
            personalPages()?.startMyFollowActivity(fragment.requireContext())
        }

        @JvmStatic
        fun onFollowButtonClick(fragment: MeFragment, view: View) = onFollowingClick(fragment, view)

        @JvmStatic
        fun onFansClick(fragment: MeFragment, view: View) {
            // Passes the stored user_id as is, which is empty when logged out.
            personalPages()?.startMyFansActivity(fragment.requireContext(), DataStoreUtils.readStringData("user_id", ""))
        }

        @JvmStatic
        fun onFansButtonClick(fragment: MeFragment, view: View) = onFansClick(fragment, view)

        @JvmStatic
        fun onLikesClick(fragment: MeFragment, view: View) {
            personalPages()?.startMyLikesActivity(fragment.requireContext())
        }

        @JvmStatic
        fun onLikesButtonClick(fragment: MeFragment, view: View) = onLikesClick(fragment, view)

        @JvmStatic
        fun onScoreRowClick(fragment: MeFragment, view: View) {
            // Same as onFansClick: the stored user_id is passed even when empty.
            personalPages()?.startBalanceActivity(fragment.requireContext(), DataStoreUtils.readStringData("user_id", ""))
        }

        @JvmStatic
        fun onScoreEntryClick(fragment: MeFragment, view: View) = onScoreRowClick(fragment, view)

        @JvmStatic
        fun onTaskCenterClick(fragment: MeFragment, view: View) {
            personalPages()?.startTaskCenterActivity(fragment.requireContext())
        }

        @JvmStatic
        fun onMessageClick(fragment: MeFragment, view: View) {
            personalPages()?.startMessageActivity(fragment.requireContext())
        }

        @JvmStatic
        fun onMessageButtonClick(fragment: MeFragment, view: View) = onMessageClick(fragment, view)

        /**
         * Shares the user's own page through the home page's share panel.
         */
        @JvmStatic
        fun onShareClick(fragment: MeFragment, view: View) {
            // Nothing happens if the host activity is not a HomePageActivity.
            if (isLogin()) (fragment.activity as? HomePageActivity)?.showSharedDialog("", "")
            else onLoginClick(fragment, view)
        }

        @JvmStatic
        fun onShareButtonClick(fragment: MeFragment, view: View) = onShareClick(fragment, view)

        @JvmStatic
        fun onSettingsClick(fragment: MeFragment, view: View) {
            // Launched through settingsLauncher so that its result comes back to resultListener.
            fragment.settingsLauncher.launch(Intent(fragment.requireContext(), SettingsActivity::class.java))
        }

        @JvmStatic
        fun onSettingsButtonClick(fragment: MeFragment, view: View) = onSettingsClick(fragment, view)

        /** Each step's tap shows the next; the fifth ends the guide. */
        private fun nextGuideStep(fragment: MeFragment, step: Int, view: View) {
            // Example: step 4 hides the fifth view, and 4 + 1 < 5 is false, so the guide closes.
            // Step 0 hides the first view and shows the second. The view's current visibility is
            // not checked.
            val steps = fragment.guideSteps()
            steps[step].visibility = View.GONE
            if (step + 1 < steps.size) steps[step + 1].visibility = View.VISIBLE
            else onGuideDismissed(fragment, view)
        }

        @JvmStatic
        fun onGuideStepOneClick(fragment: MeFragment, view: View) = nextGuideStep(fragment, 0, view)

        @JvmStatic
        fun onGuideStepTwoClick(fragment: MeFragment, view: View) = nextGuideStep(fragment, 1, view)

        @JvmStatic
        fun onGuideStepThreeClick(fragment: MeFragment, view: View) = nextGuideStep(fragment, 2, view)

        @JvmStatic
        fun onGuideStepFourClick(fragment: MeFragment, view: View) = nextGuideStep(fragment, 3, view)

        @JvmStatic
        fun onGuideStepFiveClick(fragment: MeFragment, view: View) = nextGuideStep(fragment, 4, view)

        /** The guide is shown once: closing it stores false under first_connect_guide_me. */
        @JvmStatic
        fun onGuideDismissed(fragment: MeFragment, view: View) {
            // Hiding the container covers whichever step view is still visible.
            fragment.mViewBiding.clGuide.visibility = View.GONE
            DataStoreUtils.putSyncData("first_connect_guide_me", false)
        }

        /**
         * Closes the guide and opens the device list once the Bluetooth (before Android 12:
         * location) permissions are held; without them the user is asked first.
         */
        @JvmStatic
        fun onHideGuideAndCheckPermission(fragment: MeFragment, view: View) {
            // The guide is closed and recorded as seen before the permission check, so cancelling
            // the dialog below does not bring it back.
            onGuideDismissed(fragment, view)
            val context = fragment.requireContext()
            // A single permission not yet granted is enough to show the dialog instead of opening
            // the list.
            if (blePermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                fragment.startActivity(Intent(context, DeviceListActivity::class.java))
            } else {
                // Cancel only dismisses; the settings action goes to MeDialogActionListener case
                // 0.
                HisignDialog.MessageDialogBuilder(context).setMessage(R.string.bluetooth_and_gps_permissions)
                    .addAction(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
                    .addAction(R.string.open_setting, MeDialogActionListener(fragment, 0)).show()
            }
        }

        // ---- MeDialogActionListener ----

        @JvmStatic
        fun onPermissionDialogConfirm(fragment: MeFragment, dialog: HisignDialog?, index: Int) {
            // The dialog is dismissed before the system prompt appears.
            dialog?.dismiss()
            // Explanations and the final outcome both go to resultListener.
            PermissionMediator(fragment).permissions(blePermissions())
                .onExplainRequestReason(fragment.resultListener)
                .request(fragment.resultListener)
        }

        @JvmStatic
        fun onOpenAppSettingsClick(fragment: MeFragment, dialog: HisignDialog?, index: Int) {
            dialog?.dismiss()
            // Opens the system's details page for this app's own package, where the user can grant
            // the permissions by hand.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${fragment.requireContext().packageName}")
            fragment.startActivity(intent)
        }

        // ---- MeResultListener ----

        @JvmStatic
        fun onPermissionResult(fragment: MeFragment, allGranted: Boolean, granted: ArrayList<*>, denied: ArrayList<*>) {
            // Only a full grant opens the device list; a partial grant falls to the dialog.
            if (allGranted) {
                fragment.startActivity(Intent(fragment.requireContext(), DeviceListActivity::class.java))
            } else {
                // Same dialog shape as in onHideGuideAndCheckPermission but with the denied
                // message and MeDialogActionListener case 1.
                HisignDialog.MessageDialogBuilder(fragment.requireContext())
                    .setMessage(R.string.bluetooth_and_gps_permission_denied)
                    .addAction(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
                    .addAction(R.string.open_setting, MeDialogActionListener(fragment, 1)).show()
            }
        }

        @JvmStatic
        fun onExplainPermissionReason(fragment: MeFragment, scope: ExplainScope, denied: List<*>) {
            // Permission names are converted to strings, and the message is the app name followed
            // by the explanation text.
            scope.showRequestReasonDialog(
                denied.map { it.toString() },
                fragment.getString(com.tornerex.common.R.string.app_name) + fragment.getString(R.string.permission_explain),
                fragment.getString(R.string.agree),
                fragment.getString(R.string.disagree)
            )
        }

        /**
         * Settings answers a logout with RESULT_OK and "data" = "成功退出登录": the user is signed out here.
         */
        @JvmStatic
        fun onActivityResultReceived(fragment: MeFragment, result: ActivityResult) {
            // Both conditions must hold: a cancelled result, or RESULT_OK with any other "data",
            // leaves the user signed in.
            if (result.resultCode == Activity.RESULT_OK && result.data?.getStringExtra("data") == "成功退出登录") {
                onLogoutSignal(fragment, "成功退出登录")
            }
        }

        // ---- MeObserver ----

        /** A published work: the works tab is shown. */
        @JvmStatic
        fun onSwitchToTabOne(fragment: MeFragment, s: String?) {
            fragment.mViewBiding.viewPager.currentItem = 0
        }

        /** The user's page is fetched again and the tabs follow the stored user. */
        @JvmStatic
        fun onUserInfoRefreshSignal(fragment: MeFragment, s: String?) {
            // MineInfoViewModel is scoped to the activity, so this id is shared with other
            // fragments on the same activity.
            val userId = DataStoreUtils.readStringData("user_id", "")
            val mine = ViewModelProvider(fragment.requireActivity())[MineInfoViewModel::class.java]
            // Notifies only on a change. While the held value is still null, even an empty id
            // differs and is passed on, so the first call always reports.
            if (mine.getUserId().value != userId) mine.onUserIdChanged(userId)
            // A logged-out user gets the cleared look without a network call.
            if (!TextUtils.isEmpty(userId)) fragment.mViewModel.getUserinfo(userId) else fragment.clearUserInfo()
        }

        /** The answer is stored as user_info (with its level) and drawn. */
        @JvmStatic
        fun onUserInfoLoaded(fragment: MeFragment, userInfo: UserInfo?) {
            // A null answer keeps the current display and cache.
            userInfo ?: return
            // Stored as JSON so that initData can draw it next time before the fetch answers.
            DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(userInfo))
            fragment.showUserInfo(userInfo)
        }

        @JvmStatic
        fun onClearUserInfoSignal(fragment: MeFragment, s: String?) {
            fragment.clearUserInfo()
        }

        /** Signed out (logout or a deleted account): the stored user and token are cleared. */
        @JvmStatic
        fun onLogoutSignal(fragment: MeFragment, s: String?) {
            // Blanking user_info also makes the next initData take the clearUserInfo branch.
            DataStoreUtils.putSyncData("user_info", "")
            DataStoreUtils.putSyncData("user_id", "")
            DataStoreUtils.putSyncData("nickname", "")
            DataStoreUtils.putSyncData("token", "")
            // MineInfoViewModel is not told here; the next onUserInfoRefreshSignal sees the empty
            // user_id and passes it on.
            fragment.clearUserInfo()
        }

        /**
         * The payload string is ignored in this handler and the next one.
         */
        @JvmStatic
        fun onShowLoadingSignal(fragment: MeFragment, s: String?) = fragment.showProgressDialog()

        @JvmStatic
        fun onCancelLoadingSignal(fragment: MeFragment, s: String?) = fragment.cancelLoadingDialog()

        /**
         * The payload is ignored in this handler and the two below: any such event refetches the
         * whole profile so that the counters match the server.
         */
        @JvmStatic
        fun onScrawlRefresh(fragment: MeFragment, scrawl: ScrawlResponse?) = onUserInfoRefreshSignal(fragment, "")

        @JvmStatic
        fun onRewardNumAdd(fragment: MeFragment, admire: AdmireRequest?) = onUserInfoRefreshSignal(fragment, "")

        @JvmStatic
        fun onDynamicRefresh(fragment: MeFragment, dynamic: DynamicResponse?) = onUserInfoRefreshSignal(fragment, "")
    }
}
