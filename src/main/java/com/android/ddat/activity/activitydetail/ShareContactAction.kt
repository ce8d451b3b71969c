package com.android.ddat.activity.activitydetail

/**
 * An action cell in the event share dialog's contact row:
 * 0x01 not logged in (opens login), 0x02 no recent contacts (opens the contact list to share to),
 * 0x03 more (opens the recent-contact chooser), with the words the cell shows.
 */
class ShareContactAction private constructor(private val type: Int, val title: String) {

    fun getType(): Int = type

    companion object {
        fun getNotLoginAction() = ShareContactAction(0x01, "登录后分享")

        fun getEmptyAction() = ShareContactAction(0x02, "选择联系人")

        fun getMoreAction() = ShareContactAction(0x03, "更多")
    }
}
