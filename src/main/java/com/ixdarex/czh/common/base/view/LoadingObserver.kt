/*
 * Maps a boolean loading state onto the activity's progress dialog, always switching to the UI
 * thread first: true shows the dialog, false cancels it.
 */
package com.ixdarex.czh.common.base.view

internal class LoadingObserver(private val activity: BaseActivity<*>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // 显示或者隐藏加载对话框
        activity.runOnUiThread { onLoadingChanged(b, activity) }
    }

    companion object {
        fun onLoadingChanged(b: Boolean, activity: BaseActivity<*>) {
            if (b) {
                activity.showProgressDialog()
            } else {
                activity.cancelLoadingDialog()
            }
        }
    }
}
