/*
 * Runs removal of a dynamic on the main dispatcher by passing the dialog flag, base view model,
 * this view model and request to dynamicRemoveGuarded.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//删除动态
suspend fun HomePageViewModel.dynamicRemoveLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: IdRequest
){
    withContext(Dispatchers.Main) {
        dynamicRemoveGuarded(isShowDialog,model,this@dynamicRemoveLaunch,body)
    }
}
