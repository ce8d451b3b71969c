/*
 * Runs the template-list load on the main dispatcher, so templateListIo sets and clears showDialog
 * on the main thread while the fetch itself moves to IO.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun templateListLaunch(
    isShowDialog: Boolean,
    viewModel: BaseViewModel,
    owner: GraffitiAnimationViewModel,
    request: TemplateListRequest
) {
    withContext(Dispatchers.Main) {
        templateListIo(isShowDialog, viewModel, owner, request)
    }
}
