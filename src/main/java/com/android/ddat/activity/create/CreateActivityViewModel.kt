/*
 * Keeps the activity being created as one immutable CreateActivityEntity in LiveData, and replaces
 * it with a modified copy each time the UI changes a field, so observers always get a new object.
 * Each setter reads the current value and emits a copy. createActivity checks the stored entity
 * together with the images, title and detail passed in, and reports only the first failure through
 * publishState with code -1. When every check passes, it uploads the images, builds a
 * CreateActivityRequest and submits it through ActivityRepository. It then maps success, 401 and
 * other failures onto publishState, errorMessage and showDialog.
 */
package com.android.ddat.activity.create

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.create.entity.CreateActivityEntity
import com.android.ddat.activity.request.CreateActivityRequest
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.upload.export.IUploadManager
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locator.ImplementationLocator

class CreateActivityViewModel : BaseViewModel() {

    /**
     * Created lazily on first access, so it is only built when createActivity finally submits.
     */
    private val mRepository: ActivityRepository by lazy { ActivityRepository() }

    /**
     * Starts from a default entity so the copy-based setters have something to copy; once the
     * value is null, every setter keeps writing null.
     */
    private val _createActivityEntity = MutableLiveData(CreateActivityEntity())
    val createActivityEntity: LiveData<CreateActivityEntity> = _createActivityEntity



    /**
     * Code 0 with empty text means published; any other code carries the message to show. Nothing
     * is emitted until createActivity runs.
     */
    private val _publishState = MutableLiveData<ActivityPublishCallback>()
    val publishState:LiveData<ActivityPublishCallback> = _publishState



    /**
     * A null PoiEntity clears name, coordinates and city together, which makes createActivity
     * later stop at the location prompt.
     */
    fun onLocationChanged(data: PoiEntity?) {
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            coordinateName = data?.title,
            lng = data?.longitude,
            lat = data?.latitude,
            cityName = data?.cityName
        )
    }

    fun onActivityTitleChanged(title:String){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            name = title
        )
    }

    /**
     * A null price is stored as is, and createActivity then refuses to publish until a value is
     * entered.
     */
    fun onActivityPriceChange(price:Int?){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            integral = price
        )
    }



    /**
     * Both pay-way selectors write fixed strings that createActivity sends unchanged as pay_way.
     */
    fun onSelectPriceTypeA(){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            payWay = "aa"
        )
    }

    fun onSelectPriceTypeB(){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            payWay = "user"
        )
    }

    /**
     * No ordering between minNum and maxNum is enforced here or in createActivity.
     */
    fun onActivityNumChanged(minNum:Int,maxNum:Int){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            minUserNum = minNum,
            maxUserNum = maxNum
        )
    }

    /**
     * 开始结束日期发生改变
     */
    fun onChangeActivityStartAndEndDate(startTime: Long, endTime: Long) {
        // A start at or before the current millisecond is rejected, and all three times are
        // cleared rather than kept; a start one millisecond in the future passes.
        if(startTime <= System.currentTimeMillis()) {
            errorMessage.value = "已过活动开始时间，请重新选择"
            clearActivityTime()
            return
        }
        // Keeps the enrollment deadline no later than the start. For example, deadline 18:00 with
        // new start 17:00 clears the deadline, while a deadline of 16:00, or exactly 17:00, is
        // kept.
        val enrollEndTime = _createActivityEntity.value?.enrollEndTime
        if (enrollEndTime != null && enrollEndTime > startTime) { // 如果报名截止时间 > 新的活动开始时间, 需要清空报名截止时间
            _createActivityEntity.value = _createActivityEntity.value?.copy(
                startTime = startTime,
                endTime = endTime,
                enrollEndTime = null
            )
        } else {
            _createActivityEntity.value = _createActivityEntity.value?.copy(
                startTime = startTime,
                endTime = endTime
            )
        }
    }

    /**
     * 清空活动开始结束时间
     */
    fun clearActivityTime() {
        // The enrollment deadline is cleared with the dates, so no deadline picked against an old
        // start survives.
        _createActivityEntity.value = _createActivityEntity.value?.copy(
            startTime = null,
            endTime = null,
            enrollEndTime = null
        )
    }

    /**
     * Stored without comparing it to startTime; createActivity rejects a deadline later than the
     * start.
     */
    fun onChangeActivityEnrollEndDate(time:Long?){
        val createActivityEntity = _createActivityEntity.value
        _createActivityEntity.value = createActivityEntity?.copy(
            enrollEndTime = time
        )
    }

    /**
     * True only when an entity exists with a non-empty name and both participant counts set.
     */
    private fun checkEnablePublish():Boolean{
        return !(_createActivityEntity.value == null
                || _createActivityEntity.value?.name.isNullOrEmpty()
                || _createActivityEntity.value?.minUserNum == null
                || _createActivityEntity.value?.maxUserNum == null)
    }

    /**
     * Checks run in a fixed order, and each failure returns right after posting its message, so
     * the user sees one problem at a time. clubId is passed through to the request untouched.
     */
    fun createActivity(imagePathList: List<String>,title:String?,detail:String?,clubId:String){
        if(imagePathList.isEmpty()){
            _publishState.value = ActivityPublishCallback(-1, "请上传活动图片")
            return
        }

        val activity = _createActivityEntity.value
        // The title and detail that are sent come from these parameters, not from the entity's
        // name field.
        if(title.isNullOrEmpty()){
            _publishState.value = ActivityPublishCallback(-1,"请输入活动标题")
            return
        }

        if(detail.isNullOrEmpty()){
            _publishState.value = ActivityPublishCallback(-1,"请输入活动详情")
            return
        }

        if(activity?.lat == null
            || activity.lng==null
            || activity.coordinateName==null){
            _publishState.value = ActivityPublishCallback(-1,"请选择活动地点")
            return
        }

        if(activity.startTime==null||activity.endTime==null){
            _publishState.value = ActivityPublishCallback(-1,"请选择活动时间")
            return
        }
        // Equal start and end times pass; only a start later than the end is rejected.
        if(activity.startTime!! > activity.endTime!!){
            _publishState.value = ActivityPublishCallback(-1,"活动开始时间不能晚于结束时间")
            return
        }
        if(activity.enrollEndTime==null){
            _publishState.value = ActivityPublishCallback(-1,"请选择报名截止时间")
            return
        }

        // The clock is checked again because time passes between picking and publishing. The times
        // are cleared like clearActivityTime, but only publishState reports it. A start exactly
        // equal to now passes this strict comparison.
        if(activity.startTime!! < System.currentTimeMillis()) {
            _createActivityEntity.value = _createActivityEntity.value?.copy(
                startTime = null,
                endTime = null,
                enrollEndTime = null
            )
            _publishState.value = ActivityPublishCallback(-1,"请重新选择活动时间")
            return
        }
        // A deadline equal to the start time is accepted.
        if(activity.enrollEndTime!! > activity.startTime!!) {
            _publishState.value = ActivityPublishCallback(-1,"报名截止时间不能晚于活动开始时间")
            return
        }

        if(activity.minUserNum==null||activity.maxUserNum==null){
            _publishState.value = ActivityPublishCallback(-1, "请输入活动人数")
            return
        }

        if(activity.payWay==null){
            _publishState.value = ActivityPublishCallback(-1, "请选择买单方式")
            return
        }
        if(activity.integral==null){
            _publishState.value = ActivityPublishCallback(-1, "请输入鸽子费")
            return
        }

        // Runs in viewModelScope, so the upload and request are cancelled if the ViewModel is
        // cleared. The progress dialog is raised before uploading starts.
        viewModelScope.launch {
            showDialog.value = true
            // Suspends until every image has been uploaded and returns their remote URLs.
            val userIconUrls = uploadImages(imagePathList)
            // The request takes all photos as one comma-separated string, e.g. two URLs become
            // "u1,u2".
            val images = userIconUrls.joinToString(",")

            // Times are sent through the entity's formatSubmit methods rather than as raw millis,
            // and maxUserNum is sent as user_num.
            val body = CreateActivityRequest(
                clubId = clubId,
                address = activity.coordinateName,
                detail = detail,
                end_time = activity.formatSubmitEndTime(),
                integral = activity.integral,
                lat = activity.lat,
                lng = activity.lng,
                min_user = activity.minUserNum,
                name = title,
                pay_way = activity.payWay,
                photo_url = images,
                register_end = activity.formatSubmitEnrollEndTime(),
                start_time = activity.formatSubmitStartTime(),
                user_num = activity.maxUserNum,
                city = activity.cityName
            )
            //发布接口
            viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    try {
                        withContext(Dispatchers.IO) {
                            // The network call runs on the IO dispatcher. Results are handled back
                            // on Main because LiveData.value may only be set on the main thread.
                            val response = mRepository.createActivity(body)
                            withContext(Dispatchers.Main) {
                                if (response.isSuccessful) {
                                    val baseResponse = response.body()
                                    if (baseResponse != null) {
                                        if (baseResponse.success) {
                                            // The success payload is decrypted only so it can be
                                            // logged; the new activity is not read from it.
                                            val result = AesEncode.desEncrypt(baseResponse.result)
                                            CLog.d("CreateTaskViewModel", "发布成功 $result")
                                            showDialog.value = false
                                            _publishState.value = ActivityPublishCallback(0, "")
                                            // Subscribers to the "create_activity" LiveEventBus
                                            // key receive the logged-in user id after each
                                            // successful publish.
                                            val loginId = (ImplementationLocator(IAccountInfoManager::class.java).get() as IAccountInfoManager).loginUserId
                                            LiveEventBus.get<String>("create_activity").post(loginId)
                                        } else {
                                            CLog.d(
                                                "HTTP RESPONSE",
                                                baseResponse.toString()
                                            )
                                            // A server-side rejection shows the server message,
                                            // falling back to a generic failure text, and
                                            // publishes the server's own code instead of -1.
                                            errorMessage.value = baseResponse.message ?: "发布失败"
                                            showDialog.value = false
                                            _publishState.value = ActivityPublishCallback(baseResponse.code, baseResponse.message ?: "")
                                        }
                                    }
                                } else if (401 == response.code()) {
                                    // An HTTP 401 always opens login before reporting the prompt.
                                    startLogin()
                                    errorMessage.value = "请先登录"
                                    showDialog.value = false
                                    _publishState.value = ActivityPublishCallback(-1, "请先登录")
                                } else {
                                    val errorBody = response.errorBody()
                                    if (errorBody != null) {
                                        if (ResponseHelper.isUnauthorizedBody(errorBody, "it", this@CreateActivityViewModel, errorBody, "401")) {
                                            // 仅在本地存有用户信息时跳转登录
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                startLogin()
                                            }
                                            // The login prompt is published whether or not the
                                            // login screen was opened above.
                                            errorMessage.value = "请先登录"
                                            showDialog.value = false
                                            _publishState.value = ActivityPublishCallback(-1, "请先登录")
                                        } else {
                                            // Any other error body is converted to text and used
                                            // as both the error message and the publish message.
                                            val message = stream2String(errorBody)
                                            errorMessage.value = message
                                            showDialog.value = false
                                            _publishState.value = ActivityPublishCallback(-1, message)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Host-resolution failures are reported only as a no-network message.
                        // Every other exception goes to errorMessage and a -1 publishState
                        // carrying the exception message, which may be null.
                        if (e.message.toString().contains("Unable to resolve host")) {
                            val message = e.message
                            noNetworkMessage.value = message
                        } else {
                            val message = e.message
                            errorMessage.value = message
                            showDialog.value = false
                            _publishState.value = ActivityPublishCallback(-1, message)
                        }
                    }
                }
            }.join()
            showDialog.value = false
        }

    }

    private suspend fun uploadImages(imagePathList: List<String>):List<String>{
        // The upload manager is looked up on every call rather than kept in a field.
        val uploadManager = c_2.d(IUploadManager::class.java).z() as IUploadManager
        val result = uploadManager.uploadFiles(imagePathList)
        // A null urlList becomes an empty list, so the request is still built, with an empty
        // photo_url.
        return result?.urlList ?: emptyList()
    }


}
