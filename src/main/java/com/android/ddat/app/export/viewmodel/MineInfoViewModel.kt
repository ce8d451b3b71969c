package com.android.ddat.app.export.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The id of the user a personal page shows, shared by the page's tabs through the activity
 * (the me tabs set it, their post list follows it).
 */
class MineInfoViewModel : ViewModel() {
    private val userId = MutableLiveData<String>()

    fun getUserId(): LiveData<String> = userId

    fun onUserIdChanged(userId: String) {
        this.userId.value = userId
    }
}
