/*
 * Plugin that decides team-message filtering and forward abandonment for untyped objects.
 */
package com.android.ddat.chat.export

interface IMessageFilterPlugin : IChatPlugin {
    fun isNeedFilterTeamMessage(message: Any): Boolean
    fun isBeAbandonForward(bean: Any): Boolean
}
