/*
 * Receives LiveData updates for DynamicDetailActivity and routes each value to a static handler
 * chosen by type, casting the untyped value to what that handler takes: a DynamicResponse for type
 * 0, a String for every other type.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.DynamicResponse;

/** LiveData observer for DynamicDetailActivity; the type selects the handler. */
public final class DynamicDetailObserver implements Observer {
    public final int type;
    public final DynamicDetailActivity activity;

    public DynamicDetailObserver(DynamicDetailActivity dynamicDetailActivity, int i) {
        this.type = i;
        this.activity = dynamicDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                DynamicDetailActivity.onDynamicLoaded((DynamicResponse) obj, activity);
                return;
            case 1:
                DynamicDetailActivity.onAttentionRefresh(activity, (String) obj);
                return;
            case 2:
                DynamicDetailActivity.onCommentCountChanged(activity, (String) obj);
                return;
            default:
                DynamicDetailActivity.onUserBlacklisted(activity, (String) obj);
                return;
        }
    }
}
