/*
 * Shows an optional loading dialog around a group-list fetch on the IO dispatcher; failures other
 * than host-resolution errors are reported through the search error message.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun groupListWithDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    sViewModel: SearchResultViewModel,
    groupTypeRequest: GroupTypeRequest
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            fetchGroupList(
                model,
                sViewModel,
                groupTypeRequest
            )
        }
    } catch (e: Throwable) {
        if (e.message.toString()
                .contains("Unable to resolve host")
        ) e.message
        else sViewModel.errorMessage.value = e.message
    } finally {
        // Inside finally, so the dialog flag is reset on success and on every caught failure.
        if (isShowDialog) model.showDialog.value = false
    }
}
