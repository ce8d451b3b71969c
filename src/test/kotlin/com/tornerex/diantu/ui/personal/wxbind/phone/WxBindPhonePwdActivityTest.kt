package com.tornerex.diantu.ui.personal.wxbind.phone

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.personal.PersonalTestSupport
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Setting the password for a newly bound email, opened as WxBindEmailActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindPhonePwdActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server, "1")
        server.store.codes["wx@example.com"] = "123456" // the code WxBindEmailActivity had sent and checked
    }

    @After
    fun stop() = PersonalTestSupport.stopServer(server)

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
        assertTrue(PersonalTestSupport.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val user = server.store.get("users", "1")!!
        assertEquals("wx@example.com", user["email"])
        assertEquals("secret12", user["password"])
    }

    @Test
    fun aPasswordTheServerRejectsIsFlagged() {
        val activity = open()
        activity.mViewBiding.etPassword.setText("abc")
        activity.mViewBiding.etPasswordAgagin.setText("abc")
        activity.mViewBiding.tvConfirm.performClick()
        assertTrue(PersonalTestSupport.waitFor { activity.mViewBiding.tvError.visibility == View.VISIBLE })
        assertEquals(false, activity.isFinishing)
    }
}
