/*
 * Lists the picker's MIME types with their names and groups them into picture, video and all sets;
 * isVideo tests any raw MIME string by its video/ prefix.
 */
package com.tornerex.diantu.ui.imagepicker.bean

/** The file types the picker can offer; ofImage() is every picture type. */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MP4("video/mp4");

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = setOf(JPEG, PNG, GIF, BMP, WEBP)

        @JvmStatic
        fun ofVideo(): Set<MimeType> = setOf(MP4)

        @JvmStatic
        fun ofAll(): Set<MimeType> = values().toSet()

        /**
         * A null type or any non-video string gives false.
         */
        @JvmStatic
        fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true
    }
}
