/*
 * Opens the discover screens for other modules, which get this interface from the service registry
 * instead of depending on those screens. Most methods take a Context and open a screen. A few
 * return a Fragment to embed, or an Activity class for the caller to launch.
 */
package com.android.ddat.app.export.pagemanager

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationActivity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub

/**
 * The found (discover) screens, looked up through the service registry (implementation
 * com.tornerex.diantu.ui.founds.FoundPageManager).
 */
interface IFoundPageManager {
    fun getScrawlSearchResultFragment(): Fragment

    fun getWebViewFragment(url: String): Fragment

    /**
     * Returns a class, not a started screen, so the caller builds its own Intent.
     */
    fun getOtherUserPageActivity(): Class<out Activity>

    /**
     * The requestCode is for callers that want the screen's result.
     */
    fun startClubSettingActivity(context: Context, clubId: String, requestCode: Int)

    fun startClubUserManagerActivity(context: Context, clubId: String, userType: String, manageType: String)

    fun startComplainActivity(context: Context, userId: String, scrawlId: String, complainType: Int)

    fun startCreateClubActivity(context: Context, requestCode: Int)

    /**
     * Either relation may be null, so a dynamic can be posted with no event or no club attached.
     */
    fun startCreateDynamicActivity(context: Context, activity: DynamicRelationActivity?, club: DynamicRelationClub?)

    fun startDynamicDetailActivity(context: Context, id: String)

    fun startDynamicDetailActivityToComment(context: Context, id: String)

    /**
     * This overload also names the first-level and second-level comment to open at.
     */
    fun startDynamicDetailActivityToComment(context: Context, id: String, firstCommentId: String, secondCommentId: String)

    fun startEditClubActivity(context: Context, clubId: String)

    fun startMyClubListActivity(context: Context)

    fun startOtherUserPageActivity(context: Context, userId: String)

    fun startPreviewImagesActivity(context: Context, imageUrlList: List<String>, defaultPosition: Int)

    fun startPreviewVideoActivity(context: Context, videoUrl: String)

    fun startScrawlDetailActivity(context: Context, giveLikeObjectId: String, browseId: String)

    fun startScrawlDetailActivityFromTask(context: Context)

    fun startScrawlDetailActivity(context: Context, scrawlId: String)

    fun startUserScrawlListActivity(context: Context, userId: String, scrawlId: String, pageNo: Int)

    /**
     * The nullable arguments are optional filters for the list that opens.
     */
    fun startScrawlListActivity(
        context: Context,
        scrawlId: String,
        pageNo: Int,
        groupValue: Int?,
        groupType: Int?,
        topic: String?,
        searchKeyword: String?,
        pixel: String?
    )

    fun startUnLikeScrawlListActivity(context: Context)

    fun startSearchActivity(context: Context, searchType: String)

    /**
     * Takes a FragmentActivity, unlike the Context the others take, together with a requestCode
     * for the result.
     */
    fun startTakePhotoActivity(context: FragmentActivity, requestCode: Int)
}
