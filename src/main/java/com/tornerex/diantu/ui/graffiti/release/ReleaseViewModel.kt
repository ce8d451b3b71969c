/*
 * Lets a graffiti release screen load group lists, look up the city from the IP, and create or
 * edit a graffiti (scrawl) entry, publishing results through LiveData for the UI to observe.
 * Creating and editing with files run one sequential flow: three file uploads, each decrypted
 * result stored on the request object, then the request is submitted. Each stage has its own catch
 * that posts to saveScrawlError and ends the flow, so a failure stops all later stages. A loading
 * dialog is shown when the chain starts and hidden when it ends.
 */
package com.tornerex.diantu.ui.graffiti.release

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.response.AreaResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ReleaseViewModel : BaseViewModel() {
    /**
     * Created on first access and shared by every request this model sends.
     */
    val mRepository by lazy { ReleaseRepository() }

    /**
     * Replaced as a whole with each successful groupList response.
     */
    var groupList = MutableLiveData<List<GroupListResponse>>()

    /**
     * Gets the message of whichever upload or submit stage failed first; later stages do not run
     * after a failure.
     */
    var saveScrawlError = MutableLiveData<String>()

    /**
     * Holds only the area field of the IP lookup result.
     */
    var city = MutableLiveData<String>()

    fun groupList(req: GroupTypeRequest) {
        launchWithComposeWithBaseResponseList<GroupListResponse>(
            block = {
                mRepository.groupList(req)
            },
            success = {
                groupList.value = it
            })
    }

    fun locateIp() {
        launchWithComposeWithBaseResponse<AreaResponse>(
            block = {
                mRepository.locateIp()
            },
            success = {
                city.value = it.area
            })
    }

    /**
     * Mutates req in place: compressPics, pics and coordinateUrl are filled from the decrypted
     * upload results in that order, so the caller's object changes even if a later stage fails.
     */
    fun addScrawl(req: AddScrawlRequest, compressPics: File, pics: File, txt: File) {
        viewModelScope.launch {
            // 1、上传首图
            launchFlow {
                // The file is sent under the form field "file" with its own name; only the single
                // built part is passed on, not the whole multipart body.
                val body: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressPics)
                val compressFormData = MultipartBody.Builder().addFormDataPart("file", compressPics.name, body).setType(MultipartBody.FORM).build()
                mRepository.uploadFile(compressFormData.parts[0])
            }.map { res ->
                req.compressPics = AesEncode.desEncrypt(res.result)
            }
                .catch {
                    // A catch that handles the error completes the flow without emitting, so
                    // flatMapConcat below never starts the next upload.
                    saveScrawlError.value = it.message
                }
                // 2、上传大图
                .flatMapConcat {
                    // flatMapConcat waits for the previous stage's value, so the large image is
                    // uploaded only after the cover image result is stored.
                    val body: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pics)
                    val picFormData = MultipartBody.Builder().addFormDataPart("file", pics.name, body).setType(MultipartBody.FORM).build()
                    launchFlow { mRepository.uploadFile(picFormData.parts[0]) }
                }
                .map { res ->
                    req.pics = AesEncode.desEncrypt(res.result)
                }
                .catch {
                    saveScrawlError.value = it.message
                }
                // 3、上传内容
                .flatMapConcat {
                    // The same one-part upload is used for the text file; its decrypted result
                    // becomes coordinateUrl.
                    val txtFormData = MultipartBody.Builder().addFormDataPart("file", txt.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), txt)).setType(MultipartBody.FORM).build()
                    launchFlow {
                        mRepository.uploadFile(txtFormData.parts[0])
                    }
                }
                .map { res ->
                    req.coordinateUrl = AesEncode.desEncrypt(res.result)
                }
                .catch {
                    saveScrawlError.value = it.message
                }
                .flatMapConcat {
                    // 上传涂鸦
                    launchFlow {
                        // 过滤掉涂鸦名称中的所有回车符
                        req.scrawlTitle = req.scrawlTitle.replace("\n", "")
                        // Line breaks are removed from the title just before submitting, so the
                        // title is only changed if all three uploads succeeded.
                        mRepository.addScrawl(req)
                    }
                }
                .map { }
                .catch {
                    // This catch only sees errors from the submit itself; upload errors were
                    // already handled above.
                    saveScrawlError.value = it.message
                }
                .onStart {
                    // For example, if the second upload fails, the dialog opens here, one error is
                    // posted, the third upload and the submit are skipped, and the dialog still
                    // closes in onCompletion.
                    showDialog.postValue(true)
                }
                .onCompletion {
                    showDialog.postValue(false)
                }.collect {
                    // Posted only when the submit stage emits, which needs every stage before it
                    // to succeed.
                    successMessage.postValue("添加成功")
                }
        }
    }

    /**
     * Same three-upload sequence as addScrawl, but it ends with editScrawl and does not alter the
     * title.
     */
    fun editScrawl(req: EditScrawlRequest, compressPics: File, pics: File, txt: File) {
        viewModelScope.launch {
            // 1、上传首图
            launchFlow {
                val body: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressPics)
                val compressFormData = MultipartBody.Builder().addFormDataPart("file", compressPics.name, body).setType(MultipartBody.FORM).build()
                mRepository.uploadFile(compressFormData.parts[0])
            }.map { res ->
                req.compressPics = AesEncode.desEncrypt(res.result)
            }
                .catch {
                    saveScrawlError.value = it.message
                }
                // 2、上传大图
                .flatMapConcat {
                    val body: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pics)
                    val picFormData = MultipartBody.Builder().addFormDataPart("file", pics.name, body).setType(MultipartBody.FORM).build()
                    launchFlow { mRepository.uploadFile(picFormData.parts[0]) }
                }
                .map { res ->
                    req.pics = AesEncode.desEncrypt(res.result)
                }
                .catch {
                    saveScrawlError.value = it.message
                }
                // 3、上传内容
                .flatMapConcat {
                    val txtFormData = MultipartBody.Builder().addFormDataPart("file", txt.name, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), txt)).setType(MultipartBody.FORM).build()
                    launchFlow {
                        mRepository.uploadFile(txtFormData.parts[0])
                    }
                }
                .map { res ->
                    req.coordinateUrl = AesEncode.desEncrypt(res.result)
                }
                .catch {
                    saveScrawlError.value = it.message
                }
                .flatMapConcat {
                    // 修改涂鸦
                    launchFlow {
                        mRepository.editScrawl(req)
                    }
                }
                .map { }
                .catch {
                    saveScrawlError.value = it.message
                }
                .onStart {
                    showDialog.postValue(true)
                }
                .onCompletion {
                    showDialog.postValue(false)
                }.collect {
                    successMessage.postValue("编辑成功")
                }
        }
    }

    /**
     * Overload for edits that upload no files: it submits req as is and posts the same success
     * message.
     */
    fun editScrawl(req: EditScrawlRequest) {
        launchWithComposeWithBaseResponse<String>(
            block = {
                mRepository.editScrawl(req)
            },
            success = {
                successMessage.postValue("编辑成功")
            })
    }
}
