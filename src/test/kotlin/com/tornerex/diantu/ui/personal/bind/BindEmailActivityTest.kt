/*
 * Drives BindEmailActivity under Robolectric against the server that ServerRule runs with user 1
 * signed in. It checks three paths: a code is sent and then the email is bound; an address the
 * server reports as taken shows an error and gets no code; and leaving the email field checks the
 * address without sending a code. Each test builds the screen through open(), acts on the view
 * binding, then polls with waitFor, because the requests finish off the main thread.
 */
package com.tornerex.diantu.ui.personal.bind

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Binding an email, opened the way the account-safety screen opens it (TODO=bindEmail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BindEmailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    private fun open(): BindEmailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BindEmailActivity::class.java).putExtra("TODO", "bindEmail")
        return Robolectric.buildActivity(BindEmailActivity::class.java, intent).setup().get()
    }

    @Test
    fun sendsACodeThenBindsTheEmail() {
        val activity = open()
        val b = activity.mViewBiding
        b.etEmail.setText("new@example.com")
        b.tvSendCode.performClick()
        // Waits for two things: a code stored for the address, and the send button turned
        // unclickable. Only then is the code read back from the store.
        assertTrue(waitFor { server.store.codes["new@example.com"] != null && !b.tvSendCode.isClickable })

        // The code comes from the server's store, so the test never needs to know how codes are
        // made.
        b.etCode.setText(server.store.codes["new@example.com"])
        b.tvConfirm.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("new@example.com", server.store.get("users", "1")!!["email"])
    }

    @Test
    fun anEmailBoundToAnotherAccountIsFlaggedAndNoCodeIsSent() {
        val b = open().mViewBiding
        b.etEmail.setText("pixel@example.com")
        b.tvSendCode.performClick()
        // The error depends on the server already holding this address on another user. The check
        // below makes sure no code was stored for it.
        assertTrue(waitFor { b.tvEmailError.visibility == View.VISIBLE })
        assertEquals("already bound to an account", b.tvEmailError.text.toString())
        assertFalse(server.store.codes.containsKey("pixel@example.com"))
    }

    @Test
    fun leavingTheEmailFieldChecksTheAddressButSendsNoCode() {
        val activity = open()
        val b = activity.mViewBiding
        b.etEmail.setText("new@example.com")
        b.etEmail.onFocusChangeListener.onFocusChange(b.etEmail, false)
        // Waits until no child job of the view model's scope is still active, so the focus check's
        // request has ended. Only then does the test assert that no code exists and that the send
        // button is still clickable.
        assertTrue(waitFor { activity.mViewModel.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive } })
        assertFalse(server.store.codes.containsKey("new@example.com"))
        assertTrue(b.tvSendCode.isClickable)
    }
}
