/*
 * Gives view-binding screens a shared base that applies the stored language, builds the layout and
 * runs loading dialogs. The language is read synchronously under the "Language" key, defaulting to
 * "zh", and applied when the base context is attached, on each configuration change and in
 * onCreate. onCreate then inflates the binding, styles the status bar and calls initView followed
 * by initData. Between onResume and onPause the activity holds four LiveEventBus observers, which
 * are rebuilt on every resume and removed on pause. Every show method stamps showLoadingTime, and
 * cancelContextLoadingDialog and cancelLoadingDialog use that stamp to keep a dialog visible for
 * at least 600 ms.
 */
package com.ixdarex.czh.common.base.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.LocaleList
import android.text.TextUtils
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.BarUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.core.ContextLoadingDialog
import com.tornerex.core.LoadingDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * JvmName renames the generated getter, which would otherwise clash on the JVM with the
     * explicit getMViewBiding below. The binding is assigned in onCreate before initView, so
     * reading it earlier throws.
     */
    @get:JvmName("mViewBidingValue")
    lateinit var mViewBiding: T
    /**
     * The oversize, device-error and timer-loading handlers reset this to false, while the
     * dialog-toast handler leaves it as it is.
     */
    open var isSendingScreen = AtomicBoolean(false)
    /**
     * These four observers are non-null only between onResume and onPause.
     */
    var overSizeObserver: Observer<String>? = null
    var deviceErrorObserver: Observer<Int>? = null
    var timerLoadingObserver: Observer<Int>? = null
    var dialogToast: Observer<Int>? = null

    lateinit var mViewModelProvider: ViewModelProvider
    /**
     * The getter is renamed for the same JVM clash, here with getCurrentLanguage.
     */
    @get:JvmName("currentLanguageValue")
    lateinit var currentLanguage: String
    /**
     * This counts down from 45 while countDownLoadingTimer runs and is reset to 45 on each start
     * and on finish.
     */
    var loadingNum = 45
    /**
     * The value is the time of the latest show of either dialog type, so a cancel of one type
     * measures from a show of the other.
     */
    var showLoadingTime: Long = 0L

    internal var loadingTimer: CountDownTimer? = null

    /**
     * Keys are the codes stored under "Language". getLanguageLocale checks codes outside this map
     * by language only.
     */
    private val supportLanguage = hashMapOf(
        "en" to Locale.US, "zh" to Locale.CHINA, "ja" to Locale.JAPAN
    )

    companion object {
        private fun notifyOverSize(
            activity: BaseActivity<*>,
            data: String
        ) {
            // launchWhenResumed suspends the block while the activity is not resumed, so the UI
            // call waits for the next resume.
            activity.lifecycleScope.launchWhenResumed {
                activity.imageSizeTooLargeOnMain(activity)
            }
            // This reset runs at once on the calling thread, before the launched block has run.
            activity.isSendingScreen.set(false)
        }

        private fun handleDeviceError(
            activity: BaseActivity<*>,
            status: Int
        ) {
            activity.lifecycleScope.launchWhenResumed {
                activity.toastTextOnMain(activity, status)
            }
            activity.isSendingScreen.set(false)
        }

        private fun handleTimerLoading(
            activity: BaseActivity<*>,
            setTimer: Int
        ) {
            activity.lifecycleScope.launchWhenResumed {
                activity.loadingTextCountDownOnMain(activity, setTimer)
            }
            activity.isSendingScreen.set(false)
        }

        // This is the only handler that does not touch isSendingScreen.
        private fun handleDialogToast(
            activity: BaseActivity<*>,
            toastData: Int
        ) {
            activity.lifecycleScope.launchWhenResumed {
                activity.toastTextPlain(toastData, activity)
            }
        }
    }

    /**
     * onResume calls this on every resume, replacing any earlier lambdas. Registration on the bus
     * happens in onResume, not here.
     */
    private fun initObserver() {
        overSizeObserver =
            Observer { data -> notifyOverSize(this@BaseActivity, data) }
        deviceErrorObserver =
            Observer { status -> handleDeviceError(this@BaseActivity, status) }

        timerLoadingObserver =
            Observer { setTimer -> handleTimerLoading(this@BaseActivity, setTimer) }

        dialogToast =
            Observer { toastData -> handleDialogToast(this@BaseActivity, toastData) }


    }

    /**
     * The override takes the whole application-context configuration, including its locale, and
     * keeps only the incoming uiMode. A null override goes straight to super.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            val context: Context =
                BaseApplication.getBaseAppContext()
            it.setTo(context.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * onCreate calls this once, after changeLanguage and before setContentView, and its root
     * becomes the content view.
     */
    abstract fun getViewBiding(): T

    /** The binding, for callers that read it in getter form. */
    fun getMViewBiding(): T = mViewBiding

    /** The language read when the screen was created, for callers that read it in getter form. */
    fun getCurrentLanguage(): String = currentLanguage

    /**
     * This re-applies the stored language before super runs. The returned context is discarded.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        attachBaseContextLocal(this)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Subclasses may override this empty hook; nothing in this class calls it.
     */
    open fun afterSwitchLanguage() {}

    override fun attachBaseContext(newBase: Context) {
        if (isSupportMultiLanguage()) {
            super.attachBaseContext(getNewLocalContext(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    private fun isSupportMultiLanguage(): Boolean {
        return true
    }

    /**
     * On API 25 and later this returns a new configuration context. On earlier APIs it returns the
     * same context after editing its configuration.
     */
    fun attachBaseContextLocal(context: Context): Context {
        val currentLanguage = DataStoreUtils.getSyncData("Language", "zh")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createConfigurationContext(context, currentLanguage)
        } else {
            updateConfiguration(context, currentLanguage)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createConfigurationContext(
        context: Context,
        newLanguage: String
    ): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getLanguageLocale(newLanguage)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    /**
     * On API 24 this only sets the locale list on the configuration object. Below 24 it sets the
     * locale field and applies it through updateConfiguration. Both branches return the same
     * context.
     */
    private fun updateConfiguration(
        context: Context,
        newLanguage: String
    ): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getLanguageLocale(newLanguage)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }

    /**
     * A stored key wins, so "zh" gives Locale.CHINA. For an unknown code such as "fr", a system
     * locale of ja_JP is returned as itself, while a system locale of de_DE gives Locale.ENGLISH.
     */
    private fun getLanguageLocale(newLanguage: String): Locale? {
        if (supportLanguage.containsKey(newLanguage)) {
            return supportLanguage[newLanguage]
        }
        val systemLocal = getSystemLocal()
        for (key in supportLanguage.keys) {
            // The lookup uses a key taken from the same map, so it cannot be null here. Only the
            // language is compared, so a system zh_TW matches and is returned unchanged.
            if (TextUtils.equals(supportLanguage[key]!!.language, systemLocal.language)) {
                return systemLocal
            }
        }
        return Locale.ENGLISH
    }

    @Suppress("DEPRECATION")
    private fun getSystemLocal(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Locale.getDefault()
        }
    }

    /**
     * The provider is created on the first call and scoped to this activity, so a repeated class
     * returns the same instance. Each call launches its own observeViewModel block, which waits
     * for the resumed state.
     */
    fun <T : BaseViewModel> getViewModel(viewModel: Class<T>): T {
        if (!this@BaseActivity::mViewModelProvider.isInitialized) {
            mViewModelProvider = ViewModelProvider(this)
        }
        val vmodel: T = mViewModelProvider.get(viewModel)
        lifecycleScope.launchWhenResumed {
            observeViewModel(vmodel, this@BaseActivity)
        }
        return vmodel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The locale is applied before inflating the binding, so the layout's strings resolve in
        // the stored language.
        changeLanguage()
        mViewBiding = getViewBiding()
        setContentView(mViewBiding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setStatusBarVisibility(this, true)
        initView(savedInstanceState)
        initData()
    }

    fun changeLanguage() {
        attachBaseContextLocal(this)
        // The line above only writes the chosen locale into the configuration; applying it makes what is
        // read before a fragment attaches (the home tabs) answer in it, even from a cached Resources that
        // an earlier screen's fragment moved to another language.
        @Suppress("DEPRECATION") resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        // The value is set only on the first call, so it keeps the language read at creation even
        // if the store changes later.
        if (!::currentLanguage.isInitialized) {
            currentLanguage =
                DataStoreUtils.getSyncData("Language", "zh")
        }
    }

    /**
     * The locale context is wrapped in an empty AppCompat theme and its configuration applied as
     * the override. Any exception falls back to the untouched base, so attach still gets a
     * context.
     */
    fun getNewLocalContext(newBase: Context): Context {
        val context: Context
        try {
            context = attachBaseContextLocal(newBase)
            val configuration = context.resources.configuration
            val contextWrapper =
                ContextThemeWrapper(
                    context,
                    androidx.appcompat.R.style.Theme_AppCompat_Empty
                )
            contextWrapper.applyOverrideConfiguration(configuration)
            return contextWrapper
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newBase
    }


    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * Both dialogs close at once here, without the 600 ms wait, because the delayed variants
     * launch into lifecycleScope and that scope is cancelled once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingTimer?.cancel()
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
    }

    /**
     * Only LoadingDialog is closed here. Each observer is unregistered from its channel and
     * nulled, so a paused screen handles no bus events.
     */
    override fun onPause() {
        super.onPause()
        cancelLoadingDialogNow()
        overSizeObserver?.let {
            LiveEventBus.get<String>("oversize_loading_dialog").removeObserver(it)
            overSizeObserver = null
        }
        deviceErrorObserver?.let {
            LiveEventBus.get<Int>("device_error_msg").removeObserver(it)
            deviceErrorObserver = null
        }
        timerLoadingObserver?.let {
            LiveEventBus.get<Int>("timer_loading_observer").removeObserver(it)
            timerLoadingObserver = null
        }
        dialogToast?.let {
            LiveEventBus.get<Int>("dialog_toast")
                .removeObserver(it)
            dialogToast = null
        }
    }

    /**
     * observeForever is not tied to the lifecycle, which is why onPause removes the observers by
     * hand. The channel keys here must match those in onPause exactly.
     */
    override fun onResume() {
        super.onResume()
        initObserver()
        overSizeObserver?.let {
            LiveEventBus.get<String>("oversize_loading_dialog").observeForever(it)
        }
        deviceErrorObserver?.let {
            LiveEventBus.get<Int>("device_error_msg")
                .observeForever(it)
        }
        timerLoadingObserver?.let {
            LiveEventBus.get<Int>("timer_loading_observer")
                .observeForever(it)
        }
        dialogToast?.let {
            LiveEventBus.get<Int>("dialog_toast")
                .observeForever(it)
        }
    }

    /**
     * Any earlier timer is cancelled first, so each call restarts a full run. The run lasts
     * (1+45)×1000 = 46000 ms with a tick every second, and each tick lowers loadingNum from 45,
     * wrapping to 45 after reaching 0.
     */
    fun countDownLoadingTimer(toastMsg: String) {
        loadingTimer?.cancel()
        loadingNum = 45
        loadingTimer =
            object :
                CountDownTimer((1 + loadingNum) * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    if (loadingNum == 0) {
                        loadingNum = 45
                    } else {
                        --loadingNum
                    }
                }

                override fun onFinish() {
                    // At the end, showTimeoutToast runs in lifecycleScope with the message passed
                    // at start.
                    lifecycleScope.launch { showTimeoutToast(toastMsg) }
                    loadingTimer?.cancel()
                    loadingNum = 45
                }
            }
        loadingTimer?.start()
    }

    /**
     * 显示等待加载窗,需要手动调用取消方法去取消
     */
    open fun showContextLoading(msg: String) {
        // The timestamp is taken right after launching, which can be before the dialog actually
        // appears.
        lifecycleScope.launch {
            showContextLoadingOnMain(this@BaseActivity, msg)
        }
        showLoadingTime = System.currentTimeMillis()
    }

    /**
     * The Now variants skip the 600 ms minimum and act only if a dialog exists and is showing.
     */
    open fun cancelContextLoadingNow() {
        if (ContextLoadingDialog.getmLoadingDialog() != null && ContextLoadingDialog.getmLoadingDialog().isShowing)
            ContextLoadingDialog.cancelDialogForLoading()
    }

    open fun cancelLoadingDialogNow() {
        if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing)
            LoadingDialog.cancelDialogForLoading()
    }

    open fun showLoadingDialogCantCancel() {
        // The string is resolved inside the UI block, using the activity's current locale.
        runOnUiThread {
            LoadingDialog.showLoadingDialogCantCancel(
                this@BaseActivity,
                resources.getString(com.tornerex.common.R.string.screen_casting_in_progress)
            )
        }
        showLoadingTime = System.currentTimeMillis()
    }

    open fun showProgressDialog() {
        runOnUiThread {
            LoadingDialog.showLoadingDialog(this@BaseActivity)
        }
        showLoadingTime = System.currentTimeMillis()
    }

    open fun cancelContextLoadingDialog() {
        // The showing check happens at call time, not after the delay. For example, a dialog shown
        // at t=1000 and cancelled at t=1200 gives lastTime 200, so the code waits 400 ms and then
        // closes it.
        if (ContextLoadingDialog.getmLoadingDialog() != null && ContextLoadingDialog.getmLoadingDialog().isShowing) {
            lifecycleScope.launch {
                val lastTime = System.currentTimeMillis() - showLoadingTime
                // keep the dialog visible for at least 600 ms
                if (lastTime < 600) {
                    delay(600 - lastTime)
                }
                ContextLoadingDialog.cancelDialogForLoading()
            }
        }
    }

    open fun cancelLoadingDialog() {
        if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing) {
            lifecycleScope.launch {
                val lastTime = System.currentTimeMillis() - showLoadingTime
                // keep the dialog visible for at least 600 ms
                if (lastTime < 600) {
                    delay(600 - lastTime)
                }
                LoadingDialog.cancelDialogForLoading()
            }
        }
    }

    open fun showLoadingDialogCantCancel(str: String) {
        runOnUiThread {
            LoadingDialog.showLoadingDialogCantCancel(this@BaseActivity, str)
        }
        showLoadingTime = System.currentTimeMillis()
    }

    open fun showProgressDialog(msg: String?) {
        runOnUiThread {
            // If a dialog is already showing, only its text changes, yet showLoadingTime is still
            // reset, which restarts the 600 ms window.
            if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing) {
                LoadingDialog.setText(msg)
            } else {
                LoadingDialog.showLoadingDialog(this@BaseActivity, msg)
            }
        }
        showLoadingTime = System.currentTimeMillis()
    }

}
