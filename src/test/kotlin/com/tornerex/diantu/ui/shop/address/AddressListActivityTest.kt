/*
 * Drives AddressListActivity and NewAddressActivity as signed-in user "1". The tests add an
 * address through the form, and pick it by a tap when the list is opened with from "write". They
 * delete a stored address after its dialog. On a 360x640dp screen with native graphics, they check
 * that two rows fit whole above textAdd. The form is built from the list's started-for-result
 * intent. Its result is handed back with receiveResult so the list loads again. Rows are read
 * through findViewHolderForAdapterPosition after waitFor, since the list fills only once the
 * server answers.
 */
package com.tornerex.diantu.ui.shop.address

import org.robolectric.shadows.ShadowDialog
import com.tornerex.diantu.testsupport.texts
import android.view.ViewGroup
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.AddressResponse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The address list as the order form (from = write) and settings open it, against the server stand-in; its rows show whole above "Add address". */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AddressListActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun anAddedAddressKeepsItsFieldsAndIsChosenByATap() {
        // With from "write", a tap on a row returns that address as the result and finishes the
        // list; the delete test opens without it.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddressListActivity::class.java).putExtra("from", "write")
        val list = Robolectric.buildActivity(AddressListActivity::class.java, intent).setup().get()
        list.mViewBiding.textAdd.performClick()
        // The started-for-result record holds the intent; the same intent builds the form and is
        // passed back to receiveResult.
        val add = shadowOf(list).nextStartedActivityForResult
        val form = Robolectric.buildActivity(NewAddressActivity::class.java, add.intent).setup().get()
        form.mViewBiding.e.setText("Ann")
        form.mViewBiding.g.setText("13800000009")
        form.mViewBiding.d.setText("Haidian")
        form.mViewBiding.c.setText("1 Garden Road")
        form.mViewBiding.i.performClick()
        assertTrue(waitFor { form.isFinishing })
        assertEquals("address added", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one address was stored.
        val saved = server.store.all("address").single()
        assertEquals("Haidian", saved["area"])
        assertEquals("1 Garden Road", saved["address"])

        // Robolectric does not carry a result between two separately built activities, so the
        // form's RESULT_OK is delivered to the list by hand.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null)
        val rv = list.mViewBiding.recyclerView
        // The wait ends only once row 0 exists and has a tv_name, i.e. the reloaded list is on
        // screen.
        assertTrue(waitFor { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_name) != null })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(list.isFinishing)
        // The chosen address comes back as a Parcelable AddressResponse under "address".
        val chosen = shadowOf(list).resultIntent.getParcelableExtra<AddressResponse>("address")!!
        assertEquals("1 Garden Road", chosen.address)
    }

    @Test
    fun aDeletedAddressIsToldInWords() {
        server.store.insert("address", linkedMapOf("userId" to "1", "consignee" to "Ann", "area" to "Haidian", "address" to "1 Garden Road"))
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val rv = list.mViewBiding.recyclerView
        assertTrue(waitFor { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_name) != null })
        // A click on linear_address_root leads to a dialog, and its button is found by the confirm
        // string.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.linear_address_root).performClick()
        texts(ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).first { it.text.toString() == list.getString(R.string.confirm) }.performClick()
        // The toast follows the server's answer, so it is awaited before the store is checked
        // directly.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "address deleted" })
        assertTrue(server.store.all("address").isEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoAddressesShowWholeAboveAddAddress() {
        for (n in 1..2) server.store.insert("address", linkedMapOf("userId" to "1", "consignee" to "Ann $n", "area" to "Haidian", "address" to "$n Garden Road"))
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val rv = list.mViewBiding.recyclerView
        assertTrue(waitFor { rv.findViewHolderForAdapterPosition(1) != null })
        val delete = rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.linear_address_root)
        val seen = Rect()
        // getGlobalVisibleRect is false when nothing of the view is visible. A visible height
        // equal to the view's height means the second row is not clipped.
        assertTrue(delete.getGlobalVisibleRect(seen) && seen.height() == delete.height)
        // textAdd's visible top at or below the row's bottom means the button does not overlap
        // that row.
        assertTrue(Rect().also { list.mViewBiding.textAdd.getGlobalVisibleRect(it) }.top >= seen.bottom)
    }
}
