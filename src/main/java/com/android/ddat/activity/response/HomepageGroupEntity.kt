package com.android.ddat.activity.response

import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activityexport.entity.ClubActivityEntity

/**
 * The community home's replies (read by ActivityCommunityFragment):
 * a group of posts is a tab (groupName) whose page lists the posts of one kind (groupValue, the
 * postType PostFragment asks for).
 */
data class HomepageGroupEntity(val groupName: String = "", val groupValue: Int = 0)

data class HomepageGroupListResponse(val list: List<HomepageGroupEntity> = listOf())

/** One member shown in the header's avatar rows. */
data class HomepageUserEntity(val userId: String? = null, val avatar: String = "")

/** How many people took part in events and joined clubs, with a few of each. */
data class HomepageStatisticResponse(
    val activityUserList: List<HomepageUserEntity> = listOf(),
    val clubUserList: List<HomepageUserEntity> = listOf(),
    val activityUserNum: Int = 0,
    val clubUserNum: Int = 0
)

data class RecommendClubResponse(val list: List<ClubEntity> = listOf())

data class RecommendActivityResponse(val list: List<ClubActivityEntity> = listOf())
