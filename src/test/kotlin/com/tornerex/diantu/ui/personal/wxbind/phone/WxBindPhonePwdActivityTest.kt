/*
 * Opens WxBindPhonePwdActivity with code, objectContent and objectType extras, as signed-in user
 * "1". It checks that a matching pair of passwords binds the email and sets the password. It also
 * checks that a password the server refuses shows tvError and keeps the screen open. The @Before
 * stores the same code the extras carry under the email in store.codes, so the code in the intent
 * matches what the store holds.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Setting the password for a newly bound email, opened as WxBindEmailActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindPhonePwdActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Before
    fun start() {
        server.store.codes["wx@example.com"] = "123456" // the code WxBindEmailActivity had sent and checked
    }

    /**
     * Builds the screen with the three extras WxBindEmailActivity puts on its intent; both tests
     * use it.
     */
    private fun open(): WxBindPhonePwdActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindPhonePwdActivity::class.java)
            .putExtra("code", "123456").putExtra("objectContent", "wx@example.com").putExtra("objectType", "email")
        return Robolectric.buildActivity(WxBindPhonePwdActivity::class.java, intent).setup().get()
    }

    @Test
    fun bindsTheEmailWithThePassword() {
        val activity = open()
        activity.mViewBiding.etPassword.setText("secret12")
        activity.mViewBiding.etPasswordAgagin.setText("secret12")
        activity.mViewBiding.tvConfirm.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // ShadowToast keeps the latest toast text, so the success message can be checked after the
        // screen finishes.
        assertEquals("password set", ShadowToast.getTextOfLatestToast())
        val user = server.store.get("users", "1")!!
        assertEquals("wx@example.com", user["email"])
        // The user row gains both the email from objectContent and the typed password.
        assertEquals("secret12", user["password"])
    }

    @Test
    fun aPasswordTheServerRejectsIsFlagged() {
        val activity = open()
        // Three characters, both fields equal: the test expects the server to refuse this one.
        activity.mViewBiding.etPassword.setText("abc")
        activity.mViewBiding.etPasswordAgagin.setText("abc")
        activity.mViewBiding.tvConfirm.performClick()
        assertTrue(waitFor { activity.mViewBiding.tvError.visibility == View.VISIBLE })
        // A refusal keeps the screen open, so the user can try another password.
        assertEquals(false, activity.isFinishing)
    }
}
