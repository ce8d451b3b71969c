package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 在延迟一秒后执行 startFromComment 并关闭首次初始化标志。
 *
 * @return 无返回值；挂起函数在主线程调用 startFromComment。
 */
internal suspend fun DynamicDetailActivity.startAfterDelay() {
    delay(1000L)

    // startFromComment runs before firstTimeInit is cleared, so it still sees the first-time
    // value.
    withContext(Dispatchers.Main) {
        startFromComment()
        mViewModel.firstTimeInit = false
    }
}
