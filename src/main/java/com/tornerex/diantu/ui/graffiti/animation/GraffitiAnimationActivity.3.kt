package com.tornerex.diantu.ui.graffiti.animation

import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.core.state.Outlines
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.R as CommonR
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.databinding.ActivityAnimationBinding
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import kotlinx.coroutines.launch

class GraffitiAnimationActivity : BaseActivity<ActivityAnimationBinding>() {
    // Click, long-click and item-tap handlers for the views set up in initView.
    companion object {
        fun onInitView1Click(activity: GraffitiAnimationActivity, view:View ){
            activity.lifecycleScope.launch {
                // Padding is half of defaultPixelWidth divided by arrayWidthSize, taken as dp and
                // converted to pixels. For example, 32 / 16 / 2 gives 1 dp.
                var padding = (activity.mViewModel.defaultPixelWidth.toFloat() / activity.mViewModel.arrayWidthSize / 2).dpToPx().toInt()
                for (item in activity.layerSizeAdapter.items) {
                    // Sizes are compared as "HxW" text, so a 16-high, 32-wide canvas matches an
                    // item whose size reads 16x32.
                    if (item?.size.toString() == "${activity.mViewModel.arrayHeightSize}x${activity.mViewModel.arrayWidthSize}") {
                        item.checked = true
                    } else {
                        item?.checked = false
                    }
                }
                activity.mViewBiding.j.setPadding(0, padding, 0, padding)
                activity.mViewBiding.k.visibility = View.VISIBLE
                activity.layerSizeAdapter.notifyItemRangeChanged(0, activity.layerSizeAdapter.itemCount)
                // The flag defaults to true, so the dialog shows until its left button stores
                // false. After that, only a toast is shown.
                val isShow = DataStoreUtils.getSyncData("animation_is_show", true)
                if (isShow) {
                    AnimationMarkDialog(activity).setTips(activity.resources.getString(R.string.continue_add_image_frame))
                        .setOnleftClick(onleftClick = {
                            DataStoreUtils.putSyncData("animation_is_show", false)
                        }).show(activity.supportFragmentManager)
                } else {
                    toastLong(activity.resources.getString(R.string.continue_add_image_frame))
                }
            }
        }

        fun onInitView2Click(activity: GraffitiAnimationActivity, view:View ){
            for (i in 0 until activity.layerSizeAdapter.items.size) {
                // This uses the same "HxW" match as above, so exactly the sizes equal to the
                // current canvas end up checked.
                if ("${activity.mViewModel.arrayHeightSize}x${activity.mViewModel.arrayWidthSize}" == activity.layerSizeAdapter.getItem(
                        i
                    )?.size.toString()
                ) {
                    activity.layerSizeAdapter.items[i]!!.checked = true
                } else {
                    activity.layerSizeAdapter.items[i]!!.checked = false
                }
            }
            activity.layerSizeAdapter.notifyItemRangeChanged(0, activity.layerSizeAdapter.itemCount)
            activity.mViewBiding.k.visibility = View.GONE
        }

        fun onInitView10Click(activity: GraffitiAnimationActivity, view:View ){
            // Turning copy mode off forgets any pending copy positions.
            if (activity.mViewBiding.b.isChecked) {
                val isShow = DataStoreUtils.getSyncData("guide_copy", true)
                if (isShow) {
                    activity.showFirstTimeOperation(activity.resources.getString(R.string.copy_layer_task))
                } else {
                    toastLong(activity.resources.getString(R.string.copy_layer_task))
                }
            } else {
                activity.copyPosition1 = -1
                activity.copyPosition2 = -1
            }
            // Move state is always cleared and the move toggle unchecked, so copy and move cannot
            // both be active.
            activity.movePosition1 = -1
            activity.movePosition2 = -1
            activity. mViewBiding.e.isChecked = false
        }

        fun onInitView12Click(activity: GraffitiAnimationActivity, view:View ){
            // Every checked frame opens its own dialog and overwrites deletePosition. The confirm
            // action removes whatever deletePosition holds when it is pressed.
            activity.animationAdapter.items.forEachIndexed { index, bean ->
                if (bean?.isCheck == true) {
                    activity.deletePosition = index
                    HisignDialog.MessageDialogBuilder(activity)
                        .setMessage(activity.resources.getString(R.string.current_layer) + " " + (index + 1) + " " + activity.resources.getString(com.tornerex.common.R.string.string_289))
                        .addAction(com.tornerex.common.R.string.string_511) { it, index ->
                            it.dismiss()
                        }
                        .addAction(CommonR.string.application_data) { it, index ->
                            it.dismiss()
                            activity.animationAdapter.removeAt(activity.deletePosition)
                            // Removal shifts later positions, so the whole range is refreshed, not
                            // just the removed slot.
                            activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                            activity.showFirstTimeOperation(activity.resources.getString(CommonR.string.not_remind))
                            activity.addHistoryList()
                            activity.startAnimation()
                        }.show()
                }
            }
        }

        fun onInitView13Click(activity: GraffitiAnimationActivity, view:View ){
            activity.revoke()
        }

        fun onInitView14Click(activity: GraffitiAnimationActivity, view:View ){
            HisignDialog.MessageDialogBuilder(activity)
                .setMessage(CommonR.string.string_313)
                .addAction(CommonR.string.string_511) { it, index ->
                    it.dismiss()
                }
                .addAction(CommonR.string.application_data) { it, index ->
                    if (activity.mViewModel.templatePreviewList.size > 0) {
                        // A preview counts as edited when its group size is neither 0 nor 1. A
                        // null bean or null group also gives true here, because null differs from
                        // both.
                        var isEdit = false
                        activity.mViewModel.templatePreviewList.forEachIndexed { index, bean ->
                            if (bean?.group?.size != 0 && bean?.group?.size != 1) isEdit = true

                        }
                        // When nothing has been edited, the templates are cleared without the
                        // single-frame check below.
                        if (!isEdit) {
                            activity.mViewModel.templatePreviewList.clear()
                            activity.clearItems()
                            it.dismiss()
                            return@addAction
                        }
                    }
                    // This relies on the first item, its group and the first group entry being
                    // non-null. One frame with one layer whose imageId is 0 leaves nothing to
                    // clear.
                    if (activity.animationAdapter.items.size == 1 && activity.animationAdapter.getItem(0)!!.group!!.size == 1 && activity.animationAdapter.getItem(0)!!.group!![0]!!.imageId == 0) {
                        activity.toast(activity.resources.getString(R.string.no_animation_needed))
                        it.dismiss()
                        return@addAction
                    }
                    activity.clearItems()
                    it.dismiss()
                }.show()
        }

        fun onInitView15Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.Q.visibility = View.VISIBLE
            activity.mViewBiding.m.visibility = View.VISIBLE
        }

        fun onInitView16Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewBiding.m.visibility = View.GONE
        }

        fun onInitView17Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            // The import mode is stored before selectImage is called. The two panels are hidden
            // first, as in the other two import handlers.
            activity.mViewModel.importType = "stretch"
            activity.selectImage()
        }

        fun onInitView18Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewModel.importType = "equal"
            activity.selectImage()
        }

        fun onInitView19Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
            activity.mViewModel.importType = "tile"
            activity.selectImage()
        }

        fun onInitView20Click(activity: GraffitiAnimationActivity, view:View ){
            // The save panel is not opened while the animation is empty.
            if(activity.validateEmptyAnimation()){
                activity.toast(activity.resources.getString(R.string.please_edit_animation))
                return
            }
            activity.mViewBiding.n.visibility = View.VISIBLE
            activity.mViewBiding.Q.visibility = View.VISIBLE
        }

        fun onInitView21Click(activity: GraffitiAnimationActivity, view:View ){
            activity.mViewBiding.m.visibility = View.GONE
            activity.mViewBiding.n.visibility = View.GONE
            activity.mViewBiding.h.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
        }

        fun onInitView22Click(activity: GraffitiAnimationActivity, view:View ){
            // A non-empty templatePreviewList means the work came from a template, and it is saved
            // as one.
            if (activity.mViewModel.templatePreviewList.size > 0) {
                activity.saveLocal(isTemplate = true)
            } else {
                activity.saveLocal()
            }
        }

        fun onInitView23Click(activity: GraffitiAnimationActivity, view:View ){
            activity.saveGallery()
            activity.mViewBiding.n.visibility = View.GONE
            activity.mViewBiding.h.visibility = View.GONE
            activity.mViewBiding.Q.visibility = View.GONE
        }

        fun onInitView24Click(activity: GraffitiAnimationActivity, view:View ){
            activity.saveLocal(true)
        }

        fun onInitView25Click(activity: GraffitiAnimationActivity, view:View ){
            activity.release(false)
        }

        fun onInitView26Click(activity: GraffitiAnimationActivity, view:View ){
            activity.release(true)
        }

        fun onInitView27Click(activity: GraffitiAnimationActivity, view:View ){
            // A second press just hides k. Otherwise an empty animation is cleared at once, while
            // a non-empty one asks first because clearItems discards the frames.
            if (activity.mViewBiding.k.visibility == View.VISIBLE) {
                activity.mViewBiding.k.visibility = View.GONE
            } else if(activity.validateEmptyAnimation()) {
                activity.clearItems()
                activity.mViewBiding.k.visibility = View.VISIBLE
            } else {
                HisignDialog.MessageDialogBuilder(activity)
                    .setMessage("${activity.resources.getString(R.string.modify_scale)}${activity.resources.getString(R.string.string_313)}")
                    .addAction(2131755180) { it, index ->
                        it?.dismiss()
                    }
                    .addAction(2131755224) { it, index ->
                        it?.dismiss()
                        activity.clearItems()
                        activity.mViewBiding.k.visibility = View.VISIBLE
                    }.show()
            }
        }

        fun onInitView28Click(activity: GraffitiAnimationActivity, view:CompoundButton,bool:Boolean ){
            activity.mViewModel.copylast = bool
        }

        fun onInitView29Click(activity: GraffitiAnimationActivity, view:View ){
            // Only the first checked frame is acted on; the break stops the search after it.
            for (index in 0 until activity.animationAdapter.items.size) {
                if (activity.animationAdapter.getItem(index)!!.isCheck) {
                    activity.lifecycleScope.launch {
                        initView29Action(activity,index)
                    }
                    break
                }
            }
        }

        fun onInitView38ItemClick(
            activity: GraffitiAnimationActivity,
            recyclerView:RecyclerView,
            adapter: BaseQuickAdapter<*, *>,
            view:View,
            position: Int
        ){
            val cacheAnimationList = arrayListOf<GraffitiAnimationEntity?>().apply { addAll(activity.animationAdapter.items) }
            if (position == activity.animationAdapter.items.size - 1) {
                // The last item is the add entry, so itemCount < 61 allows at most 60 frames. At
                // 60 frames plus the entry the count is 61 and the add is refused.
                if (activity.animationAdapter.itemCount < 61) {

                    activity.animationAdapter.items.forEach {
                        it?.isCheck = false
                    }
                    if (activity.mViewBiding.c.isChecked) {
                        // With c checked, the new frame is a copy of the frame just before the add
                        // entry, which is the last real frame. The copy starts selected.
                        val item = (activity.animationAdapter.items[position - 1] as GraffitiAnimationEntity).copy()
                        item.isCheck = true
                        // Inserting at size - 1 places the new frame before the add entry, so that
                        // entry stays last.
                        activity.animationAdapter.add(activity.animationAdapter.items.size - 1, item)
                    } else {
                        activity.animationAdapter.add(
                            activity.animationAdapter.items.size - 1, GraffitiAnimationEntity(
                                listOf(
                                    GraffitiPreviewBean(
                                        Outlines.blankFrameData(activity, activity.mViewModel.arrayWidthSize),
                                        activity.mViewModel.arrayWidthSize,
                                        activity.mViewModel.arrayHeightSize
                                    )), Outlines.blankFrameData(activity, activity.mViewModel.arrayWidthSize), activity.mViewModel.arrayWidthSize, activity.mViewModel.arrayHeightSize, true
                            )
                        )
                    }
                    activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                    activity.addHistoryList()
                    recyclerView.scrollToPosition(activity.animationAdapter.items.size - 1)
                } else {
                    activity.toast(recyclerView.resources.getString(R.string.only60))
                }
            } else {
                if (activity.mViewBiding.e.isChecked) {
                    activity.movePosition1 = -1
                    activity.movePosition2 = -1
                    // There is no break, so if several frames are marked the last one wins. The
                    // same applies to the copy loop below.
                    for (i in 0 until activity.animationAdapter.items.size) {
                        if (activity.animationAdapter.items[i]?.isCheck == true) {
                            activity.movePosition1 = i
                        }
                    }
                    activity.movePosition2 = position
                    if (-1 != activity.movePosition1 && -1 != position) {
                        // After the swap, movePosition1 holds the frame that was tapped and
                        // movePosition2 holds the selected one. Moving the check flag keeps the
                        // selection on the frame that moved.
                        activity.animationAdapter.swap(activity.movePosition1, activity.movePosition2)

                        activity.animationAdapter.getItem(activity.movePosition1)?.isCheck = false
                        activity.animationAdapter.getItem(activity.movePosition2)?.isCheck = true
                        activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                        activity.addHistoryList()
                        activity.startAnimation()

                    }
                    // Move mode acts on one tap only. The positions and the e toggle are reset
                    // whether or not a swap happened.
                    activity.movePosition1 = -1
                    activity.movePosition2 = -1
                    activity.mViewBiding.e.isChecked = false
                } else if (activity.mViewBiding.b.isChecked) {
                    activity.copyPosition1 = -1
                    activity.copyPosition2 = -1
                    for (i in 0 until activity.animationAdapter.items.size) {
                        if (activity.animationAdapter.items[i]?.isCheck == true) {
                            activity.copyPosition1 = i
                        }
                    }
                    activity.copyPosition2 = position
                    // This is the same 60-frame cap as the add entry, counted with the add entry
                    // included.
                    if (activity.animationAdapter.itemCount < 61) {
                        if (-1 != activity.copyPosition1 && -1 != activity.copyPosition2) {
                            val item = activity.animationAdapter.getItem(activity.copyPosition1)?.copy()
                            activity.animationAdapter.items.forEach {
                                it?.isCheck = false
                            }
                            item?.isCheck = true
                            item?.let {
                                // The copy goes right after the tapped frame. For example, with
                                // index 1 checked and index 4 tapped, the copy is inserted at
                                // index 5 and becomes the only checked frame.
                                activity.animationAdapter.add(activity.copyPosition2 + 1, it)
                            }
                            activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                            activity.addHistoryList()
                            activity.startAnimation()
                        }
                    } else {
                        activity.toast(recyclerView.resources.getString(R.string.only60))
                    }
                    // Copy mode is also single-shot. It resets and unchecks b even when the cap
                    // blocked the copy.
                    activity.copyPosition1 = -1
                    activity.copyPosition2 = -1
                    activity.mViewBiding.b.isChecked = false
                } else {
                    // A plain tap gives single selection, so every other frame is unchecked first.
                    activity.animationAdapter.items.forEach {
                        it?.isCheck = false
                    }
                    activity.animationAdapter.getItem(position)?.isCheck = true
                    activity.animationAdapter.notifyItemRangeChanged(0, activity.animationAdapter.itemCount)
                }
            }
        }

        fun onInitView38LongClick(
            quickDragAndSwipe: QuickDragAndSwipe,
            adapter: BaseQuickAdapter<*, *>,
            view:View,
            position: Int
        ): Boolean {
            // The last item is the "add frame" entry and cannot be dragged
            if (position != adapter.itemCount - 1) {
                quickDragAndSwipe.startDrag(position)
            }
            return false
        }
    }

    /**
     * -1 marks an unset position for move and copy.
     */
    private var movePosition1 = -1
    private var movePosition2 = -1

    private var copyPosition1 = -1
    private var copyPosition2 = -1

    var deletePosition = -1
}
