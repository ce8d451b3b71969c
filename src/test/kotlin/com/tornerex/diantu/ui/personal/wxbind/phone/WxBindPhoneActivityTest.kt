/*
 * Opens WxBindPhoneActivity with bindingPwd "NO" as signed-in user "2" and checks the SMS binding
 * and the resend countdown. The first test types back the code the server store kept for the
 * number. It expects the screen to finish with RESULT_OK and the phone to be saved on users/"2".
 * The second test drives the main looper and the system clock by hand. It runs tvSendCode's count
 * down from (60), skips the last tick, and checks that a second send starts again from 60.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A WeChat account binds a phone with an SMS code, opened as the account-safety screen opens it (no password step). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindPhoneActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    @Test
    fun sendsACodeThenBindsThePhone() {
        // With "NO" there is no password step, so a successful bind ends this screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindPhoneActivity::class.java).putExtra("bindingPwd", "NO")
        val activity = Robolectric.buildActivity(WxBindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.etPhone.setText("13987654321")
        b.tvSendCode.performClick()
        assertTrue(waitFor { server.store.codes["13987654321"] != null })

        b.etVerificationCode.setText(server.store.codes["13987654321"])
        b.tvBind.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("13987654321", server.store.get("users", "2")!!["phone"])
    }

    @Test
    fun aResendAfterACountdownThatEndedWithoutItsLastTickWaitsAFullMinuteAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindPhoneActivity::class.java).putExtra("bindingPwd", "NO")
        val activity = Robolectric.buildActivity(WxBindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        val looper = shadowOf(Looper.getMainLooper())
        b.etPhone.setText("13987654321")
        b.tvSendCode.performClick()
        // Right after sending, the label ends in (60); each looper second lowers the number by
        // one.
        assertTrue(waitFor { b.tvSendCode.text.toString().endsWith("(60)") })
        looper.idleFor(Duration.ofSeconds(59))
        // Worked case: 59 seconds of looper time leave 60 - 59 = 1.
        assertTrue(b.tvSendCode.text.toString().endsWith("(1)"))
        // The phone sleeps through the last second: the timer wakes after its end and finishes without the (0) tick.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // Moving the clock runs nothing by itself; idle() runs the callbacks that are now due, and
        // the timer finds it is past its end.
        looper.idle()
        assertTrue(b.tvSendCode.isClickable)

        // Clearing codes lets the next wait tell the new send apart from the first one.
        server.store.codes.clear()
        b.tvSendCode.performClick()
        // The wait also needs tvSendCode unclickable, which shows that the new countdown has
        // begun.
        assertTrue(waitFor { server.store.codes["13987654321"] != null && !b.tvSendCode.isClickable })
        looper.idleFor(Duration.ofSeconds(5))
        assertFalse(b.tvSendCode.isClickable)
        // Worked case: five seconds in, the label must read (55), that is 60 - 5, so the count
        // restarted from the full minute.
        assertTrue(b.tvSendCode.text.toString().endsWith("(55)"))
    }
}
