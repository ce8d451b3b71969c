/*
 * A function object that builds a new AddressRepository each time it is called.
 */
package com.tornerex.diantu.ui.shop.address

internal object MRepositoryInitializer : () -> AddressRepository
{
    override operator fun invoke() = AddressRepository()
}
