/*
 * Exposes car-club data to screens as LiveData: joined clubs, recommended clubs, club permissions
 * and guide text. Each public method starts a coroutine, calls the shared repository and writes
 * the result or an error into LiveData fields, some inherited from BaseViewModel (showDialog,
 * errorMessage, successMessage, overtimeMessage). Most calls go through the base class's launch
 * helpers. clubAddUser instead handles the HTTP response itself: it shows the dialog, runs the
 * request on IO, returns to Main to publish the outcome, and always hides the dialog at the end.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubPurviewResponse
import com.tornerex.diantu.data.bean.response.ClubResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is built on first use and then shared by every method here.
     */
    val mRepository: CarCircleRepository by lazy { CarCircleRepository() }
    var clubMyJoinList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    var clubRecommendList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    var total: Int = 0
    var purviewClubResponse: MutableLiveData<ClubPurviewResponse> = MutableLiveData()
    var guide: MutableLiveData<String> = MutableLiveData()

    fun clubMyJoin() {
        launchWithComposeWithBaseResponseList<ClubResponse>(true, {
            mRepository.clubMyJoin()
        }, {
            // Only a successful call updates the list; until then its value stays null.
            clubMyJoinList.value = it
        })
    }

    // a page, as CarCircleActivity reads it (total) and the car-life and search screens read it
    fun clubRecommend(req: ClubRecommendRequestBody) {
        // Delegates to launchClubRecommend, passing this view model so that helper can publish
        // into its LiveData fields.
        viewModelScope.launch { launchClubRecommend(this@CarCircleViewModel, req, false) }
    }

    fun clubAddUser(req: IdRequest) {
        viewModelScope.launch {
            // Runs on Main because LiveData.value may only be set from the main thread.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // The network request runs on IO, then switches back to Main to write
                    // LiveData.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubAddUser(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val data = response.body()
                                // A null body is skipped without posting any message.
                                data?.run {
                                    if (data.success) {
                                        // On success the result string is AES-decrypted before it
                                        // is posted as the success message.
                                        val decodeStr = AesEncode.desEncrypt(data.result)
                                        successMessage.value = decodeStr
                                    } else errorMessage.value = data.message.toString()
                                }
                            } else {
                                // A 401 status writes the same text to both overtimeMessage and
                                // errorMessage, so observers of either one react.
                                if (response.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // If there is no error body, nothing is posted.
                                    response.errorBody()?.apply {
                                        // an error body mentioning 401 means the session is no longer valid
                                        val errorText = stream2String(this)
                                        if (errorText.contains("401")) {
                                            // A non-empty stored user_info means the user had
                                            // logged in, so the session-expired text is shown;
                                            // otherwise the user is asked to log in.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }
                                    }

                                }
                            }
                        }

                    }
                } catch (e: Throwable) {
                    // Any Throwable from the request, decryption or error-body reading ends up
                    // here, and its message is posted.
                    errorMessage.value = if (e.message.toString().contains("Unable to resolve host"))
                        e.message else e.message
                } finally {
                    // Runs on success and on failure, so the dialog never stays visible.
                    showDialog.value = false
                }
            }
        }
    }

    fun purviewClub() {
        // The base helper shows a dialog and routes its failure text to errorMessage.
        launchWithComposeWithBaseResponse<ClubPurviewResponse>({
            mRepository.purviewClub()
        }, {
            purviewClubResponse.value = it
        }, {
            errorMessage.value = it
        }, isShowDialog = true)
    }

    fun guideQuery(req:GuideTypeRequest){
        // Works like purviewClub, but the result is a plain string published through guide.
        launchWithComposeWithBaseResponse<String>({
            mRepository.guideQuery(req)
        }, {
            guide.value = it
        }, {
            errorMessage.value = it
        }, isShowDialog = true)
    }
}
