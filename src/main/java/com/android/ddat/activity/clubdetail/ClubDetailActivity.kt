/*
 * Shows one club's detail page, identified by the club id passed in the launching intent, and
 * routes the user's actions on it. On every resume, refresh asks the view model for the club
 * details and gender/age ratios, and the LiveData observers in initObserver redraw the header,
 * toolbar and membership controls. Device location arrives through onAMapLocationChanged and
 * overwrites the distance label using the club's loaded coordinate. Join, chat, activity and quit
 * actions go through startAfterCheckLogin or dialogs and end in view-model calls or other screens.
 * Results from the create-activity and club-setting screens come back through onActivityResult,
 * matched by the companion request codes.
 */
package com.android.ddat.activity.clubdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.ActivityClubDetailBinding
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.chat.export.IChatPageManager
import com.android.ddat.image.IImageLoader
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.ILocationListener
import com.android.ddat.map.entity.DTLatLng
import com.android.ddat.map.entity.Location
import com.android.ddat.toastexport.IToast
import com.android.ddat.ui.confirmdialog.AutoDismissDialogFragment
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.utils.IMapUtils
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.show
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.abs
import locator.ImplementationLocator

class ClubDetailActivity : BaseActivity<ActivityClubDetailBinding>(), ILocationListener {
  /**
   * Created on first access, so anything that touches it before setup still gets the same shared
   * instance that the observers and click handlers use.
   */
  private val mViewModel: ClubDetailViewModel by lazy {
    getViewModel(ClubDetailViewModel::class.java)
  }

  /**
   * Falls back to an empty string when the intent has no CLUB_ID extra, so every request and page
   * launch below still gets a non-null id.
   */
  private val mClubId: String by lazy {
    intent.getStringExtra(CLUB_ID) ?: ""
  }

  /**
   * Position 0 gives the posts page and every other position the activities page; the pager asks
   * for at most two positions because its item count is titles.size.
   */
  private fun getFragment(index: Int): Fragment {
    return if (index == 0) {
      ClubPostFragment.newInstance(mClubId)
    } else {
      ClubActivityFragment.newInstance(mClubId)
    }
  }

  /**
   * Makes refresh show the loading state only on the first resume; later refreshes keep the
   * current content on screen.
   */
  private var firstLoad = true

  override fun getViewBiding() = ActivityClubDetailBinding.inflate(layoutInflater)

  private fun initObserver() {
    // Runs for each new detail value, including the one loaded on every resume, so each view it
    // touches must be fully set here rather than assumed from an earlier pass.
    mViewModel.clubDetail.observe(this) {
      hide(mViewBiding.emptyView)
      val topInfo = mViewBiding.topInfo
      val toolbar = mViewBiding.toolbarClubDetail
      ImplementationLocator(IImageLoader::class.java).get().loadRoundAvatar(it.icon.orEmpty(), topInfo.ivClubImage)
      ImplementationLocator(IImageLoader::class.java).get().loadRoundAvatar(
        it.icon.orEmpty(),
        toolbar.ivToolbarClubImage
      )
      topInfo.tvClubName.text = it.clubName
      toolbar.tvToolbarClubName.text = it.clubName
      showJoinClubState(it.join)
      topInfo.tvClubScore.text = it.formatScore()
      val distance = it.distance
      // A missing distance or unset location hides the distance label, its title and the divider;
      // a later location update in onAMapLocationChanged shows them again.
      if (distance == null || !it.hasSetLocation()) {
        hide(topInfo.tvClubDistance)
        hide(topInfo.tvClubDistanceTitle)
        hide(topInfo.vClubScoreLine)
      } else {
        topInfo.tvClubDistance.text = "${it.distance}km"
        show(topInfo.tvClubDistance)
        show(topInfo.tvClubDistanceTitle)
        show(topInfo.vClubScoreLine)
      }
      topInfo.tvClubDetail.text = it.introduce
      // Members without an avatar still take a slot, because a null avatar is mapped to an empty
      // string instead of being dropped.
      topInfo.mavMemberAvatar.setAvatarUrls(it.userList.map { user ->
        user.avatar ?: ""
      })
      topInfo.tvMemberCount.text = "${it.userNum}位成员"

      val emptyActivity = topInfo.emptyActivity
      val publishedActivity = topInfo.publishedActivity
      // Shows either the empty-activity prompt or the published activity card, never both.
      if (it.activity == null) {
        show(emptyActivity.root)
        hide(publishedActivity)
      } else {
        show(publishedActivity)
        hide(emptyActivity.root)
        publishedActivity.setActivity(it.activity, true)
      }

      // Creators and admins get the settings icon, while plain users or an empty type get the
      // overflow menu. A null or any other type matches neither branch and leaves both icons as
      // they were.
      when (it.userType) {
        "creator", "admin" -> {
          show(mViewBiding.ivToolbarClubSetting)
          hide(mViewBiding.ivToolbarClubMenu)
        }
        "", "user" -> {
          hide(mViewBiding.ivToolbarClubSetting)
          show(mViewBiding.ivToolbarClubMenu)
        }
      }
      // Passes 0 and an empty type for missing values, which fall into the branches of
      // showClubAuditInfo that do nothing.
      showClubAuditInfo(it.isAudit ?: 0, it.userType ?: "", it.remark)
    }
    mViewModel.clubRatio.observe(this) {
      val topInfo = mViewBiding.topInfo
      // A value other than 1 or 2 clears the text but keeps whatever gender icon was set before.
      when (it.sex) {
        1 -> {
          topInfo.ivClubGender.setImageResource(R.drawable.activity_icon_gender_male)
          topInfo.tvClubGenderIntro.text = "男生占比多"
        }
        2 -> {
          topInfo.ivClubGender.setImageResource(R.drawable.activity_icon_gender_female)
          topInfo.tvClubGenderIntro.text = "女生占比多"
        }
        else -> {
          topInfo.tvClubGenderIntro.text = ""
        }
      }
      // Missing ratios show as 0 instead of the word null.
      topInfo.tvClubGenderPercent.text = "${it.sexRatio ?: 0}"
      topInfo.tvClubAgePercent.text = "${it.ageGroupRatio ?: 0}"
      topInfo.tvClubAgeIntro.text = "${it.ageGroup}后占比多"
    }
    mViewModel.joinClubSuccess.observe(this) {
      showJoinClubState(it.join)
      // A join value of 1 means the join took effect at once; any other value is reported as a
      // submitted application, matching the pending state drawn by showJoinClubState.
      val msg = if (it.join == 1) "加入成功" else "申请已提交"
      showToast(msg)
      // reloads the club, so its join state (read by publishing an event, group chat) follows
      refresh()
    }
    mViewModel.quitClubSuccess.observe(this) {
      // A false result changes nothing, so the exit entry stays visible.
      if (it) { //退出社群成功
        show(mViewBiding.topInfo.ivJoinClub)
        hide(mViewBiding.tvExit)
        hide(mViewBiding.tvExitLine)
        refresh()
      }
    }
  }

  private fun onCheckLoginClick(view: View) {
    startAfterCheckLogin(this@ClubDetailActivity) {
      mViewModel.joinClub(mClubId)
    }
  }

  /**
   * The menu is hidden after the complaint screen is launched, so it is already closed when the
   * user comes back.
   */
  private fun onComplainClick(view: View) {
    val userId = ImplementationLocator(IAccountInfoManager::class.java).get().getLoginUserId()
    ImplementationLocator(IFoundPageManager::class.java).get().startComplainActivity(this, userId, mClubId, 6)
    hide(mViewBiding.cvMenu)
  }

  /**
   * Passes the user type of the last loaded details, or an empty string when nothing has loaded
   * yet.
   */
  private fun onMembersClick(view: View) {
    ImplementationLocator(IActivityPageManager::class.java).get().startClubMemberListActivity(
      this,
      mClubId,
      mViewModel.clubDetail.value?.userType ?: ""
    )
  }

  private fun onGroupChatClick(view: View) {
    startAfterCheckLogin(this@ClubDetailActivity) {
      val clubDetail = mViewModel.clubDetail.value
      val groupId = clubDetail?.imTeamsId

      // join == 1 已加入
      if (clubDetail?.join == 1 && !groupId.isNullOrEmpty()) {
        ImplementationLocator(IChatPageManager::class.java).get()
          .startGroupPageActivity(this, groupId)
      } else if (clubDetail?.isAudit == 1) {
        showConfirmTipsDialog("社群审核中，无法进入群聊")
      } else if (clubDetail?.join == 2) { //待审核
        showConfirmTipsDialog("加入该群聊需加入${mViewModel.clubDetail.value?.clubName}")
      } else {
        showJoinClubDialog("加入该群聊", mViewModel.clubDetail.value?.clubName ?: "")
      }
    }
  }

  private fun onCreateActivityClick(view: View) {
    startAfterCheckLogin(this@ClubDetailActivity) {
      // Missing user info counts as level 0, so it is blocked along with every level below 4
      // before any club state is checked.
      if ((ImplementationLocator(IAccountInfoManager::class.java).get().getUserInfo()?.level
          ?: 0) < 4
      ) {
        showConfirmTipsDialog("用户等级达到Lv.4后才可发布活动")
        return@startAfterCheckLogin
      } else if (mViewModel.clubDetail.value?.join == 2) { //待审核
        showConfirmTipsDialog("发布活动需加入${mViewModel.clubDetail.value?.clubName}")
      } else if (mViewModel.clubDetail.value?.isAudit == 1) {
        showConfirmTipsDialog("社群审核中，无法发起活动")
      } else if (mViewModel.clubDetail.value?.join != 1) {
        //未加入
        showJoinClubDialog("发布活动", mViewModel.clubDetail.value?.clubName ?: "")
      } else {
        ImplementationLocator(IActivityPageManager::class.java).get().startCreateActivityForResult(
          this,
          mClubId,
          REQUEST_CODE_CREATE_ACTIVITY
        )
      }
    }
  }

  private fun onQuitClubClick(view: View) {
    // Closes the overflow menu first so it is not left open behind the dialog.
    hide(mViewBiding.cvMenu)
    HisignDialog.MessageDialogBuilder(this)
      .setMessage("是否退出该社群")
      .addAction("否") { dialog, which -> onDismissDialog(dialog, which) }
      .addAction("是") { dialog, which -> onConfirmExitClick(dialog, which) }
      .show()
  }

  /**
   * Only the confirm path asks the view model to exit; the result arrives through quitClubSuccess.
   */
  private fun onConfirmExitClick(dialog: HisignDialog?, which: Int) {
    mViewModel.exitClub(mClubId)
  }

  private fun onDismissDialog(dialog: HisignDialog?, which: Int) {
    dialog?.dismiss()
  }

  /**
   * Given as the pinned toolbar's click handler so that taps on that area do nothing here.
   */
  private fun onEmptyClick(view: View) {
  }

  private fun onSettingClick(view: View) {
    //跳转社群设置类型
    ImplementationLocator(IFoundPageManager::class.java).get().startClubSettingActivity(
      this,
      mClubId,
      REQUEST_CODE_CLUB_SETTING
    )
  }

  private fun onBackClick(view: View) {
    finish()
  }

  private fun onMenuClick(view: View) {
    showOrHideMenu()
  }

  /**
   * The close button of the complaints dialog leaves the page, because that dialog cannot be
   * cancelled any other way.
   */
  private fun onComplaintsClose() {
    finish()
  }

  /**
   * Launches the settings screen and then finishes this page. Because of that, a settings result
   * is not handled here, unlike the same launch from onWarningHandleClick.
   */
  private fun onComplaintsHandleClick(dialog: HisignDialog?, which: Int) {
    ImplementationLocator(IFoundPageManager::class.java).get().startClubSettingActivity(
      this,
      mClubId,
      REQUEST_CODE_CLUB_SETTING
    )
    finish()
  }

  private fun onCustomerServiceClick(dialog: HisignDialog?, which: Int) {
    ImplementationLocator(IPersonalPageManager::class.java).get().startCustomServiceActivity(this)
    finish()
  }

  private fun onWarningDismiss(dialog: HisignDialog?, which: Int) {
    // nothing
  }

  private fun onWarningHandleClick(dialog: HisignDialog?, which: Int) {
    ImplementationLocator(IFoundPageManager::class.java).get().startClubSettingActivity(
      this,
      mClubId,
      REQUEST_CODE_CLUB_SETTING
    )
  }

  private fun onTipsDialogButton(dialog: HisignDialog?, which: Int) {
    //nothing
  }

  /**
   * Every tab gets its own DTTabItem as its custom view, which the tab listener below depends on
   * when it casts customView. Only position 0 starts styled as selected.
   */
  private fun onConfigureTab(
    titles: ArrayList<String>,
    tab: TabLayout.Tab,
    i: Int
  ) {
    val selectedTabItem = DTTabItem(this, null, 0)
    selectedTabItem.setTabTitle(titles[i])
    if (i == 0) {
      selectedTabItem.onSelected()
    } else {
      selectedTabItem.onUnSelect()
    }
    tab.customView = selectedTabItem
  }

  private fun initViewPager() {
    val titles = arrayListOf("动态", "活动")
    val adapter = object : FragmentStateAdapter(
      supportFragmentManager,
      lifecycle
    ) {
      override fun createFragment(position: Int): Fragment {
        return getFragment(position)
      }

      override fun getItemCount(): Int {
        return titles.size
      }
    }
    mViewBiding.viewpager.adapter = adapter
    // Keeping as many offscreen pages as there are tabs keeps both pages alive while the user
    // swipes between them.
    mViewBiding.viewpager.offscreenPageLimit = titles.size
    // The mediator calls onConfigureTab for each position when attached, so the titles list must
    // match the adapter's item count.
    TabLayoutMediator(mViewBiding.tablayout, mViewBiding.viewpager) { tab, i ->
      onConfigureTab(titles, tab, i)
    }.attach()
    mViewBiding.tablayout.addOnTabSelectedListener(object :
      TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        // The cast assumes the custom view set in onConfigureTab; a tab without one would throw
        // here.
        val selectedTabItem = tab.customView as DTTabItem
        selectedTabItem.onSelected()
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        val selectedTabItem = tab.customView as DTTabItem
        selectedTabItem.onUnSelect()
      }

      override fun onTabReselected(tab: TabLayout.Tab) {}
    })
  }

  /**
   * Runs on every resume, so returning from any launched screen reloads both the details and the
   * ratios.
   */
  private fun refresh() {
    if (firstLoad) {
      firstLoad = false
      mViewBiding.emptyView.showNormal()
      mViewBiding.emptyView.setEmptyTips(getString(com.android.ddat.library.ui.R.string.loading))
    }
    // Uses whatever location the manager holds at this moment; onAMapLocationChanged recomputes
    // the distance once a newer location arrives.
    val location = ImplementationLocator(IDTLocationManager::class.java).get().getLocation()
    mViewModel.getClubDetail(mClubId, location.latitude, location.longitude)
    mViewModel.getClubRatio(mClubId)
  }

  /**
   * State 1 only shows a toast. State 4 gives creators the complaints dialog and sends everyone
   * else away. State 5 gives creators and admins the warning dialog and sends everyone else away.
   * Any other state does nothing.
   */
  private fun showClubAuditInfo(
    auditState: Int,
    userType: String,
    remark: String? = null
  ) {
    val isCreator = userType == "creator"
    val isAdmin = userType == "admin"
    when (auditState) {
      1 -> showToast("社群审核中")
      4 -> {
        if (isCreator) {
          showComplaintsDialog(remark.orEmpty())
        } else {
          showToast("社群违规处于封禁状态")
          finish()
        }
      }
      5 -> {
        if (isCreator || isAdmin) {
          showWarningDialog(remark.orEmpty())
        } else {
          showToast("社群违规处于封禁状态")
          finish()
        }
      }
      else -> {}
    }
  }

  /**
   * Cancelling and touching outside are both turned off, so the user must pick an action or the
   * close button, and each of these finishes the page.
   */
  private fun showComplaintsDialog(remark: String) {
    HisignDialog.MessageDialogBuilder(this)
      .setCancelable(false)
      .setCanceledOnTouchOutside(false)
      .setTitle("温馨提示")
      .setMessage(remark)
      .showCloseBotton { onComplaintsClose() }
      .addAction("去申诉") { dialog, which -> onCustomerServiceClick(dialog, which) }
      .addAction(0, "去处理", 2) { dialog, which -> onComplaintsHandleClick(dialog, which) }
      .show()
  }

  private fun showConfirmTipsDialog(message: String) {
    HisignDialog.MessageDialogBuilder(this)
      .setMessage(message)
      .addAction("我知道了") { dialog, which -> onTipsDialogButton(dialog, which) }
      .show()
  }

  /**
   * For example, the prefix "发布活动" and the club name "X" give the title "发布活动需加入X社群". Confirming
   * sends the same join request as the join button.
   */
  private fun showJoinClubDialog(preText: String, clubName: String) {
    val title = "$preText" + "需加入${clubName}社群"
    ConfirmDialogFragment.getInstance(
      title,
      null,
      clubName,
      "取消",
      "去加入",
      object : ConfirmDialogFragment.IConfirmDialogListener {
        override fun onConfirm() {
          mViewModel.joinClub(mClubId)
        }
      }).show(
      supportFragmentManager,
      "ConfirmDialogFragment"
    )
  }

  /**
   * A join value of 1 swaps the join button for the exit entry. A value of 2 shows the button
   * disabled with the applying image. Anything else, null included, re-enables the button with the
   * join image, undoing the disabled state.
   */
  private fun showJoinClubState(join: Int?) {
    val topInfo = mViewBiding.topInfo
    if (join == 1) {
      hide(topInfo.ivJoinClub)
      show(mViewBiding.tvExit)
      show(mViewBiding.tvExitLine)
    } else if (join == 2) {
      show(topInfo.ivJoinClub)
      topInfo.ivJoinClub.isEnabled = false
      topInfo.ivJoinClub.setImageResource(R.drawable.activity_res_applying_club)
      hide(mViewBiding.tvExit)
      hide(mViewBiding.tvExitLine)
    } else {
      topInfo.ivJoinClub.isEnabled = true
      topInfo.ivJoinClub.setImageResource(R.drawable.activity_res_join_club)
      show(topInfo.ivJoinClub)
      hide(mViewBiding.tvExit)
      hide(mViewBiding.tvExitLine)
    }
  }


  private fun showOrHideMenu() {
    // Any visibility other than VISIBLE, such as GONE or INVISIBLE, counts as hidden and shows the
    // menu.
    if (mViewBiding.cvMenu.visibility == View.VISIBLE) {
      hide(mViewBiding.cvMenu)
    } else {
      show(mViewBiding.cvMenu)
    }
  }

  private fun showToast(msg: String) {
    ImplementationLocator(IToast::class.java).get().showToast(msg)
  }

  private fun showWarningDialog(remark: String) {
    HisignDialog.MessageDialogBuilder(this)
      .setTitle("温馨提示")
      .setMessage(remark)
      .addAction("我知道了") { dialog, which -> onWarningDismiss(dialog, which) }
      .addAction(0, "去处理", 2) { dialog, which -> onWarningHandleClick(dialog, which) }
      .show()
  }

  /**
   * When the user is logged out, only the login screen opens. The callback is not kept, so the
   * user must tap again after logging in.
   */
  private fun startAfterCheckLogin(context: Context, callback: () -> Unit) {
    if (!ImplementationLocator(IAccountInfoManager::class.java).get().isLogin()) {
      ImplementationLocator(IUserInfoPageManager::class.java).get().startLoginActivity(context)
      return
    }
    callback()
  }

  /**
   * Registers this activity for location updates, which arrive through onAMapLocationChanged. The
   * permission callback is empty because updates come through the listener. The listener is
   * removed in onDestroy.
   */
  override fun initData() {
    initObserver()
    val locationManager = ImplementationLocator(IDTLocationManager::class.java).get()
    locationManager.addLocationListener(this)
    locationManager.requestLocationPermission(this) { }
  }

  override fun initView(savedInstanceState: Bundle?) {
    mViewBiding.clPinToolbar.setOnClickListener { onEmptyClick(it) }
    val topInfo = mViewBiding.topInfo
    val emptyActivity = topInfo.emptyActivity
    //设置数字字体
    val mNumberTypeface = Typeface.createFromAsset(assets, "font/DINPro-Black.otf")
    topInfo.tvClubScore.typeface = mNumberTypeface
    topInfo.tvClubDistance.typeface = mNumberTypeface
    topInfo.tvClubGenderPercent.typeface = mNumberTypeface
    topInfo.tvClubGenderPercentUnit.typeface = mNumberTypeface
    topInfo.tvClubAgePercent.typeface = mNumberTypeface
    topInfo.tvClubAgePercentUnit.typeface = mNumberTypeface

    topInfo.ivJoinClub.setOnClickListener { onCheckLoginClick(it) }
    topInfo.tvMemberCount.setOnClickListener { onMembersClick(it) }
    topInfo.tvClubGroupChat.setOnClickListener { onGroupChatClick(it) }
    emptyActivity.ivToPublishActivity.setOnClickListener { onCreateActivityClick(it) }
    mViewBiding.ivToolbarBack.setOnClickListener { onBackClick(it) }
    mViewBiding.ivToolbarClubMenu.setOnClickListener { onMenuClick(it) }
    mViewBiding.ivToolbarClubSetting.setOnClickListener { onSettingClick(it) }
    mViewBiding.tvReport.setOnClickListener { onComplainClick(it) }
    mViewBiding.tvExit.setOnClickListener { onQuitClubClick(it) }


    mViewBiding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        // The offset runs from 0 when fully expanded to minus the total scroll range when fully
        // collapsed. For example, a range of 400 and an offset of -100 give an alpha of 0.25, so
        // the pinned toolbar fades in as the header collapses.
        val allOffSet = appBarLayout?.totalScrollRange ?: 1
        CLog.d("ClubDetailActivity", "allOffSet $allOffSet")
        val alpha = i.toFloat() / allOffSet.toFloat()
        CLog.d("ClubDetailActivity", "alpha $alpha")
        mViewBiding.toolbarClubDetail.root.alpha = abs(alpha)
      }
    })
    // The pager and tabs are set up last, after the click and scroll listeners are attached.
    initViewPager()
  }

  /**
   * Needs both device coordinates and a non-zero club coordinate from the loaded details. Before
   * the details load, the else branch shows 0.0km.
   */
  override fun onAMapLocationChanged(location: Location) {
    val lat = location.latitude
    val long = location.longitude
    val clubLong = mViewModel.clubDetail.value?.coordinate?.lng
    val clubLat = mViewModel.clubDetail.value?.coordinate?.lat
    if (lat != null && long != null
      && clubLong != null && clubLat != null
      && clubLong != 0.0 && clubLat != 0.0
    ) {
      val distance = ImplementationLocator(IMapUtils::class.java).get()
        .getDistance(
          DTLatLng(clubLat, clubLong),
          DTLatLng(lat, long)
        )
      val topInfo = mViewBiding.topInfo
      show(topInfo.tvClubDistance)
      // The distance is divided by 1000 and shown with two decimals, for example 1534 becomes
      // "1.53km". This overwrites the text set by the detail observer and shows the labels it may
      // have hidden.
      topInfo.tvClubDistance.text = String.format("%.2f", (distance / 1000.0).toFloat()) + "km"
      show(topInfo.tvClubDistanceTitle)
      show(topInfo.vClubScoreLine)
    } else {
      val topInfo = mViewBiding.topInfo
      topInfo.tvClubDistance.text = "0.0km"
      show(topInfo.tvClubDistance)
      show(topInfo.tvClubDistanceTitle)
      show(topInfo.vClubScoreLine)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // A successful create reloads only the details, not the ratios, so the new activity card
    // appears, and then shows an auto-dismissing success dialog.
    if (requestCode == REQUEST_CODE_CREATE_ACTIVITY && resultCode == Activity.RESULT_OK) {
      //发活动成功
      val location = ImplementationLocator(IDTLocationManager::class.java).get().getLocation()
      mViewModel.getClubDetail(mClubId, location.latitude, location.longitude)

      val dialog = AutoDismissDialogFragment.getInstance("发布成功", com.android.ddat.library.ui.R.drawable.ui_icon_done)
      dialog.show(supportFragmentManager, "success")
    } else if (requestCode == REQUEST_CODE_CLUB_SETTING && resultCode == Activity.RESULT_OK && data != null) {
      // The settings screen signals a quit by returning true under the "quit" extra, and this page
      // then closes itself.
      val isQuit = data.getBooleanExtra("quit", false)
      if (isQuit) {
        finish()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    val locationManager = ImplementationLocator(IDTLocationManager::class.java).get()
    // The listener is removed before the manager is released, pairing with the registration in
    // initData.
    locationManager.removeLocationListener(this)
    locationManager.release()
  }

  override fun onResume() {
    super.onResume()
    refresh()
  }

  companion object {
    /**
     * CLUB_ID is the intent extra key read by mClubId. The two request codes tell the results
     * apart in onActivityResult.
     */
    const val CLUB_ID = "club_id"
    const val REQUEST_CODE_CREATE_ACTIVITY = 100
    const val REQUEST_CODE_CLUB_SETTING = 101
  }
}
