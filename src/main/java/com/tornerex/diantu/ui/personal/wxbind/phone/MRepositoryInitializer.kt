/*
 * Supplies a new WxBindPhoneRepository each time it is invoked.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

private object MRepositoryInitializer : () -> WxBindPhoneRepository {
    override fun invoke(): WxBindPhoneRepository = WxBindPhoneRepository()
}
