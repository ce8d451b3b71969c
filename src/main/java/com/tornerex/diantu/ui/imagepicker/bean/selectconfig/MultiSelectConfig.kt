package com.tornerex.diantu.ui.imagepicker.bean.selectconfig

/** The settings of a multi-picture pick on top of the base ones. */
class MultiSelectConfig : BaseSelectConfig() {
    var isSinglePickAutoComplete = false
        private set
    var isShowOriginalCheckBox = false
        private set
    var isDefaultOriginal = false
        private set
    var selectMode = 0
        private set

    var isCanPreviewVideo = false
        private set
    var isVideoSinglePick = false
        private set
    var isSinglePickImageOrVideoType = false
        private set
    /** Videos shorter than this many milliseconds are not taken; 0 takes any. */
    var minVideoDuration = 0L
        private set

    fun setCanPreviewVideo(value: Boolean) { isCanPreviewVideo = value }
    fun setVideoSinglePick(value: Boolean) { isVideoSinglePick = value }
    fun setSinglePickImageOrVideoType(value: Boolean) { isSinglePickImageOrVideoType = value }
    fun setMinVideoDuration(value: Long) { minVideoDuration = value }
    fun setSinglePickAutoComplete(value: Boolean) { isSinglePickAutoComplete = value }
    fun setShowOriginalCheckBox(value: Boolean) { isShowOriginalCheckBox = value }
    fun setDefaultOriginal(value: Boolean) { isDefaultOriginal = value }
    fun setSelectMode(value: Int) { selectMode = value }
}
