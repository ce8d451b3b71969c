package com.android.ddat.app.export.entity

/** The user the server describes: one class, com.tornerex.diantu.data.bean.UserInfo, under both names. */
typealias UserInfo = com.tornerex.diantu.data.bean.UserInfo
