package com.tornerex.diantu.data.bean

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, so new fields need parcelable types.
 * The generated equals compares textPreview arrays by reference, not by contents.
 */
@Parcelize
data class GraffitiAnimationEntity(
    var layers: List<GraffitiPreviewBean>,
    var preview: HashMap<String,Int>,
    var width: Int,
    var height: Int,
    var isCheck: Boolean = false,
    var isEmpty: Boolean = true,
    var textPreview: Array<IntArray> = arrayOf(),
    var templatePreview:HashMap<String,Int> = hashMapOf(),
    var stickersPreview:HashMap<String,Int> = hashMapOf(),
    var isStartPosition: Boolean = false,
    var isEndPosition: Boolean = false,
    var isSelectingPosition: Boolean = false,
    var isGray: Boolean = false,
    var isTemporary: Boolean = false,
) : Parcelable,BaseEntity
