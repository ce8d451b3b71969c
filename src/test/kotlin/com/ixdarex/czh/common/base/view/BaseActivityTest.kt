/*
 * Runs a minimal BaseActivity subclass whose binding wraps a bare FrameLayout and whose initData
 * fetches a BaseViewModel subclass. The first test drives the view model's showDialog and
 * errorMessage values and checks the loading dialog and the toasts. It also checks that a
 * login-prompt message clears the stored token. The second test posts a string id on the
 * dialog_toast LiveEventBus channel and checks the toast. The main looper is idled after each
 * change because the observers run there.
 */
package com.ixdarex.czh.common.base.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.DTActivityManager
import com.tornerex.common.R
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.core.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * ViewBinding asks only for getRoot, so wrapping a plain FrameLayout is enough and no layout file
 * is needed.
 */
class PlainBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot(): View = root
}

class PlainViewModel : BaseViewModel()

class PlainActivity : BaseActivity<PlainBinding>() {
    /**
     * lateinit because the field is assigned only in initData. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PlainViewModel
    override fun getViewBiding() = PlainBinding(FrameLayout(this))
    override fun initView(savedInstanceState: Bundle?) {}
    override fun initData() {
        // The test writes to this instance and expects the activity to react, so it has to be the
        // same view model BaseActivity observes.
        viewModel = getViewModel(PlainViewModel::class.java)
    }
}

/** A screen on the base activity reacts to its view model and to the app-wide events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseActivityTest {

    /**
     * LiveData observers and posted work run on the paused main looper only when it is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun viewModelLoadingAndErrorsReachTheScreen() {
        val activity = Robolectric.buildActivity(PlainActivity::class.java).setup().get()
        idle()
        // After setup, the activity must be registered as the current one.
        assertSame(activity, DTActivityManager.getInstance().currentActivity)

        activity.viewModel.showDialog.value = true
        idle()
        assertTrue(LoadingDialog.getmLoadingDialog().isShowing)

        activity.viewModel.errorMessage.value = "upload failed"
        idle()
        assertEquals("upload failed", ShadowToast.getTextOfLatestToast())

        // A token is stored first so that clearing it below can be seen.
        DataStoreUtils.putSyncData("token", "t-1")
        // This exact message takes the signed-out path. The token is emptied, and the toast shows
        // the please_log_in_first string rather than the raw message.
        activity.viewModel.errorMessage.value = "请先登录"
        idle()
        assertEquals("", DataStoreUtils.readStringData("token"))
        assertEquals(activity.getString(R.string.please_log_in_first), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dialogToastEventShowsTheStringWhileResumed() {
        // setup() leaves the activity resumed, which this test needs for the event to produce a
        // toast.
        val controller = Robolectric.buildActivity(PlainActivity::class.java).setup()
        idle()
        // The channel carries a string resource id, and the activity resolves it to text before
        // showing the toast.
        LiveEventBus.get<Int>("dialog_toast").post(R.string.no_network)
        idle()
        assertEquals(controller.get().getString(R.string.no_network), ShadowToast.getTextOfLatestToast())
    }
}
