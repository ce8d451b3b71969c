/*
 * Deletes a dynamic by IdRequest: the repository call runs on the IO dispatcher, and its response
 * is handled on Main. On success the result is decrypted with AesEncode and posted to
 * dynamicRemoveResult. Otherwise a message is posted to errorMessage, and a 401 also sets
 * model.overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//删除动态
suspend fun ScrawlOthersViewModel.dynamicRemove(request: IdRequest, model: BaseViewModel) = withContext(Dispatchers.IO) {
    val response = mRepository.dynamicRemove(request)
    withContext(Dispatchers.Main) {
        // isSuccessful means an HTTP 2xx status; a null body then posts nothing.
        if (response.isSuccessful) {
            response.body()?.run {
                // success is the body's own flag, so a 2xx reply can still carry a failure
                // message.
                if (success) {
                    val data = AesEncode.desEncrypt(result)
                    (dynamicRemoveResult as MutableLiveData<String?>).value = data
                } else {
                    errorMessage.value = message.toString()
                }
            }
        } else {
            response.code()
            // A 401 status is treated as an expired or displaced session, and the same notice goes
            // to both LiveData fields.
            if (401 == response.code()) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    val body = model.stream2String(it)
                    //错误内容中含 401 时按登录状态提示
                    if (body.contains("401")) {
                        // A non-empty stored user_info means a login existed, so the notice is
                        // expiry; an empty one asks the user to log in.
                        val token = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(token)) {
                            model.overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error body text is shown unchanged.
                        errorMessage.value = body
                    }
                }
            }
        }
    }
}
