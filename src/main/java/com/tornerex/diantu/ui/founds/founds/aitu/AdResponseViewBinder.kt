/*
 * Shows ad items as list rows: each row is inflated from the ad layout, and the item's image is
 * loaded into it through an image loader looked up at bind time. Each bind stores the item in the
 * holder. The row's click listener is set only once, when the holder is built, and reads that
 * stored item when clicked. So bindData must run before any click can be handled.
 */
package com.tornerex.diantu.ui.founds.founds.aitu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.ddat.app.export.entity.AdResponse
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.image.IImageLoader
import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder

import kotlin.text.StringsKt

import locator.ImplementationLocator

/**
 * 广告数据
 */
class AdResponseViewBinder : ItemViewBinder<AdResponse, AdResponseViewBinder.ViewHolder>() {

    /**
     * Storing the item first keeps the click listener's target in step with the row's current item
     * after recycling.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: AdResponse) {
        holder.bindData(item)
        (c_2.d(IImageLoader::class.java).get() as IImageLoader).loadImage(
            item.getImageUrl(),
            holder.ivItemAdImage
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        val root = inflater.inflate(R.layout.item_div_ad_type, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A click that comes before any bindData call throws UninitializedPropertyAccessException.
         */
        private lateinit var mAdResponse: AdResponse

        fun bindData(adResponse: AdResponse) {
            mAdResponse = adResponse
        }

        val ivItemAdImage: ImageView = itemView.findViewById(R.id.ivItemAdImage)


        init {
            // Web links open in a web page, any other content is shown in a dialog
            itemView.setOnClickListener {
                val adResponse = mAdResponse
                // If getAdContent returns null, the string template turns it into the text "null"
                // rather than failing.
                if (StringsKt.c("${adResponse.getAdContent()}", "http")) {
                    (ImplementationLocator(IPersonalPageManager::class.java).get() as IPersonalPageManager).startWebActivity(
                        itemView.context, "${mAdResponse.getAdContent()}"
                    )
                } else {
                    // The dialog's only action dismisses it and does nothing else.
                    val dialog = HisignDialog.MessageDialogBuilder(itemView.context)
                    dialog.setMessage("${mAdResponse.getAdContent()}")
                        .addAction("OK") { hisignDialog, _ -> hisignDialog?.dismiss() }
                        .show();
                }
            }
        }
    }
}
