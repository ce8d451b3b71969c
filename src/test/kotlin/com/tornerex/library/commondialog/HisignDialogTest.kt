/*
 * Checks HisignDialog.MessageDialogBuilder. The first test checks that the title, message and
 * actions appear in that order, and that each action reports its position in the order it was
 * added. The second shows two dialogs from one builder and checks that the close button acts only
 * on its own dialog.
 */
package com.tornerex.library.commondialog

import android.app.Activity
import android.view.ViewGroup
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HisignDialogTest {

    @Test
    fun messageDialogShowsItsTextAndEachActionGetsItsIndex() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = mutableListOf<Int>()
        val dialog = HisignDialog.MessageDialogBuilder(activity)
            .setTitle("Delete")
            .setMessage("Delete this work?")
            .addAction("Cancel") { _, index -> clicked += index }
            .addErrorAction("Delete") { _, index -> clicked += index }
            .show()
        assertTrue(dialog.isShowing)

        val views = texts(dialog.window!!.decorView as ViewGroup)
        // The title is read back with a trailing space.
        assertEquals(listOf("Delete ", "Delete this work?", "Cancel", "Delete"), views.map { it.text.toString() })
        // Delete is tapped before Cancel, so the recorded indices show that an index follows the
        // order of addition, not the order of taps.
        views[3].performClick()
        views[2].performClick()

        // The taps are recorded as Delete's 1, then Cancel's 0, and the dialog ends up closed.
        assertEquals(listOf(1, 0), clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theCloseButtonOfTheFirstOfTwoShownDialogsClosesThatDialog() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = HisignDialog.MessageDialogBuilder(activity)
            .setMessage("Delete this work?")
            .showCloseBotton { }
        val first = builder.show()
        // show() on the same builder gives a second, separate dialog.
        val second = builder.show()
        assertTrue(first.isShowing && second.isShowing)

        // Only the first dialog's close button is tapped.
        first.findViewById<android.view.View>(R.id.iv_close).performClick()

        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
    }
}
