/*
 * Serves as one shared child-click listener for twelve handlers spread over activities, fragments
 * and a dialog. The int type picks the owner class, the stored owner object is cast to that class,
 * and the adapter, clicked view and position go to a static handler there. A caller must pair each
 * code with an owner of the matching class, because only the cast checks the pairing.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release;

import android.view.View;

import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity;
import com.tornerex.diantu.ui.founds.scrawl.group.ScrawlGroupFragment;
import com.tornerex.diantu.ui.founds.topic.TopicActivity;
import com.tornerex.diantu.ui.personal.advice.AdviceActivity;
import com.tornerex.diantu.ui.personal.connect.settings.ConnectSettingsActivity;
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity;
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment;
import com.tornerex.diantu.ui.personal.likes.LikesActivity;
import com.tornerex.diantu.ui.shop.address.AddressListActivity;
import com.tornerex.diantu.ui.speech.playlist.PlayListActivity;
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiLayerSizeDialog;
import com.chad.library.adapter4.BaseQuickAdapter;

public final class ReleaseChildClickDispatcher implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Codes 0 to 10 each map to one case below. Any other value, including 11 or a negative,
     * reaches GraffitiLayerSizeDialog.handleSizeItemClick.
     */
    public final int type;
    /**
     * Typed as View.OnCreateContextMenuListener because that platform interface is a common
     * supertype of Activity, Fragment and Dialog. That lets one field hold any of the owners, and
     * each case casts it back to its concrete class.
     */
    public final View.OnCreateContextMenuListener listener;

    /**
     * The owner's class must match the code, for example a ReleaseDynamicActivity with 0 or an
     * AddressListActivity with 9. The constructor stores both without checking them.
     */
    public ReleaseChildClickDispatcher(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.type = i;
        this.listener = onCreateContextMenuListener;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.listener;
        // Example: with type 9 and position 2, the owner is cast to AddressListActivity and
        // showDeleteDialog receives position 2. If that owner were a LikesActivity, the cast would
        // throw ClassCastException before any handler ran.
        switch (i2) {
            case 0:
                ReleaseDynamicActivity.removeSelectedImage((ReleaseDynamicActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 1:
                ComplainActivity.onImageRemoved((ComplainActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 2:
                ScrawlGroupFragment.onItemChildClick((ScrawlGroupFragment) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 3:
                TopicActivity.onScrawlChildClick((TopicActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 4:
                AdviceActivity.onRemoveImageClick((AdviceActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 5:
                ConnectSettingsActivity.onChangePwdItemClick((ConnectSettingsActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 6:
                NewFansActivity.onItemClick((NewFansActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 7:
                GalleryFragment.onLikeItemChildClick((GalleryFragment) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 8:
                LikesActivity.onFollowButtonClick((LikesActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 9:
                AddressListActivity.showDeleteDialog((AddressListActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            case 10:
                PlayListActivity.onWakeWordItemClick((PlayListActivity) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
            // Codes outside 0 to 10 are routed here as well. Such a call only succeeds if the
            // owner really is a GraffitiLayerSizeDialog; otherwise the cast throws.
            default:
                GraffitiLayerSizeDialog.handleSizeItemClick((GraffitiLayerSizeDialog) onCreateContextMenuListener, baseQuickAdapter, view, i);
                return;
        }
    }
}
