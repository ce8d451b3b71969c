/*
 * Kotlin object with one initRouter() entry point, whose body is empty.
 */
package com.android.ddat.chat

object ChatRouterManager {

    fun initRouter() {
    }
}
