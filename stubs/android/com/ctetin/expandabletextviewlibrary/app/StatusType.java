// Stand-in for: ExpandableTextView library (com.ctetin.expandabletextviewlibrary.app.StatusType) - no registry serves it.
package com.ctetin.expandabletextviewlibrary.app;

/** Whether a text is shown expanded or contracted. */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
