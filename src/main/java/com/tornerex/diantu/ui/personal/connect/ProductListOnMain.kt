/*
 * Runs productListWithDialog on the main thread, so its dialog-flag writes happen there while the
 * fetch itself moves to IO.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun productListOnMain(isShowDialog: Boolean,model: BaseViewModel, viewModel: ConnectViewModel){
    withContext(Dispatchers.Main) {
        productListWithDialog(isShowDialog,model, viewModel)
    }

}
