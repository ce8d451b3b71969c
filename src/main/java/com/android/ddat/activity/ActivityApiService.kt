/*
 * Declares the Retrofit POST calls that ActivityRepository makes for clubs, events, the community
 * home, search and event comments. Each call is a suspend function that returns the whole Retrofit
 * Response, so the caller can check the HTTP code before it reads the BaseResponse envelope. Every
 * body is typed Any, so a caller may pass either a request class or a plain map. How a body
 * becomes JSON is left to the Retrofit instance the service is created from. Only clubMyJoin and
 * purviewClub declare no body.
 */
package com.android.ddat.activity

import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The events-and-clubs module's server calls (clubs, events, the community home), on the app's
 * server (RetrofitManager's base URL) like ApiService.
 * Each path is the call's name, as in ApiService.
 */
interface ActivityApiService {

    /**
     * The repository sends the club id under "id" here, with the viewer's lat and lng, which may
     * be null.
     */
    @POST("clubDetail")
    suspend fun clubDetail(@Body req: Any): Response<BaseResponse>

    @POST("clubRatio")
    suspend fun clubRatio(@Body req: Any): Response<BaseResponse>

    @POST("joinClub")
    suspend fun joinClub(@Body req: Any): Response<BaseResponse>

    @POST("exitClub")
    suspend fun exitClub(@Body req: Any): Response<BaseResponse>

    @POST("clubList")
    suspend fun clubList(@Body req: Any): Response<BaseResponse>

    @POST("communityTypeList")
    suspend fun communityTypeList(@Body req: Any): Response<BaseResponse>

    @POST("activityList")
    suspend fun activityList(@Body req: Any): Response<BaseResponse>

    @POST("activityDetail")
    suspend fun activityDetail(@Body req: Any): Response<BaseResponse>

    @POST("createActivity")
    suspend fun createActivity(@Body req: Any): Response<BaseResponse>

    @POST("activitySignUp")
    suspend fun activitySignUp(@Body req: Any): Response<BaseResponse>

    @POST("activitySignIn")
    suspend fun activitySignIn(@Body req: Any): Response<BaseResponse>

    @POST("activityCancel")
    suspend fun activityCancel(@Body req: Any): Response<BaseResponse>

    @POST("activityDelete")
    suspend fun activityDelete(@Body req: Any): Response<BaseResponse>

    @POST("communityPosts")
    suspend fun communityPosts(@Body req: Any): Response<BaseResponse>

    @POST("activityEvaluate")
    suspend fun activityEvaluate(@Body req: Any): Response<BaseResponse>

    @POST("activityShare")
    suspend fun activityShare(@Body req: Any): Response<BaseResponse>

    @POST("clubMyJoin")
    suspend fun clubMyJoin(): Response<BaseResponse>

    @POST("purviewClub")
    suspend fun purviewClub(): Response<BaseResponse>

    /**
     * The body is a GuideTypeRequest from the app's shared request beans, not one of this module's
     * request classes.
     */
    @POST("guideQuery")
    suspend fun guideQuery(@Body req: Any): Response<BaseResponse>

    // An event's comments go through the app's comment calls (the event is the commented object).
    @POST("commentFirstPage")
    suspend fun commentFirstPage(@Body req: Any): Response<BaseResponse>

    /**
     * The repository pages replies under one first-level comment id rather than under the event.
     */
    @POST("commentSecondPage")
    suspend fun commentSecondPage(@Body req: Any): Response<BaseResponse>

    @POST("addFirstComment")
    suspend fun addFirstComment(@Body req: Any): Response<BaseResponse>

    @POST("addSecondComment")
    suspend fun addSecondComment(@Body req: Any): Response<BaseResponse>

    @POST("removeFirstComment")
    suspend fun removeFirstComment(@Body req: Any): Response<BaseResponse>

    @POST("removeSecondComment")
    suspend fun removeSecondComment(@Body req: Any): Response<BaseResponse>

    /**
     * This call and the three search calls below all get the same map of searchKeyword, pageNo and
     * pageSize, with pageSize fixed at 10 by the repository.
     */
    @POST("userSearchList")
    suspend fun userSearchList(@Body req: Any): Response<BaseResponse>

    /**
     * One path serves both following and unfollowing, so the request body has to carry the choice.
     */
    @POST("attentionOrCancelAuthor")
    suspend fun attentionOrCancelAuthor(@Body req: Any): Response<BaseResponse>

    @POST("searchClubList")
    suspend fun searchClubList(@Body req: Any): Response<BaseResponse>

    @POST("searchActivityList")
    suspend fun searchActivityList(@Body req: Any): Response<BaseResponse>

    @POST("searchPostList")
    suspend fun searchPostList(@Body req: Any): Response<BaseResponse>

    /**
     * This call and the two recommend calls below take only a city code, which the repository
     * passes through even when it is null.
     */
    @POST("homepageStatistic")
    suspend fun homepageStatistic(@Body req: Any): Response<BaseResponse>

    @POST("recommendActivityList")
    suspend fun recommendActivityList(@Body req: Any): Response<BaseResponse>

    @POST("recommendClubList")
    suspend fun recommendClubList(@Body req: Any): Response<BaseResponse>

    /**
     * Unlike clubMyJoin and purviewClub, this call declares a body, and the repository always
     * passes an empty map.
     */
    @POST("dynamicGroupList")
    suspend fun dynamicGroupList(@Body req: Any): Response<BaseResponse>
}
