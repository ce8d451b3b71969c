package com.android.ddat.app.export.entity

/** The club as the ddat modules import it: one class, the app's ClubResponse bean. */
typealias ClubResponse = com.tornerex.diantu.data.bean.response.ClubResponse
