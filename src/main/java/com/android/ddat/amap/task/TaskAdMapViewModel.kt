package com.android.ddat.amap.task

import androidx.lifecycle.MutableLiveData
import com.android.ddat.amap.api.IMapApiService
import com.android.ddat.amap.api.entity.TaskIdRequest
import com.android.ddat.amap.api.entity.TaskLocationEntity
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.viewmodel.BaseViewModel

/**
 * Loads the ad locations of one task for TaskAdMapActivity; an answer without a list gives an
 * empty one, which sends the map to the device's own location.
 */
class TaskAdMapViewModel : BaseViewModel() {

    private val mApiService: IMapApiService by lazy { BaseRepository().createApiService<IMapApiService>() }

    val locationList = MutableLiveData<List<TaskLocationEntity>>()

    fun getTaskAdLocationInfoList(taskId: String) {
        launchWithComposeWithBaseResponseList<TaskLocationEntity>(
            block = { mApiService.taskAdLocationList(TaskIdRequest(taskId)) },
            success = { locationList.value = it },
            error = { locationList.value = emptyList() },
            noNetWork = { locationList.value = emptyList() }
        )
    }
}
