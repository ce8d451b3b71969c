/*
 * From a coroutine, looks up the screen-casting string and shows it in the progress dialog on the
 * main dispatcher.
 */
package com.ixdarex.czh.common.base.view

import com.tornerex.common.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseActivity<*>.showScreenCastingLoading() {
    // 在投屏的时候显示加载对话框
    withContext(Dispatchers.Main) {
        val message = resources.getString(R.string.screen_casting_in_progress)
        showProgressDialog(message)
    }
}
