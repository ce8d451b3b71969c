/*
 * Starts the device file upload through launchWithCompose, using a repository created on first
 * call.
 */
package com.tornerex.diantu.ui.speech.playlist

import com.tornerex.common.base.viewmodel.BaseViewModel

import okhttp3.MultipartBody

class LocalPlayListViewModel : BaseViewModel() {

    private val mRepository: LocalPlayListRepository by lazy {
        LocalPlayListRepository()
    }

    fun deviceFileSave(file: MultipartBody.Part, deviceId: String, num: Int) {
        // All three callbacks passed after the request set successMessage to "1", so observers get
        // the same value whichever one runs.
        launchWithCompose(
            { mRepository.deviceFileSave(file, deviceId, num) },
            {
                successMessage.value = "1"
            },
            {
                successMessage.value = "1"
            },
            {
                successMessage.value = "1"
            })
    }

}
