package com.tornerex.diantu.ui.founds.scrawl.detail.callback

/**
 * Progress of saving a shareable picture: [progress] is "done/total" while frames are written,
 * [end] marks the finished file, and [isNeedToShared] asks the screen to share it afterwards.
 */
data class SavePhotoCallback(val progress: String, val end: Boolean, val isNeedToShared: Boolean)
