package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A dynamic's detail page, opened by id alone as Me → Likes (LikesAdapter) opens a liked dynamic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun aLikedDynamicOpensByItsIdWithoutCommentExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java).putExtra("dynamicId", "d1")
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        assertTrue(waitFor { activity.mViewBiding.tvContent.text.toString() == "First light on the new panel" })

        // a like is told as a message
        activity.mViewBiding.tvLike.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "liked" })
    }
}
