/*
 * Holds a target and three arguments and, when run, casts them to the parameter types of one of
 * two static calls chosen by kind: 0 selects ImageCompressor.a, any other value
 * ScrawlDetailAdapter.ellipsizeContent.
 */
package app.dispatch

import ando.file.compressor.ImageCompressor

import android.content.Context
import android.net.Uri
import android.widget.TextView

import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import kotlin.jvm.internal.Ref

/**
 * Runnable that runs one of two deferred calls, chosen by [kind], with the captured arguments.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val first: Any,
    val second: Any,
    val third: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            // An argument of the wrong type throws ClassCastException here at run time, not when
            // the runnable is built.
            0 -> ImageCompressor.a(target as ImageCompressor, first as Ref.IntRef, second as Context, third as Uri)
            else -> ScrawlDetailAdapter.ellipsizeContent(target as TextView, first as ScrawlDetailAdapter, second as TextView, third as QuickViewHolder)
        }
    }
}
