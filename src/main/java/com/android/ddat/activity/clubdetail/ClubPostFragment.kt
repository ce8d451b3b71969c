/*
 * Shows one club's posts as a plain text list. onCreateView builds the binding and an adapter that
 * reads the shared items list. onViewCreated then makes a single request for the club id found in
 * the arguments, refills items and notifies the adapter; no further pages are loaded. The empty
 * view shows loading first, then a network error, the empty state or nothing, depending on how the
 * request ends.
 */
package com.android.ddat.activity.clubdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.databinding.ActivityFragmentClubPostBinding
import com.android.ddat.activity.request.DynamicRequest
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.bumptech.glide.c_2
import kotlinx.coroutines.launch

/**
 * The "动态" (posts) page of a club's detail: the posts made in the club, newest first; tapping one
 * opens the post. Its caller is ClubDetailActivity.getFragment.
 */
class ClubPostFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every later use goes through ?., so a
     * response that lands after the view is gone touches nothing.
     */
    private var binding: ActivityFragmentClubPostBinding? = null
    /**
     * Written by the load coroutine and read by Adapter. Both run on the main thread, and every
     * change is followed by notifyDataSetChanged.
     */
    private val items = arrayListOf<DynamicEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivityFragmentClubPostBinding.inflate(inflater, container, false)
        binding = b
        b.rvClubPostList.layoutManager = LinearLayoutManager(context)
        b.rvClubPostList.adapter = Adapter()
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.emptyViewClubPost?.showLoading()
        // A missing argument becomes an empty club id, which is still sent.
        val clubId = arguments?.getString(CLUB_ID) ?: ""
        viewLifecycleOwner.lifecycleScope.launch {
            // A thrown exception becomes null through runCatching and is handled like an
            // unsuccessful body.
            val body = runCatching { ActivityRepository().getPosts(DynamicRequest(1, 20, 0, clubId = clubId)) }
                .getOrNull()?.body()
            if (body == null || !body.success) {
                binding?.emptyViewClubPost?.showNetworkError()
                return@launch
            }
            // A null page falls back to an empty list, which shows the empty state.
            val page = ActivityRepository.data<PostPage>(body)
            items.clear()
            items.addAll(page?.records ?: listOf())
            // For example, 0 records shows the empty state, while 3 records hides the empty view
            // and leaves the list.
            if (items.isEmpty()) binding?.emptyViewClubPost?.showNormal() else binding?.emptyViewClubPost?.hideAll()
            binding?.rvClubPostList?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Target for converting the body's data; records defaults to empty when absent.
     */
    private class PostPage(val records: List<DynamicEntity> = listOf())

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row is a bare TextView with 24 px padding on every side.
            val row = TextView(parent.context)
            row.setPadding(24, 24, 24, 24)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = "${item.nickname}: ${item.content}"
            // The listener is replaced on every bind, so a recycled row opens the post it shows
            // now.
            holder.itemView.setOnClickListener {
                c_2.d(IFoundPageManager::class.java).z().startDynamicDetailActivity(it.context, item.id)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val CLUB_ID = "club_id"

        /**
         * The club id goes in the arguments so it is still there when the fragment is recreated.
         */
        fun newInstance(clubId: String): ClubPostFragment = ClubPostFragment().apply {
            arguments = Bundle().apply { putString(CLUB_ID, clubId) }
        }
    }
}
