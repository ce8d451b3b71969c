/*
 * Checks that GraffitiPanSizeDialog reports a brush size through its listener. Ticking a size
 * reports it, closes the dialog and leaves size 1 unticked. Closing without a choice reports the
 * default, 1.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.app.Activity
import android.app.Application
import android.widget.CheckBox
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GraffitiPanSizeDialogTest {

    @Test
    fun tickingASizeClosesTheDialogAndReportsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sizes = mutableListOf<Int>()
        val dialog = GraffitiPanSizeDialog(activity, "Brush", object : GraffitiPanSizeDialog.OnDialogCancelClickListener {
            override fun onDialogCancelClick(panSize: Int) { sizes.add(panSize) }
        })
        dialog.show()
        // Ticking alone reports the size; no separate confirm is needed.
        dialog.findViewById<CheckBox>(R.id.cb_pansize3).performClick()

        assertEquals(listOf(3), sizes)
        assertFalse(dialog.isShowing)
        // Size 1 is unticked once 3 is chosen.
        assertFalse(dialog.cbPanSize1.isChecked)
    }

    @Test
    fun closingWithoutAChoiceReportsTheDefaultSizeOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sizes = mutableListOf<Int>()
        val dialog = GraffitiPanSizeDialog(activity, "Brush", object : GraffitiPanSizeDialog.OnDialogCancelClickListener {
            override fun onDialogCancelClick(panSize: Int) { sizes.add(panSize) }
        })
        dialog.show()
        // The cancel icon still calls the listener, with size 1 when nothing was picked.
        dialog.ivCancel.performClick()
        assertEquals(listOf(1), sizes)
    }
}
