package com.tornerex.library.utils.money

import java.util.Locale

/** An amount in fen (hundredths) as yuan with two decimals, e.g. 1250 gives "12.50". */
val Int.toYuan: String
    get() = String.format(Locale.US, "%.2f", this / 100.0)
