/*
 * Calls bindingPhoneOrEmailIo from the main dispatcher, passing every argument through unchanged.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 绑定 手机或者邮箱 请求
 * @param body BindingPhoneOrEmailRequestBody 请求内部数据
 * @param isShowDialog Boolean 数据请求dialog 是否显示
 * @param body1 BindingPhoneOrEmailRequestBody 请求内部数据
 */
suspend fun bindingPhoneOrEmailMain(
    isShowDialog: Boolean,
    viewModel: BaseViewModel,
    wxViewModel: WxBindPhoneViewModel,
    body: BindingPhoneOrEmailRequestBody,
    body1: BindingPhoneOrEmailRequestBody
) {
    // Entering Dispatchers.Main first means the showDialog and error values set in
    // bindingPhoneOrEmailIo are written on the main thread. Only bindingPhoneOrEmailWork is moved
    // to IO.
    withContext(Dispatchers.Main) {
        bindingPhoneOrEmailIo(
            isShowDialog = isShowDialog,
            viewModel = viewModel,
            wxViewModel = wxViewModel,
            body = body,
            body1 = body1
        )
    }
}
