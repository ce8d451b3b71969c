package com.android.ddat.activity.search

import com.android.ddat.app.export.ISearchKeywordManager
import com.didi.drouter.annotation.Service
import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity

/**
 * Keeps searched keywords in the search history (the list the search screen shows), the way
 * ScrawlSearchActivity keeps them: an empty keyword is not kept, and a repeated one moves to the
 * newest place.
 */
@Service(function = [ISearchKeywordManager::class])
class SearchKeywordManager : ISearchKeywordManager {
    override fun onSearchKeyword(keyword: String) {
        if (keyword.isEmpty()) return
        val dao = AppDatabase.getInstance(BaseApplication.baseAppContext).scrawlSearchHistoryDao
        dao.getAll().filter { it.history == keyword }.forEach { dao.delete(it) }
        dao.insert(ScrawlSearchHistoryEntity(history = keyword))
    }
}
