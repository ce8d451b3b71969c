package com.android.ddat.activity.search

/** A page of SearchResultActivity that can search again for a keyword (such as SearchResultUserFragment). */
interface ISearchResultFragment {
    fun refreshSearch(searchKeyword: String)
}
