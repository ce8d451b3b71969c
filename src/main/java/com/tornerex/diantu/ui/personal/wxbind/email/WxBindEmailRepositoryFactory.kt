package com.tornerex.diantu.ui.personal.wxbind.email

/**
 * Supplies the repository instance used by WxBindEmailViewModel.
 */
object WxBindEmailRepositoryFactory : () -> WxBindEmailRepository {
    /**
     * Each call builds a new repository; no instance is shared.
     */
    override fun invoke(): WxBindEmailRepository {
        return WxBindEmailRepository()
    }

}
