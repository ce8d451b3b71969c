/*
 * Binds GraffitiEntity items into item_edit_frame_image cells. Each thumbnail is loaded with Glide
 * from picturePath, or from compressPath if that is empty, or from a drawable placeholder if both
 * are empty. The adapter's current item count decides what the last cell shows: the add icon
 * instead of the size label. Every other cell shows the item's height and width.
 */
package com.tornerex.diantu.ui.speech

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.tornerex.library.commondialog.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ixdarex.czh.common.ext.getDp

class SpeechFrameAdapter :
    BaseQuickAdapter<GraffitiEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder =
        QuickViewHolder(R.layout.item_edit_frame_image, parent)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GraffitiEntity?) {
        val iv = holder.getView<ImageView>(R.id.iv)
        item?.run {
            // picturePath takes precedence over compressPath; compressPath is used only when
            // picturePath is null or empty.
            if (!TextUtils.isEmpty(picturePath)) {
                picturePath?.let { string ->
                    if (string.contains(".gif")) {
                        Glide.with(context)
                            .asGif()
                            .load(string)
                            .into(iv)
                    } else {
                        Glide.with(context)
                            .load(string)
                            .into(iv)
                    }
                }
            }else if (!TextUtils.isEmpty(compressPath)){
                compressPath?.let { string ->
                    if (string.contains(".gif")) {
                        Glide.with(context)
                            .asGif()
                            .load(string)
                            .into(iv)
                    } else {
                        Glide.with(context)
                            .load(string)
                            .into(iv)
                    }
                }
            } else {
                // Only this branch sets a 72dp minimum width; the image branches leave
                // minimumWidth as it is.
                iv.minimumWidth = getDp(72).toInt()
                Glide.with(context)
                    .load(R.drawable.bg_efc487_24_radius_4)
                    .into(iv)
            }
            // iv_add_batch_bg marks the selected item and is reset both ways for recycled holders.
            if (isCheck) {
                holder.setVisible(R.id.iv_add_batch_bg, true)
            } else {
                holder.setVisible(R.id.iv_add_batch_bg, false)
            }

            // Compares against the current item count. With 5 items, only position 4 shows iv_add
            // and hides tv_speech_des.
            if (position == items.size - 1) {
                //最后一个
                holder.setGone(R.id.tv_speech_des, true)
                holder.setVisible(R.id.iv_add, true)
            } else {
                //不是最后一个
                holder.setVisible(R.id.tv_speech_des, true)
                // Height comes first. For example, height 1080 and width 720 display as
                // "1080x720".
                holder.setText(R.id.tv_speech_des, "${height}x$width")
                holder.setGone(R.id.iv_add, true)
            }
        }
    }

}
