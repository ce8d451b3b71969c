package com.android.ddat.activity.homepage

import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activityexport.entity.DynamicEntity
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/** A page of posts as the server gives it. */
internal class PostPage(val records: List<DynamicEntity> = listOf(), val pages: Int = 0, val current: Int = 0)

/**
 * Runs a request for a page of posts (PostViewModel; the
 * shared BaseViewModel has no such runner): the request runs on IO; a page that came back goes to
 * onPage on the main thread as a ListCallback (end when it is the last page); a failed reply, an
 * HTTP error or an exception goes to errorMessage.
 */
internal fun BaseViewModel.requestRecordsWithBaseResponse(
    block: suspend () -> Response<BaseResponse>,
    onPage: (ListCallback<DynamicEntity>) -> Unit
) {
    viewModelScope.launch {
        val response = try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: Exception) {
            errorMessage.value = e.message
            return@launch
        }
        val body = response.body()
        when {
            !response.isSuccessful || body == null -> errorMessage.value = if (response.code() == 401) "请先登录" else "HTTP ${response.code()}"
            !body.success -> errorMessage.value = body.message
            else -> {
                val page = ActivityRepository.data<PostPage>(body)
                onPage(ListCallback.success(page?.records ?: listOf(), page == null || page.current >= page.pages, true))
            }
        }
    }
}
