package com.android.ddat.activity.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.comment.entity.CommentListCallback
import com.android.ddat.activity.comment.entity.CommentReplyCallback
import com.android.ddat.activity.comment.entity.FirstLevelCommentDeleteCallback
import com.android.ddat.activity.comment.entity.FirstLevelCommentEntity
import com.android.ddat.activity.comment.entity.SecondCommentListCallback
import com.android.ddat.activity.comment.entity.SecondLevelCommentDeleteCallback
import com.android.ddat.activity.comment.entity.SecondLevelCommentEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The comment thread of one object (an event or a scrawl): pages of top-level comments, pages of
 * replies, posting, replying and deleting, each reported through its LiveData. Written for the
 * comment lists of the events module and the scrawl detail (ActivityCommentsViewModel,
 * ScrawlCommentsViewModel), which only say which server calls reach their object's comments.
 * A failed call is reported through errorMessage (a 401 opens the login screen).
 */
abstract class CommentThreadViewModel : BaseViewModel() {

    /** A page {current, pages, records} of the server. */
    class Page<T>(val records: List<T>? = null, val current: Int = 0, val pages: Int = 0)

    protected abstract suspend fun firstLevelPage(objectId: String, pageNo: Int, pageSize: Int): Response<BaseResponse>
    protected abstract suspend fun secondLevelPage(firstLevelCommentId: String, pageNo: Int, pageSize: Int): Response<BaseResponse>
    protected abstract suspend fun addFirstLevel(objectId: String, content: String): Response<BaseResponse>
    protected abstract suspend fun addSecondLevel(content: String, firstLevelCommentId: String, secondLevelCommentId: String): Response<BaseResponse>
    protected abstract suspend fun removeFirstLevel(firstLevelCommentId: String): Response<BaseResponse>
    protected abstract suspend fun removeSecondLevel(secondLevelCommentId: String): Response<BaseResponse>

    private val _commentListCallback = MutableLiveData<CommentListCallback>()
    val commentListCallback: LiveData<CommentListCallback> = _commentListCallback

    private val _firstLevelCommentSuccess = MutableLiveData<FirstLevelCommentEntity>()
    val mFirstLevelCommentSuccess: LiveData<FirstLevelCommentEntity> = _firstLevelCommentSuccess

    private val _secondCommentListCallback = MutableLiveData<SecondCommentListCallback>()
    val secondCommentListCallback: LiveData<SecondCommentListCallback> = _secondCommentListCallback

    private val _firstLevelCommentDeleteCallback = MutableLiveData<FirstLevelCommentDeleteCallback>()
    val firstLevelCommentDeleteCallback: LiveData<FirstLevelCommentDeleteCallback> = _firstLevelCommentDeleteCallback

    private val _secondLevelCommentDeleteCallback = MutableLiveData<SecondLevelCommentDeleteCallback>()
    val secondLevelCommentDeleteCallback: LiveData<SecondLevelCommentDeleteCallback> = _secondLevelCommentDeleteCallback

    private val _commentReplyCallback = MutableLiveData<CommentReplyCallback>()
    val commentReplyCallback: LiveData<CommentReplyCallback> = _commentReplyCallback

    /** The last page of top-level comments loaded. */
    private var mFirstLevelPageNo = 0

    /** Loads the first page of top-level comments again. */
    protected fun refreshFirstLevel(objectId: String) = loadFirstLevel(objectId, 1)

    /** Loads the page after the last one loaded. */
    fun getMoreActivityFirstLevel(objectId: String) = loadFirstLevel(objectId, mFirstLevelPageNo + 1)

    private fun loadFirstLevel(objectId: String, pageNo: Int) {
        viewModelScope.launch {
            val body = read(runCatching { firstLevelPage(objectId, pageNo, FIRST_PAGE_SIZE) }) ?: return@launch
            val page = data<Page<FirstLevelCommentEntity>>(body) ?: Page()
            val records = page.records.orEmpty()
            // a comment arrives with its first few replies; more are to be loaded when it has more
            records.forEach { it.secondEnd = it.commentNum <= (it.secondComments?.size ?: 0) }
            mFirstLevelPageNo = pageNo
            _commentListCallback.value = CommentListCallback(records, pageNo == 1, records.size < FIRST_PAGE_SIZE || page.current >= page.pages)
        }
    }

    /** Loads page pageNo of the replies of one top-level comment. */
    fun getActivitySecondCommentList(firstLevelCommentId: String, pageNo: Int) {
        viewModelScope.launch {
            val body = read(runCatching { secondLevelPage(firstLevelCommentId, pageNo, SECOND_PAGE_SIZE) }) ?: return@launch
            val page = data<Page<SecondLevelCommentEntity>>(body) ?: Page()
            val records = page.records.orEmpty()
            _secondCommentListCallback.value =
                SecondCommentListCallback(firstLevelCommentId, pageNo, records.size < SECOND_PAGE_SIZE || page.current >= page.pages, records)
        }
    }

    /** Posts a top-level comment on the object. */
    fun sendComment(objectId: String, comment: String) {
        viewModelScope.launch {
            val body = read(runCatching { addFirstLevel(objectId, comment) }) ?: return@launch
            data<FirstLevelCommentEntity>(body)?.let { _firstLevelCommentSuccess.value = it }
        }
    }

    /** Posts a reply to a top-level comment (secondCommentId null) or to one of its replies. */
    fun replyComment(objectId: String, comment: String, firstCommentId: String, secondCommentId: String?) {
        viewModelScope.launch {
            val body = read(runCatching { addSecondLevel(comment, firstCommentId, secondCommentId ?: "") }) ?: return@launch
            data<SecondLevelCommentEntity>(body)?.let { _commentReplyCallback.value = CommentReplyCallback(firstCommentId, it) }
        }
    }

    /** Deletes the reply secondLevelCommentId, or the top-level comment when that is empty. */
    fun deleteComment(firstLevelCommentId: String, secondLevelCommentId: String) {
        viewModelScope.launch {
            if (secondLevelCommentId.isEmpty()) {
                read(runCatching { removeFirstLevel(firstLevelCommentId) }) ?: return@launch
                _firstLevelCommentDeleteCallback.value = FirstLevelCommentDeleteCallback(firstLevelCommentId)
            } else {
                read(runCatching { removeSecondLevel(secondLevelCommentId) }) ?: return@launch
                _secondLevelCommentDeleteCallback.value = SecondLevelCommentDeleteCallback(firstLevelCommentId, secondLevelCommentId)
            }
        }
    }


    private inline fun <reified T> data(body: BaseResponse): T? {
        val payload = body.data ?: return null
        val gson = Gson()
        return gson.fromJson(gson.toJson(payload), object : TypeToken<T>() {}.type)
    }

    companion object {
        const val FIRST_PAGE_SIZE = 20
        const val SECOND_PAGE_SIZE = 10
    }
}
