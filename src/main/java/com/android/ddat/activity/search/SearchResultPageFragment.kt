package com.android.ddat.activity.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.databinding.ActivityFragmentSquareClubListBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.tornerex.common.base.model.BaseResponse
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * What the club, event and post pages of SearchResultActivity share: the
 * results for the screen's keyword (SearchKeyViewModel), page by page (pull to
 * refresh, scroll to the end for more), searched again whenever the keyword changes; an empty
 * result shows the empty view, a failed one the network error.
 */
abstract class SearchResultPageFragment : Fragment(), ISearchResultFragment {

    protected var binding: ActivityFragmentSquareClubListBinding? = null
    protected val items = ArrayList<Any>()
    protected val adapter = MultiTypeAdapter()
    private var keyword = ""
    private var pageNo = 1

    /** Registers the page's item binders on the adapter. */
    protected abstract fun register(adapter: MultiTypeAdapter)

    /** Asks for one page of results. */
    protected abstract suspend fun load(keyword: String, page: Int): Response<BaseResponse>

    /** The results of a successful reply, and whether more pages follow. */
    protected abstract fun read(body: BaseResponse, page: Int): Pair<List<Any>, Boolean>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivityFragmentSquareClubListBinding.inflate(inflater, container, false)
        binding = b
        register(adapter)
        adapter.items = items
        b.rvClubList.layoutManager = LinearLayoutManager(context)
        b.rvClubList.adapter = adapter
        b.refreshLayout.setOnRefreshListener { search(1) }
        b.refreshLayout.setOnLoadMoreListener { search(pageNo + 1) }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyword = arguments?.getString(SEARCH_KEYWORD).orEmpty()
        ViewModelProvider(requireActivity())[SearchKeyViewModel::class.java].getSearchKey()
            .observe(viewLifecycleOwner) { refreshSearch(it) }
        if (keyword.isNotEmpty()) search(1)
    }

    override fun refreshSearch(searchKeyword: String) {
        keyword = searchKeyword
        search(1)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun search(page: Int) {
        val asked = keyword
        viewLifecycleOwner.lifecycleScope.launch {
            val body = runCatching { load(asked, page) }.getOrNull()?.body()
            val b = binding ?: return@launch
            b.refreshLayout.finishRefresh()
            b.refreshLayout.finishLoadMore()
            if (asked != keyword) return@launch
            if (body == null || !body.success) {
                if (items.isEmpty()) b.emptyViewClubList.showNetworkError()
                return@launch
            }
            val (found, more) = read(body, page)
            pageNo = page
            if (page == 1) items.clear()
            items.addAll(found)
            adapter.notifyDataSetChanged()
            b.refreshLayout.setEnableLoadMore(more)
            if (items.isEmpty()) b.emptyViewClubList.showNormal() else b.emptyViewClubList.hideAll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A page of results as the server answers it. */
    protected class Page<T>(val records: List<T> = listOf(), val pages: Int = 0)

    companion object {
        const val SEARCH_KEYWORD = "SEARCH_KEYWORD"

        internal fun <F : Fragment> F.withKeyword(searchKeyword: String): F = apply {
            arguments = Bundle().apply { putString(SEARCH_KEYWORD, searchKeyword) }
        }
    }
}
