/*
 * Holds shared integer codes for color type, text animation and color direction, plus layer and
 * frame limits, and converts animation codes to and from display text. Both converters map unknown
 * input to scroll-left, so a bad value never fails.
 */
package com.tornerex.diantu.ui.graffiti.constants

import android.content.Context
import com.tornerex.diantu.R

const val COLOR_TYPE_SINGLE = 1
const val COLOR_TYPE_F = 2

const val MAX_LAYER_SIZE = 10 //最大添加图层数量
const val MAX_FRAME_SIZE = 60 //最大添加帧数量

const val TEXT_ANIM_TYPE_SCROLL_LEFT = 0
const val TEXT_ANIM_TYPE_SCROLL_RIGHT = 1
const val TEXT_ANIM_TYPE_SCROLL_UP = 2
const val TEXT_ANIM_TYPE_SCROLL_DOWN = 3
const val TEXT_ANIM_TYPE_WAVE_WAVE = 4

const val TEXT_COLOR_DIRECTION_VERTICAL = 0
const val TEXT_COLOR_DIRECTION_HORIZONTAL = 1

/**
 * Labels are fixed strings, not resources, so they do not follow the device language.
 */
fun transformTextAnimType(type: Int): String {
    return when (type) {
        TEXT_ANIM_TYPE_SCROLL_LEFT -> "向左滚动"
        TEXT_ANIM_TYPE_SCROLL_RIGHT -> "向右滚动"
        TEXT_ANIM_TYPE_SCROLL_UP -> "向上滚动"
        TEXT_ANIM_TYPE_SCROLL_DOWN -> "向下滚动"
        TEXT_ANIM_TYPE_WAVE_WAVE -> "波浪跳动"
        else -> "向左滚动"
    }

}
fun transformTextStyleToType(
    type: String,
    context: Context,
): Int {
    // Each branch loads its resource string when called, so matching follows the current locale
    // and needs an exact match; any other text becomes scroll-left.
    return when (type) {
        context.getString(R.string.text_scroll_left) -> TEXT_ANIM_TYPE_SCROLL_LEFT
        context.getString(R.string.text_scroll_right) -> TEXT_ANIM_TYPE_SCROLL_RIGHT
        context.getString(R.string.text_scroll_up) -> TEXT_ANIM_TYPE_SCROLL_UP
        context.getString(R.string.text_scroll_down) -> TEXT_ANIM_TYPE_SCROLL_DOWN
        context.getString(R.string.text_wave) -> TEXT_ANIM_TYPE_WAVE_WAVE
        else -> TEXT_ANIM_TYPE_SCROLL_LEFT
    }
}
