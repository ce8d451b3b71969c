/*
 * Factory for the picker's WX-style views, handed to the picker as UiConfig.decoration by
 * WeChatPresenter. Each create method builds a new view from the given Activity or Context on
 * every call, so no view instance is shared between screens or calls.
 */
package com.tornerex.diantu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.tornerex.diantu.ui.imagepicker.views.base.PickerControllerView;
import com.tornerex.diantu.ui.imagepicker.views.base.PickerItemView;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXBottomBar;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXFolderItemView;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXItemView;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXPreviewControllerView;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXSingleCropControllerView;
import com.tornerex.diantu.ui.imagepicker.views.wx.WXTitleBar;

public final class WXPickerViewFactory extends picker.RequestFailureHolder {

    public WXPickerViewFactory() {
        super(1);
    }

    @Override
    public final PickerControllerView createBottomBar(Activity activity) {
        return new WXBottomBar(activity);
    }

    @Override
    public final WXFolderItemView createFolderItemView(Context context) {
        return new WXFolderItemView(context);
    }

    @Override
    public final PickerItemView createItemView(Context context) {
        // Item views alone get extra setup: a #303030 background applied to each new instance.
        WXItemView wXItemView = new WXItemView(context);
        wXItemView.setBackgroundColor(Color.parseColor("#303030"));
        return wXItemView;
    }

    @Override
    public final WXPreviewControllerView createPreviewControllerView(Context context) {
        return new WXPreviewControllerView(context);
    }

    @Override
    public final WXSingleCropControllerView createSingleCropControllerView(Context context) {
        return new WXSingleCropControllerView(context);
    }

    @Override
    public final PickerControllerView createTitleBar(Context context) {
        return new WXTitleBar(context);
    }
}
