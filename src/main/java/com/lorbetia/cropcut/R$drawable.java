/*
 * Holds the integer identifiers of two drawable resources for lookup by name.
 */
package com.lorbetia.cropcut;

public final class R$drawable {
    public static final int ic_progress_left = 2131230917;

    public static final int ic_progress_right = 2131230918;

    private R$drawable() {
    }
}
