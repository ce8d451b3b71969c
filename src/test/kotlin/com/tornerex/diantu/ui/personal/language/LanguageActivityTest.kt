package com.tornerex.diantu.ui.personal.language

import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.databinding.ActivityLanguageBinding
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.texts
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
        DataStoreUtils.putSyncData("Language", null)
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

    /** Me -> Settings -> Language on [home], then [choice] and confirm: the home page it restarts. */
    private fun switchTo(home: HomePageActivity, choice: ActivityLanguageBinding.() -> View): HomePageActivity {
        home.personalFragment.mViewBiding.tvSettings.performClick()
        val settings = startActivity(shadowOf(home).nextStartedActivity) as SettingsActivity
        settings.mViewBiding.k.performClick()
        val screen = startActivity(shadowOf(settings).nextStartedActivity) as LanguageActivity
        screen.mViewBiding.choice().performClick()
        screen.mViewBiding.e.performClick()
        return startActivity(shadowOf(screen).nextStartedActivity) as HomePageActivity
    }

    private fun shown(home: HomePageActivity) = texts(home.window.decorView).filter { it.isShown }.map { it.text.toString() }

    @Test
    fun chineseShowsHomeAndMeInChineseAndEnglishBringsEnglishBack() {
        DataStoreUtils.putSyncData("first_time_install", "true")
        val home = startActivity(shadowOf(launcher()).nextStartedActivity) as HomePageActivity

        val chinese = switchTo(home) { g }
        assertTrue(shown(chinese).toString(), shown(chinese).containsAll(listOf("发现", "我的")))
        assertEquals("设置", chinese.personalFragment.mViewBiding.tvSettings.text.toString())

        val english = switchTo(chinese) { h }
        assertTrue(shown(english).toString(), shown(english).containsAll(listOf("Found", "Me")))
        assertEquals("Settings", english.personalFragment.mViewBiding.tvSettings.text.toString())
    }
}
