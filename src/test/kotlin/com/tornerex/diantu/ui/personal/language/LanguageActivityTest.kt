package com.tornerex.diantu.ui.personal.language

import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.personal.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The language screen as the settings screen opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LanguageActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @After
    fun reset() = DataStoreUtils.saveSyncStringData("Language", "zh")

    @Test
    fun choosingEnglishSavesItUnderLanguageAndRestartsHome() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.mViewBiding.k.performClick()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, screen.mViewBiding.c.visibility)

        screen.mViewBiding.h.performClick()
        screen.mViewBiding.e.performClick()

        assertEquals("en", DataStoreUtils.getSyncData("Language", "zh"))
        assertEquals(HomePageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
