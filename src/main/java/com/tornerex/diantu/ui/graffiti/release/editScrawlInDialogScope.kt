/*
 * Switches to the main thread before delegating to editScrawlOnIo, so the dialog flag and error
 * message set there are written from the main thread.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun editScrawlInDialogScope(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseViewModel,
    it: EditScrawlRequest
) {
    withContext(Dispatchers.Main) {

        editScrawlOnIo(isShowDialog, model, viewModel, it)
    }
}
