/*
 * Turns the HTTP response of a scrawl edit into messages on the view models, and runs as a
 * coroutine block. invoke makes a fresh copy through create and runs invokeSuspend once against
 * the shared response and models.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

class EditScrawlBlock(
    private val response: Response<out Any?>,
    private val model: BaseViewModel,
    continuation: Continuation<Any?>?,
    private val viewModel: ReleaseViewModel,
    viewModel1: ReleaseViewModel,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var label = 0

    override fun invokeSuspend(result: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A 2xx response is read as a BaseResponse body, and a null body falls through to the
        // final null return.
        if (response.isSuccessful) {
            (response.body() as BaseResponse?)?.let {
                if (it.success) {
                    AesEncode.desEncrypt(it.result)
                    viewModel.successMessage.postValue("编辑成功")
                } else {
                    viewModel.errorMessage.value = it.message.toString()
                }
                return Unit
            }
        } else {
            response.code()
            // A plain HTTP 401 marks the session as expired on both the base model and this
            // screen.
            if (401 == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                return Unit
            } else response.errorBody()?.let { error ->
                // the error body itself may carry a 401 status
                if (model.stream2String(error).contains("401")) {
                    // A 401 found in the error text counts as an expired login only when stored
                    // user_info is non-empty; otherwise the user is asked to log in first.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        model.overtimeMessage.value = "登录过期或已在其它设备登录"
                        viewModel.errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        viewModel.errorMessage.value =
                            "请先登录"
                    }
                } else {
                    // Any other error body is shown as its converted text.
                    viewModel.errorMessage.value = model.stream2String(error)
                }
                return Unit
            }
        }
        // This is reached when a successful response has no body or a failed one has no error
        // body, and no message is posted then.
        return null
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as EditScrawlBlock).invokeSuspend(Unit)
    }

    /**
     * Rebuilds the block with the new completion and the same response and models.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EditScrawlBlock(response,model,completion as Continuation<Any?>,viewModel,viewModel)
    }
}
