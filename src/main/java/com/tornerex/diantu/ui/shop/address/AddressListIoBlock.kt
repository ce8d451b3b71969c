/*
 * Runs the address-list request on the IO dispatcher and routes any thrown error into
 * AddressViewModel's noNetworkMessage or errorMessage. When asked, it wraps the request in the
 * shared showDialog flag. It writes LiveData values directly, so it must be called on the main
 * thread, as addressListMainBlock does.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 地址管理IO
 */
internal suspend fun addressListIoBlock(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    addressViewModel: AddressViewModel,
    body: CurrentLoginUserIdRequestBody
) {
    // When isShowDialog is false, the flag is neither set nor cleared, so a dialog shown by the
    // caller stays as it is.
    if (isShowDialog)
        baseViewModel.showDialog.value = true
    try {
        //请求内容
        withContext(Dispatchers.IO) {
            addressListRequestBlock(addressViewModel, baseViewModel, body)
        }
    } catch (e: Throwable) {
        val message = e.message
        // Errors are sorted by a substring match on the message. A null message becomes the text
        // "null", does not match, and errorMessage receives null.
        if (e.message.toString().contains("Unable to resolve host"))
            addressViewModel.noNetworkMessage.value = message
        else
            addressViewModel.errorMessage.value = message
    } finally {
        //关闭对话框、通知显示加载完成
        if (isShowDialog)
            // Being in finally, this clears the flag after both success and failure.
            baseViewModel.showDialog.value = false
    }
}
