/*
 * Checks the language choice end to end. The choice is stored under the "Language" key of
 * DataStoreUtils, and the app restarts at HomePageActivity with its texts in that language. One
 * test opens the language screen from SettingsActivity directly. The other runs a first launch
 * through the splash and guide, then makes three switches with switchTo, each continuing on the
 * home page the previous switch started. assertShows checks both the texts shown anywhere in the
 * window and fixed views of the Me page.
 */
package com.tornerex.diantu.ui.personal.language

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.databinding.ActivityLanguageBinding
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.visible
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
        // With the key cleared, a stored "en" afterwards can only come from the clicks below, not
        // from an earlier test.
        DataStoreUtils.putSyncData("Language", null)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.mViewBiding.k.performClick()
        // The intent that the settings click started is reused to build LanguageActivity, so the
        // screen gets exactly the extras that settings sends.
        val screen = Robolectric.buildActivity(LanguageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, screen.mViewBiding.c.visibility)

        screen.mViewBiding.h.performClick()
        screen.mViewBiding.e.performClick()

        // Three checks must hold after both clicks: the stored value is "en", the next started
        // activity is HomePageActivity, and the language screen is finishing.
        assertEquals("en", DataStoreUtils.getSyncData("Language", "zh"))
        assertEquals(HomePageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    /** Me -> Settings -> Language on [home], then [choice] and confirm: the home page it restarts. */
    private fun switchTo(home: HomePageActivity, choice: ActivityLanguageBinding.() -> View): HomePageActivity {
        home.personalFragment.mViewBiding.tvSettings.performClick()
        // Each hop builds the intent the previous screen started, using the testsupport
        // startActivity. The chain therefore follows the app's own navigation rather than fresh
        // intents. The returned home page is the one the language change started, and the next
        // switch must begin there.
        val settings = startActivity(shadowOf(home).nextStartedActivity) as SettingsActivity
        settings.mViewBiding.k.performClick()
        val screen = startActivity(shadowOf(settings).nextStartedActivity) as LanguageActivity
        screen.mViewBiding.choice().performClick()
        screen.mViewBiding.e.performClick()
        return startActivity(shadowOf(screen).nextStartedActivity) as HomePageActivity
    }

    /**
     * Only views whose isShown is true are kept, so texts on hidden pages or inside GONE parents
     * cannot satisfy containsAll.
     */
    private fun shown(home: HomePageActivity) = texts(home.window.decorView).filter { it.isShown }.map { it.text.toString() }

    /** The tabs, Me's settings entry and its guide's first step, as [home] shows them. */
    private fun assertShows(home: HomePageActivity, found: String, me: String, settings: String, guide: String) {
        // The shown texts serve as the failure message, so a miss prints everything that was
        // visible.
        assertTrue(shown(home).toString(), shown(home).containsAll(listOf(found, me)))
        assertEquals(settings, home.personalFragment.mViewBiding.tvSettings.text.toString())
        assertEquals(guide, home.personalFragment.mViewBiding.vGuideBg1.text.toString())
    }

    @Test
    @Config(application = AppApplication::class) // the launcher's first run needs the app's own Application
    fun chineseAndJapaneseShowHomeAndMeInTheirLanguageAndEnglishBringsEnglishBack() {
        // a new user: the splash starts in the default Chinese, restarts in English, agrees and leaves the guide
        DataStoreUtils.putSyncData("Language", null)
        // The splash is started as the launcher would start it. The agree click and the guide
        // steps below must come before its next started activity is the home page.
        val splash = launcher()
        splash.findViewById<View>(R.id.tv_agree).performClick()
        val pager = splash.findViewById<ViewPager>(R.id.vp_guide)
        pager.currentItem = 1
        // Idling the main looper lets the pager settle on page 1 before visible() looks there for
        // a shown tv_start.
        shadowOf(Looper.getMainLooper()).idle()
        visible(pager, R.id.tv_start)!!.performClick()
        val home = startActivity(shadowOf(splash).nextStartedActivity) as HomePageActivity

        // Each switch starts on the home page the previous one restarted. A language that failed
        // to apply would therefore show up in the next assertShows.
        val chinese = switchTo(home) { g }
        assertShows(chinese, "发现", "我的", "设置", "点击头像编辑你的账号")

        val japanese = switchTo(chinese) { i }
        assertShows(japanese, "発見", "マイページ", "設定", "アバターをタップしてアカウントを編集")

        val english = switchTo(japanese) { h }
        assertShows(english, "Found", "Me", "Settings", "Tap your avatar to edit your account")
    }
}
