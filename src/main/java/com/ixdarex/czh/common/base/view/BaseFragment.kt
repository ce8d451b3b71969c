/*
 * A base Fragment that inflates a view binding, delays lazy-visibility callbacks until its view
 * exists, and shows a shared loading dialog that stays up for at least 600 ms once opened. Control
 * runs from onCreate, which resets the visibility flags, to onCreateView, which builds the
 * binding, and then to onViewCreated, which calls initView and then initData and replays any
 * visibility hint that arrived early. setUserVisibleHint and onViewCreated share rootView,
 * isFirstVisible and isFragmentVisible. getViewModel connects a ViewModel's dialog, error and
 * session-expiry LiveData to the loading dialog, toasts and the stored login data.
 */
package com.ixdarex.czh.common.base.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.tornerex.common.R
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.LanguageUtil
import com.tornerex.core.ContextLoadingDialog
import com.tornerex.core.LoadingDialog
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBiding: T
    /**
     * Created lazily by the first getViewModel call and scoped to this fragment.
     */
    lateinit var mViewModelProvider: ViewModelProvider
    private var rootView: View? = null
    /**
     * Set to true by initVariable and cleared after onFragmentFirstVisible fires, so that callback
     * runs at most once per reset.
     */
    private var isFirstVisible = false

    /**
     * Fragment当前状态是否可见
     */
    private var isFragmentVisible = false
    private var isReuseView: Boolean = false
    /**
     * Time in milliseconds of the latest showProgressDialog call; cancelLoadingDialog measures the
     * 600 ms minimum display time from it.
     */
    var showLoadingTime: Long = 0
    open fun isFragmentVisible(): Boolean {
        return isFragmentVisible
    }

    override fun onAttach(context: Context) {
        // The context is passed through LanguageUtil first, so the fragment attaches with the
        // wrapped context.
        super.onAttach(LanguageUtil.attachBaseContext(context))
    }
    open fun onFragmentFirstVisible() {}

    open fun onFragmentVisibleChange(isVisible: Boolean) {}
    abstract fun initData()

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): T

    override fun onAttach(activity: Activity) {
        // Reads the stored "Language" key, or "zh" if it is absent, and applies it before the
        // framework attach runs.
        val Language = DataStoreUtils.getSyncData("Language", "zh")
        LanguageUtil.onFragmentAttach(activity, Language)
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super so that each new instance starts with the first-visible callback
        // pending and no view recorded.
        initVariable()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBiding = getViewBiding(inflater, container, false)
        // The binding's root becomes the fragment's view.
        return mViewBiding.root
    }
    /**
     * 在这里实现Fragment数据的缓加载.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView always runs before initData, and both run again each time the view is
        // recreated.
        initView(savedInstanceState)
        initData()
        // rootView is cleared by initVariable in onCreate and onDestroy, and by onDestroyView. A
        // view recreated on the same instance replays the visibility callbacks.
        if (rootView == null) {
            rootView = view
            //如果setUserVisibleHint()在rootView创建前调用时，那么
            //就等到rootView创建完后才回调onFragmentVisibleChange(true)
            //保证onFragmentVisibleChange()的回调发生在rootView创建完成之后，以便支持ui操作
            if (userVisibleHint) {
                // As in setUserVisibleHint, the first-visible callback fires before the visibility
                // change.
                if (isFirstVisible) {
                    onFragmentFirstVisible()
                    isFirstVisible = false
                }
                onFragmentVisibleChange(true)
                isFragmentVisible = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With rootView null, setUserVisibleHint ignores hints until onViewCreated records a new
        // view.
        rootView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        initVariable()
    }
    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     * @param isVisibleToUser true  不可见 -> 可见
     * false 可见  -> 不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the view exists are dropped here; onViewCreated checks
        // userVisibleHint to replay them.
        if (rootView == null) {
            return
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible()
            isFirstVisible = false;
        }
        // A visible hint reports true even when the fragment is already visible, but a hidden hint
        // reports false only on a visible-to-hidden change.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true)
            isFragmentVisible = true
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false
            onFragmentVisibleChange(false)
        }
    }
    /**
     * 初始化变量.
     */
    private fun initVariable() {
        // Restores the state of a fresh instance: first-visible pending, not visible and no view.
        isFirstVisible = true
        isFragmentVisible = false
        rootView = null
        isReuseView = true
    }
    open fun showProgressDialog() {
       LoadingDialog.showLoadingDialog(activity)
        showLoadingTime = System.currentTimeMillis()
    }
    open fun showProgressDialog(msg: String?) {
        // If the dialog is already showing, only its text changes, but the timestamp still resets,
        // so the minimum time counts from this call.
        if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing) {
            LoadingDialog.setText(msg)
        } else {
            LoadingDialog.showLoadingDialog(activity, msg)
        }
        showLoadingTime = System.currentTimeMillis()
    }
    open fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }
    open fun cancelLoadingDialog() {
        if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing) {
            // This runs outside the fragment lifecycle, so a pending delayed close still happens
            // if the fragment is destroyed first.
            GlobalScope.launch(Dispatchers.Main) {
                val useTime: Long = System.currentTimeMillis() - showLoadingTime
                // For example, a dialog shown at t=0 and cancelled at 250 ms waits 350 ms more,
                // while one cancelled at 800 ms closes at once.
                if (useTime >= 600) {
                    LoadingDialog.cancelDialogForLoading()
                } else {
                    delay(600 - useTime)
                    LoadingDialog.cancelDialogForLoading()
                }
            }
        }
    }
    open fun cancelLoadingDialogNow() {
        // Unlike cancelLoadingDialog, this closes the dialog at once without the minimum display
        // time.
        if (LoadingDialog.getmLoadingDialog() != null && LoadingDialog.getmLoadingDialog().isShowing) {
            LoadingDialog.cancelDialogForLoading()
        }
    }

    open fun cancelContextLoadingNow() {
        // Handles ContextLoadingDialog, a separate dialog from the one the other methods control.
        if (ContextLoadingDialog.getmLoadingDialog() != null && ContextLoadingDialog.getmLoadingDialog().isShowing) {
            ContextLoadingDialog.cancelDialogForLoading()
        }
    }
    fun <VM : BaseViewModel> getViewModel(viewModel: Class<VM>): VM {
        // ViewModelProvider returns the same instance for the same class, but each call adds
        // another set of the observers below.
        if (!::mViewModelProvider.isInitialized) mViewModelProvider =
            ViewModelProvider(this)
        val assistViewModel = mViewModelProvider.get(viewModel)
        // These observers are tied to the fragment's lifecycle, so they stop when the fragment is
        // destroyed.
        assistViewModel.showDialog.observe(this) { aBoolean ->
            if (aBoolean) {
                showProgressDialog()
            } else {
                cancelLoadingDialog()
            }
        }
        assistViewModel.errorMessage.observe(this) { msg ->
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    if (msg != null) {
                        when {
                            // A message such as "code:401" falls in this branch. The two exact
                            // known messages show the localized prompt and any other message is
                            // shown as is, then the four stored user keys are blanked and
                            // login_overtime is posted.
                            msg.contains(":401") || msg.contains("Token") || msg.contains("请先登录") -> {
                                if (msg.equals("请先登录") || msg.equals("Token失效或已在其他设备登录")) {
                                    toast(resources.getString(R.string.please_log_in_first))
                                } else {
                                    toast(msg)
                                }
                                DataStoreUtils.putSyncData("user_info", "")
                                DataStoreUtils.putSyncData("user_id", "")
                                DataStoreUtils.putSyncData("nickname", "")
                                DataStoreUtils.putSyncData("token", "")
                                LiveEventBus.get<String>("login_overtime").post("login_overtime")
                            }
                            // The text of a host-lookup failure is replaced with the localized
                            // no-network message.
                            msg.contains("Unable to resolve host") -> {
                                toast(resources.getString(R.string.no_network))
                            }
                            else -> {
                                toast(msg)
                            }
                        }
                    }
                }
            }
        }
        assistViewModel.overtimeMessage.observe(this) { msg ->
            if (msg.contains("登录过期或已在其它设备登录")) {
                DataStoreUtils.putSyncData("user_info", "")
                DataStoreUtils.putSyncData("user_id", "")
                DataStoreUtils.putSyncData("nickname", "")
                DataStoreUtils.putSyncData("token", "")
                LiveEventBus.get<String>("login_overtime").post("login_overtime")
            }
        }
        return assistViewModel
    }
}
