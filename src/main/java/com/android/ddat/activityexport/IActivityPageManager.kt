package com.android.ddat.activityexport

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.android.ddat.activityexport.entity.ActivityShareEntity

/**
 * The events-and-clubs module's screens as the rest of the app opens them, through the service
 * registry (c_2.d(IActivityPageManager::class.java).z()).
 */
interface IActivityPageManager {

    fun startClubDetailActivity(context: Context, clubId: String)

    fun startActivityDetailActivity(context: Context, activityId: String)

    fun startCalendarActivity(context: Context)

    fun startClubSquareActivity(context: Context)

    fun startCreateActivityForResult(activity: Activity, clubId: String, requestCode: Int)

    fun startChooseCityActivityForResult(context: Context, cityName: String, requestCode: Int)

    fun startClubMemberListActivity(context: Context, clubId: String, userType: String)

    fun startActivityOrderUserListActivity(context: Context, activityId: String)

    fun startActivityShareRecordActivity(context: Context, activityId: String)

    fun startChooseRecentContactActivity(context: Context, shareEntity: ActivityShareEntity)

    /** The events of a user: type 1 is the signed-in user's own list, 2 another user's. */
    fun getUserActivityFragment(userId: String, type: Int): Fragment

    fun getActivityShareConfirmDialog(
        activityId: String,
        activityName: String,
        activityTime: String,
        activityImage: String,
        contactId: String,
        sessionType: Int,
        contactName: String,
        callback: IActivityShareCallback
    ): DialogFragment
}
