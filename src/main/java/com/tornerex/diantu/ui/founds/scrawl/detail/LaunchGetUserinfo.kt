/*
 * Fetches a user's profile, decrypts it and caches it in DataStore, with an optional loading
 * dialog around the request. The code starts on Main to set showDialog, switches to IO for the
 * repository call, then returns to Main to read the response, so LiveData values are set on the
 * main thread. On success, the decrypted JSON is parsed into UserInfo, and its id, nickname and
 * full JSON are stored. A 401 raises overtimeMessage. runCatching catches exceptions, so the
 * dialog is still hidden afterwards.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取用户信息
 */
internal suspend fun launchGetUserinfo(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    detailViewModel: ScrawlDetailViewModel,
    userId: String
) {
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            // The dialog is shown before the request starts and is hidden again in the also block.
            baseViewModel.showDialog.value = true
        }
        // Exceptions from the IO call, such as a host that cannot be resolved, end up in onFailure
        // instead of leaving this function.
        runCatching {
            withContext(Dispatchers.IO) {
                //请求
                val response = detailViewModel.mRepository.getUserinfo(userId)
                //回到主线程处理响应
                withContext(Dispatchers.Main) {
                    //请求成功
                    if (response.isSuccessful) {
                        val resultBean = response.body()
                        resultBean?.let {
                            if (it.success) {
                                //解密结果并解析为用户信息
                                val userInfo = JsonUtils.fromJson(
                                    AesEncode.desEncrypt(it.result).toString(),
                                    UserInfo::class.java
                                ) as UserInfo
                                DataStoreUtils.putSyncData("user_id", userInfo.id)
                                DataStoreUtils.putSyncData("nickname", userInfo.nickname)
                                // Other code here checks the user_info key, including the 401
                                // branch of handleGiveLikeResponse, to tell a logged-in user from
                                // an anonymous one.
                                DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(userInfo))
                            } else {
                                it.message
                            }
                        }
                    } else {
                        response.code()
                        if (401 == response.code()) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            //请求失败
                            val responseBody = response.errorBody()
                            responseBody?.let {
                                if (baseViewModel.stream2String(it).contains("401")) {
                                    // An expiry is reported only when user data is cached, so an
                                    // anonymous user gets no overtime message.
                                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    baseViewModel.stream2String(it)
                                }
                            }
                        }
                    }
                }
            }
        }.onFailure {
            val errorMsg = "${it.message}"
            if (errorMsg.contains("Unable to resolve host")) {
                it.message
            } else {
                it.message
            }
        }.also {
            // This runs after both success and failure, so a dialog opened for this call is
            // closed.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
