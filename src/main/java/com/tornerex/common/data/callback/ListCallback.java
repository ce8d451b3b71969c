package com.tornerex.common.data.callback;

import java.util.Collections;
import java.util.List;

/**
 * One loaded page of a list for the screen: refresh says it replaces what is shown (the first
 * page) rather than adding to it; over says no page follows.
 */
public class ListCallback<T> {
    private boolean refresh;
    private final boolean over;
    private final List<T> list;
    private final int total;

    public ListCallback(boolean refresh, boolean over, List<T> list) {
        this.refresh = refresh;
        this.over = over;
        this.list = list == null ? Collections.<T>emptyList() : list;
        this.total = -1;
    }

    /** Page number form: page 1 refreshes; total is the number of items on the server. */
    public ListCallback(int page, List<T> list, int total) {
        this.refresh = page == 1;
        this.list = list == null ? Collections.<T>emptyList() : list;
        this.over = this.list.isEmpty();
        this.total = total;
    }

    /**
     * The form the events module (com.android.ddat.activity) builds a page with: end says no page
     * follows, refresh that it replaces what is shown.
     */
    public static <T> ListCallback<T> success(List<T> list, boolean end, boolean refresh) {
        return new ListCallback<>(refresh, end, list);
    }

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /** The same as isOver(), under the name the events module reads. */
    public boolean getEnd() {
        return over;
    }

    public boolean isOver() {
        return over;
    }

    public List<T> getList() {
        return list;
    }

    /** The number of items on the server, or -1 when the reply did not say. */
    public int getTotal() {
        return total;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
