/*
 * Carries the id of a dynamic for a delete callback.
 */
package com.android.ddat.activity.callback

data class DynamicActionDeleteCallback(val dynamicId:String)
