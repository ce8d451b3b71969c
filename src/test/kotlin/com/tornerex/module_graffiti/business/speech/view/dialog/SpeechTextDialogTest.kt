/*
 * Shows SpeechTextDialog, opens the size panel, ticks size 24 and sets the speed seek bar to 3.
 * Closing through imgDismiss should report size 24, the default colour white and speed 300, then
 * dismiss the dialog.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The text settings sheet: the chosen size and speed reach the listener when it is confirmed. */
@RunWith(RobolectricTestRunner::class)
class SpeechTextDialogTest {
    @Test
    fun theChosenSizeAndSpeedAreHandedOver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var chosen: List<Int>? = null
        val dialog = SpeechTextDialog(activity, object : SpeechTextDialog.OnTextDialogCloseListener {
            override fun onTextDialogClose(textSize: Int, textColor: Int, speed: Int) {
                chosen = listOf(textSize, textColor, speed)
            }
        })
        dialog.show()
        // Tapping size opens the llSize panel.
        dialog.findViewById<View>(R.id.size).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llSize).visibility)
        dialog.findViewById<CheckBox>(R.id.cbSize24).performClick()
        // Ticking 24 unticks 16, so the size boxes act as one choice.
        assertFalse(dialog.findViewById<CheckBox>(R.id.cbSize16).isChecked)
        // The test expects progress 3 to be reported as speed 300.
        dialog.findViewById<SeekBar>(R.id.etSpeed).progress = 3
        // The colour list offers nine entries.
        assertEquals(9, dialog.colorAdapter.itemCount)

        dialog.findViewById<View>(R.id.imgDismiss).performClick()
        // The colour was never touched, so it is reported as Color.WHITE.
        assertEquals(listOf(24, Color.WHITE, 300), chosen)
        assertFalse(dialog.isShowing)
    }
}
