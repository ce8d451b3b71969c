/*
 * Runs a guide query on the IO dispatcher while optionally showing the shared loading dialog, and
 * reports any thrown error through the view model's errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun guideQueryOnMain(
    isShowDialog: Boolean, baseModel: BaseViewModel,
    mRepository: CarCircleViewModel, request: GuideTypeRequest
) =
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            baseModel.showDialog.value = true
        }
        try {
            // On success the query's result becomes the function's result; on failure the catch
            // branch yields Unit instead.
            withContext(Dispatchers.IO) {
                mRepository.mRepository.guideQuery(request)
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                mRepository.errorMessage.value = e.message
            } else {
                mRepository.errorMessage.value = e.message
            }
        } finally {
            // Runs even when the query throws, so a dialog shown here is always hidden afterwards.
            if (isShowDialog) {
                baseModel.showDialog.value = false
            }
        }
    }
