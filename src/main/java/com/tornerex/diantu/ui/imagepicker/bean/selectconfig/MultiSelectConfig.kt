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

    fun setSinglePickAutoComplete(value: Boolean) { isSinglePickAutoComplete = value }
    fun setShowOriginalCheckBox(value: Boolean) { isShowOriginalCheckBox = value }
    fun setDefaultOriginal(value: Boolean) { isDefaultOriginal = value }
    fun setSelectMode(value: Int) { selectMode = value }
}
