/*
 * Turns a remove-address request into AddressViewModel state: the callbacks given to
 * addressRemoveBlock set the start flag, the success result, an ErrorMsg from the message and
 * code, and the end flag on the passed model.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 移除地址
 * @param isShowDialog 是否显示Loading
 * @param request 移除地址请求参数
 * @param address 请求的结果回调
 */
suspend fun BaseViewModel.removeAddress(
    isShowDialog: Boolean = false,
    request: AddressRemoveRequest,
    address: AddressViewModel,
) {
    // The callbacks write view-model fields, so the whole block runs on the main dispatcher
    // whatever context the caller uses.
    withContext(Dispatchers.Main) {
        addressRemoveBlock({
            address.addressRemoveStart.value = true
        }, {
            address.addressRemoveSuccess.value = it
        }, {errorMsg, errorCode->
            address.addressRemoveError.value = ErrorMsg(errorMsg, errorCode)
        }, isShowDialog, request) {
            address.addressRemoveEnd.value = true
        }
    }
}
