/*
 * Renders animation frames as small pixel-grid thumbnails in a list. Each row picks one of three
 * preview views from the frame's width-to-height ratio and loads the frame's own pixels. For
 * non-empty frames it then overlays template, text and sticker pixels into a single map and
 * redraws it. The isShowAdd flag turns the last row into an add tile and allows check marks; when
 * it is false every row shows a numbered frame.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.chad.library.adapter4.viewholder.QuickViewHolder

class GraffitiFrameAdapter : BaseQuickAdapter<GraffitiAnimationEntity, QuickViewHolder>(),
    DragAndSwipeDataCallback {
    /**
     * Read on every bind, so a change shows only after rows are rebound, for example through
     * notifyDataSetChanged.
     */
    var isShowAdd=true
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_graffiti_frame,parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: GraffitiAnimationEntity?
    ) {
        if (item != null) {
            val view: PixelGraffitiView
            // Integer division picks the view: 32x32 gives 1 (view 12) and 64x32 gives 2 (view
            // 11), while 16x32 gives 0 and 96x32 gives 3, and both of those fall to view 13. A
            // height of 0 throws ArithmeticException.
            when(item.width/item.height){
                1->{
                    holder.setVisible(R.id.pixelGraffitiView12,true)
                    holder.setGone(R.id.pixelGraffitiView11,true)
                    holder.setGone(R.id.pixelGraffitiView13,true)
                    view = (holder.getView(R.id.pixelGraffitiView12) as PixelGraffitiView).apply {
                        isPreview(true)
                        isAnimationItem = true
                        bgColor = this.context.resources.getColor(R.color.bg_pixel_graffiti_view_preview)
                        previewChangeArraySize(item.width,item.height)
                        preview(item.preview)
                    }

                }
                2->{
                    holder.setGone(R.id.pixelGraffitiView12,true)
                    holder.setVisible(R.id.pixelGraffitiView11,true)
                    holder.setGone(R.id.pixelGraffitiView13,true)
                    view = (holder.getView(R.id.pixelGraffitiView11) as PixelGraffitiView).apply {
                        isPreview(true)
                        isAnimationItem = true
                        bgColor = this.context.resources.getColor(R.color.bg_pixel_graffiti_view_preview)
                        previewChangeArraySize(item.width,item.height)
                        preview(item.preview)
                    }

                }
                else->{
                    holder.setGone(R.id.pixelGraffitiView12,true)
                    holder.setGone(R.id.pixelGraffitiView11,true)
                    holder.setVisible(R.id.pixelGraffitiView13,true)
                    view = (holder.getView(R.id.pixelGraffitiView13) as PixelGraffitiView).apply {
                        isPreview(true)
                        isAnimationItem = true
                        bgColor = this.context.resources.getColor(R.color.bg_pixel_graffiti_view_preview)
                        previewChangeArraySize(item.width,item.height)
                        preview(item.preview)
                    }

                }
            }

            // The last row is the add tile only while isShowAdd is true; it hides both frame
            // numbers and skips the layer merge, so it shows just the base preview.
            if(position==items.size-1&&isShowAdd){
                holder.setVisible(R.id.add,true)
                holder.setVisible(R.id.frameNum,false)
                holder.setVisible(R.id.tvFrameNum2,false)
            }else{
                holder.setVisible(R.id.add,false)
                // Empty frames show the plain number and keep the base preview; filled frames use
                // the second number label and the merged preview below.
                if(item.isEmpty){
                    holder.setVisible(R.id.frameNum,true)
                    holder.setText(R.id.frameNum,(position+1).toString())
                    holder.setVisible(R.id.tvFrameNum2,false)
                }else{
                    holder.setVisible(R.id.frameNum,false)
                    holder.setVisible(R.id.tvFrameNum2,true)
                    holder.setText(R.id.tvFrameNum2,(position+1).toString())
                        // Merge frame, template, text and sticker pixels into one preview
                        val map = view.mapOfColor(view.arrayWidthSize,view.arrayHeightSize)
                        // Later sources overwrite earlier ones per pixel, in the order base,
                        // template, text, stickers. For pixel 3,4 with a red base, no template
                        // entry, transparent text and a blue sticker, the result is blue.
                        for (x in 0 until view.arrayWidthSize){
                            for (y in 0 until view.arrayHeightSize){
                                // A key missing from the base preview counts as 0.
                                map["$x,$y"]=(item.preview["$x,$y"]?:0)
                                // Null or transparent entries here and in stickersPreview never
                                // overwrite, so gaps in an upper source let lower colours show
                                // through.
                                if(item.templatePreview["$x,$y"]!=null&&
                                    item.templatePreview["$x,$y"]!=Color.TRANSPARENT){
                                    map["$x,$y"]=(item.templatePreview["$x,$y"]?:0)
                                }
                                if(item.textPreview.size>0){
                                    // textPreview is indexed [x][y] and may be smaller than the
                                    // grid; pixels outside it are skipped rather than indexed out
                                    // of range.
                                    if(x<item.textPreview.size&&y<item.textPreview[x].size){
                                        if(item.textPreview[x][y]!=Color.TRANSPARENT){
                                            map["$x,$y"]=(item.textPreview[x][y])
                                        }
                                    }
                                }
                                if(item.stickersPreview["$x,$y"]!=null&&
                                    item.stickersPreview["$x,$y"]!= Color.TRANSPARENT){
                                    map["$x,$y"]=(item.stickersPreview["$x,$y"]?:0)
                                }
                            }
                        }
                        // Replaces the base preview set in the branch above with the merged map.
                        view.preview(map)
                }

            }
            // Check marks appear only while isShowAdd is true; otherwise the marker is gone
            // whatever isCheck holds.
            if(item.isCheck&&isShowAdd){
                holder.setVisible(R.id.ivCheck,true)
            }else{
                holder.setGone(R.id.ivCheck,true)
            }
        }
    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {

    }

    override fun dataRemoveAt(position: Int) {
    }
}
