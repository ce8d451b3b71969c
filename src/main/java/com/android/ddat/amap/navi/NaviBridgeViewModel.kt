package com.android.ddat.amap.navi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the navigation page and its fragment: the fragment calls [exitNavi] when the user
 * cancels navigation, and the page closes on [naviExited].
 */
class NaviBridgeViewModel : ViewModel() {

    val naviExited = MutableLiveData<Boolean>()

    fun exitNavi() {
        naviExited.value = true
    }
}
