package com.tornerex.diantu.testsupport

import android.os.Looper
import androidx.core.content.FileProvider
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import com.jeremyliao.liveeventbus.utils.AppUtils
import com.tornerex.diantu.service.DeviceConnectingManager
import com.tornerex.diantu.ui.device.ConnectedDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Run by Robolectric before every test (META-INF/services). The tests share one JVM, whose static
 * state Robolectric keeps, and no test destroys its screens, so what earlier tests left is cut off
 * here: the device services they left running are stopped (their port 8086 and their orders to the
 * stand-in devices), LiveEventBus forgets every observer (earlier screens and services hear no event
 * of this test), the list of connected devices is emptied and FileProvider forgets its folders.
 *
 * Each test also starts one chain of uncaught-exception handlers. The JVM's default handler is one
 * for all sandboxes, while each sandbox has its own CrashHandler, which hands on to the default it
 * found at init(); set here before the test's Application, that default is this sandbox's
 * [uncaught], never another sandbox's CrashHandler (two of those handed on to each other in a loop).
 * It prints each exception once. One raised on the main thread once the test's Application is made
 * (a job's coroutine on Dispatchers.Main) would end the app on a phone, whatever code called the
 * handler does next (LiveEventBus goes on past its observers' exceptions): [UncaughtCheck] fails the
 * test with it. One raised before (the main looper's work that an earlier test left, run as this
 * one starts), on another thread, or made on another thread and handed to the main one (an earlier
 * test's call to its server, gone since, failing into its coroutine) fails nothing: other threads may
 * run such work. One made on the main thread has Robolectric's runner in its trace.
 */
class CleanStart : TestEnvironmentLifecyclePlugin {
    companion object {
        /** The first exception that this test's main thread left uncaught. */
        var raised: Throwable? = null

        private val uncaught = Thread.UncaughtExceptionHandler { thread, e ->
            System.err.print("Uncaught exception in ${thread.name}: ")
            e.printStackTrace()
            if (thread === Looper.getMainLooper().thread && RuntimeEnvironment.application != null && raised == null &&
                e.stackTrace.any { it.className.startsWith("org.robolectric.internal.") }
            ) raised = e
        }
    }

    override fun onSetupApplicationState() {
        raised = null
        Thread.setDefaultUncaughtExceptionHandler(uncaught)
        ConnectedDevice.running.toList().forEach { runCatching { it.stop() } }
        // LiveEventBus is made on its first use, from the app of that test: until then there is nothing to clear
        if (AppUtils::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.get(null) != null) {
            (LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }
                .get(LiveEventBusCore.get()) as MutableMap<*, *>).clear()
        }
        DeviceConnectingManager.tcpConnectingDeviceList.clear()
        // FileProvider keeps the folders of the first test that used it (a later test's file isn't in them)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}

/**
 * Run by Robolectric after every test, in its sandbox (META-INF/services; a ShadowProvider's reset is
 * its one hook there after a test): fails the test with the exception its main thread left uncaught.
 */
class UncaughtCheck : ShadowProvider {
    override fun reset(classTracker: ClassTracker) {
        CleanStart.raised?.let { CleanStart.raised = null; throw it }
    }

    override fun getProvidedPackageNames() = emptyArray<String>()

    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
