/*
 * Opens TemplateActivity the way the shop tab does: a ShopFragment in a bare FragmentActivity is
 * clicked, and the intent it starts is captured and used to build the activity. Tapping the
 * template image should then write one GIF into the app's external Downloads directory and show
 * the saved toast. The test waits for that toast, then checks the file's header and size.
 */
package com.tornerex.diantu.ui.template

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.shop.goods.ShopFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TemplateActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun tappingTheImageRendersTheBundledTemplateToAGif() {
        // opened from the shop tab's template entry, as the home page shows the tab
        val host = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        val shop = ShopFragment()
        // commitNow attaches the fragment synchronously, so its binding exists before the click.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, shop).commitNow()
        shop.mViewBiding.d.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(TemplateActivity::class.java.name, opened.component!!.className)
        // Built from the captured intent, so whatever extras the shop put on it reach the
        // activity.
        val activity = Robolectric.buildActivity(TemplateActivity::class.java, opened).setup().get()
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

        activity.mViewBiding.imageView.performClick()
        // a toast that an earlier test's work shows late is not this one's
        val saved = activity.getString(com.tornerex.diantu.R.string.successfully_saved)
        // Polls for up to 15 s and compares by text, because the GIF is written in the background.
        assertTrue(waitFor(15_000) { ShadowToast.getTextOfLatestToast() == saved })

        // single() fails if there is no matching file or more than one.
        val gif = dir.listFiles { f -> f.name.startsWith("cache") && f.name.endsWith(".gif") }!!.single()
        // A GIF file starts with the six-byte signature GIF89a.
        assertEquals("GIF89a", String(gif.readBytes().copyOfRange(0, 6)))
        // More than 100 bytes, so the file holds more than a bare header.
        assertTrue(gif.length() > 100)
    }
}
