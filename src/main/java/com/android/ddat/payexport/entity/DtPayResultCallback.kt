/*
 * What a charge page hands its listener after a payment (written from ChargeV2Activity and
 * ChargeHalfDialogFragment, which read payResult).
 */
package com.android.ddat.payexport.entity

data class DtPayResultCallback(
    val payResult: PayResult,
    val message: String = ""
)
