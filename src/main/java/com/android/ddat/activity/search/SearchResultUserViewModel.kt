/*
 * Loads found users a page at a time and follows or unfollows one of them. pageNo holds the last
 * page that loaded successfully. refreshUserList starts again from 1, and loadMoreUserList asks
 * for the page after pageNo. Each good page goes out through clubPostListData, and follow changes
 * go through attentionOrCancelAuthorResult. Thrown errors and failed replies both end in
 * errorMessage.
 */
package com.android.ddat.activity.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.callback.FollowUnFollowCallback
import com.android.ddat.activity.entity.SearchUserInfoEntity
import com.android.ddat.activity.request.FollowUnFollowRequest
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The users page of the events module's search (used by SearchResultUserFragment
 * and attentionOrCancelAuthorResult): the users whose name holds the keyword, page by page, and
 * following or unfollowing one. A failed reply shows its message (errorMessage).
 */
class SearchResultUserViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }
    private var pageNo = 1

    private val _clubPostListData = MutableLiveData<ListCallback<SearchUserInfoEntity>>()
    val clubPostListData: LiveData<ListCallback<SearchUserInfoEntity>> = _clubPostListData
    val _attentionPosition = MutableLiveData<FollowUnFollowCallback>()
    val attentionPosition: LiveData<FollowUnFollowCallback> = _attentionPosition

    fun refreshUserList(keyword: String) {
        // pageNo is reset before the request, so it stays 1 even if this refresh fails.
        pageNo = 1
        getUserList(keyword, pageNo)
    }

    fun loadMoreUserList(keyword: String) {
        getUserList(keyword, pageNo + 1)
    }

    private fun getUserList(keyword: String, page: Int) {
        viewModelScope.launch {
            // A thrown error, such as a network failure, ends here. A throwable without a message
            // is shown as the text "null".
            val response = runCatching { mRepo.searchUser(keyword, page) }.getOrElse {
                errorMessage.value = it.message.toString()
                return@launch
            }
            val body = response.body()
            if (!response.isSuccessful || body == null || !body.success) {
                // The shown text is taken from the first of these that exists: the body's message,
                // then the error body as text, then the status code, such as "HTTP 500".
                errorMessage.value = body?.message ?: response.errorBody()?.let { stream2String(it) } ?: "HTTP ${response.code()}"
                return@launch
            }
            // pageNo moves only once a page has loaded, so a failed load-more asks for the same
            // page again next time.
            pageNo = page
            val data = ActivityRepository.data<UserPage>(body)
            // The second flag is true once page reaches the page count; for example, page 3 of 3
            // is the last. With no data the count is 0, so any page counts as the last. The third
            // flag marks a refresh, which is page 1.
            _clubPostListData.value = ListCallback.success(data?.records.orEmpty(), page >= (data?.pages ?: 0), page == 1)
        }
    }

    /**
     * The request's third value is 1 for a follow, and unFollowUser sends 2.
     */
    fun followUser(userId: String, loginUserId: String) = attention(FollowUnFollowRequest(userId, loginUserId, 1))

    fun unFollowUser(userId: String, loginUserId: String) = attention(FollowUnFollowRequest(userId, loginUserId, 2))

    @Suppress("UNCHECKED_CAST")
    private fun attention(request: FollowUnFollowRequest) {
        viewModelScope.launch {
            val response = runCatching { mRepo.followUser(request) }.getOrElse {
                errorMessage.value = it.message.toString()
                return@launch
            }
            attentionOrCancelAuthorResult(response as Response<Any>, this@SearchResultUserViewModel, this@SearchResultUserViewModel, request)
        }
    }

    /**
     * Fields missing from the reply fall back to an empty list and 0 pages.
     */
    private class UserPage(val records: List<SearchUserInfoEntity> = listOf(), val pages: Int = 0)
}
