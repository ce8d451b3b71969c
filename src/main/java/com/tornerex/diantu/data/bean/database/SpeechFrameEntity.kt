/*
 * Holds a frame as a grid of int rows, together with its width, its height and a selection flag.
 */
package com.tornerex.diantu.data.bean.database

import com.tornerex.common.base.model.BaseEntity

data class SpeechFrameEntity(var preview: Array<IntArray>, var width: Int, var height: Int,var isCheck: Boolean=false): BaseEntity {
    override fun toString(): String {
        return "SpeechFrameEntity(preview=${preview.contentToString()}, width=$width, height=$height, isCheck=$isCheck)"
    }

    /**
     * Starts from preview.contentHashCode() and folds in width, height and isCheck with the usual
     * multiply-by-31 chain.
     */
    override fun hashCode(): Int {
        var result = preview.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + (if (isCheck) 1 else 0)
        return result
    }
}
