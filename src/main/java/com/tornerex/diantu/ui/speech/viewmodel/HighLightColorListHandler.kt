/*
 * Turns a Retrofit highlight-color response into state on the given FontEditViewModel. On success,
 * each record's color list becomes a HighLightColorEntity posted to _highLightColorList. Otherwise
 * an error message is set, and for authorization failures login is started through the
 * BaseViewModel.
 */
package com.tornerex.diantu.ui.speech.viewmodel

import android.text.TextUtils

import androidx.recyclerview.widget.a_2

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.ui.speech.entity.HighLightColorEntity
import com.tornerex.diantu.ui.speech.response.TextTemplateColorResponse
import com.tornerex.common.utils.DataStoreUtils

import retrofit2.Response

internal fun handleHighLightColorList(
    response: Response<*>,
    baseViewModel: BaseViewModel,
    viewModel: FontEditViewModel,
) {
    if (response.isSuccessful) {
        // A body that isn't a BaseResponse ends handling silently, so neither the list nor the
        // error message changes.
        val body = response.body() as? BaseResponse<*> ?: return
        if (body.success) {
            val bean = a_2.j(body, TextTemplateColorResponse::class.java)
            val templateResponse = bean as? TextTemplateColorResponse
            val records = templateResponse?.records
            val mapped = records?.map { item ->
                HighLightColorEntity(colorList = item.colorList())
            }
            // If there are no records, an empty list is posted instead of null, so observers
            // always receive a list.
            viewModel._highLightColorList.postValue(mapped ?: emptyList())
        } else {
            viewModel.errorMessage.value = a_2.o(body, "HTTP RESPONSE")
        }
    } else {
        response.code()
        // An HTTP 401 always starts login, whatever user data is stored.
        if (401 == response.code()) {
            baseViewModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.let {
                if (a_2.A(it, "it", baseViewModel, it, "401")) {
                    // With stored user_info, login is started as well as showing the prompt;
                    // without it, only the message is set.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.errorMessage.value = "请先登录"
                        baseViewModel.startLogin()
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is read as text and shown as the message.
                    viewModel.errorMessage.value = baseViewModel.stream2String(it)
                }
            }
        }
    }
}
