/*
 * Forces the dialog-wrapped registration onto the main dispatcher. This means the showDialog and
 * errorMessage writes in registerWithDialog happen on the main thread, whatever dispatcher the
 * caller uses.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.RegisterBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册
 * isShowDialog 是否显示加载对话框
 */
suspend fun RegisterViewModel.registerWithMainContext(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: RegisterViewModel,
    body: RegisterBody
) {
    withContext(Dispatchers.Main) {
        this@registerWithMainContext.registerWithDialog(isShowDialog, model, viewModel, body)
    }
}
