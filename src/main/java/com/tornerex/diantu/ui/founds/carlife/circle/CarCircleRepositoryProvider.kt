/*
 * Supplies a new CarCircleRepository on each invoke, as a factory function.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

object CarCircleRepositoryProvider : Function0<CarCircleRepository> {
    override fun invoke(): CarCircleRepository = CarCircleRepository()
}
