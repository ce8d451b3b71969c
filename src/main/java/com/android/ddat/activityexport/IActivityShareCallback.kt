package com.android.ddat.activityexport

/** What the share-confirm dialog reports back to the screen that opened it. */
interface IActivityShareCallback {
    fun onActivityShareSuccess()

    fun onActivityShareFail()
}
