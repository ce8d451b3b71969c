package com.tornerex.common.base.model

/**
 * Marker for the request and response beans that go through Gson.
 */
interface BaseEntity
