/*
 * Robolectric tests of the event detail page: each seeds the stand's store with a club membership
 * and an event, opens the page from the intent the activity-page manager starts, waits for the
 * server data to show, then taps the action button or toolbar items. Outcomes are checked on
 * screen (texts, visibility, toasts, dialogs found by tag) and in the store rows the page's
 * requests changed, such as activitySign rows and user 1's integral balance.
 */
package com.android.ddat.activity.activitydetail

import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.map.DTLocationManager
import com.android.ddat.map.IDTLocationManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** An event's detail page, opened the way the event cards open it (IActivityPageManager), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ActivityDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /** An event of club c1 (user 1 a member) still open for sign-up, costing [integral] diamonds; [startedHoursAgo] moves it to under way. */
    private fun event(integral: Int, startedHoursAgo: Int? = null, pics: String? = "a.png,b.png"): String {
        // Each call adds another membership row for user 1 in club c1 beside the event.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // A started event begins that many hours back, e.g. 1 gives now − 3,600,000 ms; otherwise
        // the start is two days ahead.
        val start = startedHoursAgo?.let { now - it * 3_600_000L } ?: (now + 2 * day)
        // Sign-up closes at the earlier of start and one day ahead: a future event stays open for
        // a day, a started one closed at its start. The end is always three days ahead.
        val a = server.store.insert("activity", linkedMapOf(
            "clubId" to "c1", "userId" to "2", "name" to "Night ride", "pics" to pics, "description" to "Bring lights",
            "startTime" to f.format(Date(start)), "endTime" to f.format(Date(now + 3 * day)),
            "signUpEndTime" to f.format(Date(minOf(start, now + day))), "lat" to 31.2, "lng" to 121.5, "coordinateName" to "Bund", "integral" to integral, "payType" to "aa", "userNum" to 10, "status" to ""
        ))
        // The store's generated id, as the text the page is opened with.
        return a["id"].toString()
    }

    private fun open(activityId: String): ActivityDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The manager only starts an intent from the host; it is read back from the shadow and
        // used to build the real page, so the page gets the same extras callers give it.
        c_2.d(IActivityPageManager::class.java).z().startActivityDetailActivity(host, activityId)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Taps the sign button inside the action view, used here for sign-up, paying and sign-in
     * alike.
     */
    private fun ActivityDetailActivity.tapAction() =
        mViewBiding.btnAction.findViewById<View>(R.id.clSignButton).performClick()

    @Test
    fun signingUpForAFreeEventRecordsTheSignUp() {
        val id = event(0)
        val activity = open(id)
        assertTrue(waitFor { activity.mViewBiding.tvActivityTitle.text.toString() == "Night ride" })
        assertEquals("Night Riders", activity.mViewBiding.tvToolbarClubName.text.toString())
        // No sign-ups yet out of the event's userNum of 10.
        assertEquals("报名进度：0/10人", activity.mViewBiding.tvActivitySingUpInfo.text.toString())
        // Two pictures in pics, so the page indicator shows.
        assertEquals(View.VISIBLE, activity.mViewBiding.circlePageIndicator.visibility)

        activity.tapAction()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "报名成功" })
        assertEquals(1, server.store.where("activitySign", "activityId" to id, "userId" to "1").size)
    }

    @Test
    fun anEventWithoutPicturesOpens() {
        val activity = open(event(0, pics = null))
        assertTrue(waitFor { activity.mViewBiding.tvActivityTitle.text.toString() == "Night ride" })
        assertEquals(View.GONE, activity.mViewBiding.circlePageIndicator.visibility)
    }

    @Test
    fun paidSignUpShortOfDiamondsOffersTheChargeDialogAndSignsNothing() {
        val id = event(500)
        val activity = open(id)
        assertTrue(waitFor { activity.mViewBiding.tvActivityPrice.visibility == View.VISIBLE })

        activity.tapAction()
        // Runs the main looper's queued work so the confirmation dialog from the tap is showing
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm button is found by its text among the dialog's text views.
        val confirm = texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "确定" }
        confirm.performClick()

        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("getChargeDialog") != null })
        // Being short of diamonds signs nothing and leaves user 1's balance at 200, below the 500
        // the event costs.
        assertNull(server.store.where("activitySign", "activityId" to id).firstOrNull())
        assertEquals(200L, (server.store.get("users", "1")!!["integral"] as Number).toLong())
    }

    @Test
    fun anUnknownEventShowsTheServersMessageInPlaceOfTheDetail() {
        val activity = open("nope")
        val tips = activity.mViewBiding.emptyView.findViewById<TextView>(com.android.ddat.library.ui.R.id.tvEmptyTips)
        // The server's error text for the unknown id fills the empty view, and the title stays
        // empty.
        assertTrue(waitFor { tips.text.toString() == "activity nope not found" })
        assertEquals(View.VISIBLE, activity.mViewBiding.emptyView.visibility)
        assertEquals("", activity.mViewBiding.tvActivityTitle.text.toString())
    }

    @Test
    fun signingInAtTheEventGivesTheDepositBack() {
        val id = event(50, startedHoursAgo = 1)
        // User 1 is already signed up but has not signed in.
        server.store.insert("activitySign", linkedMapOf("activityId" to id, "userId" to "1", "signIn" to "0"))
        // The location manager is shared across the app, so the saved position is reset in finally
        // for later tests.
        val location = c_2.d(IDTLocationManager::class.java).z() as DTLocationManager
        // The saved position equals the event's 31.2, 121.5, so the distance reads 0.00km.
        location.saveLocation(31.2, 121.5, null, null, null)
        try {
            val activity = open(id)
            assertTrue(waitFor { activity.mViewBiding.tvActivityLocation.text.toString() == "0.00km Bund" })

            activity.tapAction()
            assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("ActivitySignInSuccessDialogFragment") != null })
            assertEquals("1", server.store.where("activitySign", "activityId" to id, "userId" to "1").single()["signIn"])
            // The balance rises by the event's 50 to 250.
            assertEquals(250L, (server.store.get("users", "1")!!["integral"] as Number).toLong())
        } finally {
            location.saveLocation(null, null, null, null, null)
        }
    }

    @Test
    fun sharingWithNoRecentContactsOffersOnlyTheContactListCell() {
        val activity = open(event(0))
        assertTrue(waitFor { activity.mViewBiding.ivToolbarShare.visibility == View.VISIBLE })

        activity.mViewBiding.ivToolbarShare.performClick()
        // Lets the share dialog commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val share = activity.supportFragmentManager.findFragmentByTag("ActivityShareToDialogFragment") as DialogFragment
        val row = share.requireView().findViewById<RecyclerView>(R.id.rvShareTo)
        assertEquals(1, row.adapter!!.itemCount)
        // Measure and layout make the RecyclerView create the cell's view holder.
        row.measure(0, 0)
        row.layout(0, 0, 1000, 200)
        val cell = row.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("选择联系人", cell.findViewById<TextView>(R.id.tvShareContactName).text.toString())
        cell.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping the cell dismisses the share dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ActivityShareToDialogFragment"))
    }

    @Test
    fun oneWhoSignedInRatesTheEndedEventOnce() {
        val id = event(0, startedHoursAgo = 3)
        // Moves the end an hour into the past, so the event has ended when the page opens.
        server.store.get("activity", id)!!["endTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis() - 3_600_000L))
        // User 1 signed in at it, which makes the rating dialog appear on its own.
        server.store.insert("activitySign", linkedMapOf("activityId" to id, "userId" to "1", "signIn" to "1"))
        val activity = open(id)
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("ActivityEvaluateDialogFragment") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("ActivityEvaluateDialogFragment") as DialogFragment

        dialog.requireView().findViewById<RatingBar>(R.id.rbEvaluateScore).rating = 4f
        dialog.requireView().findViewById<View>(R.id.tvEvaluateSubmit).performClick()

        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("ActivityEvaluateDialogFragment") == null })
        // The submitted 4 stars are stored on the sign row.
        assertEquals(4, (server.store.where("activitySign", "activityId" to id).single()["score"] as Number).toInt())
    }

    @Test
    fun theOwnerDeletesACancelledEventFromTheMenu() {
        val id = event(0)
        // User 1 becomes the owner and the event is cancelled, the case where the menu offers
        // deletion.
        server.store.get("activity", id)!!.apply { put("userId", "1"); put("status", "CANCEL") }
        val activity = open(id)
        assertTrue(waitFor { activity.mViewBiding.ivToolbarClubMenu.visibility == View.VISIBLE })

        activity.mViewBiding.ivToolbarClubMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("ActivityCancelDialogFragment") as DialogFragment
        // Cancelling is not offered again for a cancelled event.
        assertEquals(View.GONE, menu.requireView().findViewById<View>(R.id.tvCancelActivity).visibility)
        menu.requireView().findViewById<View>(R.id.tvDeleteActivity).performClick()

        // Deleting closes the page and removes the event row.
        assertTrue(waitFor { activity.isFinishing })
        assertNull(server.store.get("activity", id))
    }
}
