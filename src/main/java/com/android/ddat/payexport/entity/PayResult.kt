/*
 * The outcome of a payment, as the charge screens compare it (written from their callers).
 */
package com.android.ddat.payexport.entity

enum class PayResult {
    SUCCESS,
    FAIL,
    CANCEL
}
