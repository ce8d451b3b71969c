package com.tornerex.diantu.ui.imagepicker.bean.selectconfig

/** The settings of a multi-picture pick on top of the base ones, with the crop of each picked picture. */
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

    /** Whether the cropped copy goes to the gallery (DCIM) instead of the app's cache. */
    var isSaveInDCIM = false
        private set
    /** The crop's width:height; 0:0 (the default) picks without cropping. */
    var cropRatioX = 0
        private set
    var cropRatioY = 0
        private set
    /**
     * The crop frame's margin (pixels) and style (1 fills the frame, 2 leaves a gap in
     * cropGapBackgroundColor) as the callers give them; the centre cut MultiPickerBuilder makes has no
     * frame, so only the colour counts there: 0 (transparent) saves PNG, any other JPEG.
     */
    var cropRectMargin = 0
        private set
    var cropStyle = 1
        private set
    var cropGapBackgroundColor = 0
        private set

    val isCrop: Boolean
        get() = cropRatioX > 0 && cropRatioY > 0

    fun saveInDCIM(value: Boolean) { isSaveInDCIM = value }
    fun setCropRatio(x: Int, y: Int) { cropRatioX = x; cropRatioY = y }
    fun setCropRectMargin(value: Int) { cropRectMargin = value }
    fun setCropStyle(value: Int) { cropStyle = value }
    fun setCropGapBackgroundColor(value: Int) { cropGapBackgroundColor = value }
}
