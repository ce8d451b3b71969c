package com.tornerex.diantu

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The code relies on the committed resource numbers: the generated R and the packed resources keep them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceNumbersTest {
    @Test
    fun committedNumbersArePinned() {
        assertEquals(0x7f110203, R.style.Theme_Diantu)
        assertEquals(0x7f09005c, R.id.alphaSlideBar)
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("Theme.Diantu", res.getResourceEntryName(0x7f110203))
        assertEquals("alphaSlideBar", res.getResourceEntryName(0x7f09005c))
    }
}
