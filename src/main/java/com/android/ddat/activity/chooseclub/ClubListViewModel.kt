/*
 * Loads a community category's clubs ten at a time and posts each page on clubListData. pageNo
 * remembers the last page that loaded. refreshClub restarts at page 1, and loadMoreClub asks for
 * the page after pageNo. Each request runs in viewModelScope, so it is dropped when the view model
 * is cleared.
 */
package com.android.ddat.activity.chooseclub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.callback.JoinClubCallback
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activity.request.ClubListRequest
import com.android.ddat.activity.request.JoinClubRequest
import com.android.ddat.activity.response.ClubListResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import kotlinx.coroutines.launch

/**
 * One page of the club chooser: a community category's clubs, page by page, and joining one
 * (used by ClubChooseFragment; joinClubResult reports a join on
 * _joinClubSuccess). A failed reply shows its message (errorMessage).
 */
class ClubListViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }
    /**
     * Set only when a page succeeds, so a failed load-more retries the same page: with pageNo 2 it
     * asks for 3, a failure leaves pageNo at 2, and the next load-more asks for 3 again.
     */
    private var pageNo = 1

    val clubListData = MutableLiveData<ListCallback<ClubEntity>>()
    val _joinClubSuccess = MutableLiveData<JoinClubCallback>()

    fun refreshClub(groupId: String) {
        // Reset before the request, so a failed refresh still leaves pageNo at 1.
        pageNo = 1
        getClubData(pageNo, groupId)
    }

    fun loadMoreClub(groupId: String) {
        getClubData(pageNo + 1, groupId)
    }

    private fun getClubData(page: Int, groupId: String) {
        viewModelScope.launch {
            // A call that throws, for example when there is no network, ends here and shows the
            // exception's message.
            val response = runCatching { mRepo.getClubList(ClubListRequest(page, 10, groupId)) }.getOrElse {
                errorMessage.value = it.message.toString()
                return@launch
            }
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // Without a readable error body the message is the status, for example "HTTP 500".
                errorMessage.value = response.errorBody()?.let { stream2String(it) } ?: "HTTP ${response.code()}"
                return@launch
            }
            if (!body.success) {
                errorMessage.value = body.message
                return@launch
            }
            pageNo = page
            val data = ActivityRepository.data<ClubListResponse>(body)
            // A reply without data gives an empty page with a total of 0.
            clubListData.value = ListCallback(page, data?.clubList.orEmpty(), data?.totalCount ?: 0)
        }
    }

    fun joinClub(clubId: String) {
        viewModelScope.launch {
            // A thrown call ends here, and any reply goes on to joinClubResult.
            val response = runCatching { mRepo.joinClub(JoinClubRequest(clubId)) }.getOrElse {
                errorMessage.value = it.message.toString()
                return@launch
            }
            joinClubResult(response, this@ClubListViewModel, this@ClubListViewModel, clubId)
        }
    }
}
