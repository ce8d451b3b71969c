package com.tornerex.diantu.ui.founds.carlife.circle.users

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A circle's members: its creator, then the page of members with their count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleUsersViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")

    @Test
    fun theCreatorAndTheMemberPageLoad() {
        val vm = CarCircleUsersViewModel()
        vm.clubCreateUser(IdRequest("c1"))
        waitFor { vm.clubCreateUser.value != null || vm.errorMessage.value != null }
        assertEquals("Pixel Fan", vm.clubCreateUser.value!!.nickname)

        vm.clubPageUser(IdPaggingRequestBody("c1", 1, 1, 20))
        waitFor { vm.clubUserList.value != null }
        assertEquals(listOf("Pixel Fan"), vm.clubUserList.value!!.map { it.nickname })
        assertEquals(1, vm.clubUserTotal.value)
    }
}
