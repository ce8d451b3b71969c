/*
 * Opens GraffitiPaintGradientDialog, picks the radial type, opens the direction panel and picks
 * the third direction. It checks how the direction icons are marked and that the panel closes. On
 * confirm, the listener (despite its cancel name) gets the type, the direction and the dialog's
 * two colours, and the dialog closes.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.app.Activity
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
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
class GraffitiPaintGradientDialogTest {

    @Test
    fun radialWithTheThirdDirectionIsReportedOnConfirm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<List<Int>>()
        val dialog = GraffitiPaintGradientDialog(activity, object : GraffitiPaintGradientDialog.OnPaintGradientCancelClickListener {
            override fun paintGradientCancelClick(gradientType: Int, gradientDirection: Int, startColor: Int, endColor: Int) {
                results.add(listOf(gradientType, gradientDirection, startColor, endColor))
            }
        })
        dialog.show()
        // The type is chosen through tv_gradient_1 followed by tv_radial.
        dialog.findViewById<View>(R.id.tv_gradient_1).performClick()
        dialog.findViewById<View>(R.id.tv_radial).performClick()
        dialog.findViewById<View>(R.id.tv_gradient_2).performClick()
        // Tapping tv_gradient_2 opens the direction panel.
        assertEquals(View.VISIBLE, dialog.llGradient2.visibility)
        dialog.findViewById<View>(R.id.iv_gradient_direction_3).performClick()

        // the chosen icon alone is marked, and the direction panel closes
        val marked = (dialog.findViewById<View>(R.id.iv_gradient_direction_3).background as ColorDrawable).color
        val other = (dialog.findViewById<View>(R.id.iv_gradient_direction_1).background as ColorDrawable).color
        assertEquals(activity.getColor(R.color.graffiti_gradient_direction_selected), marked)
        assertEquals(activity.getColor(R.color.graffiti_gradient_direction_unselected), other)
        assertEquals(View.GONE, dialog.llGradient2.visibility)

        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Radial is reported as 1 and the third direction as 3; the colours are read back from the
        // dialog, so the test does not fix their values.
        assertEquals(listOf(listOf(1, 3, dialog.startColor, dialog.endColor)), results)
        assertFalse(dialog.isShowing)
    }
}
