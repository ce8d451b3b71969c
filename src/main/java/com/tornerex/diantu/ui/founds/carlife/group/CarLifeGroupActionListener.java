/*
 * Routes child-view clicks in a BaseQuickAdapter list to one of three static handlers on
 * CarLifeGroupFragment. The type code given at construction picks the handler, which receives the
 * adapter, clicked view and position.
 */
package com.tornerex.diantu.ui.founds.carlife.group;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class CarLifeGroupActionListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Code 0 calls showItemDialog and 1 calls onLikeClick. Code 2 and any value other than 0 or 1
     * call onShareClick.
     */
    public final int type;
    public final CarLifeGroupFragment fragment;

    public CarLifeGroupActionListener(CarLifeGroupFragment carLifeGroupFragment, int i) {
        this.type = i;
        this.fragment = carLifeGroupFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int i2 = this.type;
        CarLifeGroupFragment carLifeGroupFragment = this.fragment;
        switch (i2) {
            case 0:
                CarLifeGroupFragment.showItemDialog(carLifeGroupFragment, baseQuickAdapter, view, i);
                return;
            case 1:
                CarLifeGroupFragment.onLikeClick(carLifeGroupFragment, baseQuickAdapter, view, i);
                return;
            default:
                CarLifeGroupFragment.onShareClick(carLifeGroupFragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
