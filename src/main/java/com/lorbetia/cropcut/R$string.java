/*
 * Exposes string resource identifiers so text is loaded through Resources by constant.
 */
package com.lorbetia.cropcut;

public final class R$string {
    public static final int app_name = 2131755110;

    public static final int video_edit_segment = 2131756231;

    private R$string() {
    }
}
