package com.android.ddat.activity.homepage.entity

/**
 * An empty slot in the community home's club strip that only reserves height (read by
 * HomepageTopClubHolderViewBinder); a null height lets the row wrap its content.
 */
data class ClubPlaceHolder(val itemHeight: Int? = null)
