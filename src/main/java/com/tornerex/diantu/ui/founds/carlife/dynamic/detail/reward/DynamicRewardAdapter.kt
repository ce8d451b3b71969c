/*
 * Binds each admirer record of a dynamic's reward list into an item_dynamic_reward row: a circular
 * avatar loaded with Glide, the nickname, and a follow button. The button's text, colour and
 * background come from the record's isAttention value. The button is hidden on the row whose
 * admirerUserId equals the stored "user_id". Tapping is handled by whoever registers child-click
 * listeners on tvFollow and imgHead.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.AdmireListResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.bumptech.glide.request.RequestOptions

class DynamicRewardAdapter :
    BaseQuickAdapter<AdmireListResponse, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_dynamic_reward, parent)
    }

    /**
     * A null item leaves the row unbound. A null avatar starts no image load.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AdmireListResponse?) {
        if (item != null) {
            item.avatar?.let {
                    val avatar = holder.getView<ImageView>(R.id.imgHead)
                    // Paths ending in ".gif" go through asGif() so the animation plays; every
                    // other path uses the default loader. Both crop to a circle with a zero-width
                    // border and fall back to iv_home_head while loading and on error.
                    if (it.endsWith(".gif")) {
                        Glide.with(context).asGif().load(item.avatar.toString()).apply(
                            RequestOptions().transform(CropCircleWithBorderTransformation(0,context.resources.getColor(R.color.black))))
                            .placeholder(R.mipmap.iv_home_head)
                            .error(R.mipmap.iv_home_head)
                            .into(avatar)
                    } else {
                        Glide.with(context).load(item.avatar.toString()).apply(
                            RequestOptions().transform(CropCircleWithBorderTransformation(0,context.resources.getColor(R.color.black))))
                            .placeholder(R.mipmap.iv_home_head)
                            .error(R.mipmap.iv_home_head)
                            .into(avatar)
                    }
                }
            holder.setText(R.id.tvNick,item.nickname.toString())
            // The current user cannot follow themselves, so their own row drops the button
            // entirely.
            if (item.admirerUserId == DataStoreUtils.readStringData("user_id"))
                holder.setGone(R.id.tvFollow,true)
            else{
                // Views are recycled, so a row that was hidden for the current user must be made
                // visible again here.
                holder.setVisible(R.id.tvFollow,true)
                // Only 1 counts as followed; any other value, such as the 2 the fragment writes
                // after unfollowing, shows the follow style.
                if (item.isAttention == 1){
                    holder.setText(R.id.tvFollow,context.resources.getString(R.string.followed))
                    holder.setTextColorRes(R.id.tvFollow,R.color.r888)
                    holder.setBackgroundResource(R.id.tvFollow,R.drawable.bg_follow_shadow)
                }else{
                    holder.setText(R.id.tvFollow,context.resources.getString(R.string.follow))
                    holder.setTextColorRes(R.id.tvFollow,R.color.white)
                    holder.setBackgroundResource(R.id.tvFollow,R.drawable.bg_follow)
                }
            }
        }
    }
}
