/*
 * Opens PreviewVideoActivity with or without a "url" extra and checks the player's controller, the
 * back button, and that playback pauses and resumes with the activity. Before each open,
 * ShadowMediaPlayer is given media info for the url, because Robolectric's media player only
 * prepares data sources it has been told about. controllers() finds ScreenRotateController views
 * one level inside the player's children. The tests count one with a url and none without.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.widgets.ScreenRotateController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The video preview, opened with a "url" extra as FoundPageManager.startPreviewVideoActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PreviewVideoActivityTest {
    /**
     * A null url adds no media info and no extra, so the activity gets no "url" at all.
     */
    private fun open(url: String?): PreviewVideoActivity {
        // MediaInfo(1000, 0) is a one-second clip with no preparation delay.
        url?.let { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity::class.java)
        url?.let { intent.putExtra("url", it) }
        return Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup().get()
    }

    /** The controllers the player holds: DKPlayer puts them in its player container, one level down. */
    private fun controllers(player: android.view.ViewGroup) = (0 until player.childCount).map { player.getChildAt(it) }
        .filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        .filterIsInstance<ScreenRotateController>()

    @Test
    fun theVideoGetsItsControllerAndBackCloses() {
        val activity = open("http://127.0.0.1:9/files/clip.mp4")
        val player = activity.mViewBiding.videoView
        assertEquals(1, controllers(player).size)

        activity.mViewBiding.ivBack.performClick()
        // isFinishing is true once finish() has been called.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAUrlNothingIsLoaded() {
        val player = open(null).mViewBiding.videoView
        // With no url, no controller is attached.
        assertEquals(0, controllers(player).size)
    }

    @Test
    fun theVideoStopsWhileTheScreenIsLeftAndPlaysOnReturn() {
        val url = "http://127.0.0.1:9/files/clip.mp4"
        // A 60-second clip, long enough to still be playing through the pause and resume, unlike
        // the one-second clip that open() registers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity::class.java).putExtra("url", url)
        val screen = Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup()
        val player = screen.get().mViewBiding.videoView
        // Polled, because playback starts only after the player has prepared.
        assertTrue(waitFor { player.isPlaying })

        // pause() and resume() run the activity's lifecycle callbacks. The player must follow at
        // once, with no waitFor.
        screen.pause()
        assertFalse(player.isPlaying)
        screen.resume()
        assertTrue(player.isPlaying)
    }
}
