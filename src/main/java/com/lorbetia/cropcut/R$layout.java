/*
 * Lists integer identifiers of layout resources, which are passed to inflation or setContentView
 * calls to build screens from their declared views.
 */
package com.lorbetia.cropcut;

public final class R$layout {
    public static final int activity_main = 2131492951;

    public static final int item_edit_view = 2131493124;

    public static final int main = 2131493176;

    public static final int video_crop = 2131493273;

    public static final int video_view_crop = 2131493274;

    private R$layout() {
    }
}
