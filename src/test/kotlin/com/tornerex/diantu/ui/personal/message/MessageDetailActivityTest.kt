/*
 * Opens MessageDetailActivity for classification 2, holding one message about a work whose
 * coordinateUrl names a file the server does not have, and taps that message. The test waits until
 * either errorMessage or scrawTxtAddress is set. It then requires that no address was set, that no
 * activity was started, and that no gone-work.txt is left in the documents directory.
 */
package com.tornerex.diantu.ui.personal.message

import android.content.Intent
import android.os.Environment
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** One classification of the messages (as MessageActivity opens it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class MessageDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun aWorkWhoseFileTheServerNoLongerHasOpensNothingAndKeepsNoFile() {
        // The work belongs to user "2" and points at "gone-work.txt" under the server's file URL,
        // a file the server does not hold.
        val work = server.store.insert("scrawl", mutableMapOf("userId" to "2", "scrawlTitle" to "Gone", "groupValue" to 1,
            "high" to 16, "wide" to 64, "coordinateUrl" to server.filesUrl + "gone-work.txt"))
        // The message is addressed to user "1", has the same classification 2 as the intent below,
        // and refers to the work through produceObjectId.
        server.store.insert("message", linkedMapOf("toUserId" to "1", "userId" to "2", "classificationType" to 2, "produceType" to 7,
            "title" to "Edited", "content" to "edited your work", "summarize" to "edited your work", "produceObjectId" to work["id"], "isRead" to 0))
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity::class.java)
            .putExtra("classificationType", 2).putExtra("title", "Edited")
        val screen = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        // This is the activity's own view model, so the LiveData checked below is the one the tap
        // fills.
        val vm = screen.getViewModel(MessageDetailViewModel::class.java)

        shownRow(screen.mViewBiding.d, 0).performClick()
        // the work's file answers 404
        assertTrue(waitFor { vm.errorMessage.value != null || vm.scrawTxtAddress.value != null })
        assertNull(vm.scrawTxtAddress.value)
        assertNull(shadowOf(screen).nextStartedActivity)
        // The failed download must leave no gone-work.txt in the app's external documents
        // directory.
        assertFalse(File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "gone-work.txt").exists())
    }
}
