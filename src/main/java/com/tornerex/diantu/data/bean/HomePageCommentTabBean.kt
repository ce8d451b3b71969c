package com.tornerex.diantu.data.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * One tab of the home page's bottom bar: its title and its selected / unselected icons.
 */
data class HomePageCommentTabBean(
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
