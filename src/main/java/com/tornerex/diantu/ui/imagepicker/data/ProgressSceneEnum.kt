package com.tornerex.diantu.ui.imagepicker.data

/** What a picker progress dialog waits for. */
enum class ProgressSceneEnum { loadMediaItem, crop }
