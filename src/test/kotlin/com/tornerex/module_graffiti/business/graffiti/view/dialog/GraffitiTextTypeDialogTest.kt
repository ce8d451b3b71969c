/*
 * Opens GraffitiTextTypeDialog, taps the third font in its list and checks that only that entry is
 * marked. It then closes the dialog and expects the picked font name to be reported once.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GraffitiTextTypeDialogTest {

    @Test
    fun pickingAFontChecksOnlyItAndClosingReportsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = mutableListOf<String>()
        val dialog = GraffitiTextTypeDialog(activity, object : GraffitiTextTypeDialog.OnTextTypeCancelClickListener {
            override fun onTextTypeCacncelClick(type: String) { picked.add(type) }
        })
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.module_graffiti_rv)
        // A RecyclerView in a dialog needs a forced measure, layout and looper idle before it
        // binds its holders; without them the holder lookup returns null.
        list.measure(0, 0)
        list.layout(0, 0, 800, 200)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // Of the four entries, only position 2 is checked after the tap.
        assertEquals(listOf(false, false, true, false), dialog.textTypeList.map { it.isCheck })
        dialog.findViewById<android.view.View>(R.id.module_graffiti_close_iv).performClick()
        // The name is reported on close, not on the tap itself.
        assertEquals(listOf("字体2"), picked)
        assertTrue(!dialog.isShowing)
    }
}
