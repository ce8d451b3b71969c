/*
 * Holds two string-keyed integer layer maps plus a current position index.
 */
package com.tornerex.diantu.data.bean

data class AnimationImgsPreviewItem(
    var imgsPreviewLayer: HashMap<String, Int> = HashMap(),
    var originPreviewLayer: HashMap<String, Int> = HashMap(),
    var currentPosition: Int = 0,
)
