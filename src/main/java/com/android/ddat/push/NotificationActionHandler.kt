/*
 * Router-registered INotificationActionHandler whose click handler reports false for every tap,
 * alongside a login gate for selected notification types. The gate first checks the type against
 * needLoginAndInterceptTypes and then asks the account service for login state. When a listed type
 * arrives while the user is logged out, it starts the login activity instead of handling the tap.
 */
package com.android.ddat.push

import android.content.Context
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.pushexport.entity.NotificationEntity
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

@Service(function = [INotificationActionHandler::class], cache = 2)
class NotificationActionHandler: INotificationActionHandler {

    companion object {
        private const val TAG = "NotificationActionHandler"
    }

    /**
     * 未登陆时拦截推送的操作类型
     * 将未登陆时需要拦截的启动页面操作类型放在这里
     */
    private val needLoginAndInterceptTypes: ArraySet<Int> = arraySetOf(1)


    /**
     * Returns true only when both conditions hold, and the type check runs before the account
     * lookup. For example, type 1 while logged out opens login and yields true; type 1 while
     * logged in, or any other type, yields false.
     */
    private fun checkLoginAndNeedIntercept(context: Context, notificationType: Int): Boolean {
        //未登录的时候不处理点击事件直接打开登陆页面
        if (needLoginAndInterceptTypes.contains(notificationType)
            && !c_2.d(IAccountInfoManager::class.java).z().isLogin()
        ) {
            c_2.d(IUserInfoPageManager::class.java).z().startLoginActivity(context = context)
            return true
        }
        return false
    }

    override fun onClickNotification(
        context: Context,
        notificationEntity: NotificationEntity?
    ):Boolean  {
        // Every tap, including one with a null entity, is reported as false.
        return false
    }
}
