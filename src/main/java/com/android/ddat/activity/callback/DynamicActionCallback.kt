/*
 * Carries a dynamic's id and its visibility value for an action callback.
 */
package com.android.ddat.activity.callback

data class DynamicActionCallback(val dynamicId:String ,val isEveryoneSee:Int)
