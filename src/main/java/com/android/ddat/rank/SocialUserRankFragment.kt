/*
 * One page of the rank screen (SocialRankActivity.getFragment): the users ranked by
 * points, all of them (no type) or those of the user's city ("local"), from the screen's
 * UserLocalRankViewModel.
 */
package com.android.ddat.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.image.IImageLoader
import com.android.ddat.user.R
import com.bumptech.glide.c_2

class SocialUserRankFragment : Fragment() {

    /**
     * getInstance puts the type in the fragment's arguments, so it survives the fragment being
     * recreated. A null type is stored as null and read back as null.
     */
    companion object {
        private const val RANK_TYPE = "RANK_TYPE"

        fun getInstance(type: String?): SocialUserRankFragment = SocialUserRankFragment().apply {
            arguments = Bundle().apply { putString(RANK_TYPE, type) }
        }
    }

    /**
     * Read lazily from the arguments. Null selects the all-users list, because rank() maps null to
     * the empty key.
     */
    private val type: String? by lazy { arguments?.getString(RANK_TYPE) }
    /**
     * Scoped to the activity, so every page shares one view model. Each page still sees its own
     * list, because rank() keys the lists by type.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity())[UserLocalRankViewModel::class.java] }
    /**
     * The adapter holds this same list object. The observer therefore refills it in place rather
     * than replacing it.
     */
    private val items = mutableListOf<RankUserEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.social_fragment_user_rank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvUserRank)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = RankAdapter(items)
        recyclerView.adapter = adapter
        // The observer is tied to viewLifecycleOwner, so it ends when the view is destroyed. When
        // the view is rebuilt, the LiveData first redelivers the last list it held, before the new
        // query returns.
        mViewModel.rank(type).observe(viewLifecycleOwner) {
            items.clear()
            items.addAll(it)
            // Every entry may have changed, so the adapter is told to rebind everything.
            adapter.notifyDataSetChanged()
        }
        // The query starts after the observer is registered, and every creation of the view sends
        // a fresh request.
        mViewModel.queryRank(type)
    }

    private class RankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRankNo: TextView = itemView.findViewById(R.id.tvRankNo)
        val ivRankAvatar: ImageView = itemView.findViewById(R.id.ivRankAvatar)
        val tvRankNickname: TextView = itemView.findViewById(R.id.tvRankNickname)
        val tvRankScore: TextView = itemView.findViewById(R.id.tvRankScore)
    }

    private class RankAdapter(private val items: List<RankUserEntity>) : RecyclerView.Adapter<RankHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankHolder =
            RankHolder(LayoutInflater.from(parent.context).inflate(R.layout.social_item_user_rank, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RankHolder, position: Int) {
            val item = items[position]
            // The rank shown comes from list order, not from the data. Position 0 shows "1",
            // position 9 shows "10".
            holder.tvRankNo.text = (position + 1).toString()
            holder.tvRankNickname.text = item.nickname ?: ""
            // A missing nickname shows as empty text and a missing integral shows as "0".
            holder.tvRankScore.text = item.integral ?: "0"
            // A null avatar is passed to loadRoundAvatar as an empty string.
            c_2.d(IImageLoader::class.java).locate().loadRoundAvatar(item.avatar ?: "", holder.ivRankAvatar)
        }
    }
}
