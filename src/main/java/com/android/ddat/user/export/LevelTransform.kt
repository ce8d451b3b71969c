package com.android.ddat.user.export

/**
 * The level-to-badge table (used by UserLevelIconView and
 * the user pages): a level is told in base 4 as badges, one "crown" per 64, one "sun" per
 * 16, one "moon" per 4 and one "star" per 1, biggest first. Level 0 (or less) gives an empty list.
 */
object LevelTransform {
    @JvmStatic
    fun transformLevel(level: Int): ArrayList<String> {
        val list = ArrayList<String>()
        if (level <= 0) {
            return list
        }
        repeat(level / 64) { list.add("crown") }
        repeat(level % 64 / 16) { list.add("sun") }
        repeat(level % 16 / 4) { list.add("moon") }
        repeat(level % 4) { list.add("star") }
        return list
    }
}
