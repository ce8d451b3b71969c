package com.android.ddat.toastexport

/** Shows a short message to the user; looked up through the service registry. */
interface IToast {
    fun showToast(msg: String)
}
