/*
 * Loads one page of goods for the shop screen and publishes the outcome through LiveData.
 * pageGoods starts a coroutine in viewModelScope, runs the repository call on the IO dispatcher
 * and switches back to Main before setting any LiveData. A successful body fills total and
 * goodsList, while a business failure, HTTP error or thrown exception goes to errorMessage,
 * overtimeMessage or noNetworkMessage from BaseViewModel. Each call overwrites total and goodsList
 * rather than appending.
 */
package com.tornerex.diantu.ui.shop.goods

import androidx.constraintlayout.core.state.a_2
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.PageGoodsRequest
import com.tornerex.diantu.data.bean.response.PageGoodsPaggingResponse
import com.tornerex.diantu.data.bean.response.PageGoodsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopViewModel : BaseViewModel() {
    /**
     * Created on the first pageGoods call and reused by every later one.
     */
    private val mRepository: ShopRepository by lazy {
        ShopRepository()
    }

    /**
     * 商品总数
     */
    var total = 0

    /**
     * 获取商品
     */
    var goodsList = MutableLiveData<List<PageGoodsResponse>>()

    /**
     * 支持获取商品
     */
    fun pageGoods(req: PageGoodsRequest) {
        //不显示加载弹窗
        val isShowDialog = false
        //创建job(可以取消)
        viewModelScope.launch {

            // Main is needed because the LiveData value setters below must run on the main thread,
            // and the try/finally also runs here.
            withContext(Dispatchers.Main) {
                //显示弹窗
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    //切换到IO线程
                    withContext(Dispatchers.IO) {
                        val response = mRepository.pageGoods(req)
                        //切换到主线程
                        withContext(Dispatchers.Main) {
                            // Two layers of failure: the HTTP response first, then the success
                            // flag inside the body.
                            if (response.isSuccessful) {
                                // A null body sets no LiveData at all, so the UI gets neither data
                                // nor an error.
                                response.body()?.let {
                                    if (it.success) {
                                        // If the conversion or the cast throws, the catch below
                                        // reports it through errorMessage.
                                        val data = a_2.j(it, PageGoodsPaggingResponse::class.java) as PageGoodsPaggingResponse
                                        total = data.total
                                        //更新UI
                                        goodsList.value = data.records
                                    } else {
                                        // A null message becomes the text "null".
                                        val message: String = it.message.toString()
                                        //更新UI
                                        errorMessage.value = message
                                    }
                                }
                            } else {
                                response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    // Returns from the inner withContext, so the error body is not
                                    // read and the 401 is not reported a second time.
                                    return@withContext
                                }
                                response.errorBody()?.let {
                                    val errorText: String = stream2String(it)
                                    // Matches "401" anywhere in the error text, and stored
                                    // user_info then decides between an expired session and
                                    // "please log in".
                                    if (errorText.contains("401")) {
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))
                                        ) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        //更新UI
                                        val message: String = errorText
                                        errorMessage.value = message
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    val message = e.message
                    // A null message becomes "null", which does not match, so it goes to
                    // errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = message
                    } else {
                        errorMessage.value = message
                    }
                } finally {
                    // Runs after success, error or exception alike.
                    if (isShowDialog) {
                        //取消显示
                        showDialog.value = false
                    }
                }
            }
        }
    }
}
