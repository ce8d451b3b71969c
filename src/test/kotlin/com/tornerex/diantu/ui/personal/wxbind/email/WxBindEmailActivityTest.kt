/*
 * Opens WxBindEmailActivity with bindingPwd "YES" and sends a code to an email. It types back the
 * code the server store kept for that address, then checks that the bind click starts
 * WxBindPhonePwdActivity. The started intent must carry code, objectContent and objectType, the
 * same extras WxBindPhonePwdActivityTest opens that screen with.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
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

/** A WeChat account adds an email, opened the way the account-safety screen opens it (bindingPwd=YES). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindEmailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun aCheckedCodeLeadsToSettingThePassword() {
        // With "YES" the bind click leads on to the password screen; WxBindPhoneActivityTest
        // passes "NO", and its screen finishes instead.
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindEmailActivity::class.java).putExtra("bindingPwd", "YES")
        val activity = Robolectric.buildActivity(WxBindEmailActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        // The email is typed into etPhone, the input this screen reads for the address.
        b.etPhone.setText("wx@example.com")
        b.tvSendCode.performClick()
        assertTrue(waitFor { server.store.codes["wx@example.com"] != null })

        val code = server.store.codes["wx@example.com"]!!
        b.etVerificationCode.setText(code)
        b.btBind.performClick()
        var next: Intent? = null
        // next is assigned inside the poll because nextStartedActivity removes the intent it
        // returns.
        assertTrue(waitFor { next = shadowOf(activity).nextStartedActivity; next != null })
        assertEquals(WxBindPhonePwdActivity::class.java.name, next!!.component!!.className)
        assertEquals(code, next!!.getStringExtra("code"))
        assertEquals("wx@example.com", next!!.getStringExtra("objectContent"))
        assertEquals("email", next!!.getStringExtra("objectType"))
    }
}
