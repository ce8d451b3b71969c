package com.tornerex.diantu.ui.personal.bind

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

/** Binding a phone, opened the way the account-safety screen opens it (TODO=bindPhone). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BindPhoneActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server, "2")
    }

    @After
    fun stop() = PersonalTestSupport.stopServer(server)

    @Test
    fun sendsAnSmsCodeThenBindsThePhone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity::class.java).putExtra("TODO", "bindPhone")
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        b.c.setText("13912345678")
        b.g.performClick()
        assertTrue(PersonalTestSupport.waitFor { server.store.codes["13912345678"] != null && !b.g.isClickable })

        b.d.setText(server.store.codes["13912345678"])
        b.f.performClick()
        assertTrue(PersonalTestSupport.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("13912345678", server.store.get("users", "2")!!["phone"])
    }
}
