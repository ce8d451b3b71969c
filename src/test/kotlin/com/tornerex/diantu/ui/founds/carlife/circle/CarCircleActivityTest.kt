package com.tornerex.diantu.ui.founds.carlife.circle

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The circle hub, as the car-life page's circle entry opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theRecommendedCirclesAreListed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleActivity::class.java)
        val activity = Robolectric.buildActivity(CarCircleActivity::class.java, intent).setup().get()
        assertTrue(waitFor { activity.commandAdapter.items.isNotEmpty() })
        assertEquals(listOf("Night Riders"), activity.commandAdapter.items.map { it.clubName })
        assertEquals(1, activity.mViewModel.total)
    }
}
