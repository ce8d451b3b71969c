package com.android.ddat.activity.chooseclub

import androidx.lifecycle.MutableLiveData
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.request.ClubTypeRequest
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.tornerex.common.base.viewmodel.BaseViewModel

/**
 * The club chooser's shared state (used by ClubChooseActivity and its pages,
 * ClubChooseFragment): the community categories (one page each) and the chosen club. A page that
 * chooses a club posts it on selectClub; a club unchosen (on a page or with the screen's cancel)
 * is posted by id on unSelectClub, so every page clears its mark.
 */
class ClubChooseViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    val clubTypeList = MutableLiveData<List<CommunityCategoryEntity>>()
    val selectClub = MutableLiveData<DynamicRelationClub?>()
    val unSelectClub = MutableLiveData<String>()

    fun onChooseClub(club: DynamicRelationClub?) {
        selectClub.value = club
    }

    fun onUnChooseClub(clubId: String) {
        selectClub.value = null
        unSelectClub.value = clubId
    }

    fun getCommunityTypeList() {
        launchWithComposeWithBaseResponseList<CommunityCategoryEntity>({
            mRepo.getCommunityTypeList(ClubTypeRequest("list"))
        }, {
            clubTypeList.value = it
        }, { errorMessage.value = it }, isShowDialog = false)
    }
}
