/*
 * Handles the Retrofit response of a browse report in a coroutine body that finishes in one step.
 * invoke builds a fresh copy through create and runs invokeSuspend. That method branches on the
 * HTTP status, the body's success flag and the error body. It sends the user to login through the
 * view model on a 401 code, or when the error-body check holds and user info is stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

/**
 * Holds the response and view model; create copies both into each new instance.
 */
class ReportScrawlBrowseLambda(
    private val response: Response<*>,
    private val viewModel: BaseViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Only 0 is valid, and nothing here changes it because this body never suspends.
     */
    private var label = 0

    override operator fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ReportScrawlBrowseLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReportScrawlBrowseLambda(response, viewModel, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            // A successful HTTP status alone is not enough; the body's own success flag decides
            // the next branch.
            if (response.isSuccessful()) {
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // On body success the result field is passed to AesEncode.desEncrypt, and
                        // only whether that call returns a String is checked.
                        val isDecrypted = AesEncode.desEncrypt(baseResponse.result) is String
                    } else {
                        androidx.recyclerview.widget.a_2.s(baseResponse, "HTTP RESPONSE")
                    }
                    return Unit
                }
            } else {
                response.code()
                // A 401 status goes straight to login without reading the error body.
                if (401 == response.code()) {
                    viewModel.startLogin()
                    return Unit
                }
                val body = response.errorBody()
                if (body != null) {
                    // When this check on the error body holds, login starts only if a non-empty
                    // "user_info" entry is stored; otherwise nothing more happens.
                    if (androidx.recyclerview.widget.a_2.A(body, "it", viewModel, body, "401")) {
                        val readStringData: String = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(readStringData)) {
                            viewModel.startLogin()
                        }
                    } else {
                        // Any other error body is read into a string through the view model.
                        viewModel.stream2String(body)
                    }
                    return Unit
                }
            }
            // Reached when a successful response has no body or a failed one has no error body.
            return null
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
