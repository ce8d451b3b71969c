/*
 * Fills the shared search page with clubs, drawn by the square's club binder with this fragment as
 * its click listener, and handles the join label itself.
 */
package com.android.ddat.activity.search

import androidx.lifecycle.lifecycleScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activity.request.JoinClubRequest
import com.android.ddat.activity.response.JoinClubResponse
import com.android.ddat.activity.square.SquareClubEntityViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.tornerex.common.base.model.BaseResponse
import kotlinx.coroutines.launch

/**
 * The clubs page of SearchResultActivity: the clubs whose
 * name or introduction holds the keyword, as the club square shows them; a tap opens the club and
 * its join label joins it.
 */
class SearchResultClubListFragment : SearchResultPageFragment(), SquareClubEntityViewBinder.IClubCardClickListener {

    override fun register(adapter: MultiTypeAdapter) {
        adapter.register(ClubEntity::class.java, SquareClubEntityViewBinder(this))
    }

    override suspend fun load(keyword: String, page: Int) = ActivityRepository().searchClub(keyword, page)

    /**
     * Same paging rule as the events page: more pages follow only while page is below the reply's
     * pages.
     */
    override fun read(body: BaseResponse, page: Int): Pair<List<Any>, Boolean> {
        val data = ActivityRepository.data<Page<ClubEntity>>(body)
        return data?.records.orEmpty() to (page < (data?.pages ?: 0))
    }

    /**
     * A club without an id is ignored, and a failed or thrown join leaves the row unchanged. On
     * success, join takes the reply's value (1 joined, 2 waiting) and only that row is redrawn. A
     * reply without a payload sets join to null.
     */
    override fun onJoinClubClick(clubEntity: ClubEntity, position: Int) {
        val id = clubEntity.id ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val body = runCatching { ActivityRepository().joinClub(JoinClubRequest(id)) }.getOrNull()?.body()
            if (body?.success != true) return@launch
            clubEntity.join = ActivityRepository.data<JoinClubResponse>(body)?.join
            adapter.notifyItemChanged(position)
        }
    }

    companion object {
        fun getSearchResultClubFragment(searchKeyword: String): SearchResultClubListFragment =
            SearchResultClubListFragment().withKeyword(searchKeyword)
    }
}
