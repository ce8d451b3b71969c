/*
 * Loads one page of the task center list. The repository call runs on IO, and the encrypted result
 * is decrypted and parsed with Gson into task entities. A TaskCenterListCallback is then posted to
 * the view model's LiveData. Failures and server error bodies become messages on errorMessage, and
 * the optional dialog is hidden in finally.
 */
package com.android.ddat.task.center

import android.text.TextUtils
import com.android.ddat.task.center.entity.TaskCenterListCallback
import com.android.ddat.task.entity.request.TaskListRequest
import com.android.ddat.taskexport.entity.TaskEntity
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.model.ListResponse
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取任务中心列表
 */
suspend fun taskCenterDataLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: AdTaskCenterViewModel,
    request: TaskListRequest,
    pageNo: Int
) {
    // Set before the try so the finally block's reset always pairs with it.
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        val response = withContext(Dispatchers.IO) {
            viewModel.mRepository.getTaskCenterData(request)
        }
        try {
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.success) {
                        // desEncrypt and Gson parsing run inside the inner try, so a decrypt or
                        // parse failure sets errorMessage from the exception message.
                        val stringData = AesEncode.desEncrypt(it.result)
                        // The anonymous TypeToken keeps the generic TaskEntity argument, which a
                        // plain class literal would erase.
                        val listResultType =
                            object : TypeToken<ListResponse<TaskEntity>>() {}.type
                        val result = Gson().fromJson<ListResponse<TaskEntity>>(
                            stringData,
                            listResultType
                        )
                        // A null parse result or null records becomes an empty page rather than a
                        // crash.
                        val records = result?.records ?: emptyList()
                        val responseTimeStamp = System.currentTimeMillis();
                        for (record in records) {
                            record.responseTimeStamp = responseTimeStamp
                        }
                        // pageNo 1 tells the observer to replace the list. Fewer than 10 records,
                        // e.g. 7, marks the last page, while exactly 10 allows another request.
                        viewModel._taskCenterData.postValue(
                            TaskCenterListCallback(
                                clear = pageNo == 1,
                                isOver = records.size < 10,
                                records = records
                            )
                        )
                    } else {
                        viewModel.errorMessage.value = it.message.toString()
                    }
                }
            } else {
                response.errorBody()?.let {
                    val errorText = baseViewModel.stream2String(it)
                    // Any error body text containing 401 is handled as a login problem. startLogin
                    // runs only when stored user_info is non-empty, but the login prompt message
                    // is always set.
                    if (errorText.contains("401")) {
                        val userInfo = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(userInfo)) {
                            baseViewModel.startLogin()
                        }
                        viewModel.errorMessage.value = "请先登录"
                    } else {
                        viewModel.errorMessage.value = errorText
                    }
                }
            }
        } catch (throwable: Exception) {
            viewModel.errorMessage.value = throwable.message
            CLog.e("BaseViewModel", throwable)
        }
    } catch (throwable: Throwable) {
        // Exceptions from the IO call itself, such as host resolution failures, end here with
        // their message shown.
        viewModel.errorMessage.value =
            if (throwable.message.toString().contains("Unable to resolve host")) {
                throwable.message
            } else throwable.message
    } finally {
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
