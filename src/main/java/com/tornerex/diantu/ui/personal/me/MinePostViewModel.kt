/*
 * Loads a user's posts page by page from the repository and publishes each page as a
 * PostListCallback on clubPostListData. refreshPost asks for page 1, and loadMorePost asks for the
 * page after the last one that loaded. mPageNo moves only after a successful response, so a failed
 * load-more asks for the same page again. A rejected response or an unexpected exception goes to
 * errorMessage, and an IOException goes to noNetworkMessage.
 */
package com.tornerex.diantu.ui.personal.me

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activityexport.entity.DynamicEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.UserIdPaggingRequestBody
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupRepository
import kotlinx.coroutines.launch
import java.io.IOException

/** One page of a user's posts: refresh says it is the first page, end that no more follow. */
class PostListCallback(val list: List<DynamicEntity>, val refresh: Boolean, val end: Boolean) {
    fun isEmpty(): Boolean = list.isEmpty()
}

/**
 * A user's posts, page by page (written from its caller, UserPostFragment): the server's
 * dynamicUserPage. A failed call goes to errorMessage, one without network to noNetworkMessage.
 */
class MinePostViewModel : BaseViewModel() {

    private val mRepository by lazy { CarLifeGroupRepository() }

    private val _clubPostListData = MutableLiveData<PostListCallback>()
    val clubPostListData: LiveData<PostListCallback> = _clubPostListData

    /**
     * This is the last page that loaded successfully. It is 0 before any load, so a loadMorePost
     * before any refresh asks for page 1.
     */
    private var mPageNo = 0

    fun refreshPost(userId: String) = load(userId, 1)

    fun loadMorePost(userId: String) = load(userId, mPageNo + 1)

    /**
     * The response's data is read into this shape. Fields that are missing keep their defaults, so
     * absent data means no records, with current and pages both 0.
     */
    private class Page(val records: List<DynamicEntity>? = null, val current: Int = 0, val pages: Int = 0)

    private fun load(userId: String, pageNo: Int) {
        viewModelScope.launch {
            try {
                val response = mRepository.dynamicUserPage(UserIdPaggingRequestBody(pageNo, pageNo, PAGE_SIZE, userId))
                val body = response.body()
                // An HTTP error, a null body or success false each end the load here, leaving
                // mPageNo and the list as they were. Without a server message the text falls back
                // to the status code, for example "HTTP 500".
                if (!response.isSuccessful || body == null || !body.success) {
                    errorMessage.value = body?.message ?: "HTTP ${response.code()}"
                    return@launch
                }
                val gson = Gson()
                // The data is written back to JSON and parsed as a Page, which turns whatever
                // object the body holds into typed records.
                val page: Page = body.data?.let { gson.fromJson(gson.toJson(it), object : TypeToken<Page>() {}.type) } ?: Page()
                val records = page.records.orEmpty()
                mPageNo = pageNo
                // With PAGE_SIZE 10, 7 records end the list. So do 10 records with current 3 of
                // pages 3. Ten records with current 2 of pages 5 do not end it.
                _clubPostListData.value = PostListCallback(records, pageNo == 1, records.size < PAGE_SIZE || page.current >= page.pages)
            } catch (e: IOException) {
                noNetworkMessage.value = e.message
            } catch (e: Exception) {
                errorMessage.value = e.message
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
