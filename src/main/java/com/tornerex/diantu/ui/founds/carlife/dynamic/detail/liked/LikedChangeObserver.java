/*
 * Passes each observed value to one of two static handlers on DynamicLikedFragment. The handler is
 * picked by the type code fixed when the observer is built.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked;

import androidx.lifecycle.Observer;

import com.tornerex.diantu.data.bean.response.DynamicResponse;

public final class LikedChangeObserver implements Observer {
    /**
     * Code 0 casts the value to String for updateAttentionFromEvent. Any other code casts it to
     * DynamicResponse for reloadLikesOnDynamicRefresh. A value of the other type throws
     * ClassCastException, while a null passes either cast.
     */
    public final int type;
    public final DynamicLikedFragment fragment;

    public LikedChangeObserver(DynamicLikedFragment dynamicLikedFragment, int i) {
        this.type = i;
        this.fragment = dynamicLikedFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        DynamicLikedFragment dynamicLikedFragment = this.fragment;
        switch (i) {
            case 0:
                DynamicLikedFragment.updateAttentionFromEvent(dynamicLikedFragment, (String) obj);
                return;
            default:
                DynamicLikedFragment.reloadLikesOnDynamicRefresh(dynamicLikedFragment, (DynamicResponse) obj);
                return;
        }
    }
}
