package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A car circle's page, opened with the circle as its lists open it (the "ClubResponse" extra), by the circle's creator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    private fun open(): CarCircleDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleDetailActivity::class.java)
            .putExtra("ClubResponse", ClubResponse(id = "c1"))
        return Robolectric.buildActivity(CarCircleDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCreatorSeesTheSettingsAndAPullShowsTheCirclesNewDynamic() {
        val activity = open()
        assertTrue(waitFor { activity.mViewBiding.tvClubName.text.toString() == "Night Riders" })
        assertEquals(View.VISIBLE, activity.mViewBiding.ivSetting.visibility)
        assertTrue(waitFor { activity.mAdapter.items.isNotEmpty() && !activity.mViewBiding.refreshLayout.isRefreshing })

        server.store.insert("dynamic", linkedMapOf("userId" to "2", "content" to "Fresh from the circle", "isEveryoneSee" to 1))
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.mViewBiding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener
        pull.onRefresh()
        assertTrue(waitFor { activity.mAdapter.items.any { it.content == "Fresh from the circle" } })
    }

    @Test
    fun aCircleThatFailedItsReviewSendsItsCreatorToCustomerService() {
        server.store.get("club", "c1")!!.apply { put("isAudit", 4); put("remark", "The name breaks the rules") }
        val activity = open()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        val views = texts(dialog.window!!.decorView)
        assertTrue(views.any { it.text.toString() == "The name breaks the rules" })

        views.first { it.text.toString() == "Contact service" }.performClick()
        assertEquals(CustomServiceActvity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
