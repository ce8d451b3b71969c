/*
 * Drives ChangePwdActivity with user 1 signed in. fill() types the old password, the new one and
 * its repeat, then presses confirm. The tests then read the user row from the server store to see
 * whether the password changed.
 */
package com.tornerex.diantu.ui.personal.changepwd

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChangePwdActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    /**
     * The click is made before returning, so any request is already under way. The activity is
     * returned so a test can wait on it finishing.
     */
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
        assertTrue(waitFor { server.store.get("users", "1")!!["password"] == "newpass1" })
        // This wait's result is not asserted. It only gives the screen up to 2000 ms to finish
        // before its result code is checked.
        waitFor(2000) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun differentNewPasswordsAreNotSent() {
        fill("demo123", "newpass1", "newpass2")
        // A wait on a condition that never holds, which amounts to a fixed 800 ms pause. A request
        // sent by mistake would have time to reach the server before the password is checked as
        // unchanged.
        waitFor(800) { false }
        assertEquals("demo123", server.store.get("users", "1")!!["password"])
    }
}
