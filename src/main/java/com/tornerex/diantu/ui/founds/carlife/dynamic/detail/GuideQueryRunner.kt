/*
 * Runs the guide query on the IO dispatcher, can show a loading dialog while it runs, and turns
 * any thrown error into an errorMessage value.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicDetailViewModel.runGuideQuery(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: GuideTypeRequest
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        // Only the request runs on IO. The dialog and error updates stay on the calling context.
        withContext(Dispatchers.IO) {
            guideQueryRequest(model, this@runGuideQuery, request)
        }
    } catch (throwable: Throwable) {
        errorMessage.value = if (throwable.message.toString()
                .contains("Unable to resolve host")
        ) {
            throwable.message
        } else {
            throwable.message
        }
    } finally {
        // This runs after both success and failure, so a dialog that was shown is always hidden
        // again.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
