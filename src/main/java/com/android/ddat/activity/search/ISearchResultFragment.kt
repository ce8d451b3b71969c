package com.android.ddat.activity.search

/** A page of SearchResultActivity that can search again for a keyword (written for issue 8 from SearchResultUserFragment). */
interface ISearchResultFragment {
    fun refreshSearch(searchKeyword: String)
}
