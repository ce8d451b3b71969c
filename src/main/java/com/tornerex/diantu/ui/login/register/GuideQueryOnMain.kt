/*
 * Runs guideQueryWithDialog on the main dispatcher, passing every argument through, so the dialog
 * flag and error message are set on the main thread.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * onePath is passed on as localPath and twoRequest as otherRequest.
 */
suspend fun RegisterViewModel.guideQueryOnMain(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    registerViewModel: RegisterViewModel,
    request: GuideTypeRequest,
    onePath: String,
    twoRequest: GuideTypeRequest
) =
    withContext(Dispatchers.Main) { guideQueryWithDialog(isShowDialog, baseViewModel, registerViewModel, request, onePath, twoRequest) }
