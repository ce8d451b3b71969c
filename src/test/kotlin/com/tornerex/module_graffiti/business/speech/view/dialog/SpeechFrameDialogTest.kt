/*
 * Shows SpeechFrameDialog, checks that its frame adapter starts with no items, and checks that the
 * close image dismisses it.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.app.Activity
import android.widget.ImageView
import com.tornerex.diantu.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The frame picker rises from the bottom with its frame strip and closes from its close button. */
@RunWith(RobolectricTestRunner::class)
class SpeechFrameDialogTest {
    @Test
    fun theFramePickerShowsAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = SpeechFrameDialog(activity, object : SpeechFrameDialog.OnFrameSelectedListener {
            override fun onFrameSelected(frame: Array<IntArray>) {}
        })
        dialog.show()
        assertTrue(dialog.isShowing)
        // The frame strip has no items when the dialog is first shown.
        assertTrue(dialog.frameAdapter.items.isEmpty())
        dialog.findViewById<ImageView>(R.id.imgClose).performClick()
        assertFalse(dialog.isShowing)
    }
}
