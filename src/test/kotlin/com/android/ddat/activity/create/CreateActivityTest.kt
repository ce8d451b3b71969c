/*
 * Drives event creation under Robolectric against the ServerRule server, reaching CreateActivity
 * only through the club detail page's publish button. openFromClub seeds a membership and the
 * signed-in user, builds the club page from the started intent, waits for it to load, taps publish
 * and builds CreateActivity from the intent that tap starts. One test fills every field through
 * the pickers and dialogs a user meets and checks the stored activity row; the other publishes
 * with only a title and checks that nothing is stored. dialog() idles the main looper before its
 * lookup, so each picker must first be opened by its click.
 */
package com.android.ddat.activity.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.android.ddat.activity.clubdetail.ClubDetailActivity
import com.android.ddat.activityexport.IActivityPageManager
import com.android.ddat.map.entity.PoiEntity
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Creating an event, opened from a club's detail page the way its create button opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CreateActivityTest {
    /**
     * The signed-in id "1" matches the userId that openFromClub seeds into clubUser and user_info.
     */
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server
    /**
     * One day in milliseconds is 86,400,000; the L suffix makes this a Long, so start + 3 * day
     * stays in Long arithmetic on top of currentTimeMillis.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * The registry keeps one upload manager, whose service points at this test's stand-in; it is
     * dropped so later tests (another stand-in, another port) get a fresh one.
     */
    @After
    fun dropUploadManager() {
        // SINGLETONS is static, so it is read with a null receiver once made accessible; clear()
        // empties the whole map, not only the upload manager entry.
        val singletons = locator.ServiceRegistry::class.java.getDeclaredField("SINGLETONS").apply { isAccessible = true }
        (singletons.get(null) as MutableMap<*, *>).clear()
    }

    private fun openFromClub(): CreateActivity {
        // Makes user 1 a member of club c1; the event published later is looked up by this same
        // clubId.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        DataStoreUtils.putSyncData("user_info", """{"id":"1","nickname":"Demo","level":4}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startClubDetailActivity(host, "c1")
        // The club page is built from the intent the page manager started on the host, so it gets
        // the same extras a real tap would pass.
        val club = Robolectric.buildActivity(ClubDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Club data loads asynchronously; waitFor polls until tvExit shows and returns false on
        // timeout, which fails here instead of tapping an unloaded page.
        assertTrue(waitFor { club.mViewBiding.tvExit.visibility == android.view.View.VISIBLE })
        club.mViewBiding.topInfo.emptyActivity.ivToPublishActivity.performClick()
        val intent = shadowOf(club).nextStartedActivity
        // The publish tap must forward the club id, because the saved event is found by clubId c1
        // at the end.
        assertEquals("c1", intent.getStringExtra(CreateActivity.CLUB_ID))
        return Robolectric.buildActivity(CreateActivity::class.java, intent).setup().get()
    }

    /**
     * Reified T makes the cast checked at runtime; if no fragment has the tag, null is cast to a
     * non-null T and this throws, so a dialog that never opened fails the test here.
     */
    private inline fun <reified T : DialogFragment> CreateActivity.dialog(tag: String): T {
        // The click only schedules the show transaction; idling the main looper commits it so
        // findFragmentByTag can see the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    @Test
    fun aFilledFormIsPublishedToTheClub() {
        val activity = openFromClub()
        val b = activity.mViewBiding
        // a picture from the album (the add tile, then the album) and the place chosen on the map
        val picture = File(activity.cacheDir, "ride.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Position 0 is the add tile; its tap opens the picture-type dialog fetched on the next
        // line.
        b.rvActivityImage.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.dialog<ChoosePictureTypeDialogFragment>("ChoosePictureTypeDialogFragment")
            .view!!.let { texts(it).first { t -> t.text == "从相册选择" }.performClick() }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Hands the file's URI back as a successful result of the content pick, as the album
        // would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // One picked picture plus the add tile gives 2 items.
        assertEquals(2, b.rvActivityImage.adapter!!.itemCount)
        // Granted up front so the location tap starts the map chooser for a result rather than
        // asking for permissions.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_SETTINGS)
        b.tvActivityLocation.performClick()
        val map = shadowOf(activity).nextStartedActivityForResult
        // POI_ENTITY is the extra the chooser returns its place under; its title is what the
        // location field then shows.
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("POI_ENTITY", PoiEntity(title = "River Park", latitude = 31.2, longitude = 121.4, cityName = "Shanghai")))
        assertEquals("River Park", b.tvActivityLocation.text.toString())

        b.etActivityTitle.setText("Night ride")
        b.etActivityDetail.setText("Bring your panels")
        // Times keep sign-up end < start < end: start is now + 259,200,000 ms, end is 3,600,000 ms
        // later, and the sign-up deadline is one day before start.
        val start = System.currentTimeMillis() + 3 * day
        b.tvActivityTime.performClick()
        activity.dialog<ActivityDateChooseDialogFragment>("ActivityDateChooseDialogFragment").apply {
            // this. is needed because the local val start shadows the dialog's own start member.
            this.start.setTime(start)
            end.setTime(start + 3600_000L)
        }.view!!.let { texts(it).first { t -> t.text == "确定" }.performClick() }
        b.settingLineActivityEnrollEndTime.tvRight.performClick()
        activity.dialog<ActivityEnrollDateChooseDialogFragment>("ActivityEnrollDateChooseDialogFragment").apply {
            chooser.setTime(start - day)
        }.view!!.let { texts(it).first { t -> t.text == "确定" }.performClick() }
        b.settingLineActivityNumber.tvRight.performClick()
        activity.dialog<ActivityNumberSettingDialogFragment>("ActivityNumberSettingDialogFragment").apply {
            etMinNum.setText("2")
            etMaxNum.setText("8")
        }.view!!.let { texts(it).first { t -> t.text == "确定" }.performClick() }
        // Min 2 and max 8 are shown as one range; the saved userNum checked below is the max, 8.
        assertEquals("2~8人", b.settingLineActivityNumber.tvRight.text.toString())
        // The price type is picked before the price is set; the assertion at the end expects
        // payType aa for this pick.
        b.tvActivityPriceTypeA.performClick()
        b.settingLineActivityPrice.tvRight.performClick()
        activity.dialog<ActivityPriceSettingDialogFragment>("ActivityPriceSettingDialogFragment").apply {
            etPrice.setText("10")
        }.view!!.let { texts(it).first { t -> t.text == "确定" }.performClick() }

        b.tvCreateActivity.performClick()
        // Publishing waits on the server, so the test polls until the activity finishes itself.
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() fails if no row or more than one row was stored for the club.
        val saved = server.store.where("activity", "clubId" to "c1").single()
        assertEquals("Night ride", saved["name"])
        assertEquals("River Park", saved["coordinateName"])
        assertEquals("aa", saved["payType"])
        // Read through Number so the check holds whichever numeric type the store keeps.
        assertEquals(8L, (saved["userNum"] as Number).toLong())
    }

    @Test
    fun publishingWithoutAPictureIsRefusedBeforeAnyRequest() {
        val activity = openFromClub()
        activity.mViewBiding.etActivityTitle.setText("Night ride")
        activity.mViewBiding.tvCreateActivity.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("请上传活动图片", ShadowToast.getTextOfLatestToast())
        // The button stays enabled after the refusal, so the user can retry once a picture is
        // added.
        assertTrue(activity.mViewBiding.tvCreateActivity.isEnabled)
        // No row was stored for c1.
        assertTrue(server.store.where("activity", "clubId" to "c1").isEmpty())
    }
}
