/*
 * Shows a club's events as ActivityCardView rows and loads them once, when the view is created,
 * with a single request for page 1 of 20 events filtered by club id. The reply fills items, which
 * the inner Adapter reads directly. It also moves the empty view from loading to error, empty or
 * hidden. The binding exists only between onCreateView and onDestroyView, so every callback
 * reaches the views through a nullable reference.
 */
package com.android.ddat.activity.clubdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.databinding.ActivityFragmentClubActivityBinding
import com.android.ddat.activity.request.ActivityListRequest
import com.android.ddat.activity.widght.ActivityCardView
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.bumptech.glide.c_2
import kotlinx.coroutines.launch

/**
 * The "活动" (events) page of a club's detail: the club's events as cards, newest first; tapping
 * one opens its detail. Its caller is ClubDetailActivity.getFragment.
 */
class ClubActivityFragment : Fragment() {

    /**
     * Null outside the view's lifetime, so every later use goes through a safe call.
     */
    private var binding: ActivityFragmentClubActivityBinding? = null
    /**
     * Belongs to the fragment, not the view, so load clears it before refilling.
     */
    private val items = arrayListOf<ClubActivityEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivityFragmentClubActivityBinding.inflate(inflater, container, false)
        binding = b
        b.rvClubActivityList.layoutManager = LinearLayoutManager(context)
        b.rvClubActivityList.adapter = Adapter()
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until one of the request's callbacks replaces it.
        binding?.emptyViewClubActivityList?.showLoading()
        load()
    }

    private fun load() {
        // Without the argument, an empty club id is sent.
        val clubId = arguments?.getString(CLUB_ID) ?: ""
        // Tied to the view's lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first 20 events are fetched, because this page has no load-more.
            ActivityRepository().request(
                onStart = {},
                onError = { binding?.emptyViewClubActivityList?.showNetworkError() },
                onSuccess = { page ->
                    items.clear()
                    items.addAll(page.records)
                    binding?.emptyViewClubActivityList?.hideAll()
                    binding?.rvClubActivityList?.adapter?.notifyDataSetChanged()
                },
                request = ActivityListRequest(1, 20, clubId = clubId),
                onEmpty = { binding?.emptyViewClubActivityList?.showNormal() },
                showEmpty = true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val card = ActivityCardView(parent.context)
            card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(card) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each bind sets a new click listener, so a tap opens the item that is bound at that
            // moment; a missing id is passed as an empty string.
            val item = items[position]
            (holder.itemView as ActivityCardView).setActivity(item, true)
            holder.itemView.setOnClickListener {
                c_2.d(IActivityPageManager::class.java).z()
                    .startActivityDetailActivity(it.context, item.id ?: "")
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val CLUB_ID = "club_id"

        /**
         * The id is kept in the arguments, which survive the fragment being recreated.
         */
        fun newInstance(clubId: String): ClubActivityFragment = ClubActivityFragment().apply {
            arguments = Bundle().apply { putString(CLUB_ID, clubId) }
        }
    }
}
