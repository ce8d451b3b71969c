package com.tornerex.common.data

import java.io.Serializable

/** A map that can travel in a Bundle. */
class SerializableMap : Serializable {
    var map: Map<*, *> = emptyMap<Any, Any>()
}
