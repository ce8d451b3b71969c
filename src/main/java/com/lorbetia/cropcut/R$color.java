/*
 * Declares integer identifiers for color resources as constants, so code can refer to colors by
 * name instead of by number.
 */
package com.lorbetia.cropcut;

public final class R$color {
    public static final int colorAccent = 2131099761;

    /**
     * The ucrop_ color constants run one apart from 2131100438 to 2131100450, while colorAccent
     * sits outside that run.
     */
    public static final int ucrop_color_crop_background = 2131100438;

    public static final int ucrop_color_default_crop_frame = 2131100439;

    public static final int ucrop_color_default_crop_grid = 2131100440;

    public static final int ucrop_color_default_dimmed = 2131100441;

    public static final int ucrop_color_default_logo = 2131100442;

    public static final int ucrop_color_progress_wheel_line = 2131100443;

    public static final int ucrop_color_statusbar = 2131100444;

    public static final int ucrop_color_toolbar = 2131100445;

    public static final int ucrop_color_toolbar_widget = 2131100446;

    public static final int ucrop_color_widget = 2131100447;

    public static final int ucrop_color_widget_active = 2131100448;

    public static final int ucrop_color_widget_background = 2131100449;

    public static final int ucrop_color_widget_text = 2131100450;

    /**
     * The private constructor blocks instantiation, leaving only the static constants in use.
     */
    private R$color() {
    }
}
