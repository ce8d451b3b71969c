/*
 * Turns a list of permissions into readable text, with one line per permission made of its display
 * name, a localized colon and a description. Names come from PermissionNameConvert, and each
 * description is chosen by comparing the name with localized permission name strings. The joined
 * lines are then trimmed of whitespace at both ends.
 */
package com.tornerex.common.permission

import android.content.Context
import com.tornerex.common.R
import kotlin.jvm.JvmStatic

/**
 * 权限和文字描述之间的转换
 */
object PermissionDescriptionConvert {

    @JvmStatic
    fun getPermissionDescription(context: Context, permissions: List<String>): String {
        val results = StringBuilder()
        // Every name appends its line plus a newline, so a non-empty result ends in a newline that
        // the trim below removes.
        PermissionNameConvert.permissionsToNames(context, permissions)
            .forEach { p: String ->
                results.append(p)
                    .append(context.getString(R.string.common_permission_colon))
                    .append(permissionsToDescription(context, p))
                    .append("\n")
            }

        // 去掉首尾的空白字符
        var start = 0
        var end = results.length - 1
        // Scans forward from start until the first character above ' ', then flips to scanning
        // back from end, so control characters count as whitespace too. For "A: x\n", start stays
        // 0 and end drops from 4 to 3, giving "A: x". An empty or all-whitespace builder leaves
        // start at end + 1 and returns an empty string.
        var isCharacter = false
        while (start <= end) {
            val c: Char = if (isCharacter) results[end] else results[start]
            val isWhitespace = c <= ' '
            if (!isCharacter) {
                if (!isWhitespace) isCharacter = true else start++
            } else {
                if (!isWhitespace) break
                end--
            }
        }
        return results.subSequence(start, end + 1).toString()
    }

    /**
     * Compares against localized display names rather than permission constants, checking branches
     * top to bottom. Both location names share one tip, and any other name gives an empty string,
     * which leaves its line as just the name and colon.
     */
    private fun permissionsToDescription(context: Context, permissionName: String): String {
        return when (permissionName) {
            context.getString(R.string.common_permission_camera) -> {
                context.getString(R.string.permission_camera_permission)
            }
            context.getString(R.string.common_permission_location),
            context.getString(R.string.common_permission_location_background)-> {
                context.getString(R.string.permission_location_tips)
            }
            context.getString(R.string.common_permission_nearby_devices) -> {
                context.getString(R.string.permission_near_by_device_permission)
            }
            context.getString(R.string.common_permission_microphone) -> {
                context.getString(R.string.permission_microphone_permission)
            }
            context.getString(R.string.common_permission_access_media_location) -> {
                context.getString(R.string.permission_read_media_permission)
            }
            context.getString(R.string.common_permission_storage) -> {
                context.getString(R.string.permission_storage_permission)
            }
            context.getString(R.string.common_permission_post_notifications)-> {
                context.getString(R.string.permission_notification_permission)
            }
            context.getString(R.string.common_permission_image_and_video)-> {
                context.getString(R.string.permission_image_video_permission)
            }
            context.getString(R.string.common_permission_music_and_audio)-> {
                context.getString(R.string.permission_mic_audio_permission)
            }
            context.getString(R.string.common_permission_get_installed_apps)-> {
                context.getString(R.string.permission_install_permission)
            }


            else -> {
                ""
            }
        }
    }
}
