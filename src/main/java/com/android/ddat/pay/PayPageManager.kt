/*
 * The IPayPageManager service (written from its callers: the unlock and event screens ask for the
 * points-charge dialog for a price, the personal page opens the charge screen): the pay module's
 * two pages, ChargeHalfDialogFragment and ChargeV2Activity.
 */
package com.android.ddat.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.payexport.IPayPageManager
import com.didi.drouter.annotation.Service

@Service(cache = 2, function = [IPayPageManager::class])
class PayPageManager : IPayPageManager {

    override fun getChargeDialog(activity: FragmentActivity, price: String): DialogFragment? =
        ChargeHalfDialogFragment.getInstance(price)

    override fun startPayChargeActivity(context: Context) {
        val intent = Intent(context, ChargeV2Activity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
