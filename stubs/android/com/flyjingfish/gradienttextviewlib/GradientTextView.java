// Stands in for GradientTextView of the com.flyjingfish GradientTextView library (a TextView that paints
// its text with a gradient); the library is not served. Only what the app uses: the view itself, inflated
// from a layout and looked up by WaitingDialogFragment; it draws as a plain TextView.
package com.flyjingfish.gradienttextviewlib;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
