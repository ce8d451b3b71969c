/*
 * Drives BindPhoneActivity in its bindPhone and changePhone modes against the ServerRule server,
 * with user 2 signed in. Each test types a number and triggers the send, then waits for the
 * server's store to hold a code for that number. It enters that code and confirms, then checks
 * that the screen finishes and that the user's phone field holds the new number. In change mode
 * the intent also carries the number on record, and one more value is typed before confirming.
 */
package com.tornerex.diantu.ui.personal.bind

import android.app.Activity
import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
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

/** Binding and changing a phone, opened the way the account-safety screen opens it (TODO=bindPhone/changePhone). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BindPhoneActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    @Test
    fun sendsAnSmsCodeThenBindsThePhone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java).putExtra("TODO", "bindPhone")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.c.setText("13912345678")
        b.g.performClick()
        // The code is copied into the form only after it exists in the store and the send control
        // has stopped being clickable.
        assertTrue(waitFor { server.store.codes["13912345678"] != null && !b.g.isClickable })

        // Reads the code the server generated rather than a fixed one.
        b.d.setText(server.store.codes["13912345678"])
        b.f.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("13912345678", server.store.get("users", "2")!!["phone"])
    }

    @Test
    fun changesThePhoneWithTheNewNumbersCodeAndThePassword() {
        // Besides the mode, this intent carries the number currently on record under the phone
        // extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java)
            .putExtra("TODO", "changePhone").putExtra("phone", "13800000001")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.c.setText("13912345679")
        b.g.performClick()
        // Unlike the bind test, this one waits only for the stored code, not for the send
        // control's clickable state.
        assertTrue(waitFor { server.store.codes["13912345679"] != null })

        b.d.setText(server.store.codes["13912345679"])
        b.b.setText("pixel123")
        b.f.performClick()
        assertTrue(waitFor { activity.isFinishing })
        // The user row now holds the new number, not the one passed in the phone extra.
        assertEquals("13912345679", server.store.get("users", "2")!!["phone"])
    }
}
