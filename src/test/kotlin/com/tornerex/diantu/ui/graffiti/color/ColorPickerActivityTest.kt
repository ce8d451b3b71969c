/*
 * Opens ColorPickerActivity with a currentColor extra and checks the colour it returns, what a
 * touch on the palette picks, and how the list's add tile and edit mode change the colours stored
 * in AppDatabase's colorDao. open() builds the activity visible and idles the main looper so its
 * views are sized, and clickItem lays the list out before clicking a holder.
 */
package com.tornerex.diantu.ui.graffiti.color

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.ColorEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ColorPickerActivityTest {

    /**
     * visible() attaches the window so views are measured, which the palette touch needs; idle
     * runs the work posted during setup.
     */
    private fun open(color: Int): ColorPickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity::class.java)
            .putExtra("currentColor", color)
        val activity = Robolectric.buildActivity(ColorPickerActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun clickItem(activity: ColorPickerActivity, position: Int) {
        // The list is laid out at 1000 x 200 because holders exist only after layout, and idle
        // lets the click's work finish.
        val list = activity.mViewBiding.f
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmReturnsTheColourTheScreenWasOpenedWith() {
        val activity = open(Color.RED)
        // With red opened, l shows 255 and k shows 0, the red and green parts of Color.RED.
        assertEquals("255", activity.mViewBiding.l.text.toString())
        assertEquals("0", activity.mViewBiding.k.text.toString())

        // Clicking i must set RESULT_OK with the colour under color and finish the activity.
        activity.mViewBiding.i.performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // getIntExtra's default of 0 would fail the check if the extra were missing.
        assertEquals(Color.RED, result.resultIntent.getIntExtra("color", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTouchOnThePalettePicksTheColourThatConfirmReturns() {
        val activity = open(Color.WHITE)
        val palette = activity.mViewBiding.d
        // A point right of the palette's centre by a quarter of its height: on a 400 x 200
        // palette, x 250 and y 100.
        val x = palette.width / 2f + palette.height / 4f
        val y = palette.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make one tap; the metaState is 0.
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // The four texts are taken as alpha, red, green and blue, the order Color.argb takes them,
        // and the colour they make must differ from white.
        val shown = Color.argb(
            activity.mViewBiding.g.text.toString().toInt(),
            activity.mViewBiding.l.text.toString().toInt(),
            activity.mViewBiding.k.text.toString().toInt(),
            activity.mViewBiding.h.text.toString().toInt()
        )
        assertNotEquals(Color.WHITE, shown)
        activity.mViewBiding.i.performClick()

        // What i returns must equal the colour the texts show.
        assertEquals(shown, shadowOf(activity).resultIntent.getIntExtra("color", 0))
    }

    @Test
    fun addTileSavesTheCurrentColourFirstInTheList() {
        val activity = open(Color.BLUE)
        // The last item is the add tile; clicking it stores the current colour, blue.
        clickItem(activity, activity.colorPickerHoriazontalAdapter.itemCount - 1)

        assertEquals(listOf(Color.BLUE), AppDatabase.getInstance(activity).colorDao.getAll().map { it.color })
        assertEquals(Color.BLUE, activity.colorPickerHoriazontalAdapter.items[0].color)
        // Two items: the stored blue, first, and the add tile.
        assertEquals(2, activity.colorPickerHoriazontalAdapter.itemCount)
    }

    @Test
    fun inEditModeATapDeletesTheSavedColour() {
        // Inserted before opening, so the list shows the stored green at position 0.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).colorDao.insert(ColorEntity(color = Color.GREEN))
        val activity = open(Color.WHITE)
        // j is clicked before the tap, and the tap on position 0 then deletes the stored colour.
        activity.mViewBiding.j.performClick()
        clickItem(activity, 0)

        assertTrue(AppDatabase.getInstance(activity).colorDao.getAll().isEmpty())
        // Only the add tile is left.
        assertEquals(1, activity.colorPickerHoriazontalAdapter.itemCount)
    }
}
