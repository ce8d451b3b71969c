/*
 * Turns page requests from the IFoundPageManager contract into Android screen launches: each
 * override builds an explicit Intent with string-keyed extras for one target activity, or hands
 * back a fragment or an activity class. Most club and dynamic calls first check isSocialApp() and
 * show a toast instead of launching when it is false, and several then wrap the launch in
 * startAfterCheckLogin so a logged-out user is sent to the login page. Scrawl detail, user list,
 * filtered list and unlike screens all share ScrawlDetailV2Activity and differ only in the
 * SCRAWL_TYPE extra and the extras that go with it. The class has no fields, so its methods can be
 * called in any order.
 */
package com.tornerex.diantu.ui.founds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.dynamic.entity.DynamicRelationActivity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.toastexport.IToast
import com.tornerex.common.permission.PermissionInterceptor
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.founds.ad.WebViewFragment
import com.tornerex.diantu.ui.founds.carlife.circle.create.CreateCarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.my.MyCarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.settings.CarCircleSettingsActivity
import com.tornerex.diantu.ui.founds.carlife.circle.users.manage.CarCircleUsersManageActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.PreviewVideoActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.founds.scrawl.ScrawlFragment
import com.tornerex.diantu.ui.founds.scrawl.search.ScrawlSearchActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailV2Activity
import com.tornerex.diantu.ui.founds.scrawl.others.AiTuOtherPersonalPageActivity
import com.tornerex.diantu.ui.founds.scrawl.others.OtherPersonalPageActivity
import com.tornerex.diantu.ui.personal.account.PreviewPhotoActivity
import com.bumptech.glide.c_2
import com.didi.drouter.annotation.Service

import permissions.PermissionRequest

/**
 * Registered with DRouter as the implementation of IFoundPageManager, so callers reach it through
 * that interface rather than constructing it.
 */
@Service(function = [IFoundPageManager::class])
class FoundPageManager : IFoundPageManager {

    /**
     * Requests only the CAMERA runtime permission, with the shared PermissionInterceptor attached;
     * action runs only when the callback reports every requested permission granted, so a denial
     * drops the request with no callback to the caller.
     */
    private fun requestCameraPermission(activity: FragmentActivity, action: () -> Unit) {
        val permissions = arrayListOf("android.permission.CAMERA")
        val permissionRequest = PermissionRequest.with(activity)
        permissionRequest.permission(permissions)
        permissionRequest.interceptor = PermissionInterceptor()
        permissionRequest.request { _, allGranted ->
            if (allGranted) {
                action.invoke()
            }
        }
    }

    // Runs the action only for a logged-in user, otherwise opens the login page
    private fun startAfterCheckLogin(context: Context, action: () -> Unit) {
        val iAccountInfoManager =
            c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        if (!iAccountInfoManager.isLogin()) {
            (c_2.d(IUserInfoPageManager::class.java)
                .z() as IUserInfoPageManager).startLoginActivity(
                context
            )
            // The action is dropped, not queued: after logging in, the user has to trigger the
            // launch again.
            return
        }
        action.invoke()
    }

    /**
     * Both personal-page launchers use the same "userId" key, so the social and AiTu pages receive
     * the id under one name.
     */
    private fun startSocialPersonalActivity(context: Context, userId: String) {
        context.startActivity(
            Intent(
                context, OtherPersonalPageActivity::class.java
            ).apply {
                putExtra("userId", userId)
            }
        )
    }

    private fun startAiTuPersonalActivity(context: Context, userId: String) {
        context.startActivity(
            Intent(
                context, AiTuOtherPersonalPageActivity::class.java
            ).apply {
                putExtra("userId", userId)
            }
        )
    }

    /**
     * Gate for the club and dynamic screens; callers check it before the login check, so in a
     * non-social build these screens show the unsupported toast and never open the login page.
     */
    private fun isSocialApp(): Boolean {
        val iEnvConfig = c_2.d(IEnvConfig::class.java).z() as IEnvConfig
        return iEnvConfig.isSocial()
    }

    private fun showUnSupportToast(context: Context) {
        val iToast = c_2.d(IToast::class.java).z() as IToast
        iToast.showToast(context.getString(R.string.activity_unsupport))
    }

    override fun getScrawlSearchResultFragment(): Fragment {
        return ScrawlFragment(true)
    }

    override fun getWebViewFragment(url: String): Fragment {
        return WebViewFragment.newInstance(url)
    }

    /**
     * Makes the same choice as startOtherUserPageActivity but without the login check, for callers
     * that build their own Intent.
     */
    override fun getOtherUserPageActivity(): Class<out Activity> {
        val iEnvConfig = c_2.d(IEnvConfig::class.java).z() as IEnvConfig
        return if (iEnvConfig.isSocial()) {
            OtherPersonalPageActivity::class.java
        } else {
            AiTuOtherPersonalPageActivity::class.java
        }
    }

    /**
     * The launch happens only when context is an Activity; with any other Context the safe cast
     * yields null, nothing starts and no toast is shown. The result returns to that activity's
     * onActivityResult under requestCode.
     */
    override fun startClubSettingActivity(context: Context, clubId: String, requestCode: Int) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        startAfterCheckLogin(context) {
            (context as? Activity)?.startActivityForResult(
                Intent(context, CarCircleSettingsActivity::class.java).apply {
                    putExtra("id", clubId)
                }, requestCode
            )
        }
    }

    /**
     * Passes the club id as "id", like the settings screen, plus userType and manageType under
     * "userType" and "manage"; this launch is not wrapped in the login check.
     */
    override fun startClubUserManagerActivity(
        context: Context,
        clubId: String,
        userType: String,
        manageType: String
    ) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        context.startActivity(
            Intent(context, CarCircleUsersManageActivity::class.java).apply {
                putExtra("id", clubId)
                putExtra("userType", userType)
                putExtra("manage", manageType)
            }
        )
    }

    /**
     * complainType is put as an Int extra, while both ids travel as strings; all three are sent
     * only after the login check passes.
     */
    override fun startComplainActivity(
        context: Context, userId: String, scrawlId: String, complainType: Int
    ) {
        startAfterCheckLogin(context) {
            context.startActivity(
                Intent(context, ComplainActivity::class.java).apply {
                    putExtra("userId", userId)
                    putExtra("scrawlId", scrawlId)
                    putExtra("complainType", complainType)
                }
            )
        }
    }

    /**
     * Starts CreateCarCircleActivity with no extras, for result. As in startClubSettingActivity, a
     * non-Activity context starts nothing.
     */
    override fun startCreateClubActivity(context: Context, requestCode: Int) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        (context as? Activity)?.startActivityForResult(
            Intent(
                context, CreateCarCircleActivity::class.java
            ), requestCode
        )
    }

    /**
     * Here activity is the DynamicRelationActivity entity, not an Android Activity; either
     * relation may be null.
     */
    override fun startCreateDynamicActivity(
        context: Context, activity: DynamicRelationActivity?, club: DynamicRelationClub?
    ) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        startAfterCheckLogin(context) {
            val intent = Intent(
                context, ReleaseDynamicActivity::class.java
            )
            // Relation extras are added only when non-null. This version's ReleaseDynamicActivity
            // reads neither key (its post body has no club or event field), so the relation is
            // not carried into the post.
            if (activity != null) {
                intent.putExtra("RELATION_ACTIVITY", activity)
            }
            if (club != null) {
                intent.putExtra("RELATION_CLUB", club)
            }
            context.startActivity(intent)
        }
    }

    override fun startDynamicDetailActivity(
        context: Context, id: String
    ) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        context.startActivity(
            Intent(
                context, DynamicDetailActivity::class.java
            ).apply {
                putExtra("dynamicId", id)
            }
        )
    }

    /**
     * Same Intent as startDynamicDetailActivity plus from = "comment"; the four-argument overload
     * below also adds the two comment ids.
     */
    override fun startDynamicDetailActivityToComment(context: Context, id: String) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        context.startActivity(
            Intent(
                context, DynamicDetailActivity::class.java
            ).apply {
                putExtra("dynamicId", id)
                putExtra("from", "comment")
            }
        )
    }

    /**
     * firstCommentId and secondCommentId are forwarded unchanged under their own keys, next to the
     * same dynamicId and from = "comment" pair.
     */
    override fun startDynamicDetailActivityToComment(
        context: Context,
        id: String,
        firstCommentId: String,
        secondCommentId: String
    ) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        context.startActivity(
            Intent(
                context, DynamicDetailActivity::class.java
            ).apply {
                putExtra("dynamicId", id)
                putExtra("from", "comment")
                putExtra("firstCommentId", firstCommentId)
                putExtra("secondCommentId", secondCommentId)
            }
        )
    }

    /**
     * Opens the club's settings screen, where its avatar, name, profile and notice are edited; it
     * reads the club id as "id" (the create screen has no edit mode). This launch uses
     * startActivity, not a request code.
     */
    override fun startEditClubActivity(context: Context, clubId: String) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        context.startActivity(
            Intent(context, CarCircleSettingsActivity::class.java).apply {
                putExtra("id", clubId)
            }
        )
    }

    override fun startMyClubListActivity(context: Context) {
        if (!isSocialApp()) {
            showUnSupportToast(context)
            return
        }
        startAfterCheckLogin(context) {
            context.startActivity(
                Intent(
                    context, MyCarCircleActivity::class.java
                )
            )
        }
    }

    /**
     * Login is checked first, then IEnvConfig.isSocial() picks the social or AiTu personal page,
     * the same split getOtherUserPageActivity makes.
     */
    override fun startOtherUserPageActivity(context: Context, userId: String) {
        startAfterCheckLogin(context) {
            val iEnvConfig = c_2.d(IEnvConfig::class.java).z() as IEnvConfig
            if (iEnvConfig.isSocial()) {
                startSocialPersonalActivity(context, userId)
            } else {
                startAiTuPersonalActivity(context, userId)
            }
        }
    }

    override fun startPreviewImagesActivity(
        context: Context, imageUrlList: List<String>, defaultPosition: Int
    ) {
        context.startActivity(
            Intent(
                context, PreviewPhotoActivity::class.java
            ).apply {
                // The List is copied into a new ArrayList because putStringArrayListExtra accepts
                // only ArrayList; for listOf("a", "b", "c") with defaultPosition 1 the screen gets
                // all three urls and position 1, which points at "b".
                putStringArrayListExtra("urlList", ArrayList<String>().apply {
                    addAll(imageUrlList)
                })
                putExtra("position", defaultPosition)
            }
        )
    }

    override fun startPreviewVideoActivity(context: Context, videoUrl: String) {
        context.startActivity(Intent(context, PreviewVideoActivity::class.java).apply {
            putExtra("url", videoUrl)
        })
    }

    /**
     * giveLikeObjectId is sent as DEFAULT_SCRAWL_ID with SCRAWL_TYPE_DETAIL, the same pair the
     * two-argument overload sends for scrawlId.
     */
    override fun startScrawlDetailActivity(
        context: Context, giveLikeObjectId: String, browseId: String
    ) {
        context.startActivity(
            Intent(
                context,
                ScrawlDetailV2Activity::class.java
            ).apply {
                putExtra(
                    "DEFAULT_SCRAWL_ID", giveLikeObjectId
                )
                putExtra(
                    "SCRAWL_TYPE", "SCRAWL_TYPE_DETAIL"
                )
            }
        )
    }

    /**
     * Opens the unlike list, so the Intent is the one startUnLikeScrawlListActivity builds.
     */
    override fun startScrawlDetailActivityFromTask(context: Context) {
        startUnLikeScrawlListActivity(context)
    }

    override fun startScrawlDetailActivity(context: Context, scrawlId: String) {
        context.startActivity(
            Intent(
                context,
                ScrawlDetailV2Activity::class.java
            ).apply {
                putExtra(
                    "DEFAULT_SCRAWL_ID", scrawlId
                )
                putExtra(
                    "SCRAWL_TYPE", "SCRAWL_TYPE_DETAIL"
                )
            }
        )
    }

    override fun startUserScrawlListActivity(
        context: Context,
        userId: String,
        scrawlId: String,
        pageNo: Int
    ) {
        // The logged-in user's id decides both the list type and the title below; for example,
        // userId "42" with myUserId "42" gives SCRAWL_TYPE_LIST_ME and the first string resource,
        // while any other id gives SCRAWL_TYPE_LIST_USER and the second.
        val myUserId =
            (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).getLoginUserId()
        context.startActivity(
            Intent(
                context,
                ScrawlDetailV2Activity::class.java
            ).apply {
                putExtra(
                    "USER_ID", userId
                )
                putExtra(
                    "DEFAULT_SCRAWL_ID", scrawlId
                )
                putExtra(
                    "SCRAWL_TYPE",
                    if (userId == myUserId) "SCRAWL_TYPE_LIST_ME" else "SCRAWL_TYPE_LIST_USER"
                )
                putExtra(
                    "PAGE_NO", pageNo
                )
                putExtra(
                    "DEFAULT_TITLE_NAME", if (userId == myUserId) context.getString(R.string.scrawl_list_title_me) else context.getString(
                        R.string.scrawl_list_title_user
                    )
                )
            }
        )
    }

    /**
     * Unlike startCreateDynamicActivity, each nullable filter is put even when null, so every
     * PARAMS_ key is always present in the Intent and may hold null.
     */
    override fun startScrawlListActivity(
        context: Context,
        scrawlId: String,
        pageNo: Int,
        groupValue: Int?,
        groupType: Int?,
        topic: String?,
        searchKeyword: String?,
        pixel: String?
    ) {
        context.startActivity(
            Intent(
                context,
                ScrawlDetailV2Activity::class.java
            ).apply {
                putExtra(
                    "DEFAULT_SCRAWL_ID", scrawlId
                )
                putExtra(
                    "SCRAWL_TYPE", "SCRAWL_TYPE_LIST"
                )
                putExtra(
                    "PARAMS_GROUP_VALUE", groupValue
                )
                putExtra(
                    "PARAMS_GROUP_TYPE", groupType
                )
                putExtra(
                    "PAGE_NO", pageNo
                )
                putExtra(
                    "PARAMS_TOPIC", topic
                )
                putExtra(
                    "PARAMS_SEARCH_KEYWORD", searchKeyword
                )
                putExtra(
                    "PARAMS_PIXEL", pixel
                )
            }
        )
    }

    /**
     * The unlike list sends no DEFAULT_SCRAWL_ID or PAGE_NO, only its SCRAWL_TYPE and a fixed
     * PARAMS_GROUP_TYPE of 2.
     */
    override fun startUnLikeScrawlListActivity(context: Context) {
        context.startActivity(
            Intent(
                context,
                ScrawlDetailV2Activity::class.java
            ).apply {
                putExtra(
                    "SCRAWL_TYPE", "SCRAWL_TYPE_UNLIKE"
                )
                putExtra(
                    "PARAMS_GROUP_TYPE", 2
                )
            }
        )
    }

    /**
     * searchType is forwarded unchanged, under the "currentSearchType" key the search screen reads,
     * and only after the login check passes; a logged-out user gets the login page instead of the
     * search screen.
     */
    override fun startSearchActivity(context: Context, searchType: String) {
        startAfterCheckLogin(context) {
            context.startActivity(
                Intent(context, ScrawlSearchActivity::class.java).apply {
                    putExtra("currentSearchType", searchType)
                }
            )
        }
    }

    /**
     * The camera Intent is implicit, so any app handling ACTION_IMAGE_CAPTURE may answer. No
     * EXTRA_OUTPUT is set, so no caller-chosen Uri is supplied for the photo. The result arrives
     * in context's onActivityResult under requestCode, and only after the permission grant.
     */
    override fun startTakePhotoActivity(context: FragmentActivity, requestCode: Int) {
        requestCameraPermission(context) {
            context.startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode
            )
        }
    }

}
