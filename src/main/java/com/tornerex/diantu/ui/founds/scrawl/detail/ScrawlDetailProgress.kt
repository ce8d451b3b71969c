/*
 * Shows a progress dialog such as "2/5" for bitmap processing; the list must be non-null.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

fun ScrawlDetailActivity.showBitmapProgress(current: Ref.IntRef, bitmapList: Ref.ObjectRef<List<Bitmap>>) {
    this.showProgressDialog("${current.element}/${bitmapList.element!!.size}")
}
