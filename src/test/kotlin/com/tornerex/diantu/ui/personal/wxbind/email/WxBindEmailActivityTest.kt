package com.tornerex.diantu.ui.personal.wxbind.email

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.personal.PersonalTestSupport
import com.tornerex.diantu.ui.personal.wxbind.phone.WxBindPhonePwdActivity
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

/** A WeChat account adds an email, opened the way the account-safety screen opens it (bindingPwd=YES). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindEmailActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server, "1")
    }

    @After
    fun stop() = PersonalTestSupport.stopServer(server)

    @Test
    fun aCheckedCodeLeadsToSettingThePassword() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindEmailActivity::class.java).putExtra("bindingPwd", "YES")
        val activity = Robolectric.buildActivity(WxBindEmailActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.etPhone.setText("wx@example.com")
        b.tvSendCode.performClick()
        assertTrue(PersonalTestSupport.waitFor { server.store.codes["wx@example.com"] != null })

        val code = server.store.codes["wx@example.com"]!!
        b.etVerificationCode.setText(code)
        b.btBind.performClick()
        var next: Intent? = null
        assertTrue(PersonalTestSupport.waitFor { next = shadowOf(activity).nextStartedActivity; next != null })
        assertEquals(WxBindPhonePwdActivity::class.java.name, next!!.component!!.className)
        assertEquals(code, next!!.getStringExtra("code"))
        assertEquals("wx@example.com", next!!.getStringExtra("objectContent"))
        assertEquals("email", next!!.getStringExtra("objectType"))
    }
}
