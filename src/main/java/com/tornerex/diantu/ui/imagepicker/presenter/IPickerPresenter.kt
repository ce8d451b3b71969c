/*
 * Declares the hooks the picker calls into the app: loading a thumbnail into a view, the UI
 * config, tips, a progress dialog per scene, and Boolean-returning intercepts for completion,
 * camera, item click and cancel. The intercepts receive the activity, the current selection and
 * the BaseSelectConfig, so each decision can weigh the pick's limits.
 */
package com.tornerex.diantu.ui.imagepicker.presenter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.tasks.ImageItemCallback
import callback.ItemClickListener
import com.tornerex.diantu.ui.imagepicker.adapter.PickerItemAdapter
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.BaseSelectConfig
import com.tornerex.diantu.ui.imagepicker.data.ProgressSceneEnum
import config.UiConfig
import java.util.ArrayList

/** What the app decides for the picker: thumbnails, look, and the answers to its events. */
interface IPickerPresenter {
    fun displayImage(view: View, item: ImageItem, max: Int, highQuality: Boolean)
    fun getUiConfig(context: Context): UiConfig
    fun interceptPickerCompleteClick(context: Activity, list: ArrayList<ImageItem>, config: BaseSelectConfig): Boolean
    fun interceptCameraClick(context: Activity?, controller: ImageItemCallback, selectedResults: ArrayList<ImageItem>?, config: BaseSelectConfig): Boolean
    fun interceptItemClick(context: Activity?, item: ImageItem, selectedResults: ArrayList<ImageItem>, currentItems: ArrayList<ImageItem>, config: BaseSelectConfig, adapter: PickerItemAdapter, save2Gallery: Boolean, clickListener: ItemClickListener?): Boolean
    fun overMaxCountTip(context: Context?, maxCount: Int)
    /**
     * Returns the dialog as a DialogInterface, which gives the caller the handle to dismiss it;
     * the scene may be null.
     */
    fun showProgressDialog(context: Activity?, scene: ProgressSceneEnum?): DialogInterface
    fun interceptPickerCancel(context: Activity?, selectedResults: ArrayList<ImageItem>?): Boolean
    fun tip(context: Context?, tip: String)
}
