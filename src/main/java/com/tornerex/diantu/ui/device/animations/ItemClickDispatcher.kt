/*
 * Routes item clicks from many BaseQuickAdapter lists to static handlers in other screens and
 * dialogs, so one listener class serves them all. A constructor stores a type code and two untyped
 * objects, owner and target. On each click, onClick picks the handler by type, casts owner and
 * target to the types that handler needs, and passes them on with the adapter, view and position.
 * Nothing checks this pairing when the object is built, so a type that does not match its objects
 * fails with ClassCastException only at click time.
 */
package com.tornerex.diantu.ui.device.animations

import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView

import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.ui.message.MessageFragment
import com.tornerex.diantu.ui.personal.gallery.DynamicAdapter
import com.tornerex.diantu.ui.personal.gallery.GalleryFragment
import com.tornerex.diantu.ui.personal.message.MessageActivity
import com.tornerex.diantu.ui.personal.notification.BlacklistActivity
import com.tornerex.diantu.ui.shop.address.AddressListActivity
import com.tornerex.diantu.ui.shop.goods.ShopFragment
import com.tornerex.diantu.ui.shop.order.list.OrderListFragment
import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity
import com.tornerex.diantu.ui.speech.SpeechInteractiveNewActivity
import com.tornerex.diantu.ui.speech.playlist.LocalPlayListActivity
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiTextColorDialog
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiTextTypeAdapter
import com.tornerex.module_graffiti.business.graffiti.view.dialog.GraffitiTextTypeDialog
import com.chad.library.adapter4.BaseQuickAdapter

import kotlin.jvm.internal.Ref

/**
 * Shared item-click listener; [type] selects which screen's handler receives the click.
 */
class ItemClickDispatcher : BaseQuickAdapter.OnItemClickListener<Any?> {
    /**
     * Codes 0 to 14 each name one handler; any other value, negatives included, reaches the
     * GraffitiTextTypeDialog branch.
     */
    val type: Int
    /**
     * For codes 0, 2, 3, 5 to 10 and 13 this is the screen and target is a RecyclerView; for 1, 4,
     * 11, 12, 14 and the fallback it holds data such as a response, a launcher, a Ref box or an
     * adapter.
     */
    val owner: Any?
    val target: Any?

    constructor(owner: Any?, view: RecyclerView, type: Int) {
        this.type = type
        this.owner = owner
        this.target = view
    }

    /**
     * Takes target first, unlike the other constructor; if a RecyclerView is passed second, Kotlin
     * picks the more specific constructor above, which stores it as target rather than owner.
     */
    constructor(target: Any?, owner: Any?, type: Int) {
        this.type = type
        this.target = target
        this.owner = owner
    }

    override fun onClick(adapter: BaseQuickAdapter<Any?, *>, view: View, position: Int) {
        when (type) {
            // Each cast runs only when its branch is taken, so type 0 with a non-RecyclerView
            // target throws here on the first click, not at construction.
            0 -> AddAnimationsFragment.onLocalItemClicked(target as RecyclerView, this.owner as AddAnimationsFragment, adapter, view, position)
            // Roles are reversed from most branches: target is the comment adapter and owner the
            // FirstCommentResponse.
            1 -> DynamicFirstCommentAdapter.dispatchSecondCommentClick(target as DynamicFirstCommentAdapter, this.owner as FirstCommentResponse, adapter, view, position)
            2 -> CarLifeGroupFragment.onItemClickOpenDetail(this.owner as CarLifeGroupFragment, target as RecyclerView, adapter, view, position)
            3 -> MessageFragment.onItemClick(this.owner as MessageFragment, target as RecyclerView, adapter, view, position)
            4 -> DynamicAdapter.onPreviewPhotoItemClick(this.owner as DynamicResponse, target as RecyclerView, adapter, view, position)
            5 -> GalleryFragment.onScrawlItemClick(this.owner as GalleryFragment, target as RecyclerView, adapter, view, position)
            6 -> MessageActivity.onItemClick(this.owner as MessageActivity, target as RecyclerView, adapter, view, position)
            7 -> BlacklistActivity.onItemClick(this.owner as BlacklistActivity, target as RecyclerView, adapter, view, position)
            8 -> AddressListActivity.onAddressItemClick(this.owner as AddressListActivity, target as RecyclerView, adapter, view, position)
            9 -> ShopFragment.onGoodsItemClick(this.owner as ShopFragment, target as RecyclerView, adapter, view, position)
            10 -> OrderListFragment.onOrderDetailClick(this.owner as OrderListFragment, target as RecyclerView, adapter, view, position)
            // Codes 11 and 12 pass the activity as target and an ActivityResultLauncher as owner,
            // with its type argument unchecked.
            11 -> SpeechInteractiveActivity.onFrameItemClick(target as SpeechInteractiveActivity, this.owner as ActivityResultLauncher<*>, adapter, view, position)
            12 -> SpeechInteractiveNewActivity.dispatchFrameItemClick(target as SpeechInteractiveNewActivity, this.owner as ActivityResultLauncher<*>, adapter, view, position)
            13 -> LocalPlayListActivity.onItemClicked(this.owner as LocalPlayListActivity, target as RecyclerView, adapter, view, position)
            // Code 14 passes a Ref.ObjectRef box as owner; the fallback branch below casts owner
            // to GraffitiTextTypeAdapter and target to the dialog.
            14 -> GraffitiTextColorDialog.onColorItemSelected(target as GraffitiTextColorDialog, this.owner as Ref.ObjectRef<*>, adapter, view, position)
            else -> GraffitiTextTypeDialog.onItemClick(target as GraffitiTextTypeDialog, this.owner as GraffitiTextTypeAdapter, adapter, view, position)
        }
    }
}
