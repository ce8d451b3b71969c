package com.tornerex.common.base.model

/** Marks the app's beans (requests, responses, entities). */
interface BaseEntity
