package com.android.ddat.upload

import com.android.ddat.upload.export.IUploadManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.stubs.server.Store
import com.tornerex.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/** Uploads as the event page makes them: the upload manager found through the registry, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DTUploadManagerTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        val demo = server.store.where("users", "username" to "demo").first()
        DataStoreUtils.putSyncData("token", server.store.issueToken(Store.text(demo["id"])))
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun file(text: String) = File.createTempFile("upload", ".jpg").apply { writeText(text) }

    @Test
    fun filesAreUploadedAndTheirUrlsComeBackInOrder() {
        val manager = c_2.d(IUploadManager::class.java).z()!!

        val result = runBlocking { manager.uploadFiles(listOf(file("first").path, file("second").path)) }!!

        val urls = result.urlList!!
        assertEquals(2, urls.size)
        assertEquals("first", URL(urls[0]).readText())
        assertEquals("second", URL(urls[1]).readText())
    }

    @Test
    fun videoUploadWithATokenTheUploaderCannotReadFails() {
        val manager = c_2.d(IUploadManager::class.java).z()!!
        try {
            runBlocking { manager.uploadVideoWithQn(file("video").path, file("cover").path) }
            fail("an unreadable upload token must fail the upload")
        } catch (e: UploadException) {
            assertTrue(e.message!!.isNotEmpty())
        }
    }
}
