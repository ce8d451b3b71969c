package com.android.ddat.amap.task

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.android.ddat.amap.api.entity.Coordinate
import com.android.ddat.amap.api.entity.TaskLocationEntity
import com.android.ddat.map.IMapPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A task's ad locations, opened through the registry as the debug page asks for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TaskAdMapActivityTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    @Test
    fun eachDistinctAdLocationGetsOneMarkerAndTheMapGoesToTheFirst() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        c_2.d(IMapPageManager::class.java).z()!!.startLocationInfoListActivity(host, "task-1")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("task-1", intent.getStringExtra(TaskAdMapActivity.TASK_ID))
        val page = Robolectric.buildActivity(TaskAdMapActivity::class.java, intent).setup().get()

        ViewModelProvider(page)[TaskAdMapViewModel::class.java].locationList.value = listOf(
            TaskLocationEntity(Coordinate(23.1, 113.3), "a", "IN_PROGRESS"),
            TaskLocationEntity(Coordinate(23.1, 113.3), "b", "FINISHED"),
            TaskLocationEntity(Coordinate(23.2, 113.4), "c", "FINISHED")
        )

        val map = page.mViewBiding.mapView.map
        assertEquals(2, map.markers.size)
        assertEquals(23.1, map.cameraPosition.target.latitude, 1e-9)
    }
}
