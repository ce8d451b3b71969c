package com.tornerex.library.utils

/** The language helper under the name some view binders import: one class, com.tornerex.common.utils.LanguageUtil. */
typealias LanguageUtil = com.tornerex.common.utils.LanguageUtil
