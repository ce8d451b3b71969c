package com.tornerex.common.data.model

/** One page of a list reply. */
data class ListResponse<T>(val records: List<T>? = null)
