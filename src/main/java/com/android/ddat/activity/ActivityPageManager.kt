package com.android.ddat.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.android.ddat.activity.mine.UserActivityFragment
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.activityexport.IActivityShareCallback
import com.android.ddat.activityexport.entity.ActivityShareEntity
import com.android.ddat.ui.confirmdialog.ConfirmDialogFragment
import com.didi.drouter.annotation.Service
import com.tornerex.library.utils.log.CLog

/**
 * The events-and-clubs module's screens as other modules open them (registered in
 * locator.ServiceRegistry for IActivityPageManager).
 * Screens are named by class name, like the registry names its services, with the extra
 * keys each screen reads (ClubDetailActivity "club_id", ActivityDetailActivity "ACTIVITY_ID",
 * CreateActivity "CLUB_ID"). Members whose screen the code does not have (city chooser, club
 * member list, an event's sign-up list and share record, the recent-contact chooser) open
 * nothing and say so in the log.
 */
@Service(function = [IActivityPageManager::class])
class ActivityPageManager : IActivityPageManager {

    private fun start(context: Context, screen: String, vararg extras: Pair<String, String>) {
        val intent = Intent().setClassName(context, screen)
        extras.forEach { intent.putExtra(it.first, it.second) }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun startClubDetailActivity(context: Context, clubId: String) {
        start(context, "$PKG.clubdetail.ClubDetailActivity", "club_id" to clubId)
    }

    override fun startActivityDetailActivity(context: Context, activityId: String) {
        start(context, "$PKG.activitydetail.ActivityDetailActivity", "ACTIVITY_ID" to activityId)
    }

    override fun startCalendarActivity(context: Context) {
        start(context, "$PKG.calendar.CalendarActivity")
    }

    override fun startClubSquareActivity(context: Context) {
        start(context, "$PKG.square.ClubSquareActivity")
    }

    override fun startCreateActivityForResult(activity: Activity, clubId: String, requestCode: Int) {
        val intent = Intent().setClassName(activity, "$PKG.create.CreateActivity").putExtra("CLUB_ID", clubId)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun startChooseCityActivityForResult(context: Context, cityName: String, requestCode: Int) {
        CLog.d(TAG, "no city chooser screen in this build")
    }

    override fun startClubMemberListActivity(context: Context, clubId: String, userType: String) {
        CLog.d(TAG, "no club member list screen in this build")
    }

    override fun startActivityOrderUserListActivity(context: Context, activityId: String) {
        CLog.d(TAG, "no sign-up list screen in this build")
    }

    override fun startActivityShareRecordActivity(context: Context, activityId: String) {
        CLog.d(TAG, "no share record screen in this build")
    }

    override fun startChooseRecentContactActivity(context: Context, shareEntity: ActivityShareEntity) {
        CLog.d(TAG, "no recent-contact chooser screen in this build")
    }

    override fun getUserActivityFragment(userId: String, type: Int): Fragment =
        UserActivityFragment.newInstance(userId, type)

    /**
     * Asks to confirm sharing the event with one chat contact. No chat transport sends it in this
     * build, so confirming reports the share as failed.
     */
    override fun getActivityShareConfirmDialog(
        activityId: String,
        activityName: String,
        activityTime: String,
        activityImage: String,
        contactId: String,
        sessionType: Int,
        contactName: String,
        callback: IActivityShareCallback
    ): DialogFragment = ConfirmDialogFragment.getInstance(
        "发送给$contactName", "$activityName $activityTime", null, "取消", "发送",
        object : ConfirmDialogFragment.IConfirmDialogListener {
            override fun onConfirm() {
                callback.onActivityShareFail()
            }
        }
    )

    private companion object {
        const val PKG = "com.android.ddat.activity"
        const val TAG = "ActivityPageManager"
    }
}
