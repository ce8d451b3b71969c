/*
 * Binds ScrawlResponse items into a multitype RecyclerView list that shows another user's
 * graffiti, author, avatar and like count. Taps on an item and on its like button are forwarded to
 * an IScrawlClickListener. A full bind draws every field and stores the item in the ViewHolder. A
 * bind with a LikePayload only refreshes the like count, its color and an animation, then writes
 * the new values back into the stored item. Separately, a lifecycle-bound observer on the
 * "refresh_single_scrawl" event swaps in a copy of any changed item, found by id, and asks the
 * adapter to rebind it.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a_2
import com.android.ddat.activity.dynamic.LikePayload
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.graffiti.export.widght.GraffitiScrawlView
import com.android.ddat.image.IImageLoader
import com.android.ddat.ui.likeview.ILikeImageClickListener
import com.android.ddat.ui.likeview.LikeImageView
import com.tornerex.diantu.R
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import com.jeremyliao.liveeventbus.LiveEventBus

class OtherScrawlViewBinder(
    val listener: IScrawlClickListener, val lifecycle: LifecycleOwner
) : ItemViewBinder<ScrawlResponse, OtherScrawlViewBinder.ViewHolder>() {

    /**
     * Separates a tap on the whole item, which also passes the adapter position, from a tap on the
     * like button.
     */
    interface IScrawlClickListener {
        fun onClickScrawl(scrawlResponse: ScrawlResponse, position: Int)
        fun onClickLikeButton(scrawlResponse: ScrawlResponse)
    }

    /**
     * The observer reads adapter and adapterItems only when an event arrives, so the binder must
     * be registered with an adapter before the first event. The observer stops with the given
     * LifecycleOwner.
     */
    init {
        // Replace the matching item with a fresh copy when a single scrawl changes elsewhere.
        val liveEventObserver: Observer<ScrawlResponse> = Observer { response ->
            val id = response.id
            // Items of other types are skipped, and an id that is not in the list gives -1, so the
            // event is ignored.
            val index = adapterItems.indexOfFirst { it is ScrawlResponse && it.id == id }
            if (index >= 0) {
                // When the incoming item hashes the same as the stored one, nothing is replaced
                // and no rebind is requested.
                if (response.hashCode() == adapterItems[index].hashCode()) {
                    return@Observer
                }
                (adapterItems as MutableList<Any>)[index] = response.copy()
                // No payload is given, so the rebind goes through the payload overload with an
                // empty list and ends in a full bind.
                adapter.notifyItemChanged(index)
            }
        }
        LiveEventBus.get<ScrawlResponse>("refresh_single_scrawl").observe(lifecycle, liveEventObserver)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.diantu_item_other_gallery_item, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ScrawlResponse) {
        holder.bindData(item)
        // The graffiti view also receives the logged-in user's id from IAccountInfoManager.
        holder.graffitiItemView.setGraffiti(
            item,
            (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
        )
        holder.tvNickname.text = item.nickname
        (c_2.d(IImageLoader::class.java).z() as IImageLoader)
            .loadRoundAvatar(item.avatar, holder.ivAvatar)
        holder.tvLkedNum.text = item.likeNum.toString()
        holder.ivItemPostLike.showState(item.isGiveLike == 1)
        // Only isGiveLike == 1 counts as liked and colors the count theme_red. Any other value
        // uses text_1_color.
        if (item.isGiveLike == 1) {
            a_2.r(holder.itemView, com.android.ddat.R.color.theme_red, holder.tvLkedNum)
        } else {
            a_2.r(holder.itemView, com.android.ddat.R.color.text_1_color, holder.tvLkedNum)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder, item: ScrawlResponse, payloads: List<Any>
    ) {
        // Only the first payload is examined. A LikePayload updates the count, its color and the
        // like or unlike animation without redrawing the graffiti or avatar; anything else falls
        // back to a full bind.
        if (payloads.isNotEmpty() && payloads.first() is LikePayload) {
            val payload = payloads.first() as LikePayload
            holder.tvLkedNum.text = payload.likeNum.toString()
            if (payload.isGiveLike == 1) {
                holder.tvLkedNum.setTextColor(ContextCompat.getColor(holder.itemView.context,
                    2131099761))
                holder.ivItemPostLike.showState(true)
                holder.ivItemPostLike.startLikeAnim()
            } else {
                holder.tvLkedNum.setTextColor(ContextCompat.getColor(holder.itemView.context,
                    2131099752))
                holder.ivItemPostLike.showState(false)
                holder.ivItemPostLike.startUnLikeAnim()
            }
            // This changes the item saved by the last full bind, which is the same object the
            // adapter holds. A later full bind or click therefore sees the new like count and
            // state.
            holder.updateLikeNum(payload.likeNum, payload.isGiveLike)
        } else {
            onBindViewHolder(holder, item)
        }
    }


    class ViewHolder(itemView: View, listener: IScrawlClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val graffitiItemView: GraffitiScrawlView = itemView.findViewById(R.id.graffitiItemView)
        val tvNickname = itemView.findViewById<TextView>(R.id.tv_nickname)
        val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        val tvLkedNum = itemView.findViewById<TextView>(R.id.tv_liked_num)
        val ivItemPostLike = itemView.findViewById<LikeImageView>(R.id.iv_item_post_like)
        /**
         * Set on every full bind. Both click listeners read it, so a click before the first bind
         * would throw UninitializedPropertyAccessException.
         */
        private lateinit var mScrawlResponse: ScrawlResponse

        init {
            itemView.setOnClickListener {
                // The position is read at click time. It is RecyclerView.NO_POSITION (-1) while
                // the holder has no adapter position.
                listener.onClickScrawl(mScrawlResponse, bindingAdapterPosition)
            }
            ivItemPostLike.setILikeImageClickListener(object : ILikeImageClickListener {
                override fun onClickLikeBtn() {
                    listener.onClickLikeButton(mScrawlResponse)
                }
            })
        }

        fun bindData(item: ScrawlResponse) {
            this.mScrawlResponse = item
        }

        fun updateLikeNum(likeNum: Int, isGiveLike: Int) {
            mScrawlResponse.likeNum = likeNum
            mScrawlResponse.isGiveLike = isGiveLike
        }


    }
}
