/*
 * Holds the single theme style identifier as an integer constant.
 */
package com.lorbetia.cropcut;

public final class R$style {
    public static final int Theme_Cleaner = 2131821052;

    private R$style() {
    }
}
