package com.tornerex.diantu.ui.graffiti.template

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

/** Template text: the field starts with the template's text; send is off while empty and hands the text over. */
@RunWith(RobolectricTestRunner::class)
class CustomTextInputDialogFragmentTest {
    @Test
    fun prefilledTextCanBeChangedAndSent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = mutableListOf<String>()
        val dialog = CustomTextInputDialogFragment.getInstance("HELLO") { sent += it }
        dialog.show(activity.supportFragmentManager, "template-text")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val field = root.findViewById<EditText>(R.id.et_comment)
        val send = root.findViewById<TextView>(R.id.btn_send)
        assertEquals("HELLO", field.text.toString())

        field.setText("")
        assertFalse(send.isClickable)
        field.setText("LED 2")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("LED 2"), sent)
        assertFalse(dialog.isAdded)
    }
}
