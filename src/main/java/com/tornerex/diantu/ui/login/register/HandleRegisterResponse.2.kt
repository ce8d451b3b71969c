package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import retrofit2.Response

// 注册结果回调
fun BaseViewModel.handleRegisterResponse(
    registerResponse: Response<BaseResponse<String?>>,
    model: BaseViewModel,
    viewModel: RegisterViewModel
) {
}
