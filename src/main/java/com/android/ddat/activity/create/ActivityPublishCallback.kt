package com.android.ddat.activity.create

/**
 * What publishing an event came to (CreateActivityViewModel.publishState): code 0 is published,
 * 201 is not enough diamonds for the fee (CreateActivity opens the charge dialog), -1 a check of
 * the form or a failed request, any other code the server's; message says why.
 */
data class ActivityPublishCallback(val code: Int, val message: String?)
