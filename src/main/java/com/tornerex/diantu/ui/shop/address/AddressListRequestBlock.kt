/*
 * Calls the repository's addressList on the caller's dispatcher, which is IO when reached through
 * addressListIoBlock, then returns to Main for addressListResponseBlock. Anything addressList
 * throws propagates to that caller's catch.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 地址管理请求
 */
internal suspend fun addressListRequestBlock(
    addressViewModel: AddressViewModel,
    baseViewModel: BaseViewModel,
    body: CurrentLoginUserIdRequestBody
) {
    //请求内容
    val executeResponse = addressViewModel.mRepository.addressList(body)
    //回到主线程处理结果
    withContext(Dispatchers.Main) {
        addressListResponseBlock(executeResponse, baseViewModel, addressViewModel)
    }
}
