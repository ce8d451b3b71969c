/*
 * Opens recharge through the pay manager from c_2.d(IPayPageManager).z() in two ways, with
 * ServerRule signing in user 1. getChargeDialog shows a dialog, and startPayChargeActivity starts
 * a full screen. The dialog test checks the balance line and that paying is refused until the
 * agreement box is ticked. It then checks that an unpaid result keeps the dialog open. The screen
 * test checks the balance, the agreement text in English, and that going back without paying
 * finishes with RESULT_CANCELED.
 */
package com.android.ddat.pay

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.ddat.payexport.IPayPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Recharge, opened through IPayPageManager as the unlock dialog and the personal page open it; pay answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ChargeHalfDialogFragmentTest {
    /**
     * The rule signs in user 1 for every test, so the balance comes from that user's record.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * A getter, so the manager is fetched again on every use rather than once per instance.
     */
    private val pages get() = c_2.d(IPayPageManager::class.java).z()

    @Test
    fun theShortfallIsShown_andAnUnpaidChargeLeavesTheDialogOpen() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // "300" is the amount needed; it fills the amount field and the shortfall is worked out
        // from it.
        val dialog = pages.getChargeDialog(host, "300")!!
        dialog.show(host.supportFragmentManager, "chargeDialog")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        // Demo holds 200 points.
        assertTrue(waitFor { root.findViewById<TextView>(R.id.tvBalance).text.toString() == "余额200钻（还差100）" })
        assertEquals("300", root.findViewById<TextView>(R.id.etChargeAmount).text.toString())

        val result = root.findViewById<TextView>(R.id.tvChargeResult)
        root.findViewById<View>(R.id.tvChargePay).performClick()
        // A pay tap before the agreement box is ticked only shows the agree-first message.
        assertEquals(host.getString(R.string.pay_charge_agree_first), result.text.toString())
        root.findViewById<TextView>(R.id.cbAgreeChargeProtocol).performClick()
        root.findViewById<View>(R.id.tvChargePay).performClick()
        ShadowLooper.idleMainLooper()
        // Ticked and tapped again, the pay answers unpaid and the dialog stays added instead of
        // closing.
        assertEquals(host.getString(R.string.pay_charge_unpaid), result.text.toString())
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theChargeScreenShowsTheBalance_andReturnsNoSuccessWhenUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // In English the tips name the app by its fixed English name.
        DataStoreUtils.putSyncData("Language", "en")
        pages.startPayChargeActivity(app)
        val charge = Robolectric.buildActivity(ChargeV2Activity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val b = charge.mViewBiding
        // The balance arrives asynchronously, so the test polls for 200.
        assertTrue(waitFor { b.tvScore.text.toString() == "200" })
        assertTrue(b.tvAgreeChargeProtocol.text.contains("Lumora"))
        // Agreement box and pay button are looked up inside flChargeContainer.
        val form = charge.findViewById<View>(R.id.flChargeContainer)
        form.findViewById<View>(R.id.cbAgreeChargeProtocol).performClick()
        form.findViewById<View>(R.id.tvChargePay).performClick()
        b.actionBar.ivBack.performClick()
        assertTrue(charge.isFinishing)
        // Leaving by the back arrow after an unpaid attempt finishes the screen with
        // RESULT_CANCELED, so no success reaches the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(charge).resultCode)
    }
}
