package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 过滤请求结果
 * @param  block 请求体 方法必须用suspend修饰
 * @param  success 成功回调
 * @param  error 失败回调
 * @param  complete 完成回调 无论成功失败都会调用
 * @param  isShowDialog 是否显示加载框
 * @param  noNetWork 特殊处理 没有网络
 */
suspend fun BaseViewModel.launchIoBlock(
    isShowDialog: Boolean,
    noNetWork:(String?) ->Unit,
    error: (String?) -> Unit,
    complete: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    success: suspend () -> Unit
){
    //判断是否需要显示加载框
    if(isShowDialog) showDialog.value = true

    // A failure in block or in requestBlock on IO is rethrown here, so one catch covers both.
    try {
        withContext(Dispatchers.IO){
            requestBlock(block, success, error)
        }
    }catch (e: Throwable){
        if (e is CancellationException) throw e
        // A null message becomes the string "null", so this check never throws; only host-lookup
        // failures go to noNetWork.
        if(e.message.toString().contains("Unable to resolve host")){
            noNetWork(e.message)
        }else{
            error(e.message)
        }
    }finally {
        // This runs after withContext returns, so it is on the caller's dispatcher; complete
        // follows on every path.
        if(isShowDialog) showDialog.value = false
        complete()
    }
}

/** Runs the request, then the success step; a failure in either propagates to the caller. */
private suspend fun CoroutineScope.requestBlock(
    block: suspend CoroutineScope.() -> Unit,
    success: suspend () -> Unit,
    error: (String?) -> Unit
) {
    block()
    success()
}
