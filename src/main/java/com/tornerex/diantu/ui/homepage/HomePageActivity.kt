/*
 * Runs the app's home screen: a two-page pager (Found and Me fragments) under a seven-slot bottom
 * tab bar, plus overlay panels for a floating menu, a share sheet, a download sheet, a
 * template-use panel with text editing and an animated pixel preview, and an action sheet for
 * posts. Other screens reach it through LiveEventBus events or by calling its public show methods,
 * and HomePageViewModel carries the shared state: share ids, the current template entity, the font
 * map and the post being acted on. initData subscribes to the events and to the view model's
 * LiveData and relays results back out as further bus events. initView wires the views and creates
 * templateTextAdapter, which showUseTemplateView needs. Sending a template to a device depends on
 * checkScreenParam finding a connected device in DeviceConnectingManager, whose DeviceService this
 * activity starts and stops.
 */
package com.tornerex.diantu.ui.homepage

import android.Manifest
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import appdownload.DownloadDialog
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.common.utils.UUIDUtil
import com.tornerex.diantu.BuildConfig
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.app.AppManager
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewItem
import com.tornerex.diantu.data.bean.HomePageCommentTabBean
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.TemplateJsonBean
import com.tornerex.diantu.data.bean.database.AnimationText
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.NewVersionResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityHomepageBinding
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.service.DeviceService
import com.tornerex.diantu.ui.founds.founds.FoundsFragment
import com.tornerex.diantu.ui.founds.scrawl.detail.TemplateTextAdapter
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.message.MessageFragment
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.personal.me.MeFragment
import com.tornerex.diantu.ui.shop.goods.ShopFragment
import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity
import com.tornerex.diantu.utils.ColorUtil
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.hyy.highlightpro.util.sp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.permissionx.guolindev.PermissionMediator
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay

/**
 * Each overlay is a view group in the same layout, shown or hidden by changing its visibility
 * rather than by separate dialogs, so the back key handling in onKeyDown has to close them one by
 * one.
 */
class HomePageActivity : BaseActivity<ActivityHomepageBinding>() {
    /**
     * Created in initView and filled by useTemplate with the template's animation texts.
     * showUseTemplateView calls submitList on it, so the template event must not arrive before
     * initView has run.
     */
    lateinit var templateTextAdapter: TemplateTextAdapter
    /**
     * Assigned in initData. Click listeners set up elsewhere read it only when they fire.
     */
    lateinit var mViewModel: HomePageViewModel
    /**
     * Both pager setup methods append to this list and hand it to the pager adapter. Calling
     * either one a second time would add more fragments to the same list.
     */
    var fragments = ArrayList<Fragment>()
    /**
     * Created in initView. It drives both hiding the keyboard and closing the template text editor
     * when the keyboard goes away.
     */
    var softKeyboardHelper: InputMethodHelper? = null

    lateinit var foundsFragment: FoundsFragment
    lateinit var shopFragment: ShopFragment
    lateinit var messageFragment: MessageFragment
    lateinit var personalFragment: MeFragment

    /**
     * Both animators are replaced with a new instance on every tab switch, so these fields always
     * hold the most recently started one.
     */
    lateinit var foundAnim: ValueAnimator
    lateinit var meAnim: ValueAnimator

    /**
     * Time in milliseconds of the last back press that showed the "press again to exit" toast.
     * Because it starts at 0, the first press always gets the toast.
     */
    private var exitTime: Long = 0
    /**
     * Passed with the unknown-sources settings intent in checkInstall and matched in
     * onActivityResult to resume the update flow.
     */
    private val INSTALL_APK_REQUEST_CODE = 1
    override fun getViewBiding(): ActivityHomepageBinding = ActivityHomepageBinding.inflate(layoutInflater)

    // 设置图片显示的大小
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        var i: Int
        var j: Int
        // i and j both take the shorter edge, so the source and destination rectangles below are
        // the same square.
        if (bmp.height > bmp.width) {
            i = bmp.width
            j = bmp.width
        } else {
            i = bmp.height
            j = bmp.height
        }

        // RGB_565 has no alpha channel, which JPEG cannot store anyway.
        val localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565)
        val localCanvas = Canvas(localBitmap)

        //这段代码是根据图片的宽高来切割
        while (true) {
            // The source and destination rectangles are equal, so pixels are copied 1:1 with no
            // scaling.
            localCanvas.drawBitmap(
                bmp, Rect(0, 0, i, j), Rect(
                    0,
                    0,
                    i,
                    j
                ), null
            )
            // The source is not needed once it has been drawn, so it can be released before
            // compressing.
            if (needRecycle) bmp.recycle()
            val output = ByteArrayOutputStream()
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            localBitmap.recycle()
            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
                i = bmp.height
                j = bmp.height
                continue
            }
            return result
        }
    }

    /**
     * Opens the speech screen when the microphone is already granted. Otherwise it first shows an
     * explanation dialog, and only its "go enable" action asks for the permission through
     * PermissionX. PermissionX shows its own reason dialog for denials it can explain. If
     * everything is granted the speech screen opens; otherwise a last dialog offers the system
     * app-details page, where the user can enable the permission by hand. checkScreenParam's "go
     * connect" action also lands here.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(Intent(this, SpeechInteractiveActivity::class.java))
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.microphone_permission_request)
                .addAction(R.string.dd_dialog_cancel) { _, _ -> }
                .addAction(R.string.permission_go_enable) { _, _ ->
                    val permissions = arrayListOf(Manifest.permission.RECORD_AUDIO)
                    if (permissions.isNotEmpty()) {
                        PermissionMediator(this@HomePageActivity).permissions(permissions)
                            .onExplainRequestReason { scope, deniedList ->
                                scope.showRequestReasonDialog(
                                    deniedList,
                                    resources.getString(com.tornerex.common.R.string.app_name) + resources.getString(R.string.dd_permission_reason),
                                    resources.getString(R.string.permission_reason_allow),
                                    resources.getString(R.string.permission_reason_deny)
                                )
                            }
                            .request { allGranted, grantedList, deniedList ->
                                if (allGranted) {
                                    startActivity(Intent(this@HomePageActivity, SpeechInteractiveActivity::class.java))
                                } else {
                                    HisignDialog.MessageDialogBuilder(this@HomePageActivity).setMessage(R.string.microphone_permission_denied)
                                        .addAction(R.string.dd_dialog_cancel) { _, _ -> }
                                        .addAction(R.string.personal_confirm) { _, _ ->
                                            //跳转到应用详情设置页
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            // A "package:" URI makes the app-details settings page
                                            // open on this app.
                                            intent.data = Uri.parse("package:$packageName")
                                            startActivity(intent)
                                        }.show()
                                }
                            }
                    }
                }.show()
        }
    }

    /**
     * Gate in front of the update download. Since Android 8 (API 26), installing APKs needs a
     * per-app "install unknown apps" permission, which canRequestPackageInstalls reports. If it is
     * present the download dialog opens straight away. If not, the user either gets a toast or is
     * sent to the settings page. Below API 26 there is no such permission, so the dialog is shown
     * directly.
     */
    fun checkInstall(response: NewVersionResponse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                showUpdateDialog(response)
            } else {
                HisignDialog.MessageDialogBuilder(this).setMessage(R.string.install_permission_request)
                    .addAction(R.string.permission_reason_deny) { _, _ ->
                        toast(resources.getString(R.string.deny_install))
                    }
                    .addAction(R.string.install_permission_go_settings) { _, _ ->
                        val packageURI = Uri.parse("package:" + BuildConfig.APPLICATION_ID)
                        // Waits for a result so onActivityResult can check the permission again
                        // and show the update dialog when the user returns.
                        startActivityForResult(
                            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI),
                            INSTALL_APK_REQUEST_CODE
                        )
                    }.show()
            }
        } else {
            showUpdateDialog(response)
        }
    }

    /**
     * Shares the app's web page to WeChat. scene comes from initView: WXSceneSession for a chat,
     * WXSceneTimeline for Moments. It returns false at once when WeChat is not installed.
     * Otherwise it reports the share to the server through the view model, builds a webpage
     * message with title, description and thumbnail, and returns whatever sendReq reports. Callers
     * in initView ignore the return value.
     */
    private fun handleShare(scene: Int): Boolean {
        if (!AppApplication.wxApi.isWXAppInstalled) {
            toast(resources.getString(R.string.wechat_client_not_installed))
            return false
        }
        // Both ids are set by showSharedDialog before the share sheet can be seen. The post id is
        // sent with the literal "1", and the user id goes to a separate share call.
        if (!TextUtils.isEmpty(mViewModel.shareId.toString())) mViewModel.dynamicShare(
            DynamicShareRequestBody(
                mViewModel.shareId.toString(), "1"
            )
        )
        // Passes the stored share user id to the view model's share call; its response is relayed
        // on the "share_response" event in initData.
        if (!TextUtils.isEmpty(mViewModel.shareUserId.toString())) mViewModel.share(
            mViewModel.shareUserId.toString()
        )
        val title = resources.getString(com.tornerex.common.R.string.app_name)
        val description = resources.getString(R.string.share_d)
        // 分享的链接地址
        val url =
            if (DataStoreUtils.getSyncData("Language", "zh") == "zh") "https://app.vendor.example/share/?#?id=${mViewModel.shareUserId}"
            else "https://app.vendor.example/share/?#?id=${mViewModel.shareUserId}&language=en"
        // 获取 Bitmap
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.pic_share)
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = url

        // 设置显示的图片
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(webpageObject)
        msg.title = title
        msg.description = description
        // 设置显示的图片
        if (thumbBitmap != null) msg.thumbData = bmpToByteArray(thumbBitmap, true)
        // 构造一个 Req
        val req = SendMessageToWX.Req()
        // transaction 字段用于唯一标识一个请求（必须用）
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene
        // 调用api接口，发送数据到微信
        return AppApplication.wxApi.sendReq(req)
    }

    /**
     * Sets up the floating quick-action menu. ivFloatSwitch toggles the whole group, while the
     * close icon and the blurred backdrop hide it. Every action hides the menu first. The speech
     * entries also require a login (invalidate) and then the microphone permission. The
     * graffiti-animation entries open their screen without a login check.
     */
    private fun initFloat() {
        // An empty listener still consumes taps, so touches on the menu block do not reach the
        // blurred backdrop under it and close the menu.
        mViewBiding.viewFloatBlock.setOnClickListener { }
        mViewBiding.ivFloatClose.setOnClickListener { mViewBiding.groupFloat.visibility = View.GONE }
        mViewBiding.blurFloat.setOnClickListener { mViewBiding.groupFloat.visibility = View.GONE }
        mViewBiding.ivFloatSwitch.setOnClickListener {
            if (mViewBiding.groupFloat.visibility == View.VISIBLE) {
                mViewBiding.groupFloat.visibility = View.GONE
            } else {
                mViewBiding.groupFloat.visibility = View.VISIBLE
            }
        }
        mViewBiding.ivSpeech.setOnClickListener {
            mViewBiding.groupFloat.visibility = View.GONE
            if (invalidate()) checkAudioPermission()
        }
        mViewBiding.tvSpeech.setOnClickListener {
            mViewBiding.groupFloat.visibility = View.GONE
            if (invalidate()) checkAudioPermission()
        }
        mViewBiding.ivGraffitiAnimation.setOnClickListener {
            mViewBiding.groupFloat.visibility = View.GONE
            startActivity(
                Intent(
                    this@HomePageActivity,
                    GraffitiAnimationActivity::class.java
                )
            )
        }
        mViewBiding.tvGraffitiAnimation.setOnClickListener {
            mViewBiding.groupFloat.visibility = View.GONE
            startActivity(
                Intent(
                    this@HomePageActivity,
                    GraffitiAnimationActivity::class.java
                )
            )
        }
    }

    /**
     * Loads two bundled pixel fonts into the view model's fontMap, keyed by family name. The
     * template preview later hands this map to LottieDrawable.setFontMap, so these keys must match
     * the font names used in the Lottie JSON. It has to run before any preview is built, which is
     * why initData calls it right after getting the view model.
     */
    private fun initFontMap() {
        val mIPixTypeface = Typeface.createFromAsset(assets, "fonts/IPix.ttf")
        val mUnifontTypeface = Typeface.createFromAsset(assets, "fonts/Unifont.ttf")
        mViewModel.fontMap["IPix"] = mIPixTypeface
        mViewModel.fontMap["Unifont"] = mUnifontTypeface
    }

    /**
     * Four-page layout (Found, Shop, Message, Me) on a five-slot tab bar. Slot 2 is a blank entry
     * with no icons, so the pager pages 0–3 line up with tab slots 0, 1, 3 and 4. All page limits
     * and index maps below depend on that offset.
     */
    private fun initFragments() {
        val mainTitles: List<String> = listOf(
            resources.getString(R.string.founds),
            resources.getString(R.string.shop),
            resources.getString(R.string.message),
            resources.getString(R.string.me)
        )
        val mTabEntities = arrayListOf<CustomTabEntity>(
            HomePageCommentTabBean(
                resources.getString(R.string.founds),
                R.drawable.icon_bottom_found_select,
                R.drawable.icon_bottom_found_unselect
            ),
            HomePageCommentTabBean(
                resources.getString(R.string.shop), R.drawable.icon_shop_selected, R.drawable.icon_shop_unselected
            ),
            HomePageCommentTabBean("", 0, 0),
            HomePageCommentTabBean(
                resources.getString(R.string.message),
                R.drawable.icon_bottom_message_select,
                R.drawable.icon_bottom_message_unselect
            ),
            HomePageCommentTabBean(
                resources.getString(R.string.me),
                R.drawable.ic_bottom_me_select,
                R.drawable.ic_bottom_me_unselect
            )
        )

        foundsFragment = FoundsFragment()
        shopFragment = ShopFragment()
        messageFragment = MessageFragment()
        personalFragment = MeFragment()
        fragments.add(foundsFragment)
        fragments.add(shopFragment)
        fragments.add(messageFragment)
        fragments.add(personalFragment)

        mViewBiding.viewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, mainTitles)
        // A limit equal to the page count keeps every fragment alive while its page is off screen.
        mViewBiding.viewPager.offscreenPageLimit = mainTitles.size
        mViewBiding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Page to tab mapping, used when the user swipes: pages 0 and 1 keep their index, page
            // 2 highlights slot 3 and page 3 highlights slot 4.
            override fun onPageSelected(arg0: Int) {
                when (arg0) {
                    0 -> {
                        mViewBiding.tabLayout.currentTab = 0
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                    1 -> {
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)

                    }
                    2 -> {
                        mViewBiding.tabLayout.currentTab = 3
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                    3 -> {
                        mViewBiding.tabLayout.currentTab = 4
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                }
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        mViewBiding.tabLayout.setTabData(mTabEntities)
        mViewBiding.tabLayout.currentTab = 0
        mViewBiding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab to page mapping, the inverse of the one above. Slot 2 has no branch, so
                // tapping the blank slot does nothing.
                when (position) {
                    0 -> {
                        mViewBiding.viewPager.currentItem = 0
                        mViewBiding.tabLayout.currentTab = 0
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                    1 -> {
                        mViewBiding.viewPager.setCurrentItem(1)
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                    3 -> {
                        mViewBiding.viewPager.setCurrentItem(2)
                        mViewBiding.tabLayout.currentTab = 3
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                    4 -> {
                        mViewBiding.viewPager.setCurrentItem(3)
                        mViewBiding.tabLayout.currentTab = 4
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Two-page layout (Found and Me) spread over a seven-slot tab bar whose only labelled slots
     * are 1 and 5; the other five are blank. initView uses this one. Each switch also plays a
     * 40-frame icon animation on the selected slot. Taps on the blank slots next to a labelled one
     * are routed to that one, so the touch area of each tab is wider than its icon.
     */
    private fun initFoundAndMeFragments() {
        val mainTitles: List<String> = listOf(
            resources.getString(R.string.founds),
            resources.getString(R.string.me)
        )
        val mTabEntities = arrayListOf<CustomTabEntity>(
            HomePageCommentTabBean("", 0, 0),
            HomePageCommentTabBean(
                resources.getString(R.string.founds),
                R.drawable.icon_bottom_found_select,
                R.drawable.icon_bottom_found_unselect
            ),
            HomePageCommentTabBean("", 0, 0),
            HomePageCommentTabBean("", 0, 0),
            HomePageCommentTabBean("", 0, 0),
            HomePageCommentTabBean(
                resources.getString(R.string.me),
                R.drawable.ic_bottom_me_select,
                R.drawable.ic_bottom_me_unselect
            ),
            HomePageCommentTabBean("", 0, 0)
        )

        foundsFragment = FoundsFragment()
        personalFragment = MeFragment()
        fragments.add(foundsFragment)
        fragments.add(personalFragment)

        mViewBiding.viewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager, fragments, mainTitles)
        // With two pages, a limit of 2 keeps both fragments alive.
        mViewBiding.viewPager.offscreenPageLimit = mainTitles.size
        mViewBiding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Keeps the tab bar in step with swiping: page 0 highlights slot 1 (Found) and page 1
            // highlights slot 5 (Me), and each starts that icon's animation.
            override fun onPageSelected(arg0: Int) {
                when (arg0) {
                    0 -> {
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabFoundAnimation()
                    }
                    1 -> {
                        mViewBiding.tabLayout.currentTab = 5
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabMeAnimation()

                    }
                }
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        mViewBiding.tabLayout.setTabData(mTabEntities)
        // Found is highlighted at start to match page 0, but no animation runs until the first
        // switch.
        mViewBiding.tabLayout.currentTab = 1
        mViewBiding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Slots 0–2 lead to Found and slots 4–6 lead to Me. Slot 3 has no branch, so
                // tapping it changes nothing. For example, a tap on slot 6 shows page 1,
                // highlights slot 5 and plays the Me animation.
                when (position) {
                    0 -> {
                        mViewBiding.viewPager.currentItem = 0
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabFoundAnimation()
                    }
                    1 -> {
                        mViewBiding.viewPager.currentItem = 0
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabFoundAnimation()
                    }
                    2 -> {
                        mViewBiding.viewPager.currentItem = 0
                        mViewBiding.tabLayout.currentTab = 1
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabFoundAnimation()
                    }
                    4 -> {
                        mViewBiding.viewPager.setCurrentItem(1)
                        mViewBiding.tabLayout.currentTab = 5
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabMeAnimation()
                    }
                    5 -> {
                        mViewBiding.viewPager.setCurrentItem(1)
                        mViewBiding.tabLayout.currentTab = 5
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabMeAnimation()
                    }
                    6 -> {
                        mViewBiding.viewPager.setCurrentItem(1)
                        mViewBiding.tabLayout.currentTab = 5
                        BarUtils.setStatusBarLightMode(this@HomePageActivity, true)
                        startTabMeAnimation()
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Resets the device connection state and starts DeviceService. It stores an empty
     * "tcp_connect_success" value and clears the in-memory list of TCP-connected devices before
     * the start, so the started service does not see connections left over from earlier. initView
     * calls this only when the restart flag is set.
     */
    private fun initServer() {
        DataStoreUtils.saveSyncStringData("tcp_connect_success", "")
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        val deviceService = Intent(applicationContext, DeviceService::class.java)
        startService(deviceService)
    }

    /**
     * Login gate used before share and speech actions. It returns true when a non-empty
     * "user_info" is stored. Otherwise it shows a toast, opens LoginActivity and returns false, so
     * the caller skips the action.
     */
    private fun invalidate(): Boolean {
        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) return true
        toastLong(resources.getString(R.string.please_log_in_first))
        startActivity(Intent(this, LoginActivity::class.java))
        return false
    }

    /**
     * Plays the composed frames once in ivTemplatePicture. Each map, keyed "x,y" with ARGB colour
     * values, becomes a fresh w×h ARGB_8888 bitmap, which is shown for speed milliseconds before
     * the next one. The coroutine runs in lifecycleScope, so it stops when the activity is
     * destroyed. Earlier previews are not cancelled here, so two rapid confirms can play at the
     * same time in the same view.
     */
    private fun previewTemplateEdit(animList: List<HashMap<String, Int>>, w: Int, h: Int, speed: Int) {
        lifecycleScope.launch {
            //逐帧绘制预览
            for (frame in animList) {
                val frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                for ((key, color) in frame) {
                    // Keys must be "x,y" decimal integers. A key without a comma or with a
                    // non-number makes split or toInt throw.
                    val x = key.split(",")[0].toInt()
                    val y = key.split(",")[1].toInt()
                    // Keys outside the canvas are skipped. This matters for the pointDict and text
                    // layers, which add keys without a bounds check.
                    if (x in 0 until w && y in 0 until h) frameBitmap.setPixel(x, y, color)
                }
                mViewBiding.ivTemplatePicture.setImageBitmap(frameBitmap)
                delay(speed.toLong())
            }
        }
    }

    /**
     * Writes the bitmap as PNG at the given path, deleting any existing file first. I/O errors are
     * only printed, so the caller gets no sign of failure. The use block closes the stream in
     * every case.
     */
    fun saveBitmap(bitmap: Bitmap, bitName: String?) {
        val file = File(bitName.toString())
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush()
                    out.close()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the download sheet for a purchased scrawl and rebinds its buttons to this response, so
     * only the latest event's data is used. "Save locally" takes the last path segment of each URL
     * as the file name, for example "a/b/c.json" gives "c.json". It sends the coordinate file to
     * the Documents folder and both pictures to the Pictures folder, all in app-specific external
     * storage. "Album" downloads the picture together with the author's nickname.
     */
    private fun showDownloadView(scrawlResponse: ScrawlResponse) {
        mViewBiding.llDownload.setOnClickListener { mViewBiding.llDownload.visibility = View.GONE }
        mViewBiding.llDownload.visibility = View.VISIBLE
        mViewBiding.tvDownloadCancel.setOnClickListener { mViewBiding.llDownload.visibility = View.GONE }
        //保存到本地
        mViewBiding.tvDownloadLocal.setOnClickListener {
            mViewBiding.llDownload.visibility = View.GONE
            var coordinateName = ""
            var picName = ""
            var compressPicName = ""
            // Names stay empty when a URL is null, so the target path ends in the separator. The
            // nulls themselves are passed on as the string "null" through toString().
            scrawlResponse.coordinateUrl?.let { coordinateName = it.split("/").last() }
            scrawlResponse.pics?.let { picName = it.split("/").last() }
            scrawlResponse.compressPics?.let { compressPicName = it.split("/").last() }
            mViewModel.saveLocal(
                scrawlResponse.coordinateUrl.toString(),
                getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator + coordinateName,
                scrawlResponse.pics.toString(),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + picName,
                scrawlResponse.compressPics.toString(),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + compressPicName,
                scrawlResponse.scrawlTitle,
                scrawlResponse.wide,
                scrawlResponse.high
            )
        }
        //下载到相册或分享
        mViewBiding.tvDownloadAlbum.setOnClickListener {
            val pics = scrawlResponse.pics
            if (pics != null) {
                val picName = pics.split("/").last()
                mViewModel.downloadPictureAlbumOrShare(
                    pics,
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + picName,
                    scrawlResponse.nickname
                )
            }
            // The sheet closes even when there is no picture URL and nothing is downloaded.
            mViewBiding.llDownload.visibility = View.GONE
        }
    }

    /**
     * Opens the download dialog for the new version's link. When the response has no link, nothing
     * appears.
     */
    private fun showUpdateDialog(response: NewVersionResponse) {
        val linkUrl = response.linkUrl
        if (linkUrl != null) {
            DownloadDialog(this, linkUrl).show()
        }
    }

    /**
     * Opens the "use template" panel for a saved graffiti. The entity is stored in the view model
     * so the save button and the text editor can reach it. The adapter is cleared before
     * useTemplate reads the template's text file and refills it. The picture is loaded with Glide,
     * and compressPath is kept as the default payload for sending. Send requires a connected
     * device (checkScreenParam) and shows a progress dialog before it posts a
     * "send_to_device_single_file" event.
     */
    private fun showUseTemplateView(graffitiEntity: GraffitiEntity) {
        mViewModel.currentGraffitiEntity = graffitiEntity
        mViewBiding.clUseTemplate.visibility = View.VISIBLE
        mViewBiding.clUseTemplate.setOnClickListener { }
        // Only the dimmed backdrop closes the panel. The empty listener on the panel above keeps
        // its own taps from falling through.
        mViewBiding.viewTemplateBg.setOnClickListener { mViewBiding.clUseTemplate.visibility = View.GONE }
        templateTextAdapter.submitList(ArrayList())
        useTemplate(graffitiEntity.txtPath)
        Glide.with(mViewBiding.ivTemplatePicture).load(graffitiEntity.picturePath)
            .into(mViewBiding.ivTemplatePicture)
        mViewModel.send2DeviceTemplate = graffitiEntity.compressPath.toString()
        //发送到设备
        mViewBiding.tvSendToDevice.setOnClickListener {
            val width = graffitiEntity.width
            val height = graffitiEntity.height
            if (checkScreenParam()) {
                showProgressDialog(resources.getString(R.string.screen_casting_in_progress))
                // isSendingScreen is declared outside this class. When it is clear, this path sets
                // it and checks the file type before sending. When it is already set, the else
                // branch only checks the device again and sends send2DeviceTemplate without
                // looking at the header.
                if (!isSendingScreen.get()) {
                    isSendingScreen.set(true)
                    val compressPath = graffitiEntity.compressPath
                    if (compressPath != null) {
                        val inputStream = FileInputStream(File(compressPath))
                        val head = ByteArray(1)
                        inputStream.read(head)
                        // Only the first byte is compared. GIF files begin with "GIF", whose first
                        // byte is 0x47. An empty file leaves the buffer at 0 and gives "00", which
                        // takes the non-GIF path.
                        val headHex = bytesToHexString(head) ?: "89"
                        inputStream.close()
                        //文件头为0x47时是GIF文件
                        if (headHex == "47") {
                            LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                                .post(Send2DeviceEntity(compressPath, width, height))
                        } else {
                            // Otherwise a converted GIF is looked for under the Downloads
                            // directory, named as the scrawl screens name it: the file name cut at
                            // its first dot, so "/dir/pic.v2.png" gives "pic.gif" there. Nothing is
                            // sent if that file is missing or is not a GIF.
                            val gifPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath +
                                    File.separator + File(compressPath).name.split(".")[0] + ".gif"
                            if (File(gifPath).exists()) {
                                val gifInputStream = FileInputStream(File(gifPath))
                                val gifHead = ByteArray(1)
                                gifInputStream.read(gifHead)
                                val gifHeadHex = bytesToHexString(gifHead) ?: "89"
                                gifInputStream.close()
                                // The converted file is sent only if it also starts with 0x47.
                                // Otherwise nothing is posted, although the progress dialog was
                                // already shown.
                                if (gifHeadHex == "47") {
                                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file")
                                        .post(Send2DeviceEntity(gifPath, width, height))
                                }
                            }
                        }
                    }
                } else if (checkScreenParam()) {
                    showProgressDialog(resources.getString(R.string.screen_casting_in_progress))
                    LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(
                        Send2DeviceEntity(
                            mViewModel.send2DeviceTemplate,
                            graffitiEntity.width,
                            graffitiEntity.height
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens this app's store page. It asks the package manager which activities handle an
     * appmarket "details" URI and launches the first one that belongs to the single store package
     * named in the loop, making the intent explicit. If no such activity is installed, it falls
     * back to opening the store's web page in whatever handles a plain https link.
     */
    private fun startHuaweiAppGallery() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$packageName"))
        var found = false
        val list = packageManager.queryIntentActivities(intent, 0)
        for (info in list) {
            if (info.activityInfo.applicationInfo.packageName != "com.huawei.appmarket") {
                continue
            }
            val activityInfo = info.activityInfo
            val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
            // NEW_TASK with RESET_TASK_IF_NEEDED and CLEAR_TOP brings the store up in its own task
            // with the details page on top, instead of stacking it inside this app's task.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            intent.component = name
            startActivity(intent)
            found = true
            break
        }
        if (!found) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://appgallery.cloud.huawei.com/marketshare/app/YOUR_APP_ID")
                )
            )
        }
    }

    /**
     * Plays the Found icon animation once: 40 frames over 1000 ms with a linear interpolator,
     * about 25 ms per frame. The last frame stays on the icon when it ends. Every update checks
     * which tab is highlighted: if the user has moved to Me (slot 5), it puts back the unselected
     * Found icon instead of the next frame, which undoes the animation on a switch.
     */
    private fun startTabFoundAnimation() {
        val foundAnimList = listOf(
            R.mipmap.tab_found_anim_01, R.mipmap.tab_found_anim_02, R.mipmap.tab_found_anim_03, R.mipmap.tab_found_anim_04,
            R.mipmap.tab_found_anim_05, R.mipmap.tab_found_anim_06, R.mipmap.tab_found_anim_07, R.mipmap.tab_found_anim_08,
            R.mipmap.tab_found_anim_09, R.mipmap.tab_found_anim_10, R.mipmap.tab_found_anim_11, R.mipmap.tab_found_anim_12,
            R.mipmap.tab_found_anim_13, R.mipmap.tab_found_anim_14, R.mipmap.tab_found_anim_15, R.mipmap.tab_found_anim_16,
            R.mipmap.tab_found_anim_17, R.mipmap.tab_found_anim_18, R.mipmap.tab_found_anim_19, R.mipmap.tab_found_anim_20,
            R.mipmap.tab_found_anim_21, R.mipmap.tab_found_anim_22, R.mipmap.tab_found_anim_23, R.mipmap.tab_found_anim_24,
            R.mipmap.tab_found_anim_25, R.mipmap.tab_found_anim_26, R.mipmap.tab_found_anim_27, R.mipmap.tab_found_anim_28,
            R.mipmap.tab_found_anim_29, R.mipmap.tab_found_anim_30, R.mipmap.tab_found_anim_31, R.mipmap.tab_found_anim_32,
            R.mipmap.tab_found_anim_33, R.mipmap.tab_found_anim_34, R.mipmap.tab_found_anim_35, R.mipmap.tab_found_anim_36,
            R.mipmap.tab_found_anim_37, R.mipmap.tab_found_anim_38, R.mipmap.tab_found_anim_39, R.mipmap.tab_found_anim_40
        )
        // The value runs over indexes 0..39. IntEvaluator truncates, so halfway through (fraction
        // 0.5) the value is (int)(0.5 × 39) = 19, which shows tab_found_anim_20.
        foundAnim = ValueAnimator.ofInt(0, foundAnimList.size - 1)
        foundAnim.duration = 1000L
        foundAnim.startDelay = 0L
        foundAnim.repeatCount = 0
        foundAnim.repeatMode = ValueAnimator.RESTART
        foundAnim.interpolator = LinearInterpolator()
        foundAnim.addUpdateListener {
            //已切换到“我的”时恢复未选中图标
            if (mViewBiding.tabLayout.currentTab == 5) {
                mViewBiding.tabLayout.getIconView(1).setImageResource(R.drawable.icon_bottom_found_unselect)
            } else {
                mViewBiding.tabLayout.getIconView(1).setImageResource(foundAnimList[it.animatedValue as Int])
            }
        }
        foundAnim.start()
    }

    /**
     * Mirror of startTabFoundAnimation for slot 5 with its own 40 frames, 1000 ms and linear
     * timing. Each update puts back the unselected Me icon once Found (slot 1) is highlighted.
     */
    private fun startTabMeAnimation() {
        val meAnimList = listOf(
            R.mipmap.tab_me_anim_01, R.mipmap.tab_me_anim_02, R.mipmap.tab_me_anim_03, R.mipmap.tab_me_anim_04,
            R.mipmap.tab_me_anim_05, R.mipmap.tab_me_anim_06, R.mipmap.tab_me_anim_07, R.mipmap.tab_me_anim_08,
            R.mipmap.tab_me_anim_09, R.mipmap.tab_me_anim_10, R.mipmap.tab_me_anim_11, R.mipmap.tab_me_anim_12,
            R.mipmap.tab_me_anim_13, R.mipmap.tab_me_anim_14, R.mipmap.tab_me_anim_15, R.mipmap.tab_me_anim_16,
            R.mipmap.tab_me_anim_17, R.mipmap.tab_me_anim_18, R.mipmap.tab_me_anim_19, R.mipmap.tab_me_anim_20,
            R.mipmap.tab_me_anim_21, R.mipmap.tab_me_anim_22, R.mipmap.tab_me_anim_23, R.mipmap.tab_me_anim_24,
            R.mipmap.tab_me_anim_25, R.mipmap.tab_me_anim_26, R.mipmap.tab_me_anim_27, R.mipmap.tab_me_anim_28,
            R.mipmap.tab_me_anim_29, R.mipmap.tab_me_anim_30, R.mipmap.tab_me_anim_31, R.mipmap.tab_me_anim_32,
            R.mipmap.tab_me_anim_33, R.mipmap.tab_me_anim_34, R.mipmap.tab_me_anim_35, R.mipmap.tab_me_anim_36,
            R.mipmap.tab_me_anim_37, R.mipmap.tab_me_anim_38, R.mipmap.tab_me_anim_39, R.mipmap.tab_me_anim_40
        )
        meAnim = ValueAnimator.ofInt(0, meAnimList.size - 1)
        meAnim.duration = 1000L
        meAnim.startDelay = 0L
        meAnim.repeatCount = 0
        meAnim.repeatMode = ValueAnimator.RESTART
        meAnim.interpolator = LinearInterpolator()
        meAnim.addUpdateListener {
            //已切换到“发现”时恢复未选中图标
            if (mViewBiding.tabLayout.currentTab == 1) {
                mViewBiding.tabLayout.getIconView(5).setImageResource(R.drawable.ic_bottom_me_unselect)
            } else {
                mViewBiding.tabLayout.getIconView(5).setImageResource(meAnimList[it.animatedValue as Int])
            }
        }
        meAnim.start()
    }

    /**
     * Loads the template description file. The lines are joined with CRLF and trimmed before
     * parsing into GraffitiTxtEntity. The entity is stored in the view model because the text
     * editor's confirm handler rebuilds the preview from it. The save button marks the current
     * graffiti entity with isFrame = 2 and inserts it through the DAO. That write runs on the
     * calling thread, here the main thread.
     */
    private fun useTemplate(localpath: String?) {
        // File(localpath) is created from a nullable path, so a missing txtPath throws instead of
        // producing an empty template.
        val content = File(localpath).readLines(Charsets.UTF_8).joinToString("\r\n")
        // If JsonUtils returns null, the non-null cast throws.
        val entity = JsonUtils.fromJson(content.trim(), GraffitiTxtEntity::class.java) as GraffitiTxtEntity
        // An empty or missing text list leaves the adapter with the empty list showUseTemplateView
        // submitted just before.
        if ((entity.animationTexts?.size ?: 0) > 0) {
            templateTextAdapter.submitList(entity.animationTexts)
        }
        mViewModel.currentGraffitiTxtEntity = entity
        mViewBiding.tvTemplateSave.setOnClickListener {
            val currentGraffitiEntity = mViewModel.currentGraffitiEntity
            if (currentGraffitiEntity != null) {
                currentGraffitiEntity.isFrame = 2
                AppDatabase.getInstance(BaseApplication.baseAppContext).graffitiDao.insert(currentGraffitiEntity)
            }
        }
    }

    /**
     * Gets the view model and fonts first, because the observers and previews below use them. It
     * then subscribes to the bus events that open the template and download panels, relays the
     * view model's results (album download, version, share, visibility, removal) back out as bus
     * events or UI, starts the version check and hands crash log files to the view model.
     */
    override fun initData() {
        mViewModel = getViewModel(HomePageViewModel::class.java)
        initFontMap()
        //显示套用模板界面
        LiveEventBus.get<GraffitiEntity>("show_use_template_view").observe(this, Observer {
            showUseTemplateView(it)
        })
        //抓取成功后显示界面
        LiveEventBus.get<ScrawlResponse>("scrawl_buy_download").observe(this, Observer {
            showDownloadView(it)
        })
        //把通知发送到下载到相册线程中
        mViewModel.downloadSucceessAndSend2Album.observe(this, Observer { strPath ->
            val filePath = strPath.split("$%$")[0]
            val nickname = strPath.split("$%$")[1]
            val paint = Paint().apply {
                isAntiAlias = true // 抗锯齿
                // The sp extension from the highlight library turns 9 sp into pixels, so the
                // watermark text scales with the user's font size setting.
                textSize = 9f.sp // 转换为像素
                textAlign = Paint.Align.LEFT // 设置文本对齐方式；默认CENTER
                color = Color.WHITE
            }
            //在线程中生成文件到相册
            lifecycleScope.launch {
                // WatermarkAlbumSaveTask receives the file, the nickname and the white
                // anti-aliased paint built above. Its run() is called from a coroutine started on
                // lifecycleScope.
                WatermarkAlbumSaveTask(this@HomePageActivity, filePath, nickname, paint).run()
            }
        })
        //检查更新
        if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) mViewModel.newVersion(ApptypeRequest(1))
        //检测新版本
        mViewModel.newVersionResponse.observe(this) { t ->
            @Suppress("DEPRECATION")
            val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            // The installed versionCode is compared with the server's version parsed as a number;
            // a null version throws at the !!. Only forced updates (versionForce == 1) lead to
            // checkInstall, so a newer optional release shows nothing here. Example: installed 12,
            // server 13, versionForce 1 → prompt.
            if (versionCode.toLong() < t.version!!.toLong()) {
                if (t.versionForce == 1) checkInstall(t)
            }
        }
        //动态分享
        mViewModel.shareResponse.observe(this) {
            //发布动态分享成功，更新列表显示
            LiveEventBus.get<String>("share_response")
                .post(mViewModel.shareId.toString() + "," + it.transmitNum)
        }
        //是否对所有人可见
        mViewModel.dynamicEveryoneEeeResult.observe(this) {
            toast(it)
            if (mViewModel.mDynamicResponse?.isEveryoneSee == 1) {
                mViewModel.mDynamicResponse?.isEveryoneSee = 2
            } else {
                mViewModel.mDynamicResponse?.isEveryoneSee = 1
            }
            //发布动态对所有人可见成功，更新列表显示
            LiveEventBus.get<DynamicResponse>("dynamic_everyone_see").post(mViewModel.mDynamicResponse)
        }
        //删除动态
        mViewModel.dynamicRemoveResult.observe(this) { it ->
            toast(it)
            //发布动态删除成功，更新列表显示
            LiveEventBus.get<String>("dynamic_remove").post(mViewModel.mDynamicResponse?.id.toString())
        }
        //处理Crash目录下的异常日志文件
        val strDir = BaseApplication.baseAppContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS + File.separator + "Crash")
        val fileOut = File(strDir?.absolutePath)
        // listFiles returns null when the path is not a directory, which would throw here.
        for (file in fileOut.listFiles()) {
            mViewModel.saveLog(file)
        }
    }

    /**
     * Builds a blank frame: sizeX × sizeY entries keyed "x,y", all TRANSPARENT (0). A 2x2 call
     * gives "0,0", "0,1", "1,0" and "1,1". The preview code also uses the presence of a key as an
     * in-canvas test, so keys must keep this exact "x,y" form without spaces.
     */
    fun mapOfColor(sizeX: Int, sizeY: Int): HashMap<String, Int> {
        val hashColor = hashMapOf<String, Int>()
        for (i in 0 until sizeX) {
            for (j in 0 until sizeY) {
                val m = "$i,$j"
                hashColor[m] = Color.TRANSPARENT
            }
        }
        return hashColor
    }

    /**
     * Uses the two-tab layout and the floating menu. It wires the share sheet and restarts the
     * device service when a flag asks for it. It then hooks the keyboard to the template text
     * editor and builds the adapter whose row clicks edit a text and rebuild the animated preview.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initFoundAndMeFragments()
        initFloat()
        //分享
        mViewBiding.viewShareBg.setOnClickListener {
            mViewBiding.viewShareBg.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        mViewBiding.ivShareClose.setOnClickListener {
            mViewBiding.viewShareBg.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        mViewBiding.tvShareWechat.setOnClickListener {
            // The share happens only for a logged-in user, but the sheet closes either way.
            if (invalidate()) handleShare(SendMessageToWX.Req.WXSceneSession)
            mViewBiding.viewShareBg.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        mViewBiding.tvShareMoments.setOnClickListener {
            if (invalidate()) handleShare(SendMessageToWX.Req.WXSceneTimeline)
            mViewBiding.viewShareBg.visibility = View.GONE
            mViewBiding.clShare.visibility = View.GONE
        }
        //需要重启设备服务时启动服务
        if (DataStoreUtils.getSyncData("need_to_restart_device_service", "NO") == "YES") {
            DataStoreUtils.putSyncData("need_to_restart_device_service", "NO")
            lifecycleScope.launch {
                // lifecycleScope already runs on the main thread; withContext(Main) keeps
                // initServer there too.
                withContext(Dispatchers.Main) {
                    initServer()
                }
            }
        }
        //监听软键盘隐藏
        softKeyboardHelper = InputMethodHelper(this)
        softKeyboardHelper!!.addKeyboardListener(mViewBiding.etTempalte, object : SoftKeyboardListener {
            override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                // Hiding the keyboard in any way, including the back key, also closes the edit
                // panel, so the panel never stays open without its keyboard.
                mViewBiding.clEditTemplate.visibility = View.GONE
            }

            override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
            }
        })
        mViewBiding.clEditTemplate.setOnClickListener {
            // Tapping outside the field only hides the keyboard. The hide listener above then
            // closes the panel.
            softKeyboardHelper?.hideKeyboard(mViewBiding.etTempalte)
        }
        //模板编辑
        val mLotties = mViewBiding.rvTemplateText
        mLotties.layoutManager = LinearLayoutManager(this)
        templateTextAdapter = TemplateTextAdapter()
        // A tap on a row's text field copies its text into the shared editor and opens the
        // keyboard. It then binds the confirm button to that row's position. The binding is
        // replaced on each row tap, so confirm always writes to the last row opened.
        templateTextAdapter.addOnItemChildClickListener(R.id.et_text) { adapter, view, position ->
            mViewBiding.etTempalte.setText((adapter.getItem(position) as AnimationText?)?.text.toString())
            showKeyboard()
            //设置确定按钮的点击事件
            mViewBiding.tvTemplateConfirm.setOnClickListener {
                val lottie = adapter.getItem(position) as AnimationText?
                lottie?.text = mViewBiding.etTempalte.text.toString()
                adapter.notifyItemChanged(position)
                softKeyboardHelper?.hideKeyboard(mViewBiding.etTempalte)
                mViewBiding.clEditTemplate.visibility = View.GONE
                // The same position is written into the entity's animationTexts, the list
                // useTemplate submitted to the adapter, so the rebuilt preview uses the new text.
                mViewModel.currentGraffitiTxtEntity?.animationTexts?.get(position)?.text =
                    mViewBiding.etTempalte.text.toString()
                val mRUNS = mViewModel.currentGraffitiTxtEntity
                if (mRUNS != null) {
                    // jsonVersion picks the layer format: "2.0.0" stores colour → list of points
                    // in pointDict, and anything else, including a missing version, stores point →
                    // colour in dict.
                    val vrs = mRUNS.jsonVersion ?: ""
                    //画布参数X
                    val tpx = mRUNS.col
                    //画布参数Y
                    val tpy = mRUNS.row
                    //动画速度（毫秒）
                    val st = mRUNS.animationSpeedTime * 1000
                    //定义存储像素点的数据
                    val templateAnimationList: ArrayList<HashMap<String, Int>> = arrayListOf()
                    //动画部分
                    for (item in mRUNS.animation_datas) {
                        val pixelMap = mapOfColor(tpx, tpy)
                        for (it in item) {
                            //图层不可见时跳过
                            if (!it.isLayerUnviewable) {
                                if (vrs == "2.0.0") {
                                    if (it.pointDict != null && it.pointDict!!.size > 0) {
                                        for ((key, value) in it.pointDict!!) {
                                            for (s in value) {
                                                // Points in this format are not bounds-checked, so
                                                // they may add keys outside the canvas.
                                                // previewTemplateEdit skips those.
                                                val x = s.split(",")[0].toInt()
                                                val y = s.split(",")[1].toInt()
                                                val mKey = "$x,$y"
                                                pixelMap[mKey] = ColorUtil.parseColor(key)
                                            }
                                        }
                                    }
                                } else {
                                    if (it.dict != null && it.dict!!.size > 0) {
                                        for ((key, value) in it.dict!!) {
                                            val p = key.split(",")[0].toInt()
                                            val q = key.split(",")[1].toInt()
                                            // Points outside the canvas and fully transparent
                                            // "#00000000" entries are skipped, so a clear pixel in
                                            // an upper layer does not erase the layer below.
                                            // Example: {"3,4":"#FF0000"} on a 16x16 canvas sets
                                            // "3,4" to red.
                                            if (p < tpx && q < tpy && p >= 0 && q >= 0 && value != "#00000000") {
                                                val mKey = "$p,$q"
                                                pixelMap[mKey] = ColorUtil.parseColor(value)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        templateAnimationList.add(pixelMap)
                    }
                    //合并层
                    val animationTexts = mRUNS.animationTexts
                    // Each visible text item is rendered from its Lottie JSON, looked up in
                    // lotties by tId. The last non-empty text found in any layer's keyframes is
                    // treated as the placeholder. Every occurrence of it in the raw JSON is then
                    // replaced with the user's text, so "HELLO" → "HI" also changes any other
                    // place where "HELLO" appears. If no text is found, the JSON is used as it is.
                    if (animationTexts != null) for (item in animationTexts) {
                        if (!item.isHidden) {
                            val lottieStr = mViewModel.currentGraffitiTxtEntity?.lotties?.get(item.tId)
                            var textStr = ""
                            val mTemplateJsonBean =
                                JsonUtils.fromJson(lottieStr, TemplateJsonBean::class.java) as? TemplateJsonBean
                            if (mTemplateJsonBean != null) {
                                for (it in mTemplateJsonBean.layers) {
                                    val keyframes = it.t?.d?.k
                                    if (keyframes != null) {
                                        for (it1 in keyframes) {
                                            if (!TextUtils.isEmpty(it1.s.t)) {
                                                textStr = it1.s.t
                                            }
                                        }
                                    }
                                }
                            }
                            val jsonData = if (textStr.isEmpty()) lottieStr else lottieStr?.replace(textStr, item.text)
                            val templatePreviewList: ArrayList<GraffitiTemplatePreviewBean> = arrayListOf()
                            // The cache key is a new random value each time, so Lottie parses the
                            // edited JSON again rather than returning an earlier composition
                            // cached under the same key.
                            LottieCompositionFactory.fromJsonString(
                                jsonData, UUIDUtil.simpleHex().toString()
                            ).addListener(object : LottieListener<LottieComposition> {
                                // Everything from here on, including starting the preview, runs
                                // once per visible text item as its parse completes. All of them
                                // write into the same templateAnimationList, so later previews
                                // also contain text drawn by earlier ones.
                                override fun onResult(composition: LottieComposition) {
                                    val ff = LottieDrawable()
                                    ff.setComposition(composition)
                                    ff.setFontMap(mViewModel.fontMap)
                                    //创建动画
                                    val frames = arrayListOf<Bitmap>()
                                    // Frame count = duration in seconds × frame rate, truncated.
                                    // For 2000 ms at 30 fps that is 60 frames, drawn at progress
                                    // 0/60 to 59/60, so progress 1.0 itself is never drawn.
                                    for (z in 0 until (((composition.duration / 1000.0f) * composition.frameRate).toInt())) {
                                        val resBitmap = Bitmap.createBitmap(
                                            composition.bounds.width(),
                                            composition.bounds.height(),
                                            Bitmap.Config.ARGB_8888
                                        )
                                        val canvas = Canvas(resBitmap)
                                        ff.progress = z.toFloat() / (((composition.duration / 1000.0f) * composition.frameRate).toInt())
                                        ff.draw(canvas)
                                        frames.add(resBitmap)
                                    }
                                    val listImage: ArrayList<HashMap<String, Int>> = arrayListOf()
                                    if (frames.size > 0) {
                                        //动态设置图片的大小
                                        for (i in 0 until frames.size) {
                                            // Each frame is scaled to the item's w×h without
                                            // filtering, which keeps hard pixel edges. The
                                            // presence check on vMap keeps only pixels inside tpx
                                            // × tpy, and only non-transparent ones are stored,
                                            // still in item-local coordinates.
                                            val newb = Bitmap.createScaledBitmap(frames[i], item.w, item.h, false)
                                            val vMap = mapOfColor(tpx, tpy)
                                            for (m in 0 until newb.width) {
                                                //遍历图片像素
                                                for (n in 0 until newb.height) {
                                                    val mKey = "$m,$n"
                                                    if (vMap[mKey] != null) {
                                                        if (newb.getPixel(m, n) != Color.TRANSPARENT) {
                                                            val key = "$m,$n"
                                                            vMap[key] = newb.getPixel(m, n)
                                                        }
                                                    }
                                                }
                                            }
                                            listImage.add(vMap)
                                        }
                                        if (listImage.size > 0) {
                                            // The end index is sIdx + frames − 1, capped at 59.
                                            // Example: sIdx 10 with 60 frames gives 69, stored as
                                            // 59; sIdx 10 with 5 frames gives 14.
                                            val mGraffitiTemplatePreviewBean = GraffitiTemplatePreviewBean(
                                                item.x,
                                                item.y,
                                                item.w,
                                                item.h,
                                                item.nw,
                                                item.nh,
                                                item.sIdx,
                                                if (frames.size + item.sIdx - 1 > 59) 59 else item.sIdx + frames.size - 1,
                                                item.tId,
                                                item.tn,
                                                item.turl,
                                                item.text
                                            )
                                            val current = arrayListOf<GraffitiTemplatePreviewItem>()
                                            for (q in 0 until listImage.size) {
                                                val pixelMap = mapOfColor(tpx, tpy)
                                                // Moves the local frame to canvas position (x, y),
                                                // reading only its nw × nh area. With x = 4 and y =
                                                // 2, local "0,0" lands on "4,2". Pixels past the
                                                // canvas edge are dropped, and value 0 counts as
                                                // empty, so it is never copied.
                                                for (m in item.x until item.x + item.nw) {
                                                    //遍历图片像素
                                                    for (n in item.y until item.y + item.nh) {
                                                        if (m < tpx && n < tpy) {
                                                            if (listImage[q].getOrElse("${m - item.x},${n - item.y}") { 0 } != 0) {
                                                                pixelMap["${m},${n}"] = listImage[q].getOrElse("${m - item.x},${n - item.y}") { 0 }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Local frame q is placed at timeline position sIdx
                                                // + q. The overlay loop below uses that position to
                                                // match it to base frame z.
                                                current.add(
                                                    GraffitiTemplatePreviewItem(
                                                        pixelMap, listImage[q], item.sIdx + q
                                                    )
                                                )
                                            }
                                            mGraffitiTemplatePreviewBean.graffitiTemplatePreviewItems = current
                                            templatePreviewList.add(mGraffitiTemplatePreviewBean)
                                        }
                                    }

                                    // Pastes each item's frames onto the base frames with the same
                                    // index. Positions at or beyond the base frame count match
                                    // nothing, so those text frames are dropped.
                                    for (z in 0 until templateAnimationList.size) {
                                        for (u in templatePreviewList) {
                                            if (!u.isHidden) {
                                                for (x in u.graffitiTemplatePreviewItems) {
                                                    if (x.currentPosition == z) {
                                                        for (j in 0 until tpx) {
                                                            for (k in 0 until tpy) {
                                                                if (x.templateLayer.getOrElse("${j},${k}") { 0 } != 0) {
                                                                    val key = "$j,$k"
                                                                    val it = x.templateLayer.getOrElse("${j},${k}") { 0 }
                                                                    templateAnimationList[z][key] = it
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //设置文字图层属性
                                    if (mViewModel.currentGraffitiTxtEntity?.text_datas != null && (mViewModel.currentGraffitiTxtEntity?.text_datas?.size
                                            ?: 0) > 0
                                    ) {
                                        // Only the first text_datas entry is used. Colour strings
                                        // go through Color.parseColor, which throws
                                        // IllegalArgumentException on a malformed value.
                                        val mText_datas = mViewModel.currentGraffitiTxtEntity?.text_datas?.get(0)
                                        if (mText_datas != null) {
                                            if (!TextUtils.isEmpty(mText_datas.text)) {
                                                // A non-empty end colour switches the view to
                                                // gradient mode, from textColor to textEndColor in
                                                // textGradientDirection. Without it, only the solid
                                                // textColor passed to generateBitmap applies.
                                                if (!TextUtils.isEmpty(mText_datas.textEndColor)) {
                                                    //画笔渐变模式设置渐变
                                                    mViewBiding.pixelGraffitiView.isGradient = true

                                                    //渐变起始颜色
                                                    mViewBiding.pixelGraffitiView.gradientTextStartColor = Color.parseColor(
                                                        mText_datas.textColor
                                                    )

                                                    //渐变结束颜色
                                                    mViewBiding.pixelGraffitiView.gradientTextEndColor = Color.parseColor(
                                                        mText_datas.textEndColor
                                                    )

                                                    //渐变方向
                                                    mViewBiding.pixelGraffitiView.textColorDirection = mText_datas.textGradientDirection
                                                }
                                                //文字字体
                                                mViewBiding.pixelGraffitiView.textType = mText_datas.textFontName

                                                //文字坐标X
                                                mViewBiding.pixelGraffitiView.textMinX = mText_datas.textOrigin.x

                                                //文字坐标Y
                                                mViewBiding.pixelGraffitiView.textMinY = mText_datas.textOrigin.y

                                                //文字内容尺寸列
                                                mViewBiding.pixelGraffitiView.textDX = mText_datas.textContentSize.col

                                                //文字内容尺寸行
                                                mViewBiding.pixelGraffitiView.textDY = mText_datas.textContentSize.row

                                                //文字最大X
                                                mViewBiding.pixelGraffitiView.textMaxX = mViewBiding.pixelGraffitiView.textMinX + mViewBiding.pixelGraffitiView.textDX

                                                //文字最大Y
                                                mViewBiding.pixelGraffitiView.textMaxY = mViewBiding.pixelGraffitiView.textMinY + mViewBiding.pixelGraffitiView.textDY

                                                //文字方向0-4
                                                mViewBiding.pixelGraffitiView.fontDirection = when (mText_datas.textScrollDirection) {
                                                    "0" -> resources.getString(R.string.scroll_left)
                                                    "1" -> resources.getString(R.string.scroll_right)
                                                    "2" -> resources.getString(R.string.scroll_up)
                                                    "3" -> resources.getString(R.string.scroll_down)
                                                    "4" -> resources.getString(R.string.scroll_wave)
                                                    else -> resources.getString(R.string.scroll_left)
                                                }

                                                //显示文字
                                                val mGifMapTxt = mViewBiding.pixelGraffitiView.generateBitmap(
                                                    mText_datas.text,
                                                    mText_datas.textFontSize.toFloat(),
                                                    Color.parseColor(mText_datas.textColor)
                                                )

                                                val listImage: ArrayList<HashMap<String, Int>> = arrayListOf()
                                                // Each bitmap from generateBitmap becomes one
                                                // canvas-sized map offset by textOrigin. There is no
                                                // bounds check here, and transparent pixels are
                                                // copied as 0 too; the overlay below copies only
                                                // non-zero values.
                                                for (m in mGifMapTxt) {
                                                    val vMap = mapOfColor(tpx, tpy)
                                                    for (n in 0 until m.width) {
                                                        for (s in 0 until m.height) {
                                                            val key = "${mText_datas.textOrigin.x + n},${mText_datas.textOrigin.y + s}"
                                                            vMap[key] = m.getPixel(n, s)
                                                        }
                                                    }
                                                    listImage.add(vMap)
                                                }

                                                // Lines up text frames with base frames by index.
                                                // When there are more text frames, the extras are
                                                // dropped. When there are fewer, base frames beyond
                                                // the text count show no text: 10 base and 4 text
                                                // frames put text on frames 0–3 only. The temp list
                                                // holds the same map objects as
                                                // templateAnimationList, so the overlay also writes
                                                // the text into it.
                                                if (listImage.size > 0) {
                                                    val templateAnimationListTemp: ArrayList<HashMap<String, Int>> =
                                                        arrayListOf()
                                                    //动画部分
                                                    val listImageTemp: ArrayList<HashMap<String, Int>> = arrayListOf()
                                                    if (listImage.size > templateAnimationList.size) {
                                                        listImageTemp.addAll(listImage.take(templateAnimationList.size))
                                                        var s = 0
                                                        for (c in 0 until templateAnimationList.size) {
                                                            templateAnimationListTemp.add(templateAnimationList[s])
                                                            s++
                                                            if (s == templateAnimationList.size) s = 0
                                                        }
                                                    } else if (listImage.size < templateAnimationList.size) {
                                                        templateAnimationListTemp.addAll(templateAnimationList)
                                                        var s = 0
                                                        if (listImage.size != 0) for (c in 0 until listImage.size) {
                                                            listImageTemp.add(listImage[s])
                                                            s++
                                                            if (s == listImage.size) s = 0
                                                        }
                                                    } else {
                                                        listImageTemp.addAll(listImage)
                                                        templateAnimationListTemp.addAll(templateAnimationList)
                                                    }
                                                    for (c in 0 until listImageTemp.size) {
                                                        for (k in 0 until tpx) {
                                                            for (e in 0 until tpy) {
                                                                if (listImageTemp[c].getOrElse("${k},${e}") { 0 } != 0) {
                                                                    val key = "$k,$e"
                                                                    val it =
                                                                        listImageTemp[c].getOrElse("${k},${e}") { 0 }
                                                                    templateAnimationListTemp[c][key] = it
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The millisecond delay is truncated to Int before
                                                    // playback.
                                                    previewTemplateEdit(
                                                        templateAnimationListTemp,
                                                        tpx,
                                                        tpy,
                                                        st.toInt()
                                                    )
                                                } else {
                                                    //显示预览
                                                    previewTemplateEdit(templateAnimationList, tpx, tpy, st.toInt())
                                                }
                                            } else {
                                                //显示预览
                                                previewTemplateEdit(templateAnimationList, tpx, tpy, st.toInt())
                                            }
                                        }
                                    } else {
                                        //显示预览
                                        previewTemplateEdit(templateAnimationList, tpx, tpy, st.toInt())
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
        // The adapter is attached only after its child-click listener is registered, so the
        // listener is in place for the first rows that are bound.
        mLotties.adapter = templateTextAdapter
        //根据输入内容设置确定按钮是否可点击
        mViewBiding.etTempalte.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Confirm is styled as enabled and made clickable only while the field holds at least
            // one character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    mViewBiding.tvTemplateConfirm.setTextColor(resources.getColor(R.color.text_green))
                    mViewBiding.tvTemplateConfirm.setBackgroundResource(R.drawable.icon_rounded_btn_edit_lottie_text_ok)
                    mViewBiding.tvTemplateConfirm.isClickable = true
                } else {
                    mViewBiding.tvTemplateConfirm.setTextColor(resources.getColor(R.color.text_dark_grey))
                    mViewBiding.tvTemplateConfirm.setBackgroundResource(R.drawable.icon_rounded_btn_edit_lottie_text_ok_no)
                    mViewBiding.tvTemplateConfirm.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * Back from the unknown-sources settings page, the permission is checked again. If granted,
     * the last stored version response (if any) reopens the download dialog; otherwise the same
     * "install denied" toast as in checkInstall appears. Below API 26 the request is never
     * started, so nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INSTALL_APK_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val packageManager = packageManager
                val hasInstallPermission = packageManager.canRequestPackageInstalls()
                if (hasInstallPermission) {
                    // 执行您的安装逻辑
                    (mViewModel.newVersionResponse.value)?.let { showUpdateDialog(it) }
                } else {
                    // 处理用户拒绝安装权限的情况
                    toast(resources.getString(R.string.deny_install))
                }
            }
        }
    }

    override fun onDestroy() {
        // Stopping DeviceService here ties its lifetime to this activity. initServer starts it
        // again on the next launch that has the restart flag set.
        if (AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
            stopService(Intent(applicationContext, DeviceService::class.java)) //关闭服务
        }
        super.onDestroy()
    }

    /**
     * Back closes the open overlays one at a time, in a fixed order: floating menu, text editor,
     * then template panel. With none of them open, two presses within 2000 ms quit: presses at 0
     * and 1500 ms exit, while presses at 0 and 2500 ms show the toast again. Quitting stops the
     * device service, finishes the activity and ends the process with System.exit(0).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (mViewBiding.groupFloat.visibility == View.VISIBLE) {
                    mViewBiding.groupFloat.visibility = View.GONE
                } else if (mViewBiding.clEditTemplate.visibility == View.VISIBLE) {
                    mViewBiding.clEditTemplate.visibility = View.GONE
                } else if (mViewBiding.clUseTemplate.visibility == View.VISIBLE) {
                    mViewBiding.clUseTemplate.visibility = View.GONE
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        toast(resources.getString(R.string.str_exit_once_more))
                        exitTime = System.currentTimeMillis()
                    } else {
                        if (AppManager.isServiceExisted(applicationContext, DeviceService::class.java.name)) {
                            stopService(Intent(applicationContext, DeviceService::class.java)) //关闭服务
                        }
                        finish()
                        System.exit(0)
                    }
                }
                // Returning true for every back press consumes it, so the default back handling
                // never closes the activity.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 动态操作弹窗
     */
    fun showDynamicDialog(dynamic: DynamicResponse) {
        mViewModel.mDynamicResponse = dynamic
        mViewBiding.llDynamic.visibility = View.VISIBLE
        if (dynamic.userId == DataStoreUtils.readStringData("user_id")) {
            mViewBiding.llDynamicOwner.visibility = View.VISIBLE
            mViewBiding.tvDynamicOther.visibility = View.GONE
        } else {
            mViewBiding.llDynamicOwner.visibility = View.GONE
            mViewBiding.tvDynamicOther.visibility = View.VISIBLE
        }
        if (dynamic.isEveryoneSee == 1) mViewBiding.tvEveryoneSee.setText(resources.getString(R.string.set_invisible))
        else mViewBiding.tvEveryoneSee.setText(resources.getString(R.string.set_visible))
        // Set after the visibility label, so for isAudit 4 it overrides that label.
        if (dynamic.isAudit == 4) mViewBiding.tvEveryoneSee.setText(resources.getString(R.string.contact_support))
        mViewBiding.llDynamic.setOnClickListener { mViewBiding.llDynamic.visibility = View.GONE }
        mViewBiding.tvDynamicCancel.setOnClickListener { mViewBiding.llDynamic.visibility = View.GONE }
        mViewBiding.tvEveryoneSee.setOnClickListener {
            mViewBiding.llDynamic.visibility = View.GONE
            if (dynamic.isAudit == 4) {
                startActivity(Intent(this@HomePageActivity, CustomServiceActvity::class.java))
            } else if (dynamic.isEveryoneSee == 1) mViewModel.dynamicEveryoneEee(
                DynamicEveryoneEeeRequest(
                    dynamic.id.toString(), 2
                )
            )
            else mViewModel.dynamicEveryoneEee(
                DynamicEveryoneEeeRequest(
                    dynamic.id.toString(), 1
                )
            )
        }
        mViewBiding.tvReport.setOnClickListener {
            mViewBiding.llDynamic.visibility = View.GONE
            HisignDialog.MessageDialogBuilder(this@HomePageActivity)
                .setMessage(R.string.is_report_or_not).addAction(
                    R.string.cancel
                ) { dialog, index ->
                    dialog.dismiss()
                }.addAction(R.string.report) { dialog, index ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Opens the edit panel and brings up the keyboard for the text field. The 100 ms delay lets
     * the panel become visible before the field takes focus and the soft input is shown. The
     * cursor goes to the end of any existing text.
     */
    fun showKeyboard() {
        mViewBiding.clEditTemplate.visibility = View.VISIBLE
        lifecycleScope.launch {
            //弹出键盘
            delay(100)
            mViewBiding.etTempalte.requestFocus()
            if (!TextUtils.isEmpty(mViewBiding.etTempalte.text)) mViewBiding.etTempalte.setSelection(mViewBiding.etTempalte.text.length - 1 + 1)
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                mViewBiding.etTempalte,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * shared_dialog
     */
    fun showSharedDialog(userId: String, shareId: String) {
        if (!TextUtils.isEmpty(userId)) mViewModel.shareUserId = userId
        else mViewModel.shareUserId = DataStoreUtils.readStringData("user_id")
        mViewModel.shareId = shareId
        mViewBiding.viewShareBg.visibility = View.VISIBLE
        mViewBiding.clShare.visibility = View.VISIBLE
    }

    //byte数组转十六进制字符串
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (i in src.indices) {
            val v: Int = src[i].toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * Overwritten on every checkScreenParam call; it records the result of the last check.
     */
    var isConnectDevice = false
    /**
     * Returns true when at least one device in the TCP-connected list has a stored record with a
     * non-empty BLE address. Each entry is looked up in the database on the calling thread. When
     * none qualifies, it shows a "no device" dialog on the UI thread and returns false; the
     * dialog's "go connect" action calls checkAudioPermission.
     */
    fun checkScreenParam(): Boolean {
        isConnectDevice = DeviceConnectingManager.tcpConnectingDeviceList.count {
            val queryDevice = AppDatabase.getInstance(this).deviceDao.getById(it.value.id)
            !TextUtils.isEmpty(queryDevice?.ble_address)
        } > 0
        if (!isConnectDevice) {
            runOnUiThread {
                HisignDialog.MessageDialogBuilder(this).setMessage(resources.getString(R.string.personal_no_device_to_send))
                    .addAction(R.string.dd_dialog_cancel) { _, _ -> }
                    .addAction(R.string.no_device_go_connect) { _, _ -> checkAudioPermission() }
                    .show()
            }
        } else {
            return true
        }
        return false
    }

    /**
     * The MIME type is guessed from the file name's extension using the JDK's built-in table; the
     * file's contents are never read.
     */
    fun getMimeType(file: File): String {
        return URLConnection.getFileNameMap().getContentTypeFor(file.name)
    }
}
