package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能描述：切换到main线程 调用launchIoBlock
 * @param  block 请求体 方法必须用suspend修饰
 * @param  success 成功回调
 * @param  error 失败回调
 * @param  complete 完成回调 无论成功失败都会调用
 * @param  isShowDialog 是否显示加载框
 * @param  noNetWork 特殊处理 没有网络
 */
suspend fun BaseViewModel.launchMainBlock(
    isShowDialog: Boolean,
    noNetWork: (String?) -> Unit,
    error: (String?) -> Unit,
    complete: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    success: suspend () -> Unit
){
    // This keeps the caller side on Main, so the dialog flag and the catch and finally callbacks
    // run there while block runs on IO.
    withContext(Dispatchers.Main){
        launchIoBlock(isShowDialog, noNetWork, error, complete, block, success)
    }
}
