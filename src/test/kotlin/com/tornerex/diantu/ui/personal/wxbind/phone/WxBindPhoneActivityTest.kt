package com.tornerex.diantu.ui.personal.wxbind.phone

import android.app.Activity
import android.content.Intent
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

/** A WeChat account binds a phone with an SMS code, opened as the account-safety screen opens it (no password step). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WxBindPhoneActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server, "2")
    }

    @After
    fun stop() = PersonalTestSupport.stopServer(server)

    @Test
    fun sendsACodeThenBindsThePhone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WxBindPhoneActivity::class.java).putExtra("bindingPwd", "NO")
        val activity = Robolectric.buildActivity(WxBindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.etPhone.setText("13987654321")
        b.tvSendCode.performClick()
        assertTrue(PersonalTestSupport.waitFor { server.store.codes["13987654321"] != null })

        b.etVerificationCode.setText(server.store.codes["13987654321"])
        b.tvBind.performClick()
        assertTrue(PersonalTestSupport.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("13987654321", server.store.get("users", "2")!!["phone"])
    }
}
