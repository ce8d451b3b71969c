/*
 * When a login-expired message arrives, this clears the stored credentials and then posts
 * "login_overtime" on the login_overtime LiveEventBus channel.
 */
package com.ixdarex.czh.common.base.view

import com.tornerex.common.utils.DataStoreUtils
import com.jeremyliao.liveeventbus.LiveEventBus

internal object LoginOvertimeObserver : (String) -> Unit {
    override fun invoke(s: String) {
        // 处理登录过期事件
        if (s.contains("登录过期或已在其它设备登录")) {
            // 清空登录数据
            DataStoreUtils.putSyncData("user_info", "")
            DataStoreUtils.putSyncData("user_id", "")
            DataStoreUtils.putSyncData("nickname", "")
            DataStoreUtils.putSyncData("token", "")

            // 发送登录过期事件
            LiveEventBus.get<String>("login_overtime").post("login_overtime")
        }
    }
}
