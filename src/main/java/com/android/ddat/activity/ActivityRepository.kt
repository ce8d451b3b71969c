/*
 * Wraps ActivityApiService for the events-and-clubs view models. Most methods build the request
 * body, either a typed request object or a map keyed by the server's parameter names, and return
 * the raw Retrofit response. Success and payload checks are left to the caller. request() instead
 * does the whole round trip for a page of events: it calls onStart, then reports through onError,
 * onEmpty or onSuccess. The companion's data() turns a reply's payload into any type, and detail
 * view models use it as well.
 */
package com.android.ddat.activity

import com.android.ddat.activity.request.ActivityListRequest
import com.android.ddat.activity.request.ClubListRequest
import com.android.ddat.activity.request.ClubTypeRequest
import com.android.ddat.activity.request.CreateActivityRequest
import com.android.ddat.activity.request.DynamicRequest
import com.android.ddat.activity.request.FollowUnFollowRequest
import com.android.ddat.activity.request.JoinClubRequest
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.google.gson.Gson
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.google.gson.reflect.TypeToken
import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import retrofit2.Response

/**
 * The events-and-clubs module's repository: clubs, events and the community home's posts, through
 * ActivityApiService, for the module's view models: most calls
 * hand back the raw Retrofit response for the caller to read; request() reads a page of events
 * and reports it through its callbacks.
 */
class ActivityRepository : BaseRepository() {

    /**
     * The service is built on first use, and every method of this instance shares it. Each new
     * repository builds its own.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ActivityApiService::class.java) }

    /**
     * lat and lng may be null when no location is known; the map keeps the keys either way.
     */
    suspend fun getClubDetail(clubId: String, lat: Double?, lng: Double?): Response<BaseResponse> =
        apiService.clubDetail(mapOf("id" to clubId, "lat" to lat, "lng" to lng))

    suspend fun getClubRatio(clubId: String): Response<BaseResponse> = apiService.clubRatio(mapOf("id" to clubId))

    suspend fun joinClub(req: JoinClubRequest): Response<BaseResponse> = apiService.joinClub(req)

    /**
     * This call sends the key "clubId" where the detail calls use "id". The keys must match what
     * each server call reads, so they cannot be swapped.
     */
    suspend fun exitClub(clubId: String): Response<BaseResponse> = apiService.exitClub(mapOf("clubId" to clubId))

    suspend fun getClubList(req: ClubListRequest): Response<BaseResponse> = apiService.clubList(req)

    suspend fun getCommunityTypeList(req: ClubTypeRequest): Response<BaseResponse> = apiService.communityTypeList(req)

    suspend fun getActivityDetail(activityId: String, lat: Double?, lng: Double?): Response<BaseResponse> =
        apiService.activityDetail(mapOf("id" to activityId, "lat" to lat, "lng" to lng))

    suspend fun createActivity(req: CreateActivityRequest): Response<BaseResponse> = apiService.createActivity(req)

    suspend fun signUpActivity(activityId: String): Response<BaseResponse> = apiService.activitySignUp(mapOf("id" to activityId))

    suspend fun signInActivity(activityId: String, lat: Double?, lng: Double?): Response<BaseResponse> =
        apiService.activitySignIn(mapOf("id" to activityId, "lat" to lat, "lng" to lng))

    /**
     * reason may be null, and ActivityDetailViewModel always passes null.
     */
    suspend fun cancelActivity(activityId: String, reason: String?): Response<BaseResponse> =
        apiService.activityCancel(mapOf("id" to activityId, "reason" to reason))

    suspend fun deleteActivity(activityId: String): Response<BaseResponse> = apiService.activityDelete(mapOf("id" to activityId))

    suspend fun getPosts(req: DynamicRequest): Response<BaseResponse> = apiService.communityPosts(req)

    /**
     * score goes as an Int and content as given; nothing here checks the score's range.
     */
    suspend fun evaluateActivity(activityId: String, score: Int, content: String): Response<BaseResponse> =
        apiService.activityEvaluate(mapOf("id" to activityId, "score" to score, "content" to content))

    suspend fun shareActivity(activityId: String, shareType: String, channel: String, scene: String): Response<BaseResponse> =
        apiService.activityShare(mapOf("id" to activityId, "shareType" to shareType, "channel" to channel, "scene" to scene))

    /** The clubs the user belongs to (the club square's strip). */
    suspend fun getMyClubList(): Response<BaseResponse> = apiService.clubMyJoin()

    /** Whether (and how many more) clubs the user may create. */
    suspend fun purviewClub(): Response<BaseResponse> = apiService.purviewClub()

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> = apiService.guideQuery(req)

    /** A page of the search's users, clubs, events or posts whose text holds keyword. */
    suspend fun searchUser(keyword: String, page: Int): Response<BaseResponse> =
        apiService.userSearchList(mapOf("searchKeyword" to keyword, "pageNo" to page, "pageSize" to 10))

    /**
     * Same shape as searchUser: page goes through unchanged as pageNo, and every page asks for 10
     * items.
     */
    suspend fun searchClub(keyword: String, page: Int): Response<BaseResponse> =
        apiService.searchClubList(mapOf("searchKeyword" to keyword, "pageNo" to page, "pageSize" to 10))

    suspend fun searchActivity(keyword: String, page: Int): Response<BaseResponse> =
        apiService.searchActivityList(mapOf("searchKeyword" to keyword, "pageNo" to page, "pageSize" to 10))

    suspend fun searchPost(keyword: String, page: Int): Response<BaseResponse> =
        apiService.searchPostList(mapOf("searchKeyword" to keyword, "pageNo" to page, "pageSize" to 10))

    suspend fun followUser(req: FollowUnFollowRequest): Response<BaseResponse> = apiService.attentionOrCancelAuthor(req)

    suspend fun getHomepageStatistic(cityCode: String?): Response<BaseResponse> = apiService.homepageStatistic(mapOf("cityCode" to cityCode))

    suspend fun getRecommendActivities(cityCode: String?): Response<BaseResponse> = apiService.recommendActivityList(mapOf("cityCode" to cityCode))

    suspend fun getRecommendClubs(cityCode: String?): Response<BaseResponse> = apiService.recommendClubList(mapOf("cityCode" to cityCode))

    /**
     * Sends an empty map, where getMyClubList and purviewClub send no body.
     */
    suspend fun getDynamicGroupList(): Response<BaseResponse> = apiService.dynamicGroupList(mapOf<String, Any>())

    /** A page of events as the list callers read it. */
    class ActivityPage(val records: List<ClubActivityEntity> = listOf(), val pages: Int = 0, val total: Int = 0)

    /**
     * Asks for one page of events. onSuccess gets the page when it holds events; onEmpty runs when
     * it holds none (and showEmpty is only passed on for callers that draw their own empty state);
     * onError gets a failed reply's message or the exception.
     */
    suspend fun request(
        onStart: () -> Unit,
        onError: (Throwable) -> Unit,
        onSuccess: (ActivityPage) -> Unit,
        request: ActivityListRequest,
        onEmpty: () -> Unit,
        showEmpty: Boolean = true
    ) {
        // onStart runs before the try block, so an exception it throws reaches the caller rather
        // than onError.
        onStart()
        try {
            val response = apiService.activityList(request)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                // A non-2xx reply and a 2xx reply with no body both end here. A 401 gets the fixed
                // login message; any other code becomes a message such as "HTTP 500".
                onError(RuntimeException(if (response.code() == 401) "请先登录" else "HTTP ${response.code()}"))
                return
            }
            // A 2xx reply can still be refused by the server, which says so with success=false and
            // its own message.
            if (!body.success) {
                onError(RuntimeException(body.message))
                return
            }
            val page = data<ActivityPage>(body)
            // A missing payload (null page) and a page whose records list is empty both go to
            // onEmpty. For example, records=[] with total=0 never reaches onSuccess.
            if (page == null || page.records.isEmpty()) onEmpty() else onSuccess(page)
        } catch (e: Exception) {
            // Any exception in the try block ends up here, including one thrown by onEmpty or
            // onSuccess.
            onError(e)
        }
    }

    companion object {
        /**
         * Returns a new repository on every call.
         */
        fun createMRepo(): ActivityRepository = ActivityRepository()

        /** The reply's plain payload (BaseResponse.data) read as T. */
        inline fun <reified T> data(body: BaseResponse): T? {
            // A reply without data gives null rather than an exception, which is why callers check
            // for null.
            val payload = body.data ?: return null
            val gson = Gson()
            // Whatever object the payload was first read into, writing it back to JSON and reading
            // it with a TypeToken of T rebuilds it as the real type, generic fields included. For
            // example, ActivityPage's List<ClubActivityEntity> comes back as entities, not maps.
            // The function being inline with a reified T is what keeps T at runtime.
            return gson.fromJson(gson.toJson(payload), object : TypeToken<T>() {}.type)
        }
    }

    // ---- an event's comments (ActivityCommentsViewModel) ----

    suspend fun getActivityFirstLevelComment(activityId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        apiService.commentFirstPage(mapOf("id" to activityId, "firstPageNum" to pageNo, "pageSize" to pageSize, "type" to "activity"))

    /**
     * The first-level page above sends the event id with firstPageNum and type "activity". Replies
     * are paged with pageNo under the parent comment's id and carry no type.
     */
    suspend fun getActivitySecondLevelComment(firstCommentId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        apiService.commentSecondPage(mapOf("firstCommentId" to firstCommentId, "pageNo" to pageNo, "pageSize" to pageSize))

    /**
     * type "activity" marks the id as an event's, as in the first-level page.
     */
    suspend fun addActivityComment(activityId: String, content: String): Response<BaseResponse> =
        apiService.addFirstComment(mapOf("id" to activityId, "content" to content, "type" to "activity"))

    /**
     * Both comment ids are passed through as given, next to the content.
     */
    suspend fun replyActivityComment(content: String, firstCommentId: String, secondCommentId: String): Response<BaseResponse> =
        apiService.addSecondComment(mapOf("content" to content, "firstCommentId" to firstCommentId, "secondCommentId" to secondCommentId))

    /**
     * Deleting needs only the comment's own id, for both levels.
     */
    suspend fun deleteActivityFirstLevelComment(commentId: String): Response<BaseResponse> =
        apiService.removeFirstComment(mapOf("id" to commentId))

    suspend fun deleteActivitySecondLevelComment(commentId: String): Response<BaseResponse> =
        apiService.removeSecondComment(mapOf("id" to commentId))
}
