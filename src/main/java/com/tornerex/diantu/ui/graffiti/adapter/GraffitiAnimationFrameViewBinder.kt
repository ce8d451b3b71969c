/*
 * Binds GraffitiAnimationEntity frames into a RecyclerView strip of numbered thumbnails through
 * the MultiType ItemViewBinder. onBindViewHolder first stores the entity in the ViewHolder. It
 * then sizes the item container from the frame's integer width-to-height quotient, and fills in
 * either the empty placeholder or a merged pixel preview, plus the check marker. Click and
 * long-click listeners are attached once per ViewHolder and report the last stored entity and the
 * holder's current adapter position.
 */
package com.tornerex.diantu.ui.graffiti.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PreviewPixelGraffitiView
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.log.CLog
import com.drakeet.multitype.ItemViewBinder

class GraffitiAnimationFrameViewBinder(val listener: IGraffitiAnimationClickListener) : ItemViewBinder<GraffitiAnimationEntity, GraffitiAnimationFrameViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: GraffitiAnimationEntity) {
        // This must run first so that the listeners set in the ViewHolder's init report this item,
        // not the one a recycled holder showed before.
        holder.bindData(item)
        // This is integer division: a 64x32 frame gives 2 and a 100x100 frame gives 1, while a
        // taller-than-wide frame gives 0 and falls to the widest case in changePgvWH.
        holder.changePgvWH(item.width / item.height)
        CLog.d("GraffitiAnimationFrameViewBinder", "onBindViewHolder: item.isEmpty ${item.isEmpty}")
        if (item.isEmpty) {
            // The label is 1-based, so adapter position 0 shows 1.
            holder.tvPosition.text = "${holder.absoluteAdapterPosition + 1}"
            holder.tvPosition.show()
            holder.vEmptyBg.show()
            holder.pgv.clearPreviewMap()
        } else {
            holder.tvPosition.text = "${holder.absoluteAdapterPosition + 1}"
            holder.tvPosition.show()
            holder.vEmptyBg.hide()
            // The preview grid is resized to the frame's width and height before the merged map is
            // handed over, so the map lands on a grid of matching size.
            holder.pgv.previewChangeArraySize(item.width, item.height)
            holder.pgv.setPreviewMap(item.mergePreview())
        }
        if (item.isCheck) {
            holder.vCheck.show()
        } else {
            holder.vCheck.hide()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_graffiti_animation_frame, parent, false)
        return ViewHolder(view, listener)
    }

    interface IGraffitiAnimationClickListener {
        fun onClickGraffitiAnimationFrameItem(graffitiAnimationEntity: GraffitiAnimationEntity, position: Int)
        fun onLongClickGraffitiAnimationFrameItem(graffitiAnimationEntity: GraffitiAnimationEntity, position: Int)
    }

    class ViewHolder(itemView: View, listener: IGraffitiAnimationClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val pgv: PreviewPixelGraffitiView = itemView.findViewById(R.id.pgv_11)
        val tvPosition: TextView = itemView.findViewById(R.id.tv_position)
        val vEmptyBg: View = itemView.findViewById(R.id.vEmptyBg)
        val vCheck: View = itemView.findViewById(R.id.v_checked)
        /**
         * Written by bindData and read only when a tap happens, so a holder must be bound before
         * it can be clicked.
         */
        private lateinit var mGraffitiAnimationEntity: GraffitiAnimationEntity
        private val clItemGraffitiParent: ConstraintLayout = itemView.findViewById(R.id.clItemGraffitiParent)
        /**
         * The last ratio applied to this holder; it is null until the first call, so the first
         * bind always sets the layout params.
         */
        private var scale: Int? = null

        init {
            itemView.setOnClickListener {
                listener.onClickGraffitiAnimationFrameItem(mGraffitiAnimationEntity, absoluteAdapterPosition)
            }
            // This has its own listener with the same callback, so taps on the shown empty
            // background also report this frame.
            vEmptyBg.setOnClickListener {
                listener.onClickGraffitiAnimationFrameItem(mGraffitiAnimationEntity, absoluteAdapterPosition)
            }
            itemView.setOnLongClickListener {
                listener.onLongClickGraffitiAnimationFrameItem(mGraffitiAnimationEntity, absoluteAdapterPosition)
                // Returning true consumes the long press, so the ordinary click listener does not
                // fire for it as well.
                return@setOnLongClickListener true
            }
        }

        fun bindData(graffitiAnimationEntity: GraffitiAnimationEntity) {
            this.mGraffitiAnimationEntity = graffitiAnimationEntity
        }

        fun changePgvWH(scale: Int) {
            if (this.scale != null && this.scale == scale) {
                return
            }
            this.scale = scale
            val params = clItemGraffitiParent.layoutParams
            // Height stays 50 dp and width grows by 50 dp per ratio step, so scale 2 gives 100x50
            // dp and every value other than 1 or 2 gets 150x50 dp.
            when (scale) {
                1 -> {
                    // 正方形
                    params.width = 50.dp
                    params.height = 50.dp
                }

                2 -> {
                    // 2:1
                    params.width = 100.dp
                    params.height = 50.dp
                }

                else -> {
                    // 3:1
                    params.width = 150.dp
                    params.height = 50.dp
                }
            }
            val width = params.width
            clItemGraffitiParent.layoutParams = params
            clItemGraffitiParent.requestLayout()
        }
    }
}
