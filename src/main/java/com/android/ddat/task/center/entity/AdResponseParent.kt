package com.android.ddat.task.center.entity

import com.android.ddat.app.export.entity.AdResponse

/** The ad banner row of the task centre: all ads of the list in one row. */
data class AdResponseParent(val adList: List<AdResponse>)
