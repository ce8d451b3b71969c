/*
 * Tests CustomServiceActvity with user 1 signed in. Typed text and picked pictures are listed and
 * stored by the server, sends that fail are marked isError, and a resend clears the mark. Every
 * test starts through open(), which waits for the view model's stored-message list first. Pictures
 * come from a content URI registered on the shadow content resolver and handed back as the
 * picker's result. One test calls serviceMessageLaunch directly to check the upload chain.
 */
package com.tornerex.diantu.ui.personal.custom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.useToken
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CustomServiceActvityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /** The screen, once its stored messages are listed (a message typed before that is replaced by the list). */
    private fun open() = Robolectric.buildActivity(CustomServiceActvity::class.java).setup().get()
        .also { a -> assertTrue(waitFor { a.mViewModel.serviceMessageResponseList.value != null }) }

    @Test
    fun typedMessageIsShownAndReachesTheServer() {
        val activity = open()
        activity.mViewBiding.etMessage.setText("my display stays dark")
        activity.mViewBiding.tvSend.performClick()

        // The message is checked in the adapter right after the click, before any server reply, so
        // it is listed locally first.
        assertEquals("my display stays dark", activity.mAdapter.items.last().content)
        assertTrue(waitFor { server.store.all("service").any { it["content"] == "my display stays dark" } })
        // A non-null message on the view model marks the end of the send. Only then is isError
        // checked.
        assertTrue(waitFor { activity.mViewModel.message.value != null })
        assertFalse(activity.mAdapter.items.last().isError)
    }

    @Test
    fun aPictureIsSentByItsAddressAndListedOnReopening() {
        val activity = open()
        activity.mViewBiding.ivPicture.performClick()
        // The picker is opened for a result, and its intent is kept so the result can be delivered
        // back to it.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://picked/service.jpg")
        // Registers three bytes as the content behind the URI, so reading the picked file
        // succeeds.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertTrue(waitFor { activity.mViewModel.message.value != null })

        val again = open()
        // A second screen reloads the list from the server. The picture's pics must begin with the
        // server's filesUrl, which shows it was uploaded and stored by its address.
        assertTrue(waitFor { again.mAdapter.items.any { it.pics.startsWith(server.filesUrl) } })
    }

    @Test
    fun aPictureThatCannotBeUploadedIsMarkedForResend() {
        val activity = open()
        // The server is stopped before the pick, so the upload fails and the last item must end up
        // with isError.
        server.stop()
        activity.mViewBiding.ivPicture.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://picked/service.jpg")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        assertTrue(waitFor { activity.mAdapter.items.lastOrNull()?.isError == true })
    }

    @Test
    fun aFailedMessageLosesItsMarkWhenResent() {
        val activity = open()
        // Removing user 1's tokens makes the first send fail and its row get isError. useToken
        // restores a token before the resend.
        server.store.dropTokensOf("1")
        activity.mViewBiding.etMessage.setText("are you there")
        activity.mViewBiding.tvSend.performClick()
        assertTrue(waitFor { activity.mAdapter.items.last().isError })

        useToken(server, "1")
        val row = activity.mViewBiding.rvMessage.findViewHolderForAdapterPosition(activity.mAdapter.itemCount - 1)!!
        // A click on btn_error_left in the last row resends the failed message.
        row.itemView.findViewById<View>(R.id.btn_error_left).performClick()
        assertTrue(waitFor { !activity.mAdapter.items.last().isError })
        // Exactly one stored service row: the failed attempt left nothing on the server, and the
        // resend was not stored twice.
        assertEquals(1, server.store.all("service").size)
    }

    @Test
    fun aPictureSentThroughTheUploadChainIsNotReportedAsFailed() {
        val activity = open()
        val vm = activity.mViewModel
        val picture = File.createTempFile("service", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val req = ServiceMessageRequestBody(currentLoginUserId = "1")
        // Calls serviceMessageLaunch in the activity's lifecycleScope, with the view model passed
        // twice and the same request body passed three times. The test then reads pics back off
        // that body.
        activity.lifecycleScope.launch { serviceMessageLaunch(true, vm, vm, picture, req, req, req) }

        assertTrue(waitFor { vm.message.value != null })
        // A filled pics field on the request body shows the upload result was written into it.
        assertTrue(req.pics.isNotEmpty())
        // showContextDialog must not hold the custom_uploading_failed string id.
        assertNotEquals(R.string.custom_uploading_failed, vm.showContextDialog.value)
    }

    @Test
    fun emptyMessageIsNotSent() {
        val activity = open()
        // Sending with the field left empty: nothing must be added to the list or reach the
        // server.
        activity.mViewBiding.tvSend.performClick()

        assertEquals(0, activity.mAdapter.items.size)
        assertTrue(server.store.all("service").isEmpty())
    }
}
