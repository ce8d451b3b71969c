/*
 * Holds twenty-six List<CarBrand> properties named a through z, plus a records list and an integer
 * total. Every list is non-null and defaults to empty, so callers can iterate any of them without
 * a null check.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

/**
 * The class has no map or index over the twenty-six letter properties, so code that walks every
 * letter must name each property in turn.
 */
data class CarBrandSectionResponse(
    var a: List<CarBrand> = listOf(),
    var b: List<CarBrand> = listOf(),
    var c: List<CarBrand> = listOf(),
    var d: List<CarBrand> = listOf(),
    var e: List<CarBrand> = listOf(),
    var f: List<CarBrand> = listOf(),
    var g: List<CarBrand> = listOf(),
    var h: List<CarBrand> = listOf(),
    var i: List<CarBrand> = listOf(),
    var j: List<CarBrand> = listOf(),
    var k: List<CarBrand> = listOf(),
    var l: List<CarBrand> = listOf(),
    var m: List<CarBrand> = listOf(),
    var n: List<CarBrand> = listOf(),
    var o: List<CarBrand> = listOf(),
    var p: List<CarBrand> = listOf(),
    var q: List<CarBrand> = listOf(),
    var r: List<CarBrand> = listOf(),
    var s: List<CarBrand> = listOf(),
    var t: List<CarBrand> = listOf(),
    var u: List<CarBrand> = listOf(),
    var v: List<CarBrand> = listOf(),
    var w: List<CarBrand> = listOf(),
    var x: List<CarBrand> = listOf(),
    var y: List<CarBrand> = listOf(),
    var z: List<CarBrand> = listOf(),
    var records: List<CarBrand> = listOf(),
    var total: Int = 0
) : BaseEntity
