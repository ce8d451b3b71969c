/*
 * Runs guideQueryBody on the main dispatcher inside baseViewModel's viewModelScope, so the call
 * returns at once and the work is cancelled along with that scope.
 */
package com.tornerex.diantu.ui.speech

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SpeechInteractiveViewModel.guideQuery(isShowDialog: Boolean, baseViewModel: BaseViewModel, request: GuideTypeRequest) {
    baseViewModel.viewModelScope.launch {
        withContext(Dispatchers.Main) {
            guideQueryBody(isShowDialog, baseViewModel, request)
        }
    }
}
