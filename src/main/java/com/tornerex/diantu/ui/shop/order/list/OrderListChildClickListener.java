/*
 * Routes a click on a child view inside an order list adapter item to one of two static
 * OrderListFragment handlers, chosen by the index fixed at construction. The fragment and
 * RecyclerView are passed through unchanged, along with the adapter, the clicked view and the item
 * position.
 */
package com.tornerex.diantu.ui.shop.order.list;

import androidx.recyclerview.widget.RecyclerView;

public final class OrderListChildClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener {
    public final int index;
    public final RecyclerView recyclerView;
    public final OrderListFragment fragment;
    public OrderListChildClickListener(OrderListFragment orderListFragment, RecyclerView recyclerView, int i) {
        this.index = i;
        this.fragment = orderListFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter4.BaseQuickAdapter baseQuickAdapter, android.view.View view, int i) {
        // Only 0 selects the order item handler; 1 or any other value goes to the order write
        // handler.
        switch (index) {
            case 0:
            OrderListFragment.onOrderItemChildClick(fragment, recyclerView, baseQuickAdapter, view, i);
            break;
            default:
            OrderListFragment.onOrderWriteItemClick(fragment, recyclerView, baseQuickAdapter, view, i);
            break;
            }
        }
    }
