/*
 * Opens the task centre through IUserPageManager.startTaskCenterActivity with user 1 signed in by
 * ServerRule. It waits until the list's MultiTypeAdapter holds both an income item and a task. It
 * then taps the task's enroll button and expects the task's status to go from 0 to 1. It also
 * expects exactly one enrollment row stored for user 1 and task at1.
 */
package com.android.ddat.task.center

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.android.ddat.task.R
import com.android.ddat.task.entity.response.UserIncomeResponse
import com.android.ddat.taskexport.entity.TaskEntity
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ad task centre, opened through the registry as UserPageManager opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TaskCenterActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun listLoadsIncomeAndTasksAndEnrollingMarksTheTaskEnrolled() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The start call only records an intent on the host, which is then used to build the page.
        c_2.d(IUserPageManager::class.java).z()!!.startTaskCenterActivity(host, "1")
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(TaskCenterActivity::class.java, intent).setup().get()
        val rv = page.mViewBiding.rvTaskCenter
        // The items are read again on every call, since the adapter's list can change after
        // loading and after enrolling.
        val items = { (rv.adapter as MultiTypeAdapter).items }

        assertTrue(waitFor { items().any { it is TaskEntity } && items().any { it is UserIncomeResponse } })
        // single() also checks that exactly one task came back.
        val task = items().filterIsInstance<TaskEntity>().single()
        assertEquals("Shop opening", task.adTitle)
        assertEquals(0, task.status)

        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // A height of 4000 makes it likely the task's row is laid out, so its holder can be found.
        rv.layout(0, 0, 1080, 4000)
        val row = rv.findViewHolderForAdapterPosition(items().indexOf(task))!!.itemView
        row.findViewById<TextView>(R.id.tvEnroll).performClick()

        // The status is polled because enrolling goes through the server asynchronously.
        assertTrue(waitFor { items().filterIsInstance<TaskEntity>().singleOrNull()?.status == 1 })
        // Exactly one enrollment for this user and task, so a repeated enroll would fail here.
        assertEquals(1, stand.server.store.where("adTaskEnroll", "userId" to "1", "taskId" to "at1").size)
    }
}
