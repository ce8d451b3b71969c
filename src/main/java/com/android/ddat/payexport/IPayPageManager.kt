package com.android.ddat.payexport

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The pay screens, looked up through the service registry (written from its callers: the unlock
 * and event dialogs ask for the points-charge dialog for a price, the personal page opens the
 * charge screen).
 */
interface IPayPageManager {
    /** The dialog that charges [price] points, or null when none can be shown. */
    fun getChargeDialog(activity: FragmentActivity, price: String): DialogFragment?

    fun startPayChargeActivity(context: Context)
}
