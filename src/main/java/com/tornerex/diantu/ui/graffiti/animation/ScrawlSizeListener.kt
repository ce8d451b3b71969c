/*
 * Fills the layer-size picker from a list of sizes, each labelled high x wide, such as 24x72. With
 * the ScrawlResponse or oldGraffitiEntity extra, every entry is only listed unchecked. Otherwise
 * the first entry is checked and shown in tvArraySize, then sets the view model size, the
 * preview's aspect ratio and grid, and calls clearItems. A null or empty list falls back to four
 * fixed sizes, and the highlight guide check is then queued on rvFrames.
 */
package com.tornerex.diantu.ui.graffiti.animation

import android.os.Parcelable
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.GraffitiLayerSizeEntity
import com.tornerex.diantu.data.bean.ScrawlSizeBean

class ScrawlSizeListener(
    private val activity: GraffitiAnimationActivity
) : (List<ScrawlSizeBean>?) -> Unit {
    override fun invoke(result: List<ScrawlSizeBean>?) {
        // Starts from an empty list so entries from an earlier result are not kept.
        activity.layerSizeAdapter.submitList(ArrayList())
                    if (result != null && result.isNotEmpty()) {
                        for (i in result.indices) {
                            // With either extra present, entries are only listed: none is checked
                            // and the grid keeps its size.
                            if (activity.intent.getParcelableExtra<Parcelable>("ScrawlResponse") != null || activity.intent.getParcelableExtra<Parcelable>(
                                    "oldGraffitiEntity"
                                ) != null
                            ) {
                                activity.layerSizeAdapter.add(
                                    GraffitiLayerSizeEntity(
                                        "${result[i].high}x${result[i].wide}", false
                                    )
                                )
                            } else {
                                if (i == 0) {
                                    activity.mViewBiding.tvArraySize.text = result[i].high.toString() + "x" + result[i].wide.toString()
                                    activity.layerSizeAdapter.add(
                                        GraffitiLayerSizeEntity(
                                            "${result[i].high}x${result[i].wide}", true
                                        )
                                    )
                                    val wide = result[i].wide
                                    val high = result[i].high
                                    // The view model keeps these values, which
                                    // DeleteFrameDialogListener passes to mapOfColor for a new
                                    // blank frame.
                                    activity.mViewModel.arrayWidthSize = wide
                                    activity.mViewModel.arrayHeightSize = high
                                    val layoutParams = activity.mViewBiding.previewView.layoutParams
                                    val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                                    // Whole multiples map to N:1, e.g. wide 72 and high 24 give
                                    // "H,3:1"; wide 50 and high 24 give "H,50:24".
                                    when (if (wide % high == 0) wide / high else -1) {
                                        // A square grid uses W, so width follows height; the other
                                        // cases use H, so height follows width.
                                        1 -> {
                                            constraintLayoutParams.dimensionRatio = "W,1:1"
                                        }

                                        2 -> {
                                            constraintLayoutParams.dimensionRatio = "H,2:1"
                                        }

                                        3 -> {
                                            constraintLayoutParams.dimensionRatio = "H,3:1"
                                        }

                                        else -> {
                                            // Other multiples and narrower grids keep the raw
                                            // numbers, e.g. wide 96 and high 24 give H,96:24, and
                                            // wide 16 and high 32 give H,16:32.
                                            constraintLayoutParams.dimensionRatio =
                                                "H," + wide.toString() + ":" + high.toString()
                                        }
                                    }
                                    activity.mViewBiding.previewView.layoutParams = constraintLayoutParams
                                    activity.mViewBiding.previewView.changeArraySize(
                                        wide,
                                        high
                                    )
                                    // clearItems runs only on this first-entry path, after the new
                                    // size is in the view model and preview.
                                    activity.clearItems()
                                } else {
                                    activity.layerSizeAdapter.add(
                                        GraffitiLayerSizeEntity(
                                            "${result[i].high}x${result[i].wide}", false
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // Fallback when the result is null or empty; 24x72 is checked, but unlike
                        // the first-entry path, nothing is applied to the grid or view model.
                        activity.layerSizeAdapter.add(GraffitiLayerSizeEntity("24x72", true))
                        activity.layerSizeAdapter.add(GraffitiLayerSizeEntity("16x32", false))
                        activity.layerSizeAdapter.add(GraffitiLayerSizeEntity("16x16", false))
                        activity.layerSizeAdapter.add(GraffitiLayerSizeEntity("24x24", false))
                    }
        // Queued with post, so the guide check runs after this callback returns rather than during
        // the list updates.
        activity.mViewBiding.rvFrames.post { checkHighLightGuide(activity) }
    }
    /**
     * The guide starts only when the guide_animation value from DataStoreUtils, read with true as
     * its default argument, is true, there is no isEdit extra, and graffitiTxtEntity is absent or
     * empty.
     */
    companion object { fun checkHighLightGuide(activity: GraffitiAnimationActivity) { if (DataStoreUtils.getSyncData("guide_animation", true) && activity.intent.getStringExtra("isEdit") == null && (activity.intent.getStringExtra("graffitiTxtEntity") == null || TextUtils.isEmpty(activity.intent.getStringExtra("graffitiTxtEntity")))) { activity.initHighLightGuide() } } }
}
