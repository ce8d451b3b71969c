package com.android.ddat.activity.activitydetail.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.ddat.activity.ActivityRepository
import com.tornerex.common.base.viewmodel.BaseViewModel

/**
 * Records a share of an event with the server (for the event share dialog):
 * shareResult then says whether the server took it; the dialog closes either way.
 */
class ActivityShareToViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    private val _shareResult = MutableLiveData<Boolean>()
    val shareResult: LiveData<Boolean> = _shareResult

    suspend fun shareToService(activityId: String, shareType: String, channel: String, scene: String) {
        val body = runCatching { mRepo.shareActivity(activityId, shareType, channel, scene).body() }.getOrNull()
        _shareResult.value = body?.success == true
    }
}
