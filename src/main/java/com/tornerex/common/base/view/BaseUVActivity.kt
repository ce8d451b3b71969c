package com.tornerex.common.base.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the map pages that set their own content view (BaseLocationActivity): onCreate calls
 * [setContentView], then [initView] with the saved state, then [initData].
 */
abstract class BaseUVActivity : AppCompatActivity() {

    /** Inflates the page's binding and sets it as the content view. */
    abstract fun setContentView()

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView()
        initView(savedInstanceState)
        initData()
    }
}
