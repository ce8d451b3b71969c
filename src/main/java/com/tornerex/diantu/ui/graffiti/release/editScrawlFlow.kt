/*
 * Wraps the newline-stripping edit call in the view model's launchFlow, exposing the repository
 * response as a Flow.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import kotlinx.coroutines.flow.Flow

fun editScrawlFlow(
    viewModel: ReleaseViewModel,
    it: EditScrawlRequest
): Flow<BaseResponse> =
    viewModel.launchFlow {
        editScrawlWithoutNewlines(it, viewModel)
    }
