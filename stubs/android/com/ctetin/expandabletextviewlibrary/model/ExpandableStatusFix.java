// Stand-in for: ExpandableTextView library (com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix) - no registry serves it.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

/** A list item that keeps its own expanded/contracted state for an ExpandableTextView. */
public interface ExpandableStatusFix {
    void setStatus(StatusType status);

    StatusType getStatus();
}
