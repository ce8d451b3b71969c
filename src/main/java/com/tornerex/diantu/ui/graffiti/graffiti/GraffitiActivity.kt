package com.tornerex.diantu.ui.graffiti.graffiti

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.view.View
import com.tornerex.diantu.data.bean.ColorEntity
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.databinding.ActivityGraffitiBinding
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import java.util.Timer

class GraffitiActivity : BaseActivity<ActivityGraffitiBinding>() {
    private val REQUEST_CODE_EQUAL = 2
    private var REQUEST_CODE_STRETCH = 0
    private val REQUEST_CODE_TILE = 4
    private val REQUEST_CHOOSE_COLOR = 3
    private val RESULT_CODE = 1
    lateinit var mViewModel: GraffitiViewModel
    private var animDuration: Long = 100
    lateinit var anim: ValueAnimator
    private var timer: Timer? = null
    lateinit var previewAdapter: GraffitiPreviewAdapter
    lateinit var colorAdapter: GraffitiColorAdapter
    lateinit var textColorAdapter: GraffitiColorHorizontalAdapter
    lateinit var animFrameAdapter: GraffitiFrameAdapter
    lateinit var copyFrameAdapter: GraffitiCopyFrameAdapter
    lateinit var vib: Vibrator

    private val animatorConfig = arrayListOf(
        arrayListOf(-44f, -56f, 0.3f),
        arrayListOf(48f, -72f, 0.3f),
        arrayListOf(-48f, -68f, 0.3f),
        arrayListOf(64f, -4f, 0.3f),
        arrayListOf(-80f, -4f, 0.3f),
        arrayListOf(60f, -52f, 0.3f),
    )

    /**
     * Builds a left-to-right linear gradient from w's start colour to its end colour. Any
     * exception yields null, so callers must handle a missing drawable.
     */
    private fun generateGradientDrawable(): GradientDrawable? {
        return try {
            val colors = intArrayOf(
                (getMViewBiding() as ActivityGraffitiBinding
                ).w.gradientStartColor,
                (getMViewBiding() as ActivityGraffitiBinding
                ).w.gradientEndColor
            )
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.colors = colors
            gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            gradientDrawable
        } catch (e: Exception) {
            null
        }
    }

    private fun hideOperationWindow() {
        (getMViewBiding() as ActivityGraffitiBinding
        ).t2.visibility = View.GONE
        (getMViewBiding() as ActivityGraffitiBinding
        ).p2.visibility = View.GONE
        (getMViewBiding() as ActivityGraffitiBinding
        ).r2.visibility = View.GONE
    }

    /**
     * A new frame has a single layer at scale 1.0 and the flag false. mapOfColor is called
     * separately for the layer and for the frame, both at w's current width and height.
     */
    private fun createNewFrame(): GraffitiAnimationEntity {
        (getMViewBiding() as ActivityGraffitiBinding
        ).w.getArrayWidthSize()
        (getMViewBiding() as ActivityGraffitiBinding
        ).w.getArrayHeightSize()
        return GraffitiAnimationEntity(
            listOf(
                GraffitiPreviewBean(
                    (getMViewBiding() as ActivityGraffitiBinding
                    ).w.mapOfColor(
                        (getMViewBiding() as ActivityGraffitiBinding
                        ).w.getArrayWidthSize(),
                        (getMViewBiding() as ActivityGraffitiBinding
                        ).w.getArrayHeightSize()
                    ),
                    (getMViewBiding() as ActivityGraffitiBinding
                    ).w.getArrayWidthSize(),
                    (getMViewBiding() as ActivityGraffitiBinding
                    ).w.getArrayHeightSize(), 1.0
                )
            ),
            (getMViewBiding() as ActivityGraffitiBinding
            ).w.mapOfColor(
                (getMViewBiding() as ActivityGraffitiBinding
                ).w.getArrayWidthSize(),
                (getMViewBiding() as ActivityGraffitiBinding
                ).w.getArrayHeightSize()
            ),
            (getMViewBiding() as ActivityGraffitiBinding
            ).w.getArrayWidthSize(),
            (getMViewBiding() as ActivityGraffitiBinding
            ).w.getArrayHeightSize(),
            false
        )
    }

    /**
     * Layers are capped at 10; any add beyond that is dropped without notice, and neither the
     * adapter nor w changes.
     */
    private fun addLayer(layout: GraffitiPreviewBean) {
        if (previewAdapter.itemCount < 10) {
            previewAdapter.add(layout)
            (getMViewBiding() as ActivityGraffitiBinding
            ).w.addLayer(layout)
            val items = previewAdapter.items
            var index = 0
            val size = items.size
            // Only the last item, the layer just added, ends up checked, and w.clickLayer gets its
            // index so both sides select the newest layer.
            while (index < size) {
                if (index == items.size - 1) {
                    items[index].check = true
                    (getMViewBiding() as ActivityGraffitiBinding
                    ).w.clickLayer(index)
                } else {
                    items[index].check = false
                }
                index++
            }
            // The check flags are changed in place on the existing items, so the whole range is
            // refreshed explicitly rather than relying on the list being diffed.
            previewAdapter.notifyItemRangeChanged(
                0,
                previewAdapter.itemCount
            )
            previewAdapter.submitList(items)
        }
    }

    /**
     * w copies first, then the adapter inserts the copy at the same position so both stay
     * index-aligned. If getItem returns null, only w holds the copy.
     */
    internal fun copyLayer(position: Int) {
        (getMViewBiding() as ActivityGraffitiBinding
        ).w.copyLayer(position)
        previewAdapter.getItem(position)?.let {
            // This runs before copy(), so the original and its copy both end up unchecked.
            it.check = false
            previewAdapter.add(position, it.copy())
        }
    }

    /**
     * The first action only closes the dialog. The second also finishes the activity.
     */
    private fun exitTips() {
        HisignDialog.MessageDialogBuilder(this)
            .setTitle(2131755824)
            .setMessage(2131755279)
            .addAction(
                2131755118
            ) { dialog, index ->
                dialog?.dismiss()
            }.addAction(
                2131755277
            ) { dialog, index ->
                dialog?.dismiss()
                this@GraffitiActivity.finish()
            }
            .show()
    }

    private fun onHistoryListChanged(list: List<GraffitiAnimationEntity>) {
        mViewModel.historyList = list
    }

    // Replaces the frame list, marks the current frame and updates the frame counter.
    private fun onFrameListChanged(list: ArrayList<GraffitiAnimationEntity>) {
        mViewModel.frameList = list
        animFrameAdapter.submitList(mViewModel.frameList)
        // getItem returns null when currentFramePosition is outside the list, and then no frame is
        // marked.
        val item = animFrameAdapter.getItem(mViewModel.currentFramePosition)
        if (item != null) {
            item.check = true
            animFrameAdapter.notifyItemRangeChanged(0, animFrameAdapter.itemCount)
        }
        (getMViewBiding() as ActivityGraffitiBinding
        ).D1.text = (resources.getString(
                2131755318
            )
                + (mViewModel.currentFramePosition + 1) + "/" + (mViewModel.frameList.size - 1))
    }

    private fun onFinishEvent(message: String) {
        finish()
    }

    // Reloads both colour palettes: the saved colours followed by the built-in ones.
    private fun onColorListChanged(message: String) {
        // When getAll returns null, both palettes keep their current contents.
        val all = AppDatabase.getInstance(this).getColorDao().getAll()
        if (all != null) {
            colorAdapter.submitList(ArrayList())
            // With no saved colours, each palette holds just the nine built-in entries, ending
            // with white then black.
            if (all.size > 0) {
                colorAdapter.addAll(all)
            }
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099679)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099677)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099681)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099676)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099675)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099680)))
            colorAdapter.add(ColorEntity(color = resources.getColor(2131099678)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            colorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
            // The text palette gets the same sequence, saved colours first, so both lists line up
            // entry for entry.
            textColorAdapter.submitList(ArrayList())
            if (all.size > 0) {
                textColorAdapter.addAll(all)
            }
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099679)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099677)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099681)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099676)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099675)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099680)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(2131099678)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.white)))
            textColorAdapter.add(ColorEntity(color = resources.getColor(com.tornerex.library.commondialog.R.color.black)))
        }
    }
}
