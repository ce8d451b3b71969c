/*
 * Starts the guide-type query in the view model's scope and switches to the main thread, so that
 * runGuideQuery sets dialog and error state there.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun DynamicDetailViewModel.launchGuideQuery(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: GuideTypeRequest
) = viewModelScope.launch {
    withContext(Dispatchers.Main) {
        runGuideQuery(isShowDialog, model, request)
    }
}
