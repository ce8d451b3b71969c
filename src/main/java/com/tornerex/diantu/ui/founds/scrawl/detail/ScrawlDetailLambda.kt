/*
 * Applies the response of a scrawl detail request to ScrawlDetailV2ViewModel in a coroutine body
 * that finishes in one step. A successful body becomes a ScrawlResponse, which is published as a
 * one-item ScrawlListRequestCallback with the value 3, after which _finishLoad receives false. A
 * body flagged as failed, a 401 status or an error body each end as text in errorMessage.
 * baseViewModel supplies startLogin and stream2String, while viewModel holds the fields being set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

/**
 * create passes viewModel for both of the last two parameters; viewModel2 is not stored.
 */
class ScrawlDetailLambda(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    completion: Continuation<Any?>?,
    private val viewModel: ScrawlDetailV2ViewModel,
    viewModel2: ScrawlDetailV2ViewModel
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Only 0 is valid, and nothing here changes it because this body never suspends.
     */
    private var label = 0

    override operator fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ScrawlDetailLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrawlDetailLambda(response, baseViewModel, completion as Continuation<Any?>, viewModel, viewModel)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            if (response.isSuccessful()) {
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // A conversion result that is not a ScrawlResponse becomes null through
                        // the safe cast, and then neither field is updated.
                        val scrawlResponse =
                            androidx.recyclerview.widget.a_2.j(baseResponse, ScrawlResponse::class.java) as? ScrawlResponse
                        if (scrawlResponse != null) {
                            // The single detail is wrapped in a list so it travels through the
                            // same ScrawlListRequestCallback type, with 3 as the second argument.
                            val list = listOf(scrawlResponse)
                            viewModel._scrawlListRequestCallback.setValue(
                                ScrawlListRequestCallback(
                                    list,
                                    3
                                )
                            )
                            // _finishLoad is set to false only after the list has been published.
                            viewModel._finishLoad.postValue(false)
                        }
                    } else {
                        val message = androidx.recyclerview.widget.a_2.o(baseResponse, "HTTP RESPONSE")
                        // The message derived from a body flagged as failed is shown through
                        // errorMessage.
                        viewModel.errorMessage.setValue(message)
                    }
                    return Unit
                }
            } else {
                response.code()
                // A 401 status starts login and shows the "请先登录" prompt without reading the error
                // body.
                if (401 == response.code()) {
                    baseViewModel.startLogin()
                    viewModel.errorMessage.setValue("请先登录")
                    return Unit
                }
                val body = response.errorBody()
                if (body != null) {
                    // When this check holds, the same login prompt is shown either way; login
                    // itself starts only if a non-empty "user_info" entry is stored.
                    if (androidx.recyclerview.widget.a_2.A(body, "it", baseViewModel, body, "401")) {
                        val readStringData: String = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(readStringData)) {
                            viewModel.errorMessage.setValue("请先登录")
                            baseViewModel.startLogin()
                        } else {
                            viewModel.errorMessage.setValue("请先登录")
                        }
                    } else {
                        // Any other error body is converted by stream2String and becomes the
                        // message text.
                        viewModel.errorMessage.setValue(baseViewModel.stream2String(body))
                    }
                    return Unit
                }
            }
            // Returns null, leaving the view model unchanged, when a successful response has no
            // body or a failed one has no error body.
            return null
        }
        // Reached only when label is not 0.
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
