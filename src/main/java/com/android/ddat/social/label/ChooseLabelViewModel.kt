/*
 * The label screen's state (used by ChooseLabelActivity and its two response handlers): the
 * labels to choose from, and the result of saving the chosen ones.
 */
package com.android.ddat.social.label

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.social.api.SocialRepository
import com.android.ddat.social.request.LabelsRequest
import com.android.ddat.social.request.UpdateLabelsRequest
import com.android.ddat.user.export.entity.LabelEntity
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import kotlinx.coroutines.launch

class ChooseLabelViewModel : BaseViewModel() {
    private val mRepository by lazy { SocialRepository() }

    internal val _labels = MutableLiveData<List<LabelEntity>>()
    val labels: LiveData<List<LabelEntity>> = _labels

    internal val _updateLabelsResult = MutableLiveData<Boolean>()
    val updateLabelsResult: LiveData<Boolean> = _updateLabelsResult

    private fun userId(): String = DataStoreUtils.readStringData("user_id", "")

    /** Loads the labels of [type] ("all"), marked with the user's choice. */
    fun queryLabels(type: String) {
        viewModelScope.launch {
            try {
                val response = mRepository.queryLabels(LabelsRequest(userId(), type))
                handleQueryLabelsResponse(response, this@ChooseLabelViewModel, this@ChooseLabelViewModel)
            } catch (e: Exception) {
                noNetworkMessage.value = e.message
            }
        }
    }

    /** Saves [labelIds] (comma-separated ids) as the user's labels. */
    fun updateChooseLabels(labelIds: String) {
        viewModelScope.launch {
            try {
                val response = mRepository.updateChooseLabels(UpdateLabelsRequest(userId(), labelIds))
                handleUpdateChooseLabelsResponse(response, this@ChooseLabelViewModel, this@ChooseLabelViewModel)
            } catch (e: Exception) {
                noNetworkMessage.value = e.message
            }
        }
    }
}
