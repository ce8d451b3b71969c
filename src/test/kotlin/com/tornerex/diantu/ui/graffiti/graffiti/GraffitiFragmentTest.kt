package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The frame editor as the animation screen opens it: the shared view model holds the frames and
 * the current one; a tap paints a cell; back saves the frame into the animation and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun frame(): GraffitiAnimationEntity {
        val blank = HashMap<String, Int>()
        for (x in 0 until 16) for (y in 0 until 16) blank["$x,$y"] = 0
        return GraffitiAnimationEntity(listOf(GraffitiPreviewBean(HashMap(blank), 16, 16)), HashMap(blank), 16, 16)
    }

    @Test
    fun tapPaintsTheFrame_andBackSavesItIntoTheAnimation() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[GraffitiAnimationViewModel::class.java]
        model.arrayWidthSize = 16
        model.arrayHeightSize = 16
        // one frame plus the strip's "add" slot, as the animation screen hands them over
        model.frameList = arrayListOf(frame(), frame())
        model.currentFramePosition = 0
        val fragment = GraffitiFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        val canvas = fragment.mViewBiding.pixelGraffitiView1
        assertEquals(16, canvas.arrayWidthSize)
        assertEquals(2, fragment.animFrameAdapter.itemCount)
        assertEquals(1, fragment.previewAdapter.itemCount)

        // 16 x 16 cells on 160 x 160 px: 10 px a cell
        canvas.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        canvas.layout(0, 0, 160, 160)
        canvas.currentScale = 1f
        canvas.currentColor = Color.GREEN
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 55f, 35f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 55f, 35f, 0))
        idle()

        val finished = mutableListOf<String>()
        LiveEventBus.get<String>("update_fragment_finish").observeForever { finished.add(it) }
        assertTrue(fragment.onKeyDown())
        val end = System.currentTimeMillis() + 10_000
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        idle()

        assertEquals(listOf("update_fragment_finish"), finished)
        val saved = model.frameList[0]
        assertFalse(saved.isEmpty)
        assertEquals(Color.GREEN, saved.preview["5,3"])
        assertEquals(0, saved.preview["6,3"])
        assertFalse(fragment.isAdded)
    }
}
