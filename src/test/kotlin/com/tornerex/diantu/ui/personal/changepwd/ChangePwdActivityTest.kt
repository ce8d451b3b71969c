package com.tornerex.diantu.ui.personal.changepwd

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChangePwdActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server)
    }

    @After
    fun tearDown() = PersonalTestSupport.stopServer(server)

    private fun fill(old: String, new: String, again: String): ChangePwdActivity {
        val activity = Robolectric.buildActivity(ChangePwdActivity::class.java).setup().get()
        activity.mViewBiding.etOldPwd.setText(old)
        activity.mViewBiding.etNewPwd.setText(new)
        activity.mViewBiding.etPasswordAgain.setText(again)
        activity.mViewBiding.tvConfirm.performClick()
        return activity
    }

    @Test
    fun changesThePasswordOnTheServer() {
        val activity = fill("demo123", "newpass1", "newpass1")
        assertTrue(PersonalTestSupport.waitFor { server.store.get("users", "1")!!["password"] == "newpass1" })
        PersonalTestSupport.waitFor(2000) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun differentNewPasswordsAreNotSent() {
        fill("demo123", "newpass1", "newpass2")
        PersonalTestSupport.waitFor(800) { false }
        assertEquals("demo123", server.store.get("users", "1")!!["password"])
    }
}
