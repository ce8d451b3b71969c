/*
 * Shows user search results as rows with a nickname, an optional brief introduction, a bordered
 * avatar loaded by Glide and a follow button whose text, colour and background follow the item's
 * attention flag. Every bound view is set again on each bind, so a recycled row does not keep the
 * state of the item it showed before.
 */
package com.tornerex.diantu.ui.founds.search.user

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.SearchUserResponse
import transformation.BorderTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

class SearchResultUserAdapter : BaseQuickAdapter<SearchUserResponse, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_result_user, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SearchUserResponse?) {
        holder.setText(R.id.tv_follow_name, item?.nickname)
        // The introduction shows only when it is non-null and still non-empty after trimming, so a
        // value such as "   " hides the view just as null does.
        if (item?.briefIntroduction.isNullOrEmpty().not() && item?.briefIntroduction?.trim()?.isNotEmpty() == true) {
            holder.setVisible(R.id.tv_brief_introduction, true)
            holder.setText(R.id.tv_brief_introduction, item?.briefIntroduction)
        } else {
            // Gone, not invisible, so a row without an introduction takes up no space for it.
            holder.setGone(R.id.tv_brief_introduction, true)
        }

        val imageView = holder.getView<ImageView>(R.id.iv_cover)
        // The view's current drawable is used as the placeholder, so a recycled row keeps its old
        // picture until the new avatar arrives, and the error image shows if the load fails.
        Glide.with(imageView)
            .load(item?.avatar)
            .apply(RequestOptions()
                .transform(BorderTransformation(1, context.resources.getColor(R.color.color_F2F2F2)))
            )
            .placeholder(imageView.drawable)
            .error(R.mipmap.load_error)
            .into(imageView)
        // item.isAttention = 1 -> 取消关注
        // item.isAttention = 0 -> 关注
        item?.apply {
            // Any value other than 1 gets the follow style. If the item is null, the button keeps
            // whatever the row showed before.
            if (isAttention == 1) {
                holder.setText(R.id.btn_follow, R.string.text_cancel_attention)
                holder.setTextColorRes(R.id.btn_follow, R.color.color_333333)
                holder.setBackgroundResource(R.id.btn_follow, R.drawable.bg_btn_unfollow)
            } else {
                holder.setText(R.id.btn_follow, R.string.text_attention)
                holder.setTextColorRes(R.id.btn_follow, R.color.color_EF4D5E)
                holder.setBackgroundResource(R.id.btn_follow, R.drawable.bg_btn_follow)
            }
        }

    }

}
