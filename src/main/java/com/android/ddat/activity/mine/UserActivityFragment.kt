/*
 * Shows a user's events in a list. The view is built in onCreateView, and the first page is asked
 * for in onViewCreated. The reply fills items, which the adapter reads directly, before the whole
 * list is redrawn. The row listener is this fragment only for type 1, so only then do a row's
 * actions open the event's detail or the post editor with the event and its club already linked.
 */
package com.android.ddat.activity.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.databinding.ActivityFragmentClubActivityBinding
import com.android.ddat.activity.request.ActivityListRequest
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationActivity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch

/**
 * A user's events (the "活动" page of the personal centre and of another user's page, through
 * IActivityPageManager.getUserActivityFragment): type 1 the signed-in user's own events with their
 * actions (sign in, post a review), 2 another user's. Rows
 * are MineActivityEntityViewBinder's.
 */
class UserActivityFragment : Fragment(), MineActivityEntityViewBinder.IMiniActivityCardClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later use goes through ?. because a
     * reply can arrive after the view is gone.
     */
    private var binding: ActivityFragmentClubActivityBinding? = null
    private val items = arrayListOf<Any>()
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ActivityFragmentClubActivityBinding.inflate(inflater, container, false)
        binding = b
        // Other users' rows get no listener.
        adapter.register(ClubActivityEntity::class.java, MineActivityEntityViewBinder(if (type() == 1) this else null))
        adapter.items = items
        b.rvClubActivityList.layoutManager = LinearLayoutManager(context)
        b.rvClubActivityList.adapter = adapter
        return b.root
    }

    /**
     * Gives 1 only when there are no arguments; a bundle without TYPE gives 0, but newInstance
     * always puts one.
     */
    private fun type(): Int = arguments?.getInt(TYPE) ?: 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.emptyViewClubActivityList?.showLoading()
        val userId = arguments?.getString(USER_ID) ?: ""
        // Only page 1, with 20 events of userId, is asked for, and an absent USER_ID becomes an
        // empty string. The coroutine is tied to the view's lifecycle, so it is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ActivityRepository().request(
                onStart = {},
                onError = { binding?.emptyViewClubActivityList?.showNetworkError() },
                onSuccess = { page ->
                    items.clear()
                    items.addAll(page.records)
                    binding?.emptyViewClubActivityList?.hideAll()
                    adapter.notifyDataSetChanged()
                },
                request = ActivityListRequest(1, 20, userId = userId),
                onEmpty = { binding?.emptyViewClubActivityList?.showNormal() },
                showEmpty = true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Signing in happens on the event's detail page (it checks the distance). */
    override fun onClickSignInActivity(clubActivityEntity: ClubActivityEntity, position: Int) {
        // A null event id is passed on as an empty string.
        c_2.d(IActivityPageManager::class.java).z()
            .startActivityDetailActivity(requireContext(), clubActivityEntity.id ?: "")
    }

    override fun onClickPostDynamicForActivity(clubActivityEntity: ClubActivityEntity, position: Int) {
        // Nulls in the event's name, id, club name or club id become empty strings, so the editor
        // always gets both relations.
        val activity = DynamicRelationActivity(
            activityName = clubActivityEntity.name ?: "",
            activityId = clubActivityEntity.id ?: "",
            activityImgUrl = clubActivityEntity.firstImage(),
        )
        val club = DynamicRelationClub(clubName = clubActivityEntity.clubName ?: "", clubId = clubActivityEntity.clubId ?: "")
        c_2.d(IFoundPageManager::class.java).z()
            .startCreateDynamicActivity(requireContext(), activity = activity, club = club)
    }

    companion object {
        private const val USER_ID = "USER_ID"
        private const val TYPE = "TYPE"

        /**
         * Sets both arguments that type() and onViewCreated read; a fragment made without it shows
         * type 1 rows for an empty user id.
         */
        fun newInstance(userId: String, type: Int): UserActivityFragment = UserActivityFragment().apply {
            arguments = Bundle().apply {
                putString(USER_ID, userId)
                putInt(TYPE, type)
            }
        }
    }
}
