package com.android.ddat.custom

import com.android.ddat.chat.export.IMessageWrapManager
import com.bumptech.glide.c_2
import org.junit.Assert.assertSame
import org.junit.Test

/** Message wrapping as the chat module finds it: the registry's IMessageWrapManager hands each message back as it came. */
class MessageWrapFactoryTest {
    @Test
    fun messageComesBackUnwrapped() {
        val message = Any()
        assertSame(message, c_2.d(IMessageWrapManager::class.java).z()!!.interceptorMessage("im2", 0, message))
    }
}
