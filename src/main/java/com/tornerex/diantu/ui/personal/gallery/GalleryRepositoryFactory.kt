/*
 * Function-style singleton that builds a new GalleryRepository on every call.
 */
package com.tornerex.diantu.ui.personal.gallery

internal object GalleryRepositoryFactory : () -> GalleryRepository {
    override fun invoke(): GalleryRepository = GalleryRepository()
}
