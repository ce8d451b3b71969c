/*
 * Acts as the launch screen. After an 800 ms pause it shows one of two things: first-run content
 * (agreement text with two tappable links and a two-page guide pager), or, once the
 * "first_time_install" flag reads "true", the home page, followed by setup of crash logging,
 * syslog, the video player and the speech SDK. The flag is the shared state: initView and onResume
 * read it, and within this class only jumpToHomepage writes it. Tapping a link asks
 * SplashViewModel for a document, and the observers set up in initData open the result in
 * AdWebviewActivity. The exit path runs through two chained dialogs that end either by finishing
 * the activity or by opening ExperienceActivity.
 */
package com.tornerex.diantu.ui.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.LanguageUtil
import com.tornerex.common.utils.crash.CrashHandler
import com.tornerex.common.utils.crash.SysLogBiz
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.databinding.ActivitySplashBinding
import com.tornerex.diantu.ui.founds.ad.AdWebviewActivity
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.splash.experience.ExperienceActivity
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.iflytek.cloud.SpeechUtility
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Assigned in initData. The link click handlers in showProtectionContent dereference it, so
     * they must not fire before initData has run.
     */
    private lateinit var mViewModel: SplashViewModel

    /**
     * Only forwards to jumpToHomepage. No check is made here, so the caller in initView goes
     * straight to the home page.
     */
    private fun checkPermissions() {
        jumpToHomepage()
    }

    /**
     * Called from the delayed block in initView right after checkPermissions, so it runs after
     * finish() has been requested. finish only schedules destruction, and the coroutine keeps
     * going to the end of the block.
     */
    private fun initSDK() {
        //初始化崩溃日志存储路径
        val separator: String = File.separator
        // Crash logs go to a Crash subfolder of the app's external Documents directory.
        // getExternalFilesDir returns null when external storage is unavailable, and the safe call
        // then passes null as the path.
        CrashHandler.getInstance(
            BaseApplication.baseAppContext
                .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS + separator + "Crash")?.absolutePath
        ).init(BaseApplication.baseAppContext)
        //初始化syslog日志存储路径
        SysLogBiz.intPath(
            BaseApplication.baseAppContext
                .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS + separator)?.absolutePath
        )
        //视频播放引擎配置 使用ijk播放内核
        val config = VideoViewConfig.newBuilder()
            .setPlayerFactory(IjkPlayerFactory.create())
            .build()
        // Registers the ijk-based player factory as the configuration held by VideoViewManager.
        VideoViewManager.setConfig(config)
        //讯飞语音SDK初始化
        SpeechUtility.createUtility(AppApplication.appContext, "appid=YOUR_IFLYTEK_APPID")
    }


    /**
     * Marks setup as done by writing "true" under "first_time_install", which makes later launches
     * and onResume skip the agreement UI. It then replaces this screen with HomePageActivity.
     */
    fun jumpToHomepage() {
        DataStoreUtils.putSyncData("first_time_install", "true")
        startActivity(Intent(this, HomePageActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from the home page does not
        // return here.
        finish()
    }

    /**
     * 隐藏Banner
     */
    private fun hideBanner(view: View) {
        mViewBiding.b.visibility = View.GONE
    }


    /**
     * 隐藏banner并显示确认对话框
     */
    private fun showExitDialog(view: View) {
        mViewBiding.b.visibility = View.GONE
        // Both dialogs are non-cancelable and ignore outside touches, so the user must pick an
        // action. Cancel brings b back, while Confirm moves on to the second dialog.
        HisignDialog.MessageDialogBuilder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessage(com.tornerex.diantu.R.string.exit_app)
            .addAction(com.tornerex.diantu.R.string.confirm) { dialog, _ ->
                showExperienceDialog(dialog)
            }
            .addAction(com.tornerex.diantu.R.string.cancel) { dialog, _ ->
                showBanner(dialog)
            }.show()
    }

    /**
     * 显示退出app或进入体验模式的对话框
     */
    private fun showExperienceDialog(dialog: HisignDialog) {
        // Offers two ways out: finishing this activity, or opening ExperienceActivity while the
        // splash stays underneath.
        HisignDialog.MessageDialogBuilder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessage(R.string.exit_app_or_experience)
            .addAction(R.string.exit_app_now) { exitDialog, _ ->
                exitApp(exitDialog)
            }
            .addAction(R.string.experience_mode) { experienceDialog, _ ->
                startExperience(experienceDialog)
            }.show()
    }

    /**
     * 退出app
     */
    private fun exitApp(dialog: HisignDialog) {
        // Only this activity is finished; other activities in the task and the process itself are
        // left as they are.
        finish()
    }

    /**
     * 进入体验模式
     */
    private fun startExperience(dialog: HisignDialog) {
        // No finish() follows, so the splash remains below ExperienceActivity and runs onResume
        // again when the user comes back.
        startActivity(Intent(this, ExperienceActivity::class.java))
    }

    /**
     * 显示banner
     */
    private fun showBanner(dialog: HisignDialog) {
        // Restores b after the user cancels the exit dialog.
        mViewBiding.b.visibility = View.VISIBLE
    }

    /**
     * 显示隐私协议内容
     */
    private fun showProtectionContent() {
        val beforeUse = resources.getString(com.tornerex.diantu.R.string.before_use)
        val privacyPolicy = resources.getString(com.tornerex.diantu.R.string.privacy_policy)
        val and = resources.getString(com.tornerex.diantu.R.string.and)
        val userAgreement = resources.getString(com.tornerex.diantu.R.string.user_agreement)
        val protection5 = resources.getString(com.tornerex.diantu.R.string.protection5)
        val protection6 = resources.getString(com.tornerex.diantu.R.string.protection6)
        // Both link ranges below depend on this exact concatenation order. The newline comes after
        // both links, so it does not shift them, but inserting or reordering text before
        // userAgreement requires recomputing both ranges.
        val onceOpen = beforeUse + privacyPolicy + and + userAgreement + protection5 + "\n" + protection6
        val onceOpenSpannable = SpannableString(onceOpen)
        //设置第一个点击事件
        val fristStart = beforeUse.length
        // For example, if beforeUse has 8 characters and privacyPolicy has 6, the first link
        // covers indices 8 to 13, since setSpan's end index is exclusive.
        val fristEnd = fristStart + privacyPolicy.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at its
        // edges.
        onceOpenSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    //点击事件
                    val guideTypeRequest = GuideTypeRequest(4)
                    // Type 4 is paired with a privacy_policy.html path under external Documents.
                    // The reply arrives through the LiveData observed in initData.
                    mViewModel.guideQuery(
                        guideTypeRequest,
                        "${
                            this@SplashActivity.getExternalFilesDir(
                                Environment.DIRECTORY_DOCUMENTS
                            )?.absolutePath
                        }${File.separator}privacy_policy.html"
                    )
                }

                // Only calls the default, which applies the paint's link color and an underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            },
            fristStart,
            fristEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A second span over the same range sets teal_700 text, an underline, and transparent link
        // and background colors.
        onceOpenSpannable.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = this@SplashActivity.resources.getColor(R.color.teal_700)
                    ds.linkColor = Color.TRANSPARENT
                    ds.bgColor = Color.TRANSPARENT
                    ds.isUnderlineText = true
                }
            },
            fristStart,
            fristEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //点击事件结束设置

        //设置第二个点击事件
        val secondStart = beforeUse.length + privacyPolicy.length + and.length
        // The start skips past and. With the numbers above and a one-character and, the second
        // link starts at 15 and, for a six-character userAgreement, ends before 21.
        val secondEnd = secondStart + userAgreement.length
        onceOpenSpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    //点击事件
                    val guideTypeRequest = GuideTypeRequest(5)
                    // Same flow as the first link, with type 5 paired with user_rules.html.
                    mViewModel.guideQuery(
                        guideTypeRequest,
                        "${
                            this@SplashActivity.getExternalFilesDir(
                                Environment.DIRECTORY_DOCUMENTS
                            )?.absolutePath
                        }${File.separator}user_rules.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            },
            secondStart,
            secondEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Unlike the first link's styling span, this one leaves linkColor and bgColor untouched.
        onceOpenSpannable.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = this@SplashActivity.resources.getColor(R.color.teal_700)
                    ds.isUnderlineText = true
                }
            },
            secondStart,
            secondEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //点击事件结束设置
        mViewBiding.g.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above routes touches on g to the ClickableSpan handlers;
        // without it the links render but do not respond. The string is rebuilt on every call, so
        // repeated calls replace the text rather than stacking spans.
        mViewBiding.g.text = onceOpenSpannable
    }

    override fun initData() {
        mViewModel = getViewModel(SplashViewModel::class.java)
        // Both observers do the same thing: any emitted value is turned into a string and passed
        // as the "url" extra to AdWebviewActivity. With the activity as owner, values are
        // delivered only while it is at least started.
        mViewModel.rulesHtml.observe(this) { html ->
            startActivity(
                Intent(this@SplashActivity, AdWebviewActivity::class.java).putExtra(
                    "url",
                    html.toString()
                )
            )
        }
        mViewModel.rules2Html.observe(this) { html ->
            startActivity(
                Intent(this@SplashActivity, AdWebviewActivity::class.java).putExtra(
                    "url",
                    html.toString()
                )
            )
        }
    }

    /**
     * Language handling runs only while the flag is still unset, comparing currentLanguage with
     * the system's preferred language.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //根据系统语言和历史语言决定是否切换语言
        if (DataStoreUtils.getSyncData("first_time_install", "false") == "false") {
            //有可能是第一次安装 也有可能是卸载重装 根据nagetive获取系统首选语言
            val nagetive = Locale.getDefault().language
            //首先判断当前语言与系统首选语言是否一致 不需要额外修改以及重启activity
            if (currentLanguage != nagetive) {
                // Only zh, en and ja trigger a switch; any other system language keeps the current
                // language.
                if (nagetive == "zh") {
                    //执行语言切换 跳转当前activity
                    LanguageUtil.switchLanguage(
                        "zh",
                        this@SplashActivity,
                        SplashActivity::class.java
                    )
                } else if (nagetive == "en") {
                    LanguageUtil.switchLanguage(
                        "en",
                        this@SplashActivity,
                        SplashActivity::class.java
                    )
                } else if (nagetive == "ja") {
                    LanguageUtil.switchLanguage(
                        "ja",
                        this@SplashActivity,
                        SplashActivity::class.java
                    )
                }
            }
        }
        //隐藏状态栏
        BarUtils.setStatusBarVisibility(this, false)
        // Tapping f hides b; tapping h hides b and starts the exit dialog chain.
        mViewBiding.f.setOnClickListener { hideBanner(it) }
        mViewBiding.h.setOnClickListener { showExitDialog(it) }
        //延时执行  让闪屏显示一段时间
        lifecycleScope.launch {
            // If the activity is destroyed within these 800 ms, lifecycleScope cancels the delay
            // and neither branch runs.
            delay(800)
            //每次打开时触发判断，用户是否存在隐私协议，如果存在隐私协议则忽略初始化相关
            if (DataStoreUtils.readStringData("first_time_install") != "true") {
                //显示banner
                mViewBiding.b.visibility = View.VISIBLE
                // Any stored value other than "true", including none, selects this first-run
                // branch. Here c is hidden and d, e and j are shown alongside the agreement text.
                showProtectionContent()
                mViewBiding.c.visibility = View.GONE
                // GuideFragment gets 1 and 2 for the two pages. The page listener below handles
                // positions 0 and 1 only, so adding a page needs a new case there.
                val fragments = listOf<Fragment>(
                    GuideFragment(1),
                    GuideFragment(2)
                )
                mViewBiding.j.visibility = View.VISIBLE
                mViewBiding.d.visibility = View.VISIBLE
                mViewBiding.e.visibility = View.VISIBLE
                mViewBiding.j.adapter = BaseFragmentPagerAdapter(
                    supportFragmentManager,
                    fragments
                )
                // Only onPageSelected reacts. It shows d and e on page 0 and hides them on page 1,
                // matching the VISIBLE state set just above.
                mViewBiding.j.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        when (position) {
                            0 -> {
                                mViewBiding.d.visibility = View.VISIBLE
                                mViewBiding.e.visibility = View.VISIBLE
                            }
                            1 -> {
                                mViewBiding.d.visibility = View.GONE
                                mViewBiding.e.visibility = View.GONE
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
            } else {
                //跳转HomepageActivity
                checkPermissions()
                //初始化崩溃日志、syslog、视频播放器和讯飞语音SDK
                initSDK()
            }
        }
    }

    /**
     * Repeats the first-run check each time the activity returns to the foreground, for example
     * from AdWebviewActivity or ExperienceActivity, so b and the agreement text reappear while the
     * flag is unset. Unlike initView, it does not set up the pager.
     */
    override fun onResume() {
        super.onResume()
        //每次resume需要判断是否需要显示隐私协议
        if (DataStoreUtils.readStringData("first_time_install") != "true") {
            //显示banner
            mViewBiding.b.visibility = View.VISIBLE
            showProtectionContent()
            mViewBiding.c.visibility = View.GONE
        }
    }

    /**
     * Supplies the view binding, inflated from the activity's layout inflater without a parent
     * view.
     */
    override fun getViewBiding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }
}
