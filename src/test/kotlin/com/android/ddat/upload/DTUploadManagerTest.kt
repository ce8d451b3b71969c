/*
 * Uploads temporary files through the IUploadManager returned by c_2.d(...).z(), with ServerRule
 * applied around each test. The list upload must return one URL per path, in the order given, and
 * each URL must serve back the text written to its file. The video upload, run under the token the
 * rule sets up, must end in an UploadException that carries a message.
 */
package com.android.ddat.upload

import com.android.ddat.upload.export.IUploadManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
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
    @get:Rule val stand = ServerRule(tokenOf = "1") // seed user "demo"

    /**
     * Each call makes a new temp file holding the given text. The text read back from a URL
     * therefore shows which upload that URL belongs to.
     */
    private fun file(text: String) = File.createTempFile("upload", ".jpg").apply { writeText(text) }

    @Test
    fun filesAreUploadedAndTheirUrlsComeBackInOrder() {
        val manager = c_2.d(IUploadManager::class.java).z()!!

        val result = runBlocking { manager.uploadFiles(listOf(file("first").path, file("second").path)) }!!

        val urls = result.urlList!!
        assertEquals(2, urls.size)
        // Fetching each URL proves the order by content, not only by count.
        assertEquals("first", URL(urls[0]).readText())
        assertEquals("second", URL(urls[1]).readText())
    }

    @Test
    fun videoUploadWithATokenTheUploaderCannotReadFails() {
        val manager = c_2.d(IUploadManager::class.java).z()!!
        try {
            runBlocking { manager.uploadVideoWithQn(file("video").path, file("cover").path) }
            // fail() throws AssertionError, which the catch below does not handle. An upload that
            // returns normally therefore fails the test.
            fail("an unreadable upload token must fail the upload")
        } catch (e: UploadException) {
            assertTrue(e.message!!.isNotEmpty())
        }
    }
}
