/*
 * Runs ComplainActivity under Robolectric with userId "2" in its intent, and exercises its image
 * picking and its submit flow. openThePicker grants READ_MEDIA_IMAGES before the activity is
 * built, taps add-image and idles the main looper so that the picker request is recorded. The
 * picker tests answer that request through the shadow, either with one file URI as data or with a
 * ClipData of nine. They then check the list count, the cached files and the activity's images.
 * The submit test fills and taps binding views, waits for the activity to finish, and reads the
 * stored complaint.
 */
package com.tornerex.diantu.ui.founds.scrawl.complain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The complaint screen: its add-image button picks through the picker and lists the thumbnail; a complaint is sent to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComplainActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /** Opens the screen with the pictures permission granted and taps its add-image button. */
    private fun openThePicker(): ComplainActivity {
        // The permission is granted before the activity exists, so the add-image click finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(
            ComplainActivity::class.java,
            Intent().putExtra("userId", "2").putExtra("scrawlId", "5")
        ).setup().get()
        activity.findViewById<android.view.View>(R.id.complain_add_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun pickedImageIsListed() {
        val activity = openThePicker()

        // The file only needs to exist with some bytes; the assertion at the end looks for a cache
        // file whose name starts with picker_, which the activity writes from this URI.
        val picture = File(activity.cacheDir, "chosen.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // nextStartedActivityForResult pops the request the click made; receiveResult then
        // delivers RESULT_OK with the file URI as plain data, the single-pick form.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.complain_images)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(activity.cacheDir.listFiles()!!.any { it.name.startsWith("picker_") })
    }

    @Test
    fun picturesPickedTogetherAreListedEachWithItsOwnPicture() {
        val activity = openThePicker()

        // nine small pictures of the same type, picked together
        val uris = (1..9).map { n -> Uri.fromFile(File(activity.cacheDir, "chosen$n.png").apply { writeBytes(byteArrayOf(n.toByte())) }) }
        val picked = Intent().apply {
            // newRawUri takes the first URI and addItem appends the other eight, giving a ClipData
            // of nine items and no data URI, the multi-pick form.
            clipData = android.content.ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(android.content.ClipData.Item(it)) } }
        }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(9, activity.findViewById<RecyclerView>(R.id.complain_images).adapter!!.itemCount)
        // Each chosen file holds the one byte n, so the expected list is [1], [2] … [9] in order;
        // one picture repeated, or pictures out of order, fails the match.
        assertEquals((1..9).map { listOf(it.toByte()) }, activity.images.map { File(it).readBytes().toList() })
    }

    @Test
    @Config(application = BaseApplication::class)
    fun aSentComplaintIsStoredAndToasted() {
        // BaseApplication is configured for this test only, and the scrawlId here is s1 rather
        // than the picker tests' 5.
        val activity = Robolectric.buildActivity(
            ComplainActivity::class.java,
            Intent().putExtra("userId", "2").putExtra("scrawlId", "s1")
        ).setup().get()
        // The text set here is what must later appear as the content column of the one stored
        // complaint.
        activity.mViewBiding.j.setText("Copied from my work")
        activity.mViewBiding.b.performClick()
        activity.mViewBiding.k.setText("13800000000")
        activity.mViewBiding.l.performClick()
        // waitFor returns whether its condition came true, so assertTrue fails the test if the
        // activity never finishes.
        assertTrue(waitFor { activity.isFinishing })
        assertEquals("complaint submitted", ShadowToast.getTextOfLatestToast())
        // single() also fails the test if no complaint row, or more than one, was written.
        assertEquals("Copied from my work", stand.server.store.all("complain").single()["content"])
    }
}
