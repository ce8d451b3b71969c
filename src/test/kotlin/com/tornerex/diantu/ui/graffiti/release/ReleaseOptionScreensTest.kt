/*
 * Drives the two option screens of the publish form directly through their activities and view
 * bindings, with no server involved. Each test builds a screen with Robolectric, clicks views in
 * its binding, and reads the result the screen set through the activity's shadow. The assertions
 * check the result code and the integer under the "data" extra. The extra "currentVisiable" gives
 * VisiableActivity its starting choice, and EditAndSaveActvity is built with no extras at all.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The two option screens of the publish form: who may see the work, and whether others may edit it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReleaseOptionScreensTest {

    @Test
    fun visibilityScreenReturnsTheOptionTapped() {
        // The screen starts at choice 1, and the test expects d to be shown for that value.
        val intent = Intent(RuntimeEnvironment.getApplication(), VisiableActivity::class.java).putExtra("currentVisiable", 1)
        val activity = Robolectric.buildActivity(VisiableActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.mViewBiding.d.visibility)

        activity.mViewBiding.g.performClick()
        assertEquals(View.GONE, activity.mViewBiding.d.visibility)
        assertEquals(View.VISIBLE, activity.mViewBiding.c.visibility)
        activity.mViewBiding.e.performClick()

        // shadowOf(activity).resultCode reads what the screen passed to setResult, so no finish
        // step is needed before checking it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Worked trace: the screen opens at 1, and after the click on e it must return 2 under
        // "data". The default -1 would only appear if the screen set no choice.
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("data", -1))
    }

    @Test
    fun editAndSaveScreenOpenedWithoutAChoiceConfirmsTheCheckedFirstOptionAndBackCancels() {
        // With no extras there is no current choice, so confirming at once must return 1.
        val first = Robolectric.buildActivity(EditAndSaveActvity::class.java).setup().get()
        first.mViewBiding.tvConfirm.performClick()
        assertEquals(1, shadowOf(first).resultIntent.getIntExtra("data", -1))

        val second = Robolectric.buildActivity(EditAndSaveActvity::class.java).setup().get()
        second.mViewBiding.viewSecondOption.performClick()
        // RESULT_CANCELED is also an activity's result when setResult is never called, so this
        // checks that the second option picked before going back was not reported.
        second.mViewBiding.ivBack.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).resultCode)
    }
}
