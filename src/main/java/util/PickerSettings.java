package util;

import android.content.Context;

/**
 * The picker's shared settings as the presenters read them: the theme colour of its screens, and
 * its dp-to-pixel conversion.
 */
public final class PickerSettings {
    /** Accent colour of the picker screens, set by the presenter's UI config. */
    public static int themeColor = 0xFF859DDA;

    private PickerSettings() {
    }

    /** dp to pixels by the display's density, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
