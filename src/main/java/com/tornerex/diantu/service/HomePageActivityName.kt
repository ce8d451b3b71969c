package com.tornerex.diantu.service

/**
 * The notifications of the device services open the home page. It is named here, not referenced as a
 * class, while HomePageActivity (which starts DeviceService) can't come into the build before the
 * device services: the two would need each other to compile.
 */
internal const val HOME_PAGE_ACTIVITY = "com.tornerex.diantu.ui.homepage.HomePageActivity"
