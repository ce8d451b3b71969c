package com.tornerex.diantu.ui.personal.safety

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.personal.changepwd.ChangePwdActivity
import com.tornerex.diantu.ui.personal.safety.cancellation.AccountCancellationActivity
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

/** Account security as the settings screen opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountSafetyActivityTest {
    @get:Rule
    val rule = ServerRule(signedIn = "1")

    @Test
    fun showsTheBoundEmailAndOpensPasswordAndCancellation() {
        val safety = Robolectric.buildActivity(
            AccountSafetyActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity::class.java)
        ).setup().get()
        assertTrue(waitFor { safety.mViewModel.userInfo.value != null })
        assertEquals(View.VISIBLE, safety.mViewBiding.g.visibility)
        assertEquals(View.GONE, safety.mViewBiding.c.visibility)

        safety.mViewBiding.f.performClick()
        assertEquals(ChangePwdActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
        safety.mViewBiding.e.performClick()
        assertEquals(AccountCancellationActivity::class.java.name, shadowOf(safety).nextStartedActivity.component!!.className)
    }
}
