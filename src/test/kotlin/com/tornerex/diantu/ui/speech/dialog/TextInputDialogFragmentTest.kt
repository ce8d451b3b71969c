/*
 * Shows TextInputDialogFragment in a bare FragmentActivity with empty starting text and a listener
 * that records every text handed to it. The test checks the send button's colour before and after
 * typing. It then checks that sending delivers the text once and dismisses the dialog.
 */
package com.tornerex.diantu.ui.speech.dialog

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Typing instead of speaking: send looks enabled only with text and hands the text over. */
@RunWith(RobolectricTestRunner::class)
class TextInputDialogFragmentTest {
    @Test
    fun sendLooksOffWithoutTextAndHandsOverTheTypedText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val typed = mutableListOf<String>()
        val dialog = TextInputDialogFragment.getInstance("", object : TextInputDialogFragment.ISpeechTextInputListener {
            override fun onInputTextChange(text: String) {
                typed += text
            }
        })
        dialog.show(activity.supportFragmentManager, "input")
        // show() commits its transaction asynchronously, so the main looper is idled before
        // requireView() can return the view.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val send = root.findViewById<TextView>(R.id.btn_send)
        assertEquals(activity.getColor(R.color.text_button_unable), send.currentTextColor)

        root.findViewById<EditText>(R.id.et_comment).setText("hi LED")
        // The colour is checked straight after setText without idling, so it must change
        // synchronously as the text changes.
        assertEquals(activity.getColor(R.color.text_button), send.currentTextColor)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one entry means typing alone reports nothing to the listener; only send hands
        // the text over.
        assertEquals(listOf("hi LED"), typed)
        assertFalse(dialog.isAdded)
    }
}
