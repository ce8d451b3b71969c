/*
 * Backs a task center screen by holding a paged task list, an ad list and user income data as
 * LiveData for the UI to observe. Refresh and load-more share one page counter and both go through
 * the private getTaskCenterData, which builds a ten-item request and checks connectivity first.
 * The ad list is loaded in a coroutine that calls the repository on the IO dispatcher, switches to
 * Main, then decrypts and parses the payload. Income data gets a device count from locally stored
 * BLE devices, either through a request built from their IDs or by setting zero when there are
 * none.
 */
package com.android.ddat.task.center

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.app.export.entity.AdResponse
import com.android.ddat.app.export.request.AdRequest
import com.android.ddat.task.TaskRepository
import com.android.ddat.task.center.entity.TaskCenterListCallback
import com.android.ddat.task.entity.request.DeviceAuthRequestEntity
import com.android.ddat.task.entity.request.TaskListRequest
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdTaskCenterViewModel : BaseViewModel() {
    //repository
    internal val mRepository: TaskRepository by lazy {
        adTaskRepository()
    }

    /**
     * Current task page, shared by refresh and load-more; the private getTaskCenterData takes it
     * as a parameter of the same name.
     */
    private var pageNo = 1

    internal val _taskCenterData = MutableLiveData<TaskCenterListCallback>()
    /**
     * Read-only view of the backing field.
     */
    val taskCenterData: LiveData<TaskCenterListCallback> = _taskCenterData

    private val _adList = MutableLiveData<List<AdResponse>>()
    val adList: LiveData<List<AdResponse>> = _adList

    internal val _userIncomeData = MutableLiveData<UserIncomeResponse>()
    /**
     * Refers to the same object as _userIncomeData and is typed as mutable, so callers can set
     * values too.
     */
    val userIncomeData: MutableLiveData<UserIncomeResponse> = _userIncomeData

    fun getUserIncomeInfo() {
        loadUserIncome(false)
    }


    fun refreshTaskCenter(latitude: Double?, longitude: Double?, district: String? = null) {
        // Resetting before the request means a refresh always fetches page 1, however many pages
        // were loaded before.
        pageNo = 1
        getTaskCenterData(pageNo, latitude, longitude, district)
    }

    fun loadMoreTaskCenter(latitude: Double?, longitude: Double?, district: String? = null) {
        // Incremented before the request: after a refresh, two load-more calls request page 2 and
        // then page 3.
        pageNo++
        getTaskCenterData(pageNo, latitude, longitude, district)
    }

    private fun getTaskCenterData(
        pageNo: Int,
        latitude: Double?,
        longitude: Double?,
        districtCode: String?
    ) {
        // Page size is fixed at 10; a missing coordinate becomes a single space string rather than
        // null, while a null district is passed through as is.
        val taskListRequest = TaskListRequest(
            pageNo,
            10,
            districtCode,
            longitude?.toString() ?: " ",
            latitude?.toString() ?: " ",
        )
        // When offline, no request is sent and errorMessage is set instead.
        if (!NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            errorMessage.value = "网络连接失败"
            if (pageNo > 1) this.pageNo = pageNo - 1
        } else {
            loadTaskCenterPage(false, taskListRequest, pageNo)
        }
    }

    /**
     * Unlike the task list, this returns silently when offline and sets no error message.
     */
    fun getAdList() {
        CLog.d("AdTaskCenterViewModel", "getAdList")
        if (!NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            return
        }
        viewModelScope.launch {
            val isShowDialog = false
            if (isShowDialog) {
                showDialog.value = true
            }
            try {
                // The repository call runs on IO, and the nested Main context keeps the LiveData
                // assignment on the main thread.
                withContext(Dispatchers.IO) {
                    CLog.d("AdTaskCenterViewModel", "getAdList block");
                    val response = mRepository.adList(AdRequest("ad"))
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let { baseResponse ->
                                if (baseResponse.success) {
                                    // The result field is encrypted, so it is decrypted with
                                    // AesEncode before being parsed as a JSON list of AdResponse.
                                    val decrypt = AesEncode.desEncrypt(baseResponse.result)
                                    val list =
                                        JsonUtils.fromJsonList<AdResponse>(decrypt, AdResponse::class.java)
                                    CLog.d("AdTaskCenterViewModel", "getAdList success")
                                    _adList.value = list
                                } else {
                                    // A response with success false is only logged, so adList
                                    // keeps its previous value.
                                    CLog.d("AdTaskCenterViewModel", "getAdList error ${baseResponse.message}")
                                }
                            }
                        } else {
                            response.errorBody()?.let {
                                // An error body of exactly "401" means login is needed; startLogin
                                // runs only if a non-empty user_info string is stored, and the
                                // case is logged either way.
                                val errorText = stream2String(it)
                                if (errorText == "401") {
                                    if (!TextUtils.isEmpty(
                                            DataStoreUtils.readStringData(
                                                "user_info",
                                                ""
                                            )
                                        )
                                    ) {
                                        startLogin()
                                    }
                                    CLog.d("AdTaskCenterViewModel", "getAdList error 请先登录")
                                } else {
                                    CLog.d("AdTaskCenterViewModel", "getAdList error " + errorText)
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Failures whose message contains "Unable to resolve host" are not logged; every
                // other throwable is logged with its message.
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    CLog.d("AdTaskCenterViewModel", "getAdList error ${e.message}")
                }
            } finally {
                if (isShowDialog) {
                    showDialog.value = false
                }
            }
        }
    }

    internal fun getDeviceList(userIncomeResponse: UserIncomeResponse) {
        viewModelScope.launch {
            // Local devices are read on IO, and the rest of the coroutine continues on the main
            // thread.
            val bleDeviceList = withContext(Dispatchers.IO) {
                localBleDeviceList()
            }
            if (bleDeviceList.isNotEmpty()) {
                val bleDeviceIDList = bleDeviceList.map { device -> device.getID() }
                // joins the ids from the end: "id1,id2,...,idN"
                val deviceRequest =
                    DeviceAuthRequestEntity(
                        bleDeviceIDList.reduceRightOrNull { id, acc -> id + "," + acc } ?: ""
                    )
                // The request is sent only when online; when offline, userIncomeData is left
                // unchanged.
                if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
                    loadDeviceAuthStates(
                        false,
                        deviceRequest,
                        bleDeviceList,
                        userIncomeResponse
                    )
                }
            } else {
                // With no local devices no request is made, and the income data is published right
                // away with a count of 0.
                userIncomeResponse.deviceCount = 0
                _userIncomeData.value = userIncomeResponse
            }
        }
    }

    private fun adTaskRepository(): TaskRepository = TaskRepositoryFactory()

    /** Loads the user's income (getUserIncomeInfoLaunch), then the device count. */
    private fun loadUserIncome(isShowDialog: Boolean) {
        viewModelScope.launch { getUserIncomeInfoLaunch(isShowDialog, this@AdTaskCenterViewModel) }
    }

    /** Loads one page of the task list (taskCenterDataLaunch). */
    private fun loadTaskCenterPage(isShowDialog: Boolean, request: TaskListRequest, pageNo: Int) {
        viewModelScope.launch { taskCenterDataLaunch(isShowDialog, this@AdTaskCenterViewModel, this@AdTaskCenterViewModel, request, pageNo) }
    }

    /** Asks the server about the local devices and counts the authorised ones (deviceListLaunch). */
    private fun loadDeviceAuthStates(
        isShowDialog: Boolean,
        request: DeviceAuthRequestEntity,
        localBleDeviceList: MutableList<DeviceEntity>,
        userIncomeResponse: UserIncomeResponse
    ) {
        viewModelScope.launch {
            deviceListLaunch(isShowDialog, this@AdTaskCenterViewModel, this@AdTaskCenterViewModel, request, localBleDeviceList, userIncomeResponse)
        }
    }
}
