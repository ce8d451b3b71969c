/*
 * Sends a post's delete and visibility requests and reports each outcome. The success handler puts
 * the post's id, and for visibility the value sent, on one of two LiveData that the menu observes.
 * Any failure message goes to the shared errorMessage.
 */
package com.android.ddat.activity.dynamic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.ddat.activity.callback.DynamicActionCallback
import com.android.ddat.activity.callback.DynamicActionDeleteCallback
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.IdRequest

/**
 * The post action menu's requests (of
 * DynamicActionDialogFragment): delete a post, or make it private (isEveryoneSee 2) or public (1);
 * each success is answered on its LiveData, a failure on errorMessage.
 */
class DynamicActionViewModel : BaseViewModel() {
    /**
     * Made on first use, so a view model that never sends a request builds no service.
     */
    private val apiService: ApiService by lazy { RetrofitManager.getInstance().create(ApiService::class.java) }
    private val dynamicActionDeleteCallback = MutableLiveData<DynamicActionDeleteCallback>()
    private val dynamicActionCallback = MutableLiveData<DynamicActionCallback>()

    fun getDynamicActionDeleteCallback(): LiveData<DynamicActionDeleteCallback> = dynamicActionDeleteCallback

    fun getDynamicActionCallback(): LiveData<DynamicActionCallback> = dynamicActionCallback

    /**
     * The callback carries the same dynamicId, so the observer can tell which post was removed.
     */
    fun deleteDynamic(dynamicId: String) {
        launchWithComposeWithBaseResponse<Any>({
            apiService.dynamicRemove(IdRequest(dynamicId))
        }, {
            dynamicActionDeleteCallback.value = DynamicActionDeleteCallback(dynamicId)
        }, {
            errorMessage.value = it
        })
    }

    fun setDynamicPrivate(dynamicId: String) = changeEveryoneSee(dynamicId, 2)

    fun setDynamicPublic(dynamicId: String) = changeEveryoneSee(dynamicId, 1)

    /**
     * The callback echoes isEveryoneSee, so an observer learns the new state without asking again;
     * for example, setDynamicPrivate("a") answers with ("a", 2).
     */
    private fun changeEveryoneSee(dynamicId: String, isEveryoneSee: Int) {
        launchWithComposeWithBaseResponse<Any>({
            apiService.dynamicEveryoneEee(DynamicEveryoneEeeRequest(dynamicId, isEveryoneSee))
        }, {
            dynamicActionCallback.value = DynamicActionCallback(dynamicId, isEveryoneSee)
        }, {
            errorMessage.value = it
        })
    }
}
