/*
 * Builds ReleaseDynamicActivity on a 360x640dp screen with user 1 signed in. It checks that the
 * form's views, the media sheet and the topic panel lie on screen, and that a picture's delete
 * cross removes that picture. The layout test opens each panel by a tap and checks it, then
 * cancels or moves on before the next, so panels are checked one at a time. The picture list keeps
 * an "add" entry, which is all that remains once the only picture is removed.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post form, as the car-life page's post button opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ReleaseDynamicActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theFormItsMediaSheetAndTopicPanelLieOnScreenWithTheirWords() {
        val a = Robolectric.buildActivity(ReleaseDynamicActivity::class.java).setup().get()
        val b = a.mViewBiding
        // Two topics from the store must be in before their rows are measured.
        assertTrue(waitFor { a.topicAdapter.items.size == 2 })
        val addTile = shownRow(b.rvPicture, 0)
        // a text button with no word has no width: sized and on screen means it reads
        val topic = shownRow(b.rvTopic, 1)
        assertOnScreen(a) { listOf(b.ivBack, b.ivGuide, b.tvPublish, b.etContent, addTile, b.tvChooseTopic, topic, b.tvAddCarModel, b.tvVisiable, b.tvPublishArea) }

        // The add tile at position 0 opens the media sheet. Cancel closes it before the topic
        // panel is opened.
        addTile.performClick()
        assertOnScreen(a) { listOf(b.llMedia, b.tvTakePhoto, b.tvAlbum, b.tvMediaCancel) }
        b.tvMediaCancel.performClick()

        b.tvChooseTopic.performClick()
        val found = shownRow(b.rvTopicSearch, 0)
        assertOnScreen(a) { listOf(b.tvTopicClear, b.tvTopicDone, b.etTopicSearch, b.ivSearchClear, found) }
        // Typing "Coast" is expected to show the custom-topic group; it is checked once visible.
        b.etTopicSearch.setText("Coast")
        assertTrue(waitFor { b.groupCustomTopic.visibility == View.VISIBLE })
        assertOnScreen(a) { listOf(b.tvCustomTopic) }
    }

    @Test
    fun aPicturesCrossRemovesIt() {
        val a = Robolectric.buildActivity(ReleaseDynamicActivity::class.java).setup().get()
        // Called directly with one picture, in the form the picker reports a selection.
        a.onSelectedImageChange(arrayListOf(ImageItem.withPath(a, "/sdcard/a.png")))
        shownRow(a.mViewBiding.rvPicture, 0).findViewById<View>(R.id.iv_photo_delete).performClick()
        // The picture is gone and only the "add" entry remains.
        assertEquals(listOf("add"), a.pictureAdapter.items)
    }
}
