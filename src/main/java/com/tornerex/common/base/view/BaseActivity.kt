package com.tornerex.common.base.view

/** The base activity under the name the ddat modules import: one class, the ixdarex BaseActivity. */
typealias BaseActivity<T> = com.ixdarex.czh.common.base.view.BaseActivity<T>
