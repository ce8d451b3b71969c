/*
 * Turns the label query's Retrofit response into ChooseLabelViewModel state, and the only value it
 * writes is _labels, which ChooseLabelActivity observes and copies into its grid.
 */
package com.android.ddat.social.label

import android.text.TextUtils
import com.android.ddat.user.export.entity.LabelEntity
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

/**
 * Handles the label list response: publishes the labels on success,
 * or starts the login when the error body reports 401.
 */
internal fun handleQueryLabelsResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ChooseLabelViewModel
) {
    if (response.isSuccessful) {
        // A null body on a successful response changes nothing, so _labels keeps whatever it held
        // before.
        val data = response.body() as BaseResponse?
        data?.let {
            // When success is false nothing is published and the activity keeps its current list.
            if (it.success) {
                viewModel._labels.value = JsonUtils.fromJsonList<LabelEntity>(AesEncode.desEncrypt(it.result), LabelEntity::class.java)
            } else {
                it.message
            }
        }
    } else {
        response.errorBody()?.let {
            if (ResponseHelper.isUnauthorizedBody(it, "it", model, it, "401")) {
                // With no stored user_info this branch does nothing, so login only starts for a
                // user with saved data.
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    model.startLogin()
                }
            } else {
                model.stream2String(it)
            }
        }
    }
}
