package com.tornerex.diantu.ui.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.founds.scrawl.group.ScrawlGroupFragment
import com.tornerex.diantu.testsupport.launcher
import com.tornerex.diantu.testsupport.startActivity
import com.tornerex.diantu.testsupport.startServer
import com.tornerex.diantu.testsupport.stopServer
import com.tornerex.diantu.testsupport.visible
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app from its launcher (first run), prints the views on screen with their texts and
 * writes target/screen-splash.png; then takes the guide's start to the home page, prints it and
 * writes target/screen-home.png, with the app pointed at the server stand-in on this machine.
 * Run: mvn -o -B test -Dtest=ScreenshotTest
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ScreenshotTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The feed's first work on screen once its refresh spinner is off, if the Found page has shown one. */
    private fun firstWork(home: FragmentActivity): View? =
        fragments(home.supportFragmentManager).filterIsInstance<ScrawlGroupFragment>()
            .firstNotNullOfOrNull { f -> f.view?.takeIf { it.isShown && !f.mViewBiding.c.isRefreshing }?.let { f.mViewBiding.b.getChildAt(0) } }

    /** Runs the main looper on until the feed shows its first work (the server stand-in answers on its own thread), at most 30 s. */
    private fun waitForFeed(home: FragmentActivity): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (firstWork(home) == null && System.currentTimeMillis() < end) {
            idle(50)
            Thread.sleep(20)
        }
        return firstWork(home) != null
    }

    private fun dump(v: View, depth: Int = 0) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun shot(a: Activity, name: String) {
        val root = a.window.decorView
        println("== screen of ${a.javaClass.simpleName}")
        dump(root)
        val w = root.width.takeIf { it > 0 } ?: 360
        val h = root.height.takeIf { it > 0 } ?: 640
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target").mkdirs()
        FileOutputStream(File("target/$name")).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== wrote target/$name (${w}x$h)")
    }

    @Test
    fun startAppAndShowScreens() {
        val server = startServer()
        try {
            showScreens()
        } finally {
            stopServer(server)
        }
    }

    private fun showScreens() {
        val splash = launcher()
        shot(splash, "screen-splash.png")

        splash.findViewById<View>(R.id.tv_agree).performClick()
        val pager = splash.findViewById<ViewPager>(R.id.vp_guide)
        pager.currentItem = 1
        idle(100)
        visible(pager, R.id.tv_start)!!.performClick()
        val home = startActivity(shadowOf(splash).nextStartedActivity!!)
        val fed = waitForFeed(home as FragmentActivity)
        idle(500) // the refresh spinner's hide animation
        shot(home, "screen-home.png")
        assertTrue("the feed showed no work", fed)
        assertTrue(File("target/screen-home.png").length() > 0)
    }
}
