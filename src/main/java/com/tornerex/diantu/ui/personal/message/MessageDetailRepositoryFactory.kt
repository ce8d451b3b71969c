/*
 * Acts as a function that returns a new MessageDetailRepository on every call.
 */
package com.tornerex.diantu.ui.personal.message

object MessageDetailRepositoryFactory : () -> MessageDetailRepository {
    override fun invoke(): MessageDetailRepository {
        return MessageDetailRepository()
    }

}
