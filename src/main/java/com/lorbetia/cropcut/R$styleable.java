/*
 * Pairs each custom view's attribute array with index constants, so a TypedArray obtained with one
 * of the arrays is read at the matching index. For example, reading RangeSlider_lineColor reads
 * position 2, whose value 2130969269 equals R$attr.lineColor.
 */
package com.lorbetia.cropcut;

public final class R$styleable {
    /**
     * The RangeSlider_ indices run from 0 to 10 and must equal each attribute's position in the
     * RangeSlider array; reordering one side without the other makes reads return the wrong
     * attribute.
     */
    public static final int RangeSlider_leftThumbDrawable = 0;

    public static final int RangeSlider_leftThumbIndex = 1;

    public static final int RangeSlider_lineColor = 2;

    public static final int RangeSlider_lineHeight = 3;

    public static final int RangeSlider_maskColor = 4;

    public static final int RangeSlider_minSeparation = 5;

    public static final int RangeSlider_rightThumbDrawable = 6;

    public static final int RangeSlider_rightThumbIndex = 7;

    public static final int RangeSlider_thumbWidth = 8;

    public static final int RangeSlider_tickCount = 9;

    public static final int RangeSlider_values = 10;

    /**
     * The entries are stored in ascending numeric order, and the array length of eleven bounds the
     * valid RangeSlider_ indices.
     */
    public static final int[] RangeSlider = new int[] {
        2130969264, 2130969265, 2130969269, 2130969270, 2130969314, 2130969368, 2130969520, 2130969521, 2130969740, 2130969744,
        2130969851
    };

    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;

    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;

    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;

    public static final int ucrop_UCropView_ucrop_dimmed_color = 3;

    public static final int ucrop_UCropView_ucrop_frame_color = 4;

    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;

    public static final int ucrop_UCropView_ucrop_grid_color = 6;

    public static final int ucrop_UCropView_ucrop_grid_column_count = 7;

    public static final int ucrop_UCropView_ucrop_grid_row_count = 8;

    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;

    public static final int ucrop_UCropView_ucrop_show_frame = 10;

    public static final int ucrop_UCropView_ucrop_show_grid = 11;

    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

    /**
     * Thirteen consecutive values, one for each ucrop_UCropView_ index from 0 to 12, in the same
     * order as the ucrop_ constants in R$attr.
     */
    public static final int[] ucrop_UCropView = new int[] {
        2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844,
        2130969845, 2130969846, 2130969847
    };

    private R$styleable() {
    }
}
