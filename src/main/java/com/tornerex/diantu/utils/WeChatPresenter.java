/*
 * Picker presenter for a two-column dark layout that loads images with Glide, builds its UI config
 * around WXPickerViewFactory, and answers picker events: a photo-or-video choice before the
 * camera, a toast for the selection limit, progress dialogs and a cancel confirmation. Completion
 * and item clicks are never intercepted. Camera and cancel paths check the Activity first, since
 * dialogs need a live window.
 */
package com.tornerex.diantu.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tornerex.diantu.ui.imagepicker.activity.PBaseLoaderFragment;
import com.tornerex.diantu.ui.imagepicker.adapter.PickerItemAdapter;
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem;
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.tornerex.diantu.ui.imagepicker.data.ProgressSceneEnum;
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.tasks.ImageItemCallback;
import callback.ItemClickListener;

import config.UiConfig;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.request.RequestOptions;

import util.PickerSettings;
import com.tornerex.diantu.R;

public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int max, boolean highQuality) {
        // Use the item's URI when set, else its path string, as the Glide load model.
        Object uri;
        if (item.getUri() != null) {
            uri = item.getUri();
        } else {
            uri = item.path;
        }

        RequestManager requestManager = Glide.with(view.getContext());

        RequestBuilder<Drawable> requestBuilder = requestManager.load(uri);

        RequestOptions mOptions = new RequestOptions();

        DecodeFormat format = highQuality ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        com.bumptech.glide.d_2.i(format);
        // One decode format is set for both the bitmap downsampler and GIF decoding.
        RequestBuilder<Drawable> mOptions3 = requestBuilder.apply(mOptions.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format));

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so only highQuality bounds the load; for
        // example max 400 gives 400 by 400.
        int size = Integer.MIN_VALUE;
        if (highQuality) {
            size = max;
        }
        mOptions3.override(size, size).into((ImageView) view);
    }

    @Override
    public UiConfig getUiConfig(Context context) {
        UiConfig config = new UiConfig();
        // Static field, so this assignment reaches every PickerSettings user.
        PickerSettings.themeColor = R.color.picker_theme_color;
        // Translucent status bar, with black title bar, title text, background and divider, and
        // two columns per row.
        config.translucentStatusBar = true;
        config.statusBarColor = Color.BLACK;
        config.titleBarColor = Color.BLACK;
        config.titleBarTextColor = Color.BLACK;
        
        config.backgroundColor = Color.BLACK;
        config.columnCount = 2;
        // Zero stays only when context is null, since dpToPx needs a context; otherwise the bar is
        // 100 dp in pixels.
        config.bottomBarHeight = 0;
        config.dividerColor = Color.BLACK;
        if (context != null) {
            config.bottomBarHeight = PickerSettings.dpToPx(context, 100.0F);
        }
        // The factory supplies the WX-style bars and item views the picker draws.
        config.decoration = new WXPickerViewFactory();
        return config;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> list, BaseSelectConfig config) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(@Nullable Activity context, ImageItemCallback controller, ArrayList<ImageItem> selectedResults, BaseSelectConfig config) {
        if (context == null || context.isDestroyed()) {
            return false;
        }

        // With no selection and video enabled the user chooses photo or video; any existing
        // selection, or video turned off, opens the camera at once. The controller must be a
        // PBaseLoaderFragment or the cast throws.
        if (selectedResults == null || selectedResults.size() == 0) {
            if (config.isShowVideo()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setSingleChoiceItems(new String[]{context.getString(R.string.picker_take_photo), context.getString(R.string.picker_record_video)},
                        -1, new listener.PresenterClickListener(this, controller, 4));
                builder.show();
            } else {
                ((PBaseLoaderFragment) controller).openCamera();
            }
        } else {
            ((PBaseLoaderFragment) controller).openCamera();
        }
        return true;
    }

    @Override
    public boolean interceptItemClick(@Nullable Activity context, ImageItem item, ArrayList<ImageItem> selectedResults, ArrayList<ImageItem> currentItems, BaseSelectConfig config, PickerItemAdapter adapter, boolean save2Gallery, @Nullable ItemClickListener clickListener) {
        return false;
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // The message is prefix, count and suffix, so maxCount 9 sits between the two strings, and
        // it goes out as a short toast through tip.
        String tip = context.getString(R.string.picker_max_count_prefix) + maxCount + context.getString(R.string.picker_max_count_suffix);
        tip(context, tip);
    }

    @Override
    public DialogInterface showProgressDialog(@Nullable Activity context, ProgressSceneEnum scene) {
        if (context == null) {
            return null;
        }
        String str;
        // Crop gets the cropping text; every other scene gets the processing text. A null Activity
        // yields no dialog and a null return.
        if (scene == ProgressSceneEnum.crop) {
            str = context.getString(R.string.picker_cropping);
        } else {
            str = context.getString(R.string.picker_processing);
        }
        return ProgressDialog.show(context, null, str);
    }

    @Override
    public boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectedResults) {
        // Shown only while the Activity is neither finishing nor destroyed; true means the confirm
        // dialog is up, false that nothing was shown.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new WeakReference<Context>(context).get());
            builder.setMessage(R.string.picker_cancel_confirm);
            // OK passes the Activity to PresenterClickListener variant 3; Cancel goes to
            // PresenterCancelListener variant 1.
            builder.setPositiveButton(R.string.dialog_ok, new listener.PresenterClickListener(this, context, 3));
            builder.setNegativeButton(R.string.dialog_cancel, new listener.PresenterCancelListener(this, 1));
            builder.create().show();
            return true;
        }
        return false;
    }

    @Override
    public void tip(Context context, String tip) {
        if (context == null) {
            return;
        }
        // The application context keeps the toast from referencing the Activity; a null context
        // shows nothing.
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
