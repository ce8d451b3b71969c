/*
 * Builds the frame-board list for one device size: a placeholder entry first, then stored boards,
 * keeping only those matching the device's width and height.
 */
package com.tornerex.diantu.ui.speech.viewmodel

import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.ixdarex.czh.common.data.database.AppDatabase

internal fun queryLocalFrameBoard(
    viewModel: FrameBoardChooseViewModel,
    deviceWidth: Int,
    deviceHeight: Int,
) {
    val allList = mutableListOf<GraffitiEntity>()
    // This entry is built with the device size, so it always passes the filter below and the
    // posted list is never empty.
    allList.add(
        GraffitiEntity(
            rid = Int.MAX_VALUE - 1, // 占位项
            width = deviceWidth,
            height = deviceHeight,
        )
    )
    allList.addAll(AppDatabase.getInstance().graffitiDao.queryFrameBoardList())
    val currentList = allList.filter { it.width == deviceWidth && it.height == deviceHeight }
    viewModel._localFrameBoardList.postValue(currentList)
}
