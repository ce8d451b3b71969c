/*
 * Each call creates and returns a new CarCircleSettingsRepository.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

object MRepositoryFactory :
    () -> CarCircleSettingsRepository {
    override fun invoke(): CarCircleSettingsRepository {
        return CarCircleSettingsRepository()
    }

}
