/*
 * Runs under Robolectric with BaseApplication as the application. It checks that an IToast look-up
 * gives one shared AppToast whatever entry point is used, that this instance really raises a
 * toast, and that a look-up with no match gives null.
 */
package locator

import android.app.Application
import com.android.ddat.toastexport.IToast
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.AppToast
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServiceRegistryTest {

    @Test
    fun serviceIsFoundByItsInterfaceInEveryLookupForm() {
        val toast = c_2.d(IToast::class.java).z()
        assertTrue(toast is AppToast)
        // cache = 2: one instance for every look-up
        assertSame(toast, ImplementationLocator(IToast::class.java).locate())
        // assertSame compares identity, so a locator that built a fresh but equal AppToast on
        // either call would fail here.
        assertSame(toast, ImplementationLocator(IToast::class.java).get())

        toast.showToast("saved")
        // ShadowToast keeps the text of the last toast Android was asked to show, so this proves
        // showToast reached Android's Toast.
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun interfaceWithoutAService_orOtherAlias_givesNull() {
        assertNull(c_2.d(Runnable::class.java).z())
        assertNull(ImplementationLocator(IToast::class.java).setAlias("G").get())
    }
}
