/*
 * Fills the shared search page with events. It registers the event card binder, asks the
 * repository for a page of events matching the keyword, and reads the reply's records and page
 * count.
 */
package com.android.ddat.activity.search

import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.mine.MineActivityEntityViewBinder
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.drakeet.multitype.MultiTypeAdapter
import com.tornerex.common.base.model.BaseResponse

/**
 * The events page of SearchResultActivity: the events whose
 * name or text holds the keyword, as event cards; a tap opens the event.
 */
class SearchResultActivityListFragment : SearchResultPageFragment() {

    override fun register(adapter: MultiTypeAdapter) {
        adapter.register(ClubActivityEntity::class.java, MineActivityEntityViewBinder())
    }

    override suspend fun load(keyword: String, page: Int) = ActivityRepository().searchActivity(keyword, page)

    /**
     * More pages follow while page is below pages: page 2 of 3 gives true, 3 of 3 gives false. A
     * null payload gives an empty list and no more pages.
     */
    override fun read(body: BaseResponse, page: Int): Pair<List<Any>, Boolean> {
        val data = ActivityRepository.data<Page<ClubActivityEntity>>(body)
        return data?.records.orEmpty() to (page < (data?.pages ?: 0))
    }

    companion object {
        fun getSearchResultInstance(searchKeyword: String): SearchResultActivityListFragment =
            SearchResultActivityListFragment().withKeyword(searchKeyword)
    }
}
