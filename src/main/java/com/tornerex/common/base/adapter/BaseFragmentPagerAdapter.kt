package com.tornerex.common.base.adapter

/** The fragment pager adapter under the name its callers import: one class, BaseFragmentStateAdapter. */
typealias BaseFragmentPagerAdapter = BaseFragmentStateAdapter
