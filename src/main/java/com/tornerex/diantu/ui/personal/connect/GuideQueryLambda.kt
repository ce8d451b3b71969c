/*
 * Runs a guide query through the connect repository and reports the outcome on the two view
 * models. The whole routine runs on the main thread, and only the repository call moves to the IO
 * dispatcher. If isShowDialog is true, showDialog is raised before the request and lowered in the
 * finally block, so the dialog closes on every path. A successful reply sets guide to the
 * decrypted result. A failed reply or an error sets errorMessage, and a login failure also sets
 * overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.connect

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This is a suspend function, so it must be called from a coroutine.
 */
internal suspend fun guideQueryLambda(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    connectViewModel: ConnectViewModel,
    request: GuideTypeRequest
) {
    withContext(Dispatchers.Main) {
        //开启弹窗
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            // Any exception thrown by the request, or by the handling below, reaches the catch
            // block.
            withContext(Dispatchers.IO) {
                val value = connectViewModel.mRepository.guideQuery(request)
                //返回主线程
                withContext(Dispatchers.Main) {
                    // A non-2xx HTTP status takes the false branch. A successful status with a
                    // null body changes nothing.
                    when (value.isSuccessful) {
                        true -> {
                            val baseResponse = value.body()
                            baseResponse?.let {
                                // The as? String cast yields null when the decrypted value is not
                                // a String, so guide can be set to null.
                                when (it.success) {
                                    //获取Guide包体
                                    true ->
                                        connectViewModel.guide.value = AesEncode.desEncrypt(it.result) as? String

                                    //查询错误
                                    false ->
                                        connectViewModel.errorMessage.value = it.message.toString()
                                }
                            }
                        }
                        false -> {
                            val code = value.code()
                            // An HTTP 401 status marks the session as expired on both view models
                            // without reading the error body.
                            if (401 == value.code()) {
                                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                connectViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                val errorBody = value.errorBody()
                                errorBody?.let {
                                    val bodyText = baseViewModel.stream2String(it)
                                    // With no stored user_info, a 401 in the body means the user
                                    // never logged in, so they are asked to log in. For example, a
                                    // 500 whose body contains "401" and an empty user_info gives
                                    // "请先登录".
                                    if (bodyText.contains("401")) {
                                        if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            connectViewModel.errorMessage.value = "请先登录"
                                        } else {
                                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                            connectViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        // Any other error text is shown as it is. A null error
                                        // body leaves errorMessage unchanged.
                                        connectViewModel.errorMessage.value = bodyText
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // A null message becomes the text "null", passes the check, and errorMessage is then
            // set to null. Host resolution failures are dropped silently.
            e.message.toString().let {
                //无法解析主机时不提示
                if (!it.contains("Unable to resolve host")) {
                    connectViewModel.errorMessage.value = e.message
                }
            }
        } finally {
            //关闭弹窗
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
