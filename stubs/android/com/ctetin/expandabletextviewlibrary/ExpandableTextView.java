// Stand-in for: ExpandableTextView library (com.ctetin.expandabletextviewlibrary.ExpandableTextView) - no registry serves it.
// A plain TextView: shows the content it is given in full (no folding, links or "expand" label);
// bind() keeps the item whose expanded state the real view would follow.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends AppCompatTextView {
    private ExpandableStatusFix model;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }

    public void bind(ExpandableStatusFix model) {
        this.model = model;
    }
}
