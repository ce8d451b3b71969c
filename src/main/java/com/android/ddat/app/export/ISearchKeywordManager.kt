package com.android.ddat.app.export

/**
 * Told of each keyword the user searches for (by the events module's
 * SearchResultActivity), so the keyword joins the search history.
 */
interface ISearchKeywordManager {
    fun onSearchKeyword(keyword: String)
}
