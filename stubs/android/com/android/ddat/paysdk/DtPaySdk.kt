/*
 * Stand-in for the payment SDK that the charge page (com.android.ddat.pay.ChargeFragment) pays
 * through: no payment SDK is served here and no merchant key or pass is held, so every payment
 * answers unpaid. Nothing is charged and nothing leaves the machine.
 */
package com.android.ddat.paysdk

import android.content.Context

object DtPaySdk {
    /** Asks to pay [amount]; [onResult] gets paid = false and the reason. */
    fun pay(context: Context, amount: String, onResult: (paid: Boolean, message: String) -> Unit) {
        onResult(false, "payment is not available")
    }
}
