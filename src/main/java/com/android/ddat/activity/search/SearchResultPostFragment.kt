/*
 * Fills in the search page base's hooks for posts. register binds each DynamicEntity row to
 * PostBinder. load asks ActivityRepository for one page of posts matching the keyword. read turns
 * the reply into that page's rows and whether another page follows.
 */
package com.android.ddat.activity.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.tornerex.common.base.model.BaseResponse

/**
 * The posts page of SearchResultActivity: the posts whose
 * text holds the keyword, one line each (author and text), as a club's posts page shows them; a
 * tap opens the post.
 */
class SearchResultPostFragment : SearchResultPageFragment() {

    override fun register(adapter: MultiTypeAdapter) {
        adapter.register(DynamicEntity::class.java, PostBinder())
    }

    override suspend fun load(keyword: String, page: Int) = ActivityRepository().searchPost(keyword, page)

    override fun read(body: BaseResponse, page: Int): Pair<List<Any>, Boolean> {
        val data = ActivityRepository.data<Page<DynamicEntity>>(body)
        // The reply is read as a Page, and another page follows while the requested page is below
        // the page count. For example, page 2 of 3 gives true and page 3 of 3 gives false. A reply
        // with no data gives no rows and false.
        return data?.records.orEmpty() to (page < (data?.pages ?: 0))
    }

    private class PostBinder : ItemViewBinder<DynamicEntity, RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            // setPadding takes pixels, so this padding is the same on every screen density rather
            // than scaled to it.
            row.setPadding(24, 24, 24, 24)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DynamicEntity) {
            (holder.itemView as TextView).text = "${item.nickname}: ${item.content}"
            // The listener is set on every bind, so a recycled row opens the post it shows now, by
            // that post's id, through IFoundPageManager's startDynamicDetailActivity.
            holder.itemView.setOnClickListener {
                c_2.d(IFoundPageManager::class.java).z().startDynamicDetailActivity(it.context, item.id)
            }
        }
    }

    companion object {
        fun getSearchResultInstance(searchKeyword: String): SearchResultPostFragment =
            SearchResultPostFragment().withKeyword(searchKeyword)
    }
}
