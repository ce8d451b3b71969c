/*
 * Handles the server's reply to a request for one page of another user's scrawls. On success it
 * converts the body to a ScrawlPaggingResponse, stores the total in the view model and posts the
 * records as a ListCallback. A 401 status goes straight to login. Other error bodies either lead
 * to login, but only when stored user info exists, or are passed to stream2String.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

class GetUserScrawlListLambda(private val response: Response<BaseResponse>, private val baseViewModel: BaseViewModel, private val viewModel: OtherGalleryViewModel, private val pageNo: Int) {

    // Returns null when there is no body (or no error body) to handle.
    fun invokeSuspend(): Unit? {
        if (response.isSuccessful) {
            val body = response.body()
            return body?.let {
                if (it.success) {
                    val baseResponse = it
                    val paginateRows =
                        a_2.j(baseResponse, ScrawlPaggingResponse::class.java) as? ScrawlPaggingResponse
                    // If the page data is missing, total becomes 0 and an empty list is posted.
                    viewModel.total = paginateRows?.total ?: 0
                    val records = paginateRows?.records ?: listOf()
                    // The first flag is true only for page 1. The second is true whenever fewer
                    // than 20 records came back: 7 records gives true, exactly 20 gives false, and
                    // an empty list gives true.
                    viewModel._otherUserScrawlListData.value = ListCallback(
                        pageNo == 1,
                        records.size < 20,
                        records
                    )
                } else {
                    a_2.s(it, "HTTP RESPONSE")
                }
            }
        } else {
            response.code()
            // On the 401 path this method always returns Unit rather than null.
            if (401 == response.code()) {
                baseViewModel.startLogin()
                return Unit
            } else {
                return response.errorBody()?.let {
                    if (a_2.A(it, "it", baseViewModel, it, "401")) {
                        // Login restarts only when a non-empty "user_info" value is stored. With
                        // an empty stored string, nothing more happens on this branch.
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            baseViewModel.startLogin()
                        }
                    } else {
                        baseViewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
