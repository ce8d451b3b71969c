/*
 * Opens AccountSafetyActivity directly as signed-in user "1". It checks what the screen shows and
 * starts, depending on the fields the server store keeps for that user. Each test edits users/"1"
 * before open(), since the screen loads the user when it is built. waitFor then holds the test
 * until mViewModel.userInfo or the expected text arrives. Start requests are read from the
 * activity's shadow. The phone-binding test builds the started WxBindPhoneActivity from that
 * intent to carry the flow into the next screen.
 */
package com.tornerex.diantu.ui.personal.safety

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.personal.changepwd.ChangePwdActivity
import com.tornerex.diantu.ui.personal.safety.cancellation.AccountCancellationActivity
import com.tornerex.diantu.ui.personal.wxbind.phone.WxBindPhoneActivity
import com.tornerex.diantu.ui.personal.wxbind.phone.WxBindPhonePwdActivity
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

/** Account security as the settings screen opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountSafetyActivityTest {
    @get:Rule
    val rule = ServerRule(signedIn = "1")
    /**
     * A getter: it reads rule.server at each use instead of storing it once.
     */
    private val server get() = rule.server

    /**
     * Builds the screen with an explicit intent and runs it through setup(), so each test gets a
     * created, started and resumed activity.
     */
    private fun open() = Robolectric.buildActivity(
        AccountSafetyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity::class.java)
    ).setup().get()

    @Test
    fun showsTheBoundEmailAndOpensPasswordAndCancellation() {
        val safety = open()
        assertTrue(waitFor { safety.mViewModel.userInfo.value != null })
        assertEquals(View.VISIBLE, safety.mViewBiding.g.visibility)
        assertEquals(View.GONE, safety.mViewBiding.c.visibility)

        safety.mViewBiding.f.performClick()
        // component!! fails the test if no explicit start request was made.
        assertEquals(ChangePwdActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
        safety.mViewBiding.e.performClick()
        assertEquals(AccountCancellationActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShortEmailIsShownMasked() {
        // The email is edited before open(), so the screen's first load already carries the short
        // value.
        server.store.get("users", "1")!!["email"] = "a@b.cn"
        val safety = open()
        assertTrue(waitFor { safety.mViewBiding.g.text.toString() == "a@b****" })
    }

    @Test
    fun aWeChatUserWithoutPasswordBindsAPhoneAndIsAskedForOne() {
        // Removing password, phone and email gives the account the test name describes: no
        // password and nothing else bound.
        server.store.get("users", "1")!!.apply { remove("password"); remove("phone"); remove("email") }
        val safety = open()
        assertTrue(waitFor { safety.mViewModel.userInfo.value != null })
        safety.mViewBiding.d.performClick()
        val bind = Robolectric.buildActivity(WxBindPhoneActivity::class.java, shadowOf(safety).nextStartedActivity).setup().get()
        bind.mViewBiding.etPhone.setText("13987654321")
        bind.mViewBiding.tvSendCode.performClick()
        // The sent code is read back from store.codes, keyed by the phone number, so no SMS is
        // involved.
        assertTrue(waitFor { server.store.codes["13987654321"] != null })

        bind.mViewBiding.etVerificationCode.setText(server.store.codes["13987654321"])
        bind.mViewBiding.tvBind.performClick()
        // peekNextStartedActivity reads the pending intent without removing it while the bind
        // request is still answering.
        assertTrue(waitFor { shadowOf(bind).peekNextStartedActivity()?.component?.className == WxBindPhonePwdActivity::class.java.name })
    }
}
