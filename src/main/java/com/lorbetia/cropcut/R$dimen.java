/*
 * Provides integer identifiers for dimension resources, which code passes to Resources methods
 * such as getDimensionPixelOffset to obtain sizes in pixels.
 */
package com.lorbetia.cropcut;

public final class R$dimen {
    /**
     * VDurationCutAdapter reads this margin and subtracts it from both sides of the screen width
     * before dividing the remainder into ten thumbnail slots.
     */
    public static final int activity_horizontal_margin = 2131165266;

    public static final int ucrop_default_crop_frame_stoke_width = 2131166421;

    public static final int ucrop_default_crop_grid_stoke_width = 2131166422;

    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166423;

    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131166424;

    public static final int ucrop_default_crop_rect_min_size = 2131166425;

    public static final int ucrop_height_crop_aspect_ratio_text = 2131166426;

    public static final int ucrop_height_divider_shadow = 2131166427;

    public static final int ucrop_height_horizontal_wheel_progress_line = 2131166428;

    public static final int ucrop_height_wrapper_controls = 2131166429;

    public static final int ucrop_height_wrapper_states = 2131166430;

    public static final int ucrop_margin_horizontal_wheel_progress_line = 2131166431;

    public static final int ucrop_margit_top_widget_text = 2131166432;

    public static final int ucrop_padding_crop_frame = 2131166433;

    public static final int ucrop_progress_size = 2131166434;

    public static final int ucrop_size_dot_scale_text_view = 2131166435;

    public static final int ucrop_size_wrapper_rotate_button = 2131166436;

    public static final int ucrop_text_size_widget_text = 2131166437;

    public static final int ucrop_width_horizontal_wheel_progress_line = 2131166438;

    /**
     * VDurationCutAdapter also reads this value and uses it directly as each thumbnail's height,
     * independent of the screen width that sets the thumbnail width.
     */
    public static final int ugc_item_thumb_height = 2131166439;

    /**
     * Kept private so the holder class cannot be created.
     */
    private R$dimen() {
    }
}
