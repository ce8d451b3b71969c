/*
 * Declares the Retrofit endpoints of the app's server; RetrofitManager.getInstance().create turns
 * the interface into a working client, as DownloadManager does. Every method except downloadFile
 * is a suspend function returning Response, so a non-2xx reply comes back as an unsuccessful
 * Response for the caller to check, while a network or conversion failure is thrown into the
 * calling coroutine. Paths have no leading slash, so each is appended to the base URL's path
 * rather than replacing it: with a base path ending in api/, login becomes api/login, while /login
 * would drop the api/ segment. Several paths share one request class, and uploadFile, clubPageUser
 * and giveLike each map one path to two overloads.
 */
package com.tornerex.diantu.data.api

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.AdIdRequest
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import com.tornerex.diantu.data.bean.request.AddComplainRequest
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.AddFeedbackRequest
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddressAddRequest
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.data.bean.request.BindEmailRequest
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest
import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import com.tornerex.diantu.data.bean.request.ChangePwdRequest
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.ClubApplyApproveRequest
import com.tornerex.diantu.data.bean.request.ClubApplyListRequest
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.ClubEditUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubIdRequest
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.ClubRemoveMemberRequestBody
import com.tornerex.diantu.data.bean.request.ClubSaveNoticeRequestBody
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.DeleteAccountRequest
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.DeviceAdRequest
import com.tornerex.diantu.data.bean.request.DeviceConnectLog
import com.tornerex.diantu.data.bean.request.DeviceFileListRequestBody
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import com.tornerex.diantu.data.bean.request.EquipmentActivateRequest
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import com.tornerex.diantu.data.bean.request.FindCarModelRequestBody
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.FollowAndFansRequest
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.GoodsConversionRequest
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import com.tornerex.diantu.data.bean.request.LoginReqBody
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessagePaggingRequest
import com.tornerex.diantu.data.bean.request.MessageReadRequest
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import com.tornerex.diantu.data.bean.request.OrderIdRequest
import com.tornerex.diantu.data.bean.request.OrderPageRequest
import com.tornerex.diantu.data.bean.request.OtherUserInfoRequest
import com.tornerex.diantu.data.bean.request.PageGoodsRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import com.tornerex.diantu.data.bean.request.SearchTypeRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody
import com.tornerex.diantu.data.bean.request.SendEmailMsgBody
import com.tornerex.diantu.data.bean.request.SendSMSBody
import com.tornerex.diantu.data.bean.request.ServiceMessageRequestBody
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import com.tornerex.diantu.data.bean.request.SoftNewestRequest
import com.tornerex.diantu.data.bean.request.TaskListRequest
import com.tornerex.diantu.data.bean.request.TaskRecordRequest
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import com.tornerex.diantu.data.bean.request.TopicPaggingRequest
import com.tornerex.diantu.data.bean.request.TopicRequest
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import com.tornerex.diantu.data.bean.request.TranslateAreaRequest
import com.tornerex.diantu.data.bean.request.UserIdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import com.tornerex.diantu.data.bean.request.UserImageRequest
import com.tornerex.diantu.data.bean.request.UserSearchRequest
import com.tornerex.diantu.data.bean.request.WeChatLoginRequest
import com.tornerex.diantu.data.bean.request.WxBindEmailRequest
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import com.tornerex.diantu.data.bean.response.UploadBatchResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's server. Every call is a POST to the path named like the method (relative to the base
 * URL of RetrofitManager) with the request bean as JSON body (sent AES-encrypted by
 * EncryptInterceptor); the answer is a BaseResponse whose result is the encrypted payload JSON.
 * The file uploads are multipart (part "file"); downloadFile is a plain GET of any URL.
 */
interface ApiService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    @Multipart
    @POST("uploadFile")
    suspend fun uploadFile(@Part file: MultipartBody.Part): Response<BaseResponse>

    /**
     * Same path as the single-part overload; each list element is added to the multipart body in
     * list order. An empty list leaves the body with no part, which OkHttp's MultipartBody builder
     * refuses to build, so the call throws before anything is sent. Kotlin picks the overload by
     * the argument's type.
     */
    @Multipart
    @POST("uploadFile")
    suspend fun uploadFile(@Part file: List<MultipartBody.Part>): Response<BaseResponse>

    /**
     * Apart from downloadFile, the only endpoint whose reply is parsed into its own class,
     * UploadBatchResponse, rather than BaseResponse. Retrofit skips a null part, so video = null
     * sends the image parts alone; with a video, images and video go in one request.
     */
    @Multipart
    @POST("uploadBatchFile")
    suspend fun uploadBatchFile(
        @Part file: List<MultipartBody.Part>,
        @Part video: MultipartBody.Part?,
    ): Response<UploadBatchResponse>

    /**
     * Sends one part to saveLog; like uploadFile, the part's own headers name it.
     */
    @Multipart
    @POST("saveLog")
    suspend fun saveLog(@Part file: MultipartBody.Part): Response<BaseResponse>

    /** deviceId and num go as form parts (JSON values) beside the file part. */
    @Multipart
    @POST("deviceFileSave")
    suspend fun deviceFileSave(
        @Part file: MultipartBody.Part,
        @Part("deviceId") deviceId: String,
        @Part("num") num: Int
    ): Response<BaseResponse>

    @POST("adDetail")
    suspend fun adDetail(@Body req: AdIdRequest): Response<BaseResponse>

    @POST("adList")
    suspend fun adList(): Response<BaseResponse>

    @POST("adRenew")
    suspend fun adRenew(@Body req: AdRenewRequest): Response<BaseResponse>

    /**
     * addAddress, editAddress and removeAddress each take their own request class, while
     * addressList takes only CurrentLoginUserIdRequestBody.
     */
    @POST("addAddress")
    suspend fun addAddress(@Body req: AddressAddRequest): Response<BaseResponse>

    /**
     * Shares AddBlacklistRequest with cancelBlacklist, so a field added to that class is sent on
     * both paths.
     */
    @POST("addBlacklist")
    suspend fun addBlacklist(@Body req: AddBlacklistRequest): Response<BaseResponse>

    @POST("addClub")
    suspend fun addClub(@Body req: AddClubRequestBody): Response<BaseResponse>

    @POST("addComplain")
    suspend fun addComplain(@Body req: AddComplainRequest): Response<BaseResponse>

    @POST("addDynamic")
    suspend fun addDynamic(@Body req: AddDynamicRequestBody): Response<BaseResponse>

    @POST("addFeedback")
    suspend fun addFeedback(@Body req: AddFeedbackRequest): Response<BaseResponse>

    /**
     * First- and second-level comments use separate paths and separate body classes for adding and
     * for paging (commentFirstPage, commentSecondPage), while removeFirstComment and
     * removeSecondComment both take a plain IdRequest.
     */
    @POST("addFirstComment")
    suspend fun addFirstComment(@Body req: AddFirstCommentRequestBody): Response<BaseResponse>

    @POST("addScrawl")
    suspend fun addScrawl(@Body req: AddScrawlRequest): Response<BaseResponse>

    @POST("addSecondComment")
    suspend fun addSecondComment(@Body req: AddSecondCommentRequestBody): Response<BaseResponse>

    /**
     * One of three paths taking CurrentLoginUserIdRequestBody, beside attentionRecommend and
     * fansRecommend.
     */
    @POST("addressList")
    suspend fun addressList(@Body req: CurrentLoginUserIdRequestBody): Response<BaseResponse>

    /**
     * admire posts an AdmireRequest; the matching list comes from dynamicAdmireList with
     * AdmireListRequestBody.
     */
    @POST("admire")
    suspend fun admire(@Body req: AdmireRequest): Response<BaseResponse>

    @POST("attentionOrCancelAuthor")
    suspend fun attentionOrCancelAuthor(@Body req: AttentionOrCancelAuthorRequest): Response<BaseResponse>

    /**
     * Shares AttentionRequest with fansPage, whereas fansNew takes FollowAndFansRequest.
     */
    @POST("attentionPage")
    suspend fun attentionPage(@Body req: AttentionRequest): Response<BaseResponse>

    @POST("attentionRecommend")
    suspend fun attentionRecommend(@Body req: CurrentLoginUserIdRequestBody): Response<BaseResponse>

    @POST("bindEmail")
    suspend fun bindEmail(@Body req: BindEmailRequest): Response<BaseResponse>

    /**
     * bindPhone and changePhone post the same BindPhoneRequest to different paths, while bindEmail
     * and changeEmail use two different classes.
     */
    @POST("bindPhone")
    suspend fun bindPhone(@Body req: BindPhoneRequest): Response<BaseResponse>

    /**
     * A further binding path with its own body class, apart from bindEmail, bindPhone, wxBindEmail
     * and wxBindPhone.
     */
    @POST("bindingPhoneOrEmail")
    suspend fun bindingPhoneOrEmail(@Body req: BindingPhoneOrEmailRequestBody): Response<BaseResponse>

    /**
     * PaggingCurrentLoginUserIdRequest is also the body of messageCenterPage and of one giveLike
     * overload.
     */
    @POST("blacklist")
    suspend fun blacklist(@Body req: PaggingCurrentLoginUserIdRequest): Response<BaseResponse>

    @POST("cancelBlacklist")
    suspend fun cancelBlacklist(@Body req: AddBlacklistRequest): Response<BaseResponse>

    @POST("carBrandList")
    suspend fun carBrandList(): Response<BaseResponse>

    /**
     * Parameterless like carBrandList; findCarModel is the car path that sends a body.
     */
    @POST("carModelHistory")
    suspend fun carModelHistory(): Response<BaseResponse>

    @POST("changeEditOrSee")
    suspend fun changeEditOrSee(@Body req: ChangeEditOrSeeRequest): Response<BaseResponse>

    @POST("changeEmail")
    suspend fun changeEmail(@Body req: ChangeEmailRequest): Response<BaseResponse>

    /**
     * Same BindPhoneRequest as bindPhone; only the path differs.
     */
    @POST("changePhone")
    suspend fun changePhone(@Body req: BindPhoneRequest): Response<BaseResponse>

    /**
     * The password paths each have their own body class: changePwd, setPassword, pwdCheck,
     * findPwdByEmail and findPwdByPhone.
     */
    @POST("changePwd")
    suspend fun changePwd(@Body req: ChangePwdRequest): Response<BaseResponse>

    /**
     * Takes CheckCodeRequestBody, while sendCode, sendSMS and sendEmailMsg each send their own
     * class.
     */
    @POST("checkCode")
    suspend fun checkCode(@Body req: CheckCodeRequestBody): Response<BaseResponse>

    /**
     * One of ten paths taking only IdRequest; the meaning of the id is set by the path alone, so
     * an id of the wrong kind still serialises and is sent.
     */
    @POST("clubAddUser")
    suspend fun clubAddUser(@Body req: IdRequest): Response<BaseResponse>

    /**
     * Takes ClubIdRequest rather than the IdRequest of clubInfo or clubAddUser.
     */
    @POST("clubApplyAgree")
    suspend fun clubApplyAgree(@Body req: ClubIdRequest): Response<BaseResponse>

    /**
     * Posts ClubApplyApproveRequest; the applications themselves are read through clubApplyList
     * with ClubApplyListRequest.
     */
    @POST("clubApplyApprove")
    suspend fun clubApplyApprove(@Body req: ClubApplyApproveRequest): Response<BaseResponse>

    @POST("clubApplyList")
    suspend fun clubApplyList(@Body req: ClubApplyListRequest): Response<BaseResponse>

    @POST("clubCreateUser")
    suspend fun clubCreateUser(@Body req: IdRequest): Response<BaseResponse>

    @POST("clubEdit")
    suspend fun clubEdit(@Body req: ClubEditRequestBody): Response<BaseResponse>

    @POST("clubEditUser")
    suspend fun clubEditUser(@Body req: ClubEditUserRequestBody): Response<BaseResponse>

    @POST("clubInfo")
    suspend fun clubInfo(@Body req: IdRequest): Response<BaseResponse>

    /**
     * IdPaggingRequestBody, shared with the first clubPageUser overload; clubSaveNotice writes
     * with ClubSaveNoticeRequestBody.
     */
    @POST("clubListNotice")
    suspend fun clubListNotice(@Body req: IdPaggingRequestBody): Response<BaseResponse>

    /**
     * Parameterless, like myClub and purviewClub.
     */
    @POST("clubMyJoin")
    suspend fun clubMyJoin(): Response<BaseResponse>

    /**
     * Two overloads post to clubPageUser: this one with IdPaggingRequestBody, the next with
     * ClubPageUserRequestBody. Kotlin chooses by the argument's static type, and both reach the
     * same path, so the server receives whichever JSON shape that class produces.
     */
    @POST("clubPageUser")
    suspend fun clubPageUser(@Body req: IdPaggingRequestBody): Response<BaseResponse>

    /**
     * Second overload of clubPageUser; same path, different body class.
     */
    @POST("clubPageUser")
    suspend fun clubPageUser(@Body req: ClubPageUserRequestBody): Response<BaseResponse>

    @POST("clubRecommend")
    suspend fun clubRecommend(@Body req: ClubRecommendRequestBody): Response<BaseResponse>

    /**
     * clubRemoveMember sends ClubRemoveMemberRequestBody, while clubRemoveUser sends only an
     * IdRequest to a separate path.
     */
    @POST("clubRemoveMember")
    suspend fun clubRemoveMember(@Body req: ClubRemoveMemberRequestBody): Response<BaseResponse>

    @POST("clubRemoveUser")
    suspend fun clubRemoveUser(@Body req: IdRequest): Response<BaseResponse>

    @POST("clubSaveNotice")
    suspend fun clubSaveNotice(@Body req: ClubSaveNoticeRequestBody): Response<BaseResponse>

    @POST("commentFirstPage")
    suspend fun commentFirstPage(@Body req: FirstCommentRequestBody): Response<BaseResponse>

    @POST("commentSecondPage")
    suspend fun commentSecondPage(@Body req: SecondCommentRequestBody): Response<BaseResponse>

    @POST("deleteAccount")
    suspend fun deleteAccount(@Body req: DeleteAccountRequest): Response<BaseResponse>

    /**
     * Sends no body; deleteAccount, by contrast, sends DeleteAccountRequest.
     */
    @POST("deleteCheck")
    suspend fun deleteCheck(): Response<BaseResponse>

    /**
     * Shares MarkIdRequest with officialMessageRead.
     */
    @POST("deleteMessage")
    suspend fun deleteMessage(@Body req: MarkIdRequest): Response<BaseResponse>

    @POST("deleteScrawl")
    suspend fun deleteScrawl(@Body req: DeleteScrawlRequest): Response<BaseResponse>

    @POST("deviceAd")
    suspend fun deviceAd(@Body req: DeviceAdRequest): Response<BaseResponse>

    /** The server's authorisation state of ad devices (IDs joined by commas). */
    @POST("equipmentAuthList")
    suspend fun equipmentAuthList(@Body req: com.tornerex.diantu.ui.device.request.DeviceAuthRequestEntity): Response<BaseResponse>

    /** The rules of the ad play time. */
    @POST("equipmentDuringRules")
    suspend fun equipmentDuringRules(): Response<BaseResponse>

    /** A fresh authorisation code of an ad device, to be shown on its LED and photographed. */
    @POST("equipmentAuthCode")
    suspend fun equipmentAuthCode(@Body req: DeviceNumberRequest): Response<BaseResponse>

    /** Hands in the photo of the device showing its code (the uploaded picture's URL). */
    @POST("equipmentAuthSubmit")
    suspend fun equipmentAuthSubmit(@Body req: com.tornerex.diantu.ui.device.request.DeviceAuthSubmitRequest): Response<BaseResponse>

    @POST("deviceConnectLog")
    suspend fun deviceConnectLog(@Body req: DeviceConnectLog): Response<BaseResponse>

    /**
     * Sent as a JSON bean, whereas deviceFileSave above is a multipart upload.
     */
    @POST("deviceFileList")
    suspend fun deviceFileList(@Body req: DeviceFileListRequestBody): Response<BaseResponse>

    @POST("downloadOrEditNum")
    suspend fun downloadOrEditNum(@Body req: DownloadOrEditNumRequest): Response<BaseResponse>

    @POST("dynamicAdmireList")
    suspend fun dynamicAdmireList(@Body req: AdmireListRequestBody): Response<BaseResponse>

    /**
     * IdRequest again; dynamicRemove takes the same class.
     */
    @POST("dynamicDetail")
    suspend fun dynamicDetail(@Body req: IdRequest): Response<BaseResponse>

    @POST("dynamicEveryoneEee")
    suspend fun dynamicEveryoneEee(@Body req: DynamicEveryoneEeeRequest): Response<BaseResponse>

    /**
     * A path of its own, separate from giveLike; its list comes from dynamicGiveLikeList with
     * GiveLikeListRequestBody.
     */
    @POST("dynamicGiveLike")
    suspend fun dynamicGiveLike(@Body req: DynamicGiveLikeRequestBody): Response<BaseResponse>

    @POST("dynamicGiveLikeList")
    suspend fun dynamicGiveLikeList(@Body req: GiveLikeListRequestBody): Response<BaseResponse>

    /**
     * The dynamic lists use different bodies: PaggingDynamicRequestBody here,
     * UserIdPaggingRequestBody for dynamicUserPage and DynamicEveryoneEeeRequest for
     * dynamicEveryoneEee.
     */
    @POST("dynamicPage")
    suspend fun dynamicPage(@Body req: PaggingDynamicRequestBody): Response<BaseResponse>

    @POST("dynamicRemove")
    suspend fun dynamicRemove(@Body req: IdRequest): Response<BaseResponse>

    @POST("dynamicShare")
    suspend fun dynamicShare(@Body req: DynamicShareRequestBody): Response<BaseResponse>

    /**
     * Shares TopicRequest with topicInfo; topicUser takes TopicPaggingRequest.
     */
    @POST("dynamicTopicDetail")
    suspend fun dynamicTopicDetail(@Body req: TopicRequest): Response<BaseResponse>

    @POST("dynamicUserPage")
    suspend fun dynamicUserPage(@Body req: UserIdPaggingRequestBody): Response<BaseResponse>

    @POST("editAddress")
    suspend fun editAddress(@Body req: AddressEditRequest): Response<BaseResponse>

    @POST("editScrawl")
    suspend fun editScrawl(@Body req: EditScrawlRequest): Response<BaseResponse>

    @POST("equipmentActivate")
    suspend fun equipmentActivate(@Body req: EquipmentActivateRequest): Response<BaseResponse>

    /**
     * DeviceNumberRequest, the same body equipmentAuthCode uses; equipmentBindingSave sends
     * EquipmentBindingSaveRequest instead.
     */
    @POST("equipmentBindingCheck")
    suspend fun equipmentBindingCheck(@Body req: DeviceNumberRequest): Response<BaseResponse>

    @POST("equipmentBindingSave")
    suspend fun equipmentBindingSave(@Body req: EquipmentBindingSaveRequest): Response<BaseResponse>

    /**
     * One of five paths whose body is the plain PaggingRequestBody, with integralincome,
     * integralpay, scrawlPageMe and serviceMessagePage.
     */
    @POST("equipmentList")
    suspend fun equipmentList(@Body req: PaggingRequestBody): Response<BaseResponse>

    @POST("fansNew")
    suspend fun fansNew(@Body req: FollowAndFansRequest): Response<BaseResponse>

    @POST("fansPage")
    suspend fun fansPage(@Body req: AttentionRequest): Response<BaseResponse>

    @POST("fansRecommend")
    suspend fun fansRecommend(@Body req: CurrentLoginUserIdRequestBody): Response<BaseResponse>

    @POST("findCarModel")
    suspend fun findCarModel(@Body req: FindCarModelRequestBody): Response<BaseResponse>

    @POST("findPwdByEmail")
    suspend fun findPwdByEmail(@Body req: FindPwdByEmailBody): Response<BaseResponse>

    @POST("findPwdByPhone")
    suspend fun findPwdByPhone(@Body req: FindPwdByPhoneBody): Response<BaseResponse>

    /**
     * Takes OtherUserInfoRequest, a different class from the UserIdRequestBody of getUserinfo.
     */
    @POST("getOtherUserInfo")
    suspend fun getOtherUserInfo(@Body req: OtherUserInfoRequest): Response<BaseResponse>

    /**
     * The string in the annotation, not the method name, decides the URL: renaming the Kotlin
     * method leaves the request unchanged, while editing the string, including its lower-case i,
     * changes the path.
     */
    @POST("getUserinfo")
    suspend fun getUserinfo(@Body req: UserIdRequestBody): Response<BaseResponse>

    /**
     * giveLike has two overloads on one path: GiveLikeRequest here and
     * PaggingCurrentLoginUserIdRequest next; the argument type at the call site picks the body
     * shape.
     */
    @POST("giveLike")
    suspend fun giveLike(@Body req: GiveLikeRequest): Response<BaseResponse>

    @POST("giveLike")
    suspend fun giveLike(@Body req: PaggingCurrentLoginUserIdRequest): Response<BaseResponse>

    @POST("goodsConversion")
    suspend fun goodsConversion(@Body req: GoodsConversionRequest): Response<BaseResponse>

    /**
     * Takes GoodsIdRequest; pageGoods pages with PageGoodsRequest, and goodsConversion sends
     * GoodsConversionRequest.
     */
    @POST("goodsDetail")
    suspend fun goodsDetail(@Body req: GoodsIdRequest): Response<BaseResponse>

    @POST("groupList")
    suspend fun groupList(@Body req: GroupTypeRequest): Response<BaseResponse>

    @POST("guideQuery")
    suspend fun guideQuery(@Body req: GuideTypeRequest): Response<BaseResponse>

    // voice to LED (SpeechInteractiveRepository): the server checks the recognised text; the
    // user's usage quota
    @POST("sensitiveHandle")
    suspend fun sensitiveHandle(@Body req: com.tornerex.diantu.data.bean.request.SensitiveHandleRequest): Response<BaseResponse>

    /**
     * Written with the fully qualified UserIdRequestBody, which is the same class as the import,
     * so limit, times and getUserinfo accept one bean type.
     */
    @POST("limit")
    suspend fun limit(@Body req: com.tornerex.diantu.data.bean.request.UserIdRequestBody): Response<BaseResponse>

    @POST("times")
    suspend fun times(@Body req: com.tornerex.diantu.data.bean.request.UserIdRequestBody): Response<BaseResponse>

    /**
     * integralincome and integralpay share PaggingRequestBody, so only the path tells the two
     * lists apart.
     */
    @POST("integralincome")
    suspend fun integralincome(@Body req: PaggingRequestBody): Response<BaseResponse>

    @POST("integralpay")
    suspend fun integralpay(@Body req: PaggingRequestBody): Response<BaseResponse>

    @POST("isRegister")
    suspend fun isRegister(@Body req: IsRegisterBody): Response<BaseResponse>

    @POST("locateIp")
    suspend fun locateIp(): Response<BaseResponse>

    @POST("login")
    suspend fun login(@Body req: LoginReqBody): Response<BaseResponse>

    @POST("logout")
    suspend fun logout(): Response<BaseResponse>

    @POST("messageCenterPage")
    suspend fun messageCenterPage(@Body req: PaggingCurrentLoginUserIdRequest): Response<BaseResponse>

    @POST("messageClassification")
    suspend fun messageClassification(@Body req: UserIdRequestBody): Response<BaseResponse>

    /**
     * Pages with MessagePaggingRequest; messageRead marks with MessageReadRequest, while
     * officialMessageRead uses MarkIdRequest.
     */
    @POST("messagePage")
    suspend fun messagePage(@Body req: MessagePaggingRequest): Response<BaseResponse>

    @POST("messageRead")
    suspend fun messageRead(@Body req: MessageReadRequest): Response<BaseResponse>

    @POST("myClub")
    suspend fun myClub(): Response<BaseResponse>

    /**
     * Takes ApptypeRequest; softNewest is a separate path with SoftNewestRequest.
     */
    @POST("newVersion")
    suspend fun newVersion(@Body req: ApptypeRequest): Response<BaseResponse>

    @POST("officialMessageRead")
    suspend fun officialMessageRead(@Body req: MarkIdRequest): Response<BaseResponse>

    /**
     * Uses OrderAddressEditRequest, a separate class from the AddressEditRequest of editAddress.
     */
    @POST("orderAddressEdit")
    suspend fun orderAddressEdit(@Body req: OrderAddressEditRequest): Response<BaseResponse>

    @POST("orderDetail")
    suspend fun orderDetail(@Body req: OrderIdRequest): Response<BaseResponse>

    @POST("orderPage")
    suspend fun orderPage(@Body req: OrderPageRequest): Response<BaseResponse>

    @POST("pageGoods")
    suspend fun pageGoods(@Body req: PageGoodsRequest): Response<BaseResponse>

    @POST("phoneOrEmailIsBind")
    suspend fun phoneOrEmailIsBind(@Body req: PhoneOrEmailIsBindBody): Response<BaseResponse>

    /**
     * Posts the same PhoneOrEmailIsBindBody as phoneOrEmailIsBind, to a different path.
     */
    @POST("phoneOrEmailRecoverVerify")
    suspend fun phoneOrEmailRecoverVerify(@Body req: PhoneOrEmailIsBindBody): Response<BaseResponse>

    @POST("pixelList")
    suspend fun pixelList(): Response<BaseResponse>

    @POST("productList")
    suspend fun productList(): Response<BaseResponse>

    @POST("purviewClub")
    suspend fun purviewClub(): Response<BaseResponse>

    @POST("pwdCheck")
    suspend fun pwdCheck(@Body req: PwdCheckRequestBody): Response<BaseResponse>

    @POST("register")
    suspend fun register(@Body req: RegisterBody): Response<BaseResponse>

    @POST("removeAddress")
    suspend fun removeAddress(@Body req: AddressRemoveRequest): Response<BaseResponse>

    @POST("removeClub")
    suspend fun removeClub(@Body req: IdRequest): Response<BaseResponse>

    @POST("removeFirstComment")
    suspend fun removeFirstComment(@Body req: IdRequest): Response<BaseResponse>

    @POST("removeSecondComment")
    suspend fun removeSecondComment(@Body req: IdRequest): Response<BaseResponse>

    @POST("scrawlBrowse")
    suspend fun scrawlBrowse(@Body req: ScrawlBrowseRequest): Response<BaseResponse>

    @POST("scrawlBuy")
    suspend fun scrawlBuy(@Body req: ScrawlBuyRequest): Response<BaseResponse>

    /**
     * Takes SearchKeywordRequestBody, which no other path here uses.
     */
    @POST("scrawlBuyList")
    suspend fun scrawlBuyList(@Body req: SearchKeywordRequestBody): Response<BaseResponse>

    /**
     * IdRequest, like the club and comment removals.
     */
    @POST("scrawlBuyRemove")
    suspend fun scrawlBuyRemove(@Body req: IdRequest): Response<BaseResponse>

    @POST("scrawlDetail")
    suspend fun scrawlDetail(@Body req: ScrawlDetailRequest): Response<BaseResponse>

    /**
     * Three scrawl lists with three bodies: PaggingScrawRequestBody here, PaggingRequestBody for
     * scrawlPageMe and PaggingScrawlPageOtherRequest for scrawlPageOther.
     */
    @POST("scrawlPage")
    suspend fun scrawlPage(@Body req: PaggingScrawRequestBody): Response<BaseResponse>

    @POST("scrawlPageMe")
    suspend fun scrawlPageMe(@Body req: PaggingRequestBody): Response<BaseResponse>

    @POST("scrawlPageOther")
    suspend fun scrawlPageOther(@Body req: PaggingScrawlPageOtherRequest): Response<BaseResponse>

    @POST("searchRecommend")
    suspend fun searchRecommend(@Body req: SearchTypeRequest): Response<BaseResponse>

    @POST("sendCode")
    suspend fun sendCode(@Body req: SendCodeRequestBody): Response<BaseResponse>

    @POST("sendEmailMsg")
    suspend fun sendEmailMsg(@Body req: SendEmailMsgBody): Response<BaseResponse>

    @POST("sendSMS")
    suspend fun sendSMS(@Body req: SendSMSBody): Response<BaseResponse>

    @POST("serviceMessage")
    suspend fun serviceMessage(@Body req: ServiceMessageRequestBody): Response<BaseResponse>

    @POST("serviceMessagePage")
    suspend fun serviceMessagePage(@Body req: PaggingRequestBody): Response<BaseResponse>

    @POST("setInfo")
    suspend fun setInfo(@Body req: SetInfoRequest): Response<BaseResponse>

    @POST("setPassword")
    suspend fun setPassword(@Body req: SetPasswordRequestBody): Response<BaseResponse>

    /**
     * share and signIn both send just UserIdRequestBody, so the path alone separates them;
     * taskRecord has its own TaskRecordRequest.
     */
    @POST("share")
    suspend fun share(@Body req: UserIdRequestBody): Response<BaseResponse>

    @POST("signIn")
    suspend fun signIn(@Body req: UserIdRequestBody): Response<BaseResponse>

    @POST("softNewest")
    suspend fun softNewest(@Body req: SoftNewestRequest): Response<BaseResponse>

    @POST("taskList")
    suspend fun taskList(@Body req: TaskListRequest): Response<BaseResponse>

    @POST("taskRecord")
    suspend fun taskRecord(@Body req: TaskRecordRequest): Response<BaseResponse>

    @POST("templateImageList")
    suspend fun templateImageList(@Body req: TemplateImageListRequest): Response<BaseResponse>

    @POST("templateList")
    suspend fun templateList(@Body req: TemplateListRequest): Response<BaseResponse>

    @POST("topicInfo")
    suspend fun topicInfo(@Body req: TopicRequest): Response<BaseResponse>

    @POST("topicSearchList")
    suspend fun topicSearchList(@Body req: TopicSearchListRequestBody): Response<BaseResponse>

    @POST("topicUser")
    suspend fun topicUser(@Body req: TopicPaggingRequest): Response<BaseResponse>

    @POST("translateArea")
    suspend fun translateArea(@Body req: TranslateAreaRequest): Response<BaseResponse>

    /**
     * Another path whose only body is UserIdRequestBody.
     */
    @POST("unreadNum")
    suspend fun unreadNum(@Body req: UserIdRequestBody): Response<BaseResponse>

    @POST("userImage")
    suspend fun userImage(@Body req: UserImageRequest): Response<BaseResponse>

    @POST("userSearchList")
    suspend fun userSearchList(@Body req: UserSearchRequest): Response<BaseResponse>

    @POST("weChatLogin")
    suspend fun weChatLogin(@Body req: WeChatLoginRequest): Response<BaseResponse>

    /**
     * weChatLogin, wxBindEmail and wxBindPhone each send their own class, distinct from the
     * bindEmail and bindPhone bodies.
     */
    @POST("wxBindEmail")
    suspend fun wxBindEmail(@Body req: WxBindEmailRequest): Response<BaseResponse>

    @POST("wxBindPhone")
    suspend fun wxBindPhone(@Body req: WxBindPhoneRequest): Response<BaseResponse>

    /** The user behind an IM account (another user's page opened from a chat contact). */
    @POST("getUserInfoByImAccountId")
    suspend fun getUserInfoByImAccountId(@Body req: Map<String, String>): Response<BaseResponse>
}
