/*
 * Binds message-center entries to list rows: each row shows the sender's avatar, nickname, an
 * alert line with a formatted time and the message text, and then one of two nested blocks chosen
 * by commonLevel. A level of 1 fills the question block and any other level fills the answer
 * block. Both blocks pick a thumbnail the same way: they take the first picture of the
 * comma-separated compressPics, or the whole string when it has no comma, and fall back to the
 * logged-in user's stored avatar when compressPics is empty. Every image goes through Glide with a
 * placeholder that also serves as the error image, and a URL counts as a GIF when it contains
 * ".gif". The adapter keeps no state of its own; the language and the user profile are read from
 * DataStoreUtils on each bind.
 */
package com.tornerex.diantu.ui.personal.comment

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.response.MessageCenterResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import transformation.BorderTransformation

/**
 * Adapter with a single row type; rows come from the list held by BaseQuickAdapter, and each row
 * is filled entirely in onBindViewHolder.
 */
class CommentAdapter : BaseQuickAdapter<MessageCenterResponse, QuickViewHolder>() {
    /**
     * Sets every view of the row on each call, because a recycled holder keeps whatever the
     * previous item left; starting a new Glide load into a view replaces that view's earlier
     * request.
     */
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MessageCenterResponse?
    ) {
        val image = holder.getView<ImageView>(R.id.iv_user_avatar)
        // A non-null avatar is loaded from its URL; a null avatar, or a null item, takes the else
        // branch and shows the static placeholder.
        if(item?.avatar != null){
            // A URL that contains ".gif" anywhere, for example "a.gif?x=1", is decoded with asGif
            // so it animates; both branches use the same placeholder, error image and
            // BorderTransformation and differ only in that decoder.
            if(item.avatar.contains(".gif")){
                // The avatar placeholder is shown while loading and stays up if the load fails.
                Glide.with(image)
                    .asGif().load(item.avatar)
                    .placeholder(R.drawable.placeholder_avatar_92x92)
                    .error(R.drawable.placeholder_avatar_92x92)
                    .apply(RequestOptions().transform(BorderTransformation(0, context.resources.getColor(R.color.placeholder_line))))
                    .into(image)
            }else{
                Glide.with(image)
                    .load(item.avatar)
                    .placeholder(R.drawable.placeholder_avatar_92x92)
                    .error(R.drawable.placeholder_avatar_92x92)
                    .apply(RequestOptions().transform(BorderTransformation(0, context.resources.getColor(R.color.placeholder_line))))
                    .into(image)
            }
        }else{
            // Cancels any load still pending for this recycled view before the placeholder is set,
            // so an earlier row's avatar cannot arrive later and overwrite it.
            Glide.with(image).clear(image)
            image.setImageResource(R.drawable.placeholder_avatar_92x92)
        }
        // Kotlin's toString on a null value yields the text "null", so a missing nickname or a
        // null item displays that word rather than an empty field; the same applies to tv_content
        // below.
        holder.setText(R.id.tv_nickname, item?.nickname.toString())
        // The date line is messageAlert, two spaces, then createTime formatted by TimeUtil for the
        // language stored under "Language", with "zh" used when none is stored; a messageAlert of
        // "replied" gives "replied  " followed by the formatted time.
        holder.setText(R.id.tv_date, "${item?.messageAlert}  ${TimeUtil.formatDynamicDate(item?.createTime, DataStoreUtils.getSyncData("Language","zh").toString())}")
        holder.setText(R.id.tv_content, item?.content.toString())

        // commonLevel 1 selects the question block and any other value selects the answer block;
        // when item is null neither branch runs, so both blocks keep the visibility the holder had
        // from its last bind.
        if(item != null && item.commonLevel == 1){
            // 提问人
            holder.setVisible(R.id.item_question,true)
            // setGone with true removes the answer block from the layout rather than only making
            // it invisible.
            holder.setGone(R.id.item_answer,true)
            // Thumbnail for the question block; the branches below choose its image from
            // compressPics and type.
            val questioIvqhead = holder.getView<ImageView>(R.id.item_question_iv_head)
            // An empty or null compressPics skips the pictures entirely and uses the logged-in
            // user's avatar instead.
            if(!TextUtils.isEmpty(item.compressPics)){
                if(item.compressPics.contains(",")){
                    // Only the first entry is shown: "a.gif,b.jpg" splits into ["a.gif", "b.jpg"],
                    // links[0] is "a.gif", so the GIF branch loads it and the second picture is
                    // not used.
                    var links = item.compressPics.split(",")
                    if(links.isNotEmpty()){
                        if(links[0].contains(".gif")){
                            // Items of type "scrawl" load with dontAnimate and no crop, leaving
                            // the fit to the ImageView's scale type; every other type is
                            // center-cropped to fill the view.
                            if(item.type.equals("scrawl")){
                                Glide.with(questioIvqhead)
                                    .asGif().load(links[0]).dontAnimate()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(questioIvqhead)
                            }else{
                                Glide.with(questioIvqhead)
                                    .asGif().load(links[0]).centerCrop()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(questioIvqhead)
                            }
                        }else{
                            if(item.type.equals("scrawl")){
                                Glide.with(questioIvqhead)
                                    .load(links[0]).dontAnimate()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(questioIvqhead)
                            }else{
                                Glide.with(questioIvqhead)
                                    .load(links[0]).centerCrop()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(questioIvqhead)
                            }
                        }
                    }else{
                        // Reads the stored "user_info" JSON and casts it to UserInfo, so this
                        // thumbnail shows the current user's avatar rather than anything from the
                        // item; a missing or unparseable entry, or a null avatar, loads no image
                        // here.
                        val userInfo = JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"),
                            UserInfo::class.java) as? UserInfo
                        if(userInfo != null){
                            userInfo.avatar?.let {
                                if(it.contains(".gif")){
                                    Glide.with(questioIvqhead)
                                        .asGif().load(it)
                                        .placeholder(R.drawable.placeholder_avatar_104x104)
                                        .error(R.drawable.placeholder_avatar_104x104)
                                        .into(questioIvqhead)
                                }else{
                                    Glide.with(questioIvqhead)
                                        .load(it)
                                        .placeholder(R.drawable.placeholder_avatar_104x104)
                                        .error(R.drawable.placeholder_avatar_104x104)
                                        .into(questioIvqhead)
                                }
                            }
                        }
                    }
                }else{
                    // Without a comma the whole compressPics string is treated as one URL; for
                    // example "p.jpg" goes to the non-GIF branch.
                    if(item.compressPics.contains(".gif")){
                        if(item.type.equals("scrawl")){
                            Glide.with(questioIvqhead)
                                .asGif().load(item.compressPics).dontAnimate()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(questioIvqhead)
                        }else{
                            Glide.with(questioIvqhead)
                                .asGif().load(item.compressPics).centerCrop()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(questioIvqhead)
                        }
                    }else{
                        if(item.type.equals("scrawl")){
                            Glide.with(questioIvqhead)
                                .load(item.compressPics).dontAnimate()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(questioIvqhead)
                        }else{
                            Glide.with(questioIvqhead)
                                .load(item.compressPics).centerCrop()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(questioIvqhead)
                        }
                    }
                }
            }else{
                // With no pictures, the thumbnail shows the logged-in user's avatar and uses the
                // 104x104 avatar placeholder instead of the square one.
                val userInfo = JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"),
                    UserInfo::class.java) as? UserInfo
                if(userInfo != null){
                    userInfo.avatar?.let {
                        if(it.contains(".gif")){
                            Glide.with(questioIvqhead)
                                .asGif().load(it)
                                .placeholder(R.drawable.placeholder_avatar_104x104)
                                .error(R.drawable.placeholder_avatar_104x104)
                                .into(questioIvqhead)
                        }else{
                            Glide.with(questioIvqhead)
                                .load(it)
                                .placeholder(R.drawable.placeholder_avatar_104x104)
                                .error(R.drawable.placeholder_avatar_104x104)
                                .into(questioIvqhead)
                        }
                    }
                }
            }
            // userName goes to the name view and userContent to item_question_tv_date; both pass
            // through toString, so a null value shows as "null".
            holder.setText(R.id.item_question_tv_name, item.userName.toString())
            holder.setText(R.id.item_question_tv_date, item.userContent.toString())
        }else if(item != null){
            // 回答人
            holder.setGone(R.id.item_question,true)
            // Mirrors the question branch: the answer block is shown, the question block is
            // removed, and the same compressPics rules choose the thumbnail.
            holder.setVisible(R.id.item_answer,true)
            val answerIvHead = holder.getView<ImageView>(R.id.item_answer_iv_head)
            // An empty or null compressPics falls back to the stored user avatar, as in the
            // question block.
            if(!TextUtils.isEmpty(item.compressPics)){
                if(item.compressPics.contains(",")){
                    var links = item.compressPics.split(",")
                    if(links.isNotEmpty()){
                        // .gif
                        if(links[0].contains(".gif")){
                            if(item.type.equals("scrawl")){
                                // Here placeholder and error are set before load; Glide applies
                                // these options the same way whatever their order in the chain.
                                Glide.with(answerIvHead)
                                    .asGif()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .load(links[0]).dontAnimate()
                                    .into(answerIvHead)
                            }else{
                                Glide.with(answerIvHead)
                                    .asGif()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .load(links[0]).centerCrop()
                                    .into(answerIvHead)
                            }
                        }else{

                            if(item.type.equals("scrawl")){
                                Glide.with(answerIvHead)
                                    .load(links[0]).dontAnimate()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(answerIvHead)
                            }else{
                                Glide.with(answerIvHead)
                                    .load(links[0]).centerCrop()
                                    .placeholder(R.drawable.placeholder_square)
                                    .error(R.drawable.placeholder_square)
                                    .into(answerIvHead)
                            }
                        }
                    }else{
                        // Uses the current user's avatar read from "user_info", as in the question
                        // block.
                        val userInfo = JsonUtils.fromJson(DataStoreUtils.readStringData(
                            "user_info"),
                            UserInfo::class.java) as? UserInfo
                        if(userInfo != null){
                            userInfo.avatar?.let {
                                if(it.contains(".gif")){
                                    Glide.with(answerIvHead)
                                        .asGif().load(it)
                                        .placeholder(R.drawable.placeholder_avatar_104x104)
                                        .error(R.drawable.placeholder_avatar_104x104)
                                        .into(answerIvHead)
                                }else{
                                    Glide.with(answerIvHead)
                                        .load(it)
                                        .placeholder(R.drawable.placeholder_avatar_104x104)
                                        .error(R.drawable.placeholder_avatar_104x104)
                                        .into(answerIvHead)
                                }
                            }
                        }
                    }
                }else{
                    // A single URL with no comma is checked for ".gif" and then for type "scrawl",
                    // in the same way as the multi-picture case.
                    if(item.compressPics.contains(".gif")){
                        if(item.type.equals("scrawl")){
                            Glide.with(answerIvHead)
                                .asGif().load(item.compressPics).dontAnimate()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(answerIvHead)
                        }else{
                            Glide.with(answerIvHead)
                                .asGif().load(item.compressPics).centerCrop()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(answerIvHead)
                        }

                    }else{
                        if(item.type.equals("scrawl")){
                            Glide.with(answerIvHead)
                                .load(item.compressPics).dontAnimate()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(answerIvHead)
                        }else{
                            Glide.with(answerIvHead)
                                .load(item.compressPics).centerCrop()
                                .placeholder(R.drawable.placeholder_square)
                                .error(R.drawable.placeholder_square)
                                .into(answerIvHead)
                        }
                    }
                }
            }else{
                // With no pictures, the thumbnail shows the stored user avatar when one can be
                // read.
                val userInfo = JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"),
                    UserInfo::class.java) as? UserInfo
                if(userInfo != null){
                    userInfo.avatar?.let {
                        if(it.contains(".gif")){
                            Glide.with(answerIvHead)
                                .asGif().load(it)
                                .placeholder(R.drawable.placeholder_avatar_104x104)
                                .error(R.drawable.placeholder_avatar_104x104)
                                .into(answerIvHead)
                        }else{
                            Glide.with(answerIvHead)
                                .load(it)
                                .placeholder(R.drawable.placeholder_avatar_104x104)
                                .error(R.drawable.placeholder_avatar_104x104)
                                .into(answerIvHead)
                        }
                    }
                }
            }
            // The first answer line joins replyNickname and replyContent with ": ", so a reply
            // "ok" by "A" reads "A: ok"; string concatenation turns a null part into "null".
            holder.setText(R.id.item_answer_tv_name, item.replyNickname + ": " + item.replyContent)
            // The second line and the date line reuse the question block's fields, userName and
            // userContent.
            holder.setText(R.id.item_answer_tv_name2, item.userName.toString())
            holder.setText(R.id.item_answer_tv_date, item.userContent.toString())
        }
    }

    /**
     * viewType is ignored; every row inflates item_promterrank, which must contain the views of
     * both the question block and the answer block used in onBindViewHolder.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_promterrank, parent)
    }
}
