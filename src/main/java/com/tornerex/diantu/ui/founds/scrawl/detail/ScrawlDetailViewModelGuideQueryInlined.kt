/*
 * Fetches input suggestions for a GuideTypeRequest and publishes them to guideResult, or an error
 * text to errorMessage. The optional loading dialog is raised before the request and cleared in
 * finally, so it goes away whether the call succeeds or throws. The network call, decryption and
 * JSON parsing run on the IO dispatcher, and each write to guideResult or errorMessage inside that
 * block hops back to Main. The decrypted result must be a JSON array of objects, each with a
 * string member named result.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.guideQueryWithDialog(isShowDialog: Boolean, baseViewModel: BaseViewModel, request: GuideTypeRequest) {
    if (isShowDialog)
        baseViewModel.showDialog.value = true
    try {
        // Exceptions that the inner try does not catch, such as a failed repository call, reach
        // the outer catch once withContext rethrows them.
        withContext(Dispatchers.IO) {
            android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: request data=${request.data}")
            val httpResponse = mRepository.suggestion(request)
            android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: httpResponse isSuccessful=${httpResponse.isSuccessful}, code=${httpResponse.code()}")
            httpResponse.body()?.let {
                android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: body code=${it.code}, success=${it.success}, message=${it.message}")
                if (it.success) {
                    var key = it.result
                    android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: raw result encrypted=${key != null && key.startsWith("s:")}")
                    key = AesEncode.desEncrypt(key)
                    android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: decrypted result=$key")
                    try {
                        val gson = Gson()
                        val datas =
                            gson.fromJson(key, com.google.gson.JsonArray::class.java)

                        val stringData = arrayListOf<String>()

                        // 遍历JsonArray中的每个JsonObject
                        for (i in 0 until datas.size()) {
                            // Each element must be an object whose result member is a string. A
                            // missing member or a wrong type throws, and the inner catch then
                            // reports the error instead of a partial list. For example,
                            // [{"result":"a"},{"result":"b"}] yields [a, b].
                            val data = datas[i].let { gson.fromJson(it, JsonObject::class.java) }
                            stringData.add(data.get("result").asString)
                        }

                        android.util.Log.i("ScrawlDetailViewModel", "guideInputQuery: parsed ${stringData.size} suggestions: $stringData")
                        withContext(Dispatchers.Main) { guideResult.value = stringData }
                    } catch (e: Exception) {
                        android.util.Log.e("ScrawlDetailViewModel", "guideInputQuery: parse error", e)
                        withContext(Dispatchers.Main) { errorMessage.value = e.message }
                    }
                } else {
                    withContext(Dispatchers.Main) { errorMessage.value = it.message }
                }
            } ?: run {
                android.util.Log.w("ScrawlDetailViewModel", "guideInputQuery: response body is null! error=${httpResponse.errorBody()?.string()}")
                withContext(Dispatchers.Main) { errorMessage.value = "联想服务无数据返回" }
            }
        }
    } catch (e: Throwable) {
        errorMessage.value = if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
    } finally {
        if (isShowDialog)
            baseViewModel.showDialog.value = false
    }
}
