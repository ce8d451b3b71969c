package com.android.ddat.activity.homepage.entity

/**
 * An empty slot in the community home's club strip that only reserves height (written for issue 8
 * from its reader, HomepageTopClubHolderViewBinder); a null height lets the row wrap its content.
 */
data class ClubPlaceHolder(val itemHeight: Int? = null)
