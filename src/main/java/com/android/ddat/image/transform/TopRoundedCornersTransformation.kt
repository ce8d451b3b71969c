package com.android.ddat.image.transform

/** Rounds only the two top corners of a bitmap by corner (ImageLoader.loadTopRoundedCornersImage). */
class TopRoundedCornersTransformation(corner: Int) : CornersTransformation(null, 0, corner) {
    init {
        a(true, true, false, false)
    }
}
