package com.android.ddat.activity.comment.entity;

import java.util.List;

/**
 * One page of top-level comments as the comment view models report it: refresh says it is the
 * first page (it replaces the list), end that it is the last one. Java, as its callers read
 * isEmpty both as a property and as a call.
 */
public final class CommentListCallback {
    private final List<FirstLevelCommentEntity> list;
    private final boolean refresh;
    private final boolean end;

    public CommentListCallback(List<FirstLevelCommentEntity> list, boolean refresh, boolean end) {
        this.list = list;
        this.refresh = refresh;
        this.end = end;
    }

    public List<FirstLevelCommentEntity> getList() {
        return list;
    }

    public boolean getRefresh() {
        return refresh;
    }

    public boolean getEnd() {
        return end;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
