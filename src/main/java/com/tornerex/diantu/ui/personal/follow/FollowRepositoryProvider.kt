/*
 * Acts as a factory function, building a new FollowRepository on each call.
 */
package com.tornerex.diantu.ui.personal.follow

internal object FollowRepositoryProvider : () -> FollowRepository {
    override fun invoke(): FollowRepository {
        return FollowRepository()
    }
}
