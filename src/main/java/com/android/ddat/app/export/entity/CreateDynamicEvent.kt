package com.android.ddat.app.export.entity

/** The "create_dynamic" bus event: a post was published (observed by UserPostFragment). */
data class CreateDynamicEvent(val dynamicId: String = "")
