/*
 * Exercises EmptyView's state switching and its network-error button. Each test attaches a new
 * EmptyView as the content of a fresh activity. The first test walks the view from hidden through
 * loading and network error back to hidden, checking visibility and the tip texts. The other two
 * click the button, once with the connectivity service reporting no network and once with a screen
 * listener set, and check which path the click takes.
 */
package com.android.ddat.ui.emptyview

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.android.ddat.library.ui.R
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The empty/loading/network-error overlay that the list screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class EmptyViewTest {

    /**
     * setContentView puts the view into a real window hierarchy for findViewById and performClick.
     * The activity is returned for the test that reads started intents from its shadow.
     */
    private fun emptyView(): Pair<Activity, EmptyView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EmptyView(activity)
        activity.setContentView(view)
        return activity to view
    }

    @Test
    fun loadingThenNetworkErrorAreShownWithTheirTexts() {
        val (_, view) = emptyView()
        // A new EmptyView starts GONE, so it covers nothing until a show method is called.
        assertEquals(View.GONE, view.visibility)

        view.showLoading()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("加载中…", view.findViewById<TextView>(R.id.tvEmptyTips).text.toString())

        // Going straight from loading to network error rewrites the same tip TextView. No hide
        // call is needed in between.
        view.showNetworkError()
        assertEquals("网络连接失败", view.findViewById<TextView>(R.id.tvEmptyTips).text.toString())
        val retry = view.findViewById<TextView>(R.id.tvNetworkErrorButton)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals("设置网络", retry.text.toString())

        // hideAll hides the EmptyView itself, not only its inner parts.
        view.hideAll()
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun retryWhileOfflineOpensTheWifiSettings() {
        val (activity, view) = emptyView()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the ConnectivityManager report no connection. That is the
        // case in which the button opens the Wi-Fi settings.
        shadowOf(cm).setActiveNetworkInfo(null)
        view.showNetworkError()

        view.findViewById<TextView>(R.id.tvNetworkErrorButton).performClick()

        // nextStartedActivity takes the intent the click started from the activity's shadow. Its
        // action must be ACTION_WIFI_SETTINGS.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun retryWhileOnlineRunsTheScreensOwnAction() {
        // Unlike the test above, no network is removed here. The click is expected to reach the
        // listener set below rather than open the settings.
        val (_, view) = emptyView()
        var clicked = false
        view.setEmptyActionButtonText("重试")
        view.setOnButtonClickListener { clicked = true }
        view.showNetworkError()

        view.findViewById<TextView>(R.id.tvNetworkErrorButton).performClick()

        assertTrue(clicked)
    }
}
