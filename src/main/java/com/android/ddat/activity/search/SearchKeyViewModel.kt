package com.android.ddat.activity.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel

/**
 * The keyword that SearchResultActivity and its pages share: the
 * screen changes it, the pages search again when it changes.
 */
class SearchKeyViewModel : BaseViewModel() {
    private val searchKey = MutableLiveData<String>()

    fun getSearchKey(): LiveData<String> = searchKey

    fun changeSearchKey(keyword: String) {
        searchKey.value = keyword
    }
}
