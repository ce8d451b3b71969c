/*
 * Starts the login screen three ways through the IUserPageManager from c_2.d(...).z(), and reads
 * each started intent from the application's shadow in call order. A source string passed in
 * becomes the from extra. The call without a source shows a login-prompt toast and sets no from
 * extra. The clearing variant sets FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.tornerex.diantu.account

import android.content.Intent
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UserPageManagerTest {

    @Test
    fun loginIsOpenedWithItsSource_andWithTheLoginPromptWhenAsked() {
        val app = RuntimeEnvironment.getApplication()
        val pages = c_2.d(IUserPageManager::class.java).z()

        pages.startLoginActivity(app, "FROM_SOURCE_NEED_BACK")
        // nextStartedActivity removes the intent it returns, so each later read gets the next one.
        val first = shadowOf(app).nextStartedActivity
        assertEquals("com.tornerex.diantu.ui.login.login.LoginActivity", first.component!!.className)
        assertEquals("FROM_SOURCE_NEED_BACK", first.getStringExtra("from"))

        pages.startLoginActivity(app)
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity.getStringExtra("from"))

        pages.startLoginActivityWithClear(app)
        val cleared = shadowOf(app).nextStartedActivity.flags
        // The flag is tested with a bitwise and, so any other flags on the intent do not affect
        // the check.
        assertTrue(cleared and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}

