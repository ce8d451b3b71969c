/*
 * Starts the address-list flow by switching to the Main dispatcher. The LiveData writes inside
 * addressListIoBlock then run on the main thread, and the whole flow is handed to it.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 地址管理流程
 * */
internal suspend fun addressListMainBlock(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    addressViewModel: AddressViewModel,
    body: CurrentLoginUserIdRequestBody
) {
    withContext(Dispatchers.Main) {
        addressListIoBlock(isShowDialog, baseViewModel, addressViewModel, body)
    }
}
