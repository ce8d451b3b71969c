/*
 * Used by NewAddressActivity, its only caller: watches the
 * paste box of the address form and, each time its text changes, splits the pasted text into
 * consignee, mobile number, province/city/area and street address.
 */
package com.tornerex.diantu.utils.address

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

abstract class SmartAddressUtil(val activity: Activity, val editText: EditText) {

    /** One parsed address: name, mobile, province (p), city (c), area (a) and the rest (address). */
    data class AddressBean(
        var name: String? = null,
        var mobile: String? = null,
        var p: String? = null,
        var c: String? = null,
        var a: String? = null,
        var address: String? = null
    )

    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                onAddressResult(if (text.isBlank()) null else parseAddress(text))
            }
        })
    }

    /** Called with the parsed address, or null when the box is empty. */
    abstract fun onAddressResult(bean: AddressBean?)
}

private val MOBILE = Regex("1\\d{10}")
private val REGION = Regex("^(.+?(?:省|自治区|特别行政区))?(.+?(?:市|自治州|地区|盟))?(.+?(?:区|县|市|旗))?(.*)$")

/**
 * Splits "name mobile region+street" in any order of its whitespace- or comma-separated
 * parts: the first 11-digit mobile number, the longest remaining part as the address,
 * and the shortest other part as the name.
 */
fun parseAddress(text: String): SmartAddressUtil.AddressBean {
    val bean = SmartAddressUtil.AddressBean()
    var rest = text
    MOBILE.find(rest)?.let {
        bean.mobile = it.value
        rest = rest.removeRange(it.range)
    }
    val parts = rest.split(Regex("[\\s,，;；:：]+")).filter { it.isNotBlank() }
    val addressPart = parts.maxByOrNull { it.length }
    bean.name = parts.filter { it !== addressPart }.minByOrNull { it.length }
    if (addressPart != null) {
        val m = REGION.find(addressPart)
        if (m != null) {
            bean.p = m.groupValues[1]
            bean.c = m.groupValues[2]
            bean.a = m.groupValues[3]
            bean.address = m.groupValues[4]
        } else {
            bean.address = addressPart
        }
    }
    return bean
}
