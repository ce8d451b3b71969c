/*
 * Fetches a club's detail and member ratios and sends join and leave requests, each in its own
 * viewModelScope coroutine. Each call is wrapped in runCatching and passed to read, which yields
 * the reply body or null. A null stops that coroutine without updating anything. Each result goes
 * to a private MutableLiveData that the screen sees only as read-only LiveData.
 */
package com.android.ddat.activity.clubdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activity.entity.ClubRatioEntity
import com.android.ddat.activity.request.JoinClubRequest
import com.android.ddat.activity.response.JoinClubResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * A club's detail page data (ClubDetailActivity is its only caller): the
 * club, its members' gender and age shares, and the results of joining and leaving it. A failed
 * reply shows its message (errorMessage); a 401 asks for a login.
 */
class ClubDetailViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    private val _clubDetail = MutableLiveData<ClubEntity>()
    val clubDetail: LiveData<ClubEntity> = _clubDetail

    private val _clubRatio = MutableLiveData<ClubRatioEntity>()
    val clubRatio: LiveData<ClubRatioEntity> = _clubRatio

    private val _joinClubSuccess = MutableLiveData<JoinClubResponse>()
    val joinClubSuccess: LiveData<JoinClubResponse> = _joinClubSuccess

    private val _quitClubSuccess = MutableLiveData<Boolean>()
    val quitClubSuccess: LiveData<Boolean> = _quitClubSuccess

    /**
     * lat and lng are passed on as given, nulls included.
     */
    fun getClubDetail(clubId: String, lat: Double?, lng: Double?) {
        viewModelScope.launch {
            val body = read(runCatching { mRepo.getClubDetail(clubId, lat, lng) }) ?: return@launch
            // A reply without data leaves clubDetail unchanged.
            ActivityRepository.data<ClubEntity>(body)?.let { _clubDetail.value = it }
        }
    }

    fun getClubRatio(clubId: String) {
        viewModelScope.launch {
            val body = read(runCatching { mRepo.getClubRatio(clubId) }) ?: return@launch
            // A reply without data leaves clubRatio unchanged.
            ActivityRepository.data<ClubRatioEntity>(body)?.let { _clubRatio.value = it }
        }
    }

    fun joinClub(clubId: String) {
        viewModelScope.launch {
            val body = read(runCatching { mRepo.joinClub(JoinClubRequest(clubId)) }) ?: return@launch
            // A successful reply without data still posts an empty JoinClubResponse, so observers
            // learn that the join went through.
            _joinClubSuccess.value = ActivityRepository.data<JoinClubResponse>(body) ?: JoinClubResponse()
        }
    }

    fun exitClub(clubId: String) {
        viewModelScope.launch {
            val body = read(runCatching { mRepo.exitClub(clubId) }) ?: return@launch
            // Posts the reply's own success flag, which can be false.
            _quitClubSuccess.value = body.success
        }
    }
}
