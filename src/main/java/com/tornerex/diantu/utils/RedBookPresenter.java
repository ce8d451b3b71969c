/*
 * Picker presenter that loads images with Glide, builds a one-column UI config, and answers picker
 * events with AlertDialogs: a photo-or-video choice before opening the camera, a dismiss-only
 * over-limit warning, a cancel confirmation, progress dialogs and toasts. Completion and item
 * clicks are never intercepted. Camera and cancel paths first check that the Activity is alive,
 * since a dialog needs a live window.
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

import java.util.ArrayList;

import app.tasks.ImageItemCallback;
import callback.ItemClickListener;

import config.UiConfig;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.load.resource.gif.GifOptions;

import org.jetbrains.annotations.Nullable;

import provider.DefaultDecoration;

import com.bumptech.glide.request.RequestOptions;

import util.PickerSettings;
import com.tornerex.diantu.R;

public class RedBookPresenter implements IPickerPresenter {
    @Override
    public void displayImage(View view, ImageItem item, int max, boolean highQuality) {
        // Prefer the item's URI and fall back to its file path; Glide accepts either as the load
        // model.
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
        // The chosen format goes into both the bitmap downsampler and the GIF decoder options, so
        // stills and animations decode alike.
        RequestBuilder<Drawable> mOptions3 = requestBuilder.apply(mOptions.set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format));

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so without highQuality the image keeps its
        // original size; with highQuality and max 300 it is overridden to 300 by 300.
        int size = Integer.MIN_VALUE;
        if (highQuality) {
            size = max;
        }
        // The view must be an ImageView or the cast throws.
        mOptions3.override(size, size).into((ImageView) view);
    }

    @Override
    public UiConfig getUiConfig(Context context) {
        UiConfig config = new UiConfig();
        // themeColor is static, so this value reaches every user of PickerSettings, not only this
        // config.
        PickerSettings.themeColor = context.getResources().getColor(R.color.picker_theme_color);
        // Opaque black status and title bars, a single column, and a 200 dp bottom bar converted
        // to pixels for this context.
        config.translucentStatusBar = false;
        config.statusBarColor = Color.BLACK;
        config.titleBarColor = Color.BLACK;
        config.columnCount = 1;
        config.bottomBarHeight = PickerSettings.dpToPx(context, 200.0F);
        config.decoration = new DefaultDecoration();
        return config;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> list, BaseSelectConfig config) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(@Nullable Activity context, ImageItemCallback controller, ArrayList<ImageItem> selectedResults, BaseSelectConfig config) {
        // A null or destroyed Activity cannot host a dialog, so false is returned and nothing is
        // shown.
        if (context == null || context.isDestroyed()) {
            return false;
        }

        // Only a null or empty selection with video enabled offers the photo-or-video choice; with
        // any item already selected the camera opens directly. The controller must be a
        // PBaseLoaderFragment or the cast throws.
        if (selectedResults == null || selectedResults.size() == 0) {
            if (config.isShowVideo()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // No row is preselected (-1); the chosen row goes to PresenterClickListener
                // variant 2 along with the controller.
                builder.setSingleChoiceItems(new String[]{context.getString(R.string.picker_take_photo), context.getString(R.string.picker_record_video)},
                        -1, new listener.PresenterClickListener(this, controller, 2));
                builder.show();
            } else {
                ((PBaseLoaderFragment) controller).openCamera();
            }
        } else {
            ((PBaseLoaderFragment) controller).openCamera();
        }
        // True whenever the Activity is alive, whether a dialog or the camera was opened.
        return true;
    }

    @Override
    public boolean interceptItemClick(@Nullable Activity context, ImageItem item, ArrayList<ImageItem> selectedResults, ArrayList<ImageItem> currentItems, BaseSelectConfig config, PickerItemAdapter adapter, boolean save2Gallery, @Nullable ItemClickListener clickListener) {
        return false;
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Text is prefix, count and suffix joined, so maxCount 9 places 9 between the two strings.
        String tip = context.getString(R.string.picker_max_count_prefix) + maxCount + context.getString(R.string.picker_max_count_suffix);
        builder.setMessage(tip);
        builder.setPositiveButton(R.string.dialog_ok, new DismissClickListener(0));
        builder.create().show();
    }

    @Override
    public DialogInterface showProgressDialog(@Nullable Activity context, ProgressSceneEnum scene) {
        if (context == null) {
            return null;
        }
        String str;
        // Only the crop scene gets the cropping text; every other scene shows the processing text.
        if (scene == ProgressSceneEnum.crop) {
            str = context.getResources().getString(R.string.picker_cropping);
        } else {
            str = context.getResources().getString(R.string.picker_processing);
        }
        // Null title; the returned dialog lets the caller dismiss it, and a null Activity gets
        // null back instead.
        return ProgressDialog.show(context, null, str);
    }

    @Override
    public boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectedResults) {
        // A finishing Activity is excluded as well as a destroyed one; true is returned only when
        // the confirm dialog was shown.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.picker_cancel_confirm);
            // OK hands the Activity to PresenterClickListener variant 1; Cancel only dismisses.
            builder.setPositiveButton(R.string.dialog_ok, new listener.PresenterClickListener(this, context, 1));
            builder.setNegativeButton(R.string.dialog_cancel, new DismissClickListener(1));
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
        // The application context keeps the toast from holding the Activity; a null context shows
        // nothing.
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
