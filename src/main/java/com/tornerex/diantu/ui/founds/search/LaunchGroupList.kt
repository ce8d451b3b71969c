/*
 * Starts a coroutine in the base view model's scope that runs groupListWithDialog on the main
 * thread, so dialog flags are set there while the fetch moves to IO; the Job is returned.
 */
package com.tornerex.diantu.ui.founds.search

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 群组列表信息
 */
fun launchGroupList(
    isShowDialog: Boolean,
    model: BaseViewModel,
    sViewModel: SearchResultViewModel,
    groupTypeRequest: GroupTypeRequest
) = model.viewModelScope.launch {
    withContext(Dispatchers.Main) {
        groupListWithDialog(
            isShowDialog,
            model,
            sViewModel,
            groupTypeRequest
        )
    }
}
