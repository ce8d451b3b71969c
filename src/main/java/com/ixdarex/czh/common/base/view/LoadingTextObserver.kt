/*
 * Shows a string resource as context loading text, unless that resource's text is "cancel", in
 * which case it stops the context loading.
 */
package com.ixdarex.czh.common.base.view

internal class LoadingTextObserver(private val activity: BaseActivity<*>) : (Int) -> Unit {
    override fun invoke(integer: Int) {
        // 显示这个加载文本,文本为"cancel"时就取消
        if (activity.resources.getString(integer) == "cancel") {
            activity.cancelContextLoadingNow()
        } else {
            activity.runOnUiThread { showLoadingText(activity, integer) }
        }
    }

    companion object {
        fun showLoadingText(activity: BaseActivity<*>, integer: Int) {
            // The resource is resolved a second time here, now on the UI thread.
            val message = activity.resources.getString(integer)
            activity.showContextLoading(message)
        }
    }
}
