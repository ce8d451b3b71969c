/*
 * Drives ScrawlDetailViewModel directly against the rule's server. Each test calls one request
 * method, then polls with waitFor until the LiveData that call feeds is set, and only then reads
 * it. The listing and comment tests also read the totals kept on the view model beside the
 * LiveData, and the like test checks the stored row in server.store as well. The download tests
 * give the view model a URL from server.store.hold and a local path built from a temp file.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** A work's detail page: its list, a like and a comment, the calls ScrawlDetailActivity makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlDetailViewModelTest {
    /**
     * The token user "2" is the userId the like test expects on the stored like row.
     */
    @get:Rule val stand = ServerRule(tokenOf = "2")
    private val server get() = stand.server

    @Test
    fun aPageOfWorksSetsTheListAndItsTotal() {
        val vm = ScrawlDetailViewModel()

        vm.scrawlPage(PaggingScrawRequestBody("2", 1, 1, page = 1, row = 20))
        // waitFor's result is not asserted here; if the wait runs out, the !! below fails instead.
        waitFor { vm.scrawlList.value != null }

        assertEquals("s1", vm.scrawlList.value!!.single().scrawlId)
        assertEquals(1, vm.total)
    }

    @Test
    fun aLikeIsStoredAndAnswersWithTheRowPosition() {
        val vm = ScrawlDetailViewModel()

        // The trailing 3 is the row position, which the assertion below expects back as the string
        // "3" in successMessage.
        vm.giveLike(GiveLikeRequest("2", "1", "Smile", "s1", "4", "2"), 3)
        waitFor { vm.successMessage.value != null }

        assertEquals("3", vm.successMessage.value)
        assertEquals(1, server.store.count("like", "type" to "scrawl", "objectId" to "s1", "userId" to "2"))
    }

    @Test
    fun aCommentIsPostedThenListedWithItsTotal() {
        val vm = ScrawlDetailViewModel()

        vm.addFirstComment(AddFirstCommentRequestBody("Nice colours", "s1", "scrawl"))
        // Waits for the comment row to reach the store before listing, so the page request cannot
        // run ahead of the insert.
        waitFor { server.store.where("comment", "objectId" to "s1").isNotEmpty() }
        vm.commentFirstPage(FirstCommentRequestBody(scrawlId = "s1", firstPageNum = 1, type = "scrawl"))
        waitFor { vm.firstCommentPageList.value != null }

        assertEquals(listOf("Nice colours"), vm.firstCommentPageList.value!!.map { it.content })
        assertEquals(1, vm.firstTotal)
    }

    @Test
    fun aSharedDownloadHandsTheScreenItsPathAuthorAndWork() {
        val vm = ScrawlDetailViewModel()
        val url = server.store.hold("smile.png", byteArrayOf(1, 2, 3), "image/png")
        // createTempFile creates the file, so its folder exists and the copy has somewhere to go.
        val local = File.createTempFile("smile", ".png").path

        vm.downloadPictureAlbumOrShare(url, local, false, 0, isNeedToShared = true, userName = "pixel", content = "Smile", scrawlId = "s1")
        waitFor { vm.downloadSucceessAndShare.value != null }

        // The message joins path, userName and scrawlId with "$%$"; the content "Smile" is not
        // among the three parts.
        assertEquals(listOf(local, "pixel", "s1"), vm.downloadSucceessAndShare.value!!.split("$%$"))
    }

    @Test
    fun aDownloadWhoseFolderIsMissingIsReportedAsFailed() {
        val vm = ScrawlDetailViewModel()
        val url = server.store.hold("smile.png", byteArrayOf(1, 2, 3), "image/png")
        // The temp file is deleted and then used as a parent folder, so the target path's folder
        // does not exist.
        val local = File(File.createTempFile("gone", "").apply { delete() }, "smile.png").path

        vm.downloadPicture(url, local, false, 0, scrawlId = "s1")

        // the failed copy is told as a failed download, and no finished one is reported
        assertTrue(waitFor { vm.downloadErrorMsg.value != null })
        // Only the error LiveData is set, so downloadPosition stays null.
        assertNull(vm.downloadPosition.value)
    }
}
