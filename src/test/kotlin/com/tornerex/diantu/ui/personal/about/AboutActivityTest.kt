package com.tornerex.diantu.ui.personal.about

import android.content.Intent
import android.os.Environment
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The about screen as the settings screen opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AboutActivityTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun thePrivacyPolicyIsFetchedAndStored() {
        val about = Robolectric.buildActivity(
            AboutActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)
        ).setup().get()
        about.mViewBiding.tvPrivacyPolicy.performClick()
        val page = File(about.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "privacy_policy.html")
        assertTrue(waitFor { page.length() > 0 })
    }
}
