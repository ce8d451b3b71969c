/*
 * Tests the cancellation flow. AccountCancellationActivity's tvNext asks the server and, when the
 * server accepts, starts CancellationVerifyActivity. On that screen a code is sent, typed back and
 * confirmed in a dialog, after which users/"1" is gone. The rule here starts signed out, so tests
 * that need a session call signIn(server) before building the screen; the refusal test skips that
 * call. Started intents are caught inside waitFor because the request answers asynchronously. The
 * last test drives the verify screen through its lifecycle to check that the resend countdown
 * stops with it.
 */
package com.tornerex.diantu.ui.personal.safety.cancellation

import android.content.Intent
import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.signIn
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.ui.personal.safety.verify.CancellationVerifyActivity
import com.tornerex.library.commondialog.HisignDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountCancellationActivityTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @Test
    fun nextAsksTheServerThenOpensTheCodeCheck() {
        signIn(server)
        val activity = Robolectric.buildActivity(AccountCancellationActivity::class.java).setup().get()
        activity.mViewBiding.tvNext.performClick()

        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps it in next inside the
        // poll; a second read afterwards would give null.
        assertTrue(waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        assertEquals(CancellationVerifyActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun withoutSignInTheServerRefusesAndItsDialogConfirms() {
        val activity = Robolectric.buildActivity(AccountCancellationActivity::class.java).setup().get()
        activity.mViewBiding.tvNext.performClick()

        // Without signIn the request is refused, and a HisignDialog appears only once that answer
        // arrives, so the test waits for it.
        assertTrue(waitFor { ShadowDialog.getShownDialogs().any { it is HisignDialog } })
        // last() takes the newest HisignDialog among all dialogs shown so far.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HisignDialog>().last()
        // The ok button is found by its text among the dialog's text views, so no view ids inside
        // HisignDialog are needed.
        texts(dialog.window!!.decorView).first { it.text.toString() == activity.getString(R.string.ok) }.performClick()
        assertFalse(dialog.isShowing)
        // No start request: a refusal leaves the user on this screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theTextedCodeDeletesTheAccount() {
        signIn(server)
        val activity = Robolectric.buildActivity(AccountCancellationActivity::class.java).setup().get()
        activity.mViewBiding.tvNext.performClick()
        var next: Intent? = null
        assertTrue(waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        val verify = Robolectric.buildActivity(CancellationVerifyActivity::class.java, next).setup().get()
        verify.mViewBiding.f.performClick()
        // The code is looked up under "13800000000", the number the test expects for the account
        // signIn set up.
        assertTrue(waitFor { server.store.codes["13800000000"] != null })

        verify.mViewBiding.b.setText(server.store.codes["13800000000"])
        verify.mViewBiding.e.performClick()
        // The confirmation goes through the latest dialog's ok button; the deletion is only
        // checked after the screen finishes.
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == verify.getString(R.string.ok) }.performClick()
        assertTrue(waitFor { verify.isFinishing })
        // get returns null once the user row is removed, which is how the deletion is seen.
        assertNull(server.store.get("users", "1"))
    }

    @Test
    fun leavingAfterTheCodeIsSentStopsItsCountdown() {
        signIn(server)
        val activity = Robolectric.buildActivity(AccountCancellationActivity::class.java).setup().get()
        activity.mViewBiding.tvNext.performClick()
        var next: Intent? = null
        assertTrue(waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null })
        val screen = Robolectric.buildActivity(CancellationVerifyActivity::class.java, next).setup()
        val verify = screen.get()
        verify.mViewBiding.f.performClick()
        // A text that starts with the re_send string is taken as proof that the countdown is
        // running.
        assertTrue(waitFor { verify.mViewBiding.f.text.startsWith(verify.getString(R.string.re_send)) })

        // Pause, stop and destroy in the order the system uses, so every callback that could stop
        // the countdown runs.
        screen.pause().stop().destroy()
        val left = verify.mViewBiding.f.text.toString()
        // Five seconds of main-looper time would move a live countdown on by five ticks. An
        // unchanged text shows it ended with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(left, verify.mViewBiding.f.text.toString())
    }
}
