package com.tornerex.diantu.ui.template

import android.os.Environment
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TemplateActivityTest {

    @Test
    fun tappingTheImageRendersTheBundledTemplateToAGif() {
        val activity = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

        activity.mViewBiding.imageView.performClick()
        waitFor(15_000) { ShadowToast.getTextOfLatestToast() != null }

        val gif = dir.listFiles { f -> f.name.startsWith("cache") && f.name.endsWith(".gif") }!!.single()
        assertEquals("GIF89a", String(gif.readBytes().copyOfRange(0, 6)))
        assertTrue(gif.length() > 100)
        assertEquals(activity.getString(com.tornerex.diantu.R.string.successfully_saved), ShadowToast.getTextOfLatestToast())
    }
}
