/*
 * Size units from bytes up to gigabytes, declared in ascending order.
 */
package com.tornerex.diantu.utils;

public enum ConstUtils$MemoryUnit {
    BYTE,
    KB,
    MB,
    GB
}
