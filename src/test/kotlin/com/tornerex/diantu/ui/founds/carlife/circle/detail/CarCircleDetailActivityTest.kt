/*
 * Tests CarCircleDetailActivity for circle c1, opened with a ClubResponse that carries only its
 * id, against the ServerRule server with user "2" signed in. Tests seed or edit the server's club,
 * clubUser and dynamic tables, open the page, and wait for its circle info and its list of
 * dynamics. They then drive a pull to refresh, a failed review, round trips through settings,
 * paging, and the per-row menu. Results from child screens are fed back through the shadow's
 * receiveResult, so the settings screen is either skipped or built from the started intent.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.signIn
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import kotlinx.coroutines.job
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
import org.robolectric.shadows.ShadowToast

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
        // The first load must finish before a new dynamic is added, so the pull below is a
        // separate, fresh load.
        assertTrue(waitFor { activity.mAdapter.items.isNotEmpty() && !activity.mViewBiding.refreshLayout.isRefreshing })

        server.store.insert("dynamic", linkedMapOf("userId" to "2", "content" to "Fresh from the circle", "isEveryoneSee" to 1))
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls the page's
        // refresh handler directly, with no gesture.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.mViewBiding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener
        pull.onRefresh()
        assertTrue(waitFor { activity.mAdapter.items.any { it.content == "Fresh from the circle" } })
    }

    @Test
    fun aCircleThatFailedItsReviewSendsItsCreatorToCustomerService() {
        // c1 is edited in the store before the page opens: isAudit becomes 4 and a remark is
        // added. The page must show that remark in a dialog.
        server.store.get("club", "c1")!!.apply { put("isAudit", 4); put("remark", "The name breaks the rules") }
        val activity = open()
        // Polls until the newest dialog is showing and one of its TextViews holds the remark.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && texts(d.window!!.decorView).any { it.text.toString() == "The name breaks the rules" } } == true })
        val dialog = ShadowDialog.getLatestDialog()
        val views = texts(dialog.window!!.decorView)

        // The dialog's Contact service text must open CustomServiceActvity and finish the page.
        views.first { it.text.toString() == "Contact service" }.performClick()
        assertEquals(CustomServiceActvity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSettingsRenameShowsOnReturnAndADisbandClosesTheCircle() {
        val activity = open()
        assertTrue(waitFor { activity.mViewBiding.ivSetting.visibility == View.VISIBLE })
        activity.mViewBiding.ivSetting.performClick()
        val toSettings = shadowOf(activity).nextStartedActivityForResult.intent
        // The rename is made in the store while settings is notionally open. Even a
        // RESULT_CANCELED return must make the page reload and show the new name.
        server.store.get("club", "c1")!!["clubName"] = "Night Owls"
        shadowOf(activity).receiveResult(toSettings, Activity.RESULT_CANCELED, null)
        assertTrue(waitFor { activity.mViewBiding.tvClubName.text.toString() == "Night Owls" })

        activity.mViewBiding.ivSetting.performClick()
        // The second time, the settings screen is actually built from the started intent.
        val settings = Robolectric.buildActivity(CarCircleSettingsActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        assertTrue(waitFor { settings.mViewBiding.h.text.toString() == settings.getString(R.string.disband_club) })
        settings.mViewBiding.h.performClick()
        // Confirms the disband dialog by finding its button through the disband text.
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == settings.getString(R.string.disband) }.performClick()
        assertTrue(waitFor { settings.isFinishing })
        // Hands the settings screen's own result code back to the page, which must then finish.
        shadowOf(activity).receiveResult(toSettings, shadowOf(settings).resultCode, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scrollingToTheEndOfABusyCircleShowsItsOlderDynamics() {
        // Eleven dynamics against a first page of ten leave one for the next page.
        repeat(11) { server.store.insert("dynamic", linkedMapOf("userId" to "2", "content" to "Ride $it", "isEveryoneSee" to 1)) }
        val activity = open()
        // The first load must show exactly ten.
        assertTrue(waitFor { activity.mAdapter.items.size == 10 && !activity.mViewBiding.refreshLayout.isRefreshing })

        val rv = activity.mViewBiding.recyclerView
        // Laid out by hand at 1080x1920 px, so scrollBy actually moves the list to its end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.scrollBy(0, 1_000_000)
        // All eleven, Ride 0 to Ride 10, must be present once the next page has loaded.
        assertTrue(waitFor { (0 until 11).all { n -> activity.mAdapter.items.any { it.content == "Ride $n" } } })
    }

    /** Taps the "…" of [dynamicId]'s row. */
    private fun more(activity: CarCircleDetailActivity, dynamicId: String) {
        val rv = activity.mViewBiding.recyclerView
        // A 20000 px tall layout keeps many rows bound, so the target row's view holder can be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        // indexOfFirst gives -1 when the id is absent, and the !! below then fails the test.
        val position = activity.mAdapter.items.indexOfFirst { it.id == dynamicId }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        // The menu belongs to the page's binding and is shared by all rows.
        assertEquals(View.VISIBLE, activity.mViewBiding.layoutDynamicMenu.visibility)
    }

    @Test
    fun aRowsMoreHidesAndDeletesAnOwnDynamicAndReportsAnothers() {
        // User 1 is added as a member of c1 with userType "3" and posts d2. The list must then
        // hold d1 as well as this other user's dynamic.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        server.store.insert("dynamic", linkedMapOf("id" to "d2", "userId" to "1", "content" to "A member's ride", "isEveryoneSee" to 1))
        val activity = open()
        assertTrue(waitFor { activity.mAdapter.items.map { it.id }.containsAll(listOf("d1", "d2")) })

        more(activity, "d1")
        activity.mViewBiding.tvEveryoneSee.performClick()
        // The everyone-see entry must set d1's isEveryoneSee to "2" in the store.
        assertTrue(waitFor { server.store.get("dynamic", "d1")!!["isEveryoneSee"].toString() == "2" })

        more(activity, "d1")
        activity.mViewBiding.tvDelete.performClick()
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == activity.getString(R.string.delete) }.performClick()
        // Deleting needs the dialog's delete confirmation. The dynamic must then leave both the
        // store and the adapter.
        assertTrue(waitFor { server.store.get("dynamic", "d1") == null && activity.mAdapter.items.none { it.id == "d1" } })

        more(activity, "d2")
        // On another user's dynamic the delete entry is hidden, and the report entry opens
        // ComplainActivity with the dynamic id as scrawlId.
        assertEquals(View.GONE, activity.mViewBiding.tvDelete.visibility)
        activity.mViewBiding.tvComplain.performClick()
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ComplainActivity::class.java.name, report.component!!.className)
        assertEquals("d2", report.getStringExtra("scrawlId"))
    }

    @Test
    fun applyingToACircleThatWantsApprovalShowsAppliedAndASecondTapSendsNothing() {
        // Makes c1 require approval and signs in user 1, who is not a member, so the join tap
        // sends an application.
        server.store.get("club", "c1")!!["joinApprove"] = "1"
        signIn(server, "1")
        val activity = open()
        assertTrue(waitFor { activity.mViewModel.clubInfoResponse.value != null })

        activity.mViewBiding.tvJoin.performClick()
        assertTrue(waitFor { activity.mViewBiding.tvJoin.text.toString() == activity.getString(R.string.applied) })
        assertEquals("application sent", ShadowToast.getTextOfLatestToast())

        // a tap that sends starts a request in the view model at once
        val running = { activity.mViewModel.viewModelScope.coroutineContext.job.children.count() }
        // First waits for the application's request to finish. After that, the second tap must
        // start no request, and the store must keep a single clubApply row.
        assertTrue(waitFor { running() == 0 })
        activity.mViewBiding.tvJoin.performClick()
        assertEquals(0, running())
        assertEquals(1, server.store.count("clubApply", "clubId" to "c1", "userId" to "1"))
    }
}
