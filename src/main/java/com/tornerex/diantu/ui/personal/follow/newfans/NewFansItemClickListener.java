/*
 * Shared child-click listener for BaseQuickAdapter lists in six screens: NewFansActivity,
 * LikesActivity, MessageDetailActivity, AddressListActivity, ShopFragment and PlayListActivity.
 * Each instance holds two loosely typed slots. The chosen branch casts them to the real types,
 * then calls that screen's static handler with the adapter, view and position. The integer fixed
 * at construction decides the screen and therefore the casts.
 */
package com.tornerex.diantu.ui.personal.follow.newfans;

import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerex.diantu.ui.personal.likes.LikesActivity;
import com.tornerex.diantu.ui.personal.message.MessageDetailActivity;
import com.tornerex.diantu.ui.shop.address.AddressListActivity;
import com.tornerex.diantu.ui.shop.goods.ShopFragment;
import com.tornerex.diantu.ui.speech.playlist.PlayListActivity;
import com.chad.library.adapter4.BaseQuickAdapter;

public final class NewFansItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int type;
    public final Object owner;
    /**
     * Typed as KeyEvent.Callback because both views and activities implement it. Five branches
     * cast it to RecyclerView, while type 3 casts it to AddressListActivity.
     */
    public final KeyEvent.Callback callback;

    public NewFansItemClickListener(Object owner, KeyEvent.Callback callback, int type) {
        this.type = type;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        int type = this.type;
        KeyEvent.Callback callback = this.callback;
        Object owner = this.owner;
        // Type 3 swaps the roles: owner is an ActivityResultLauncher and callback is the activity,
        // matching AddressListActivity.l's parameter order. Values 0 to 4 pick their screens, and
        // any other value goes to PlayListActivity. A mismatched owner or callback throws
        // ClassCastException.
        switch (type) {
            case 0:
                NewFansActivity.m((NewFansActivity) owner, (RecyclerView) callback, adapter, view, i);
                return;
            case 1:
                LikesActivity.m((LikesActivity) owner, (RecyclerView) callback, adapter, view, i);
                return;
            case 2:
                MessageDetailActivity.s((MessageDetailActivity) owner, (RecyclerView) callback, adapter, view, i);
                return;
            case 3:
                AddressListActivity.l((ActivityResultLauncher) owner, (AddressListActivity) callback, adapter, view, i);
                return;
            case 4:
                ShopFragment.i((ShopFragment) owner, (RecyclerView) callback, adapter, view, i);
                return;
            default:
                PlayListActivity.p((PlayListActivity) owner, (RecyclerView) callback, adapter, view, i);
                return;
        }
    }
}
