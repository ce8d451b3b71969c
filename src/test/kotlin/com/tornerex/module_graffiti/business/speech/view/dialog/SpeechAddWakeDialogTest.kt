/*
 * Shows SpeechAddWakeDialog on a fresh activity and checks how its OK button works. Text set
 * through setWakeContent goes to the listener and closes the dialog. An emptied field calls
 * nothing, keeps the dialog open and shows the enter_words toast.
 */
package com.tornerex.module_graffiti.business.speech.view.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The wake-word dialog of the wake-up list hands over a typed word and refuses an empty one. */
@RunWith(RobolectricTestRunner::class)
class SpeechAddWakeDialogTest {
    /**
     * Filled by the listener each show() builds; each test starts with an empty list.
     */
    private val words = mutableListOf<String>()

    private fun show(): SpeechAddWakeDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return SpeechAddWakeDialog(activity, object : SpeechAddWakeDialog.OnWakeWordInputListener {
            override fun onWakeWordInput(wake: String) {
                words += wake
            }
        }).apply { show() }
    }

    @Test
    fun aTypedWakeWordIsHandedOverAndTheDialogCloses() {
        val dialog = show()
        // Fills the input the way typing would.
        dialog.setWakeContent("hello LED")
        dialog.findViewById<TextView>(R.id.tv_ok).performClick()
        assertEquals(listOf("hello LED"), words)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anEmptyWakeWordIsRefused() {
        val dialog = show()
        // Emptied explicitly, so the test does not depend on what the field starts with.
        dialog.findViewById<EditText>(R.id.et_wake).setText("")
        dialog.findViewById<TextView>(R.id.tv_ok).performClick()
        assertTrue(words.isEmpty())
        assertTrue(dialog.isShowing)
        // The refusal is reported only as a toast.
        assertEquals(dialog.context.getString(R.string.enter_words), ShadowToast.getTextOfLatestToast())
    }
}
