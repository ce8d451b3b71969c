/*
 * One click listener shared by three screens. target, first and second are untyped, and mode alone
 * decides how they are cast, so each creator must pass exactly the types its mode expects.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.tornerex.diantu.ui.shop.order.write.OrderWriteActivity
import kotlin.jvm.internal.Ref

internal class ScrawlDetailMultiClickListener(
    private val target: KeyEvent.Callback,
    private val first: Any,
    private val second: Any,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 expects a ScrawlDetailActivity, an IntRef and an ObjectRef.
        when (mode) {
            0 -> ScrawlDetailActivity.onRewardAmountClick(
                target as ScrawlDetailActivity,
                first as Ref.IntRef,
                second as Ref.ObjectRef<*>,
                v
            )

            // Mode 1 expects a TextView, a ScrawlDetailAdapter and a second TextView, and forwards
            // them to the adapter's toggleContent.
            1 -> ScrawlDetailAdapter.toggleContent(
                target as TextView,
                first as ScrawlDetailAdapter,
                second as TextView,
                v
            )

            else -> {
                // Any other mode expects an OrderWriteActivity and two ActivityResultLaunchers.
                OrderWriteActivity.chooseAddress(
                    target as OrderWriteActivity,
                    first as ActivityResultLauncher<*>,
                    second as ActivityResultLauncher<*>,
                    v
                )
            }
        }
    }
}
