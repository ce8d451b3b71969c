/*
 * Opens ScrawlDetailV2Activity the way the found route does, signed in as user "1", and checks its
 * rows, dialogs and server effects. open builds a bare host Activity, calls
 * startScrawlDetailActivity on the route object, and builds the V2 activity from the intent the
 * host recorded. firstRow waits for the list to hold items, lays it out at 1080 by 4000 and
 * returns its first child. dialogView idles the main looper so that a dialog fragment shown by a
 * click is attached before its view is read by tag. Tests then read the store, toasts, fragments
 * and the page's view model.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.app.Activity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.bumptech.glide.c_2
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.export.IV2DeviceManager
import com.tornerex.stub.device.LedDevice
import com.tornerex.stub.device.LedDeviceBle
import locator.ImplementationLocator
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.tornerex.diantu.testsupport.texts
import java.io.File
import com.tornerex.diantu.ui.device.ConnectedDevice.Companion.waitFor as waitOnClock
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The V2 work page, opened through the found routes (IFoundPageManager), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScrawlDetailV2ActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /** Opens one work through its found route (IFoundPageManager.startScrawlDetailActivity). */
    private fun open(scrawlId: String): ScrawlDetailV2Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The route call only records an intent on the host; the V2 page exists only once it is
        // built from that intent below.
        c_2.d(IFoundPageManager::class.java).z().startScrawlDetailActivity(host, scrawlId)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ScrawlDetailV2Activity::class.java, intent).setup().get()
    }

    private fun firstRow(activity: ScrawlDetailV2Activity): View {
        val rv = activity.mViewBiding.rvScrawl
        assertTrue(waitFor { (rv.adapter?.itemCount ?: 0) > 0 })
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // The list holds the opened work, so its first laid-out child is that work's row.
        return rv.getChildAt(0)
    }

    private fun dialogView(activity: ScrawlDetailV2Activity, tag: String): View {
        ShadowLooper.idleMainLooper()
        // The !! fails the test if no fragment with that tag was ever shown.
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun aWorkOpensFromItsRouteAndALikeReachesTheServer() {
        val activity = open("s1")
        val row = firstRow(activity)
        assertEquals("Smile", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.findViewById<View>(R.id.ivLikeAnim).performClick()
        assertTrue(waitFor { stand.server.store.count("like", "objectId" to "s1", "userId" to "1") == 1 })
        // firstRow is called again inside the poll, so the rebound row's text is the one read.
        assertTrue(waitFor { firstRow(activity).findViewById<TextView>(R.id.tvLikeNumber).text.toString() == "1" })
    }

    @Test
    fun aRewardOfOneToTenPointsGoesToTheAuthor() {
        val activity = open("s1")
        firstRow(activity).findViewById<View>(R.id.tv_reward).performClick()
        val dialog = dialogView(activity, "RewardScrawlDialogFragment")

        // 11 is above the 1 to 10 range, so confirming must only toast reward_tip2, and the same
        // dialog view is used for the next try.
        dialog.findViewById<EditText>(R.id.et_reward).setText("11")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(activity.getString(R.string.reward_tip2), ShadowToast.getTextOfLatestToast())

        // 3 is in range: an admire row is written, the dialog closes, and user 1's 200 points drop
        // by 3 to 197.
        dialog.findViewById<EditText>(R.id.et_reward).setText("3")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(waitFor { stand.server.store.count("admire", "admirerObjectId" to "s1", "admirerUserId" to "1") == 1 })
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("RewardScrawlDialogFragment") == null })
        assertEquals(197L, (stand.server.store.get("users", "1")!!["integral"] as Number).toLong())
    }

    @Test
    fun aRewardTheServerRefusesIsTold() {
        // 2 points on the server are fewer than the 3 offered, so the toast must carry the
        // server's refusal.
        stand.server.store.get("users", "1")!!["integral"] = 2
        val activity = open("s1")
        firstRow(activity).findViewById<View>(R.id.tv_reward).performClick()
        val dialog = dialogView(activity, "RewardScrawlDialogFragment")

        dialog.findViewById<EditText>(R.id.et_reward).setText("3")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "not enough points" })
    }

    @Test
    fun anotherUsersWorkThatOnlyItsAuthorMayEditIsNotDownloaded() {
        // A work by user 2 with isEveryoneEdit 2 is expected to refuse a download by user 1 before
        // any dialog opens.
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s9", "userId" to "2", "scrawlTitle" to "Mine only", "isEveryoneSee" to 1, "isEveryoneEdit" to 2, "wide" to 16, "high" to 16))
        val activity = open("s9")
        firstRow(activity).findViewById<View>(R.id.tv_download).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.cannot_download), ShadowToast.getTextOfLatestToast())
        // No download dialog fragment may have been added.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DownloadScrawlDialogFragment"))
    }

    @Test
    fun theMoreMenuGivesTheAuthorEditAndDeleteAndDeletingRemovesTheWork() {
        // userId 1 makes the viewer the author, so the menu must show edit and hide unlock.
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s8", "userId" to "1", "scrawlTitle" to "Own", "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 16, "high" to 16))
        val activity = open("s8")
        firstRow(activity).findViewById<View>(R.id.iv_more).performClick()
        val menu = dialogView(activity, "ScrawlDetailMoreDialogFragment")
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tv_edit).visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.tv_unlock).visibility)

        menu.findViewById<View>(R.id.tv_delete).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Confirms the delete with the latest dialog's common_affirm label; the store row and the
        // list must then both be gone.
        texts(confirm.window!!.decorView as ViewGroup).first { it.text.toString() == activity.getString(R.string.common_affirm) }.performClick()
        assertTrue(waitFor { stand.server.store.get("scrawl", "s8") == null })
        assertTrue(waitFor { activity.mViewBiding.rvScrawl.adapter!!.itemCount == 0 })
    }

    @Test
    fun sendingAWorkHandsItsPictureToTheConnectedBleDevice() {
        // The device is connected through the BLE manager, and the work is opened only once the V2
        // manager reports the device's id as connected.
        val led = LedDevice(id = "DT00000091", type = 0)
        val ble = LedDeviceBle(led, "A4:C1:38:00:00:91")
        ImplementationLocator(IDTBleManager::class.java).get().connectDevice(ble.address, false)
        assertTrue(waitFor { ImplementationLocator(IV2DeviceManager::class.java).get().isDeviceConnect(led.id) })
        // These bytes are stored as the work's picture and must come back unchanged from the
        // page's cache.
        val picture = byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 2, 3)
        val url = stand.server.store.hold("work.gif", picture, "image/gif")
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s7", "userId" to "2", "scrawlTitle" to "Send", "pics" to url, "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 96, "high" to 32))

        val activity = open("s7")
        firstRow(activity).findViewById<View>(R.id.iv_send).performClick()
        // the BLE link paces its frames on the main looper's clock; the device gets the 5B
        // play-list file command for the fetched picture
        waitOnClock { led.commands.contains(0x5B) }
        // A fresh ScrawlResponse with only pics set gives the same cache path the page wrote, so
        // the cached file is compared byte for byte with the stored picture.
        assertTrue(picture.contentEquals(File(ScrawlResponse().apply { setPics(url) }.cacheFullPicturePath(activity)).readBytes()))
    }

    @Test
    fun aTemplateWhoseCachedFileIsEmptyIsFetchedAgainAndPreviewed() {
        // The stored template text is a non-empty {}, so the new fetch has content to write over
        // the emptied cache.
        val txt = stand.server.store.hold("t1.txt", "{}".toByteArray(), "text/plain")
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s11", "userId" to "2", "scrawlTitle" to "Template", "scrawlType" to "template",
            "coordinateUrl" to txt, "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 16, "high" to 16))
        val activity = open("s11")
        val row = firstRow(activity)
        // an earlier download was cut off and left the cached txt empty
        File(ScrawlResponse().apply { setCoordinateUrl(txt) }.cacheTxtPath(activity)).apply { parentFile!!.mkdirs() }.writeText("")

        // The empty cache file is written after the row is shown and before this tap, so the
        // download finds the empty file.
        row.findViewById<View>(R.id.tv_download).performClick()
        // The preview dialog must still appear, which needs the template to be fetched again
        // rather than read from the empty file.
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("TemplateGraffitiPreviewDialogFragment") != null })
    }

    @Test
    fun aRewardedWorkIsFetchedAgainWithoutAddingASecondRow() {
        val activity = open("s1")
        firstRow(activity).findViewById<View>(R.id.tv_reward).performClick()
        val dialog = dialogView(activity, "RewardScrawlDialogFragment")
        dialog.findViewById<EditText>(R.id.et_reward).setText("3")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        // the reward asks for the work again; the page keeps its one row
        val model = ViewModelProvider(activity)[ScrawlDetailV2ViewModel::class.java]
        // scrawlEdit naming s1 shows the work was fetched again; the row count must still be 1
        // after it.
        assertTrue(waitFor { model.scrawlEdit.value?.getOptScrawlId() == "s1" })
        assertEquals(1, activity.mViewBiding.rvScrawl.adapter!!.itemCount)
    }
}
