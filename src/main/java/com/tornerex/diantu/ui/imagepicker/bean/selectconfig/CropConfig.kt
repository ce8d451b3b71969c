package com.tornerex.diantu.ui.imagepicker.bean.selectconfig

/**
 * The crop of a photo taken through picker.ImagePicker.takePhotoAndCrop (its caller is
 * TakePhotoForAuthActivity): the width:height ratio, the crop frame's margin, circle or rectangle,
 * the style (1 fills the frame, 2 leaves a gap) and the gap's colour (0, transparent, saves PNG; any
 * other colour JPEG on that background).
 */
class CropConfig {
    var cropRatioX = 1
        private set
    var cropRatioY = 1
        private set
    var cropRectMargin = 0
        private set
    var isCircle = false
        private set
    var cropStyle = 1
    var cropGapBackgroundColor = 0

    fun setCropRatio(x: Int, y: Int) { cropRatioX = x; cropRatioY = y }
    fun setCropRectMargin(value: Int) { cropRectMargin = value }
    fun setCircle(value: Boolean) { isCircle = value }
}
