/*
 * Constructor reference that creates a new ReleaseDynamicRepository each time it is invoked.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

internal val MRepositoryInitializer: () -> ReleaseDynamicRepository = ::ReleaseDynamicRepository
