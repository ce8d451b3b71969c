/*
 * Time units from milliseconds up to days, in ascending order.
 */
package com.tornerex.diantu.utils;

public enum ConstUtils$TimeUnit {
    MSEC,
    SEC,
    MIN,
    HOUR,
    DAY
}
