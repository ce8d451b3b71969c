package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * A published scrawl (graffiti work) as the server lists it. Flags are 1 = yes; chargeType and
 * isHave are "YES"/"NO"; scrawlType "template" marks a template work.
 */
@Parcelize
data class ScrawlResponse(
    var scrawlId: String = "",
    var id: String = "",
    var userId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var level: Int = 0,
    var scrawlTitle: String = "",
    var content: String = "",
    var pics: String = "",
    var compressPics: String = "",
    var coordinateUrl: String = "",
    var scrawlType: String = "",
    var topic: String = "",
    var publishArea: String = "",
    var groupType: Int = 0,
    var groupValue: Int = 0,
    var wide: Int = 0,
    var high: Int = 0,
    var isEveryoneEdit: Int = 0,
    var isEveryoneSee: Int = 0,
    var isAudit: Int = 0,
    var isGiveLike: Int = 0,
    var isAttention: Int = 0,
    var likeNum: Int = 0,
    var commentNum: Int = 0,
    var downloadNum: Int = 0,
    var editNum: Int = 0,
    var rewardNum: Int = 0,
    var viewCount: Int = 0,
    var newComment: Int = 0,
    var showComment: Boolean = false,
    var showAuthor: Boolean? = false,
    var isChecked: Boolean? = false,
    var chargeType: String = "",
    var chargeIntegral: Int = 0,
    var isHave: String = "",
    var appreciated: String = "",
    var createTime: String = "",
    /** Set on the screen once the user has edited this work (not from the server). */
    var isEditted: Boolean = false,
    /** The comment (and reply) a message points at, when the detail opens on a comment. */
    var firstCommentId: String = "",
    var secondCommentId: String = ""
) : Parcelable, BaseEntity {
    /** The same value as scrawlId. */
    val optScrawlId: String get() = scrawlId

    /** A template work (scrawlType "template"). */
    val isTemplate: Boolean get() = scrawlType == "template"

    /** A paid work (chargeType "YES"). */
    val isCharge: Boolean get() = chargeType == "YES"

    fun isMyScrawl(loginUserId: String?): Boolean = userId == loginUserId

    /** Paid, not the user's own and not bought yet. */
    fun needUnlock(loginUserId: String?): Boolean = isCharge && !isMyScrawl(loginUserId) && isHave != "YES"
}
