package com.android.ddat.activity.square

import androidx.lifecycle.MutableLiveData
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activity.request.ClubTypeRequest
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.response.ClubPurviewResponse

/**
 * The club square's data (ClubSquareActivity is its only caller): the
 * user's own clubs, the community categories (one page each), the club rules guide and the
 * permission to create a club. A failed reply shows its message (errorMessage).
 */
class ClubSquareViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    val myClubList = MutableLiveData<List<ClubEntity>>()
    val clubTypeList = MutableLiveData<List<CommunityCategoryEntity>>()
    val guide = MutableLiveData<String>()
    val purviewClubResponse = MutableLiveData<ClubPurviewResponse>()

    fun getMyClubList() {
        launchWithComposeWithBaseResponseList<ClubEntity>({ mRepo.getMyClubList() }, {
            myClubList.value = it
        }, { errorMessage.value = it }, isShowDialog = false)
    }

    fun getCommunityTypeList() {
        launchWithComposeWithBaseResponseList<CommunityCategoryEntity>({
            mRepo.getCommunityTypeList(ClubTypeRequest("list"))
        }, {
            clubTypeList.value = it
        }, { errorMessage.value = it }, isShowDialog = false)
    }

    /** The club rules: guide type 7, as the car circle hub asks for its rules. */
    fun guideQuery() {
        launchWithComposeWithBaseResponse<String>({ mRepo.guideQuery(GuideTypeRequest(7)) }, {
            guide.value = it
        }, { errorMessage.value = it })
    }

    fun purviewClub() {
        launchWithComposeWithBaseResponse<ClubPurviewResponse>({ mRepo.purviewClub() }, {
            purviewClubResponse.value = it
        }, { errorMessage.value = it })
    }
}
