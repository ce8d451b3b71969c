/*
 * Shows a LocalDialog over an otherwise empty screen. getIntent packs a list of graffiti entries
 * and a start position into the intent. initView reads them back and shows the dialog, and the
 * dialog's callback finishes the activity, so closing the dialog also closes this screen.
 */
package com.tornerex.diantu.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.ActivityTransparentBinding
import com.tornerex.diantu.ui.personal.gallery.LocalDialog

class TransparentActivity : BaseActivity<ActivityTransparentBinding>(),
    LocalDialog.IOnLocalDialogListener {
    companion object {
        private const val GRAFFITI_LIST = "GRAFFITI_LIST"
        private const val POSITION = "POSITION"

        /**
         * Builds the launch intent. At most 30 entries are sent, taken so that they include position,
         * so a list of 45 arrives as 30 and position is shifted to match.
         */
        fun getIntent(
            context: Context, graffitiList: List<GraffitiEntity>, position: Int
        ): Intent {
            val bookmarkIntent = Intent(context, TransparentActivity::class.java)

            val dataList = java.util.ArrayList<GraffitiEntity>()
            val start = maxOf(0, position - 29)
            dataList.addAll(graffitiList.drop(start).take(30))

            bookmarkIntent.putExtra(GRAFFITI_LIST, dataList)
            bookmarkIntent.putExtra(POSITION, position - start)
            return bookmarkIntent
        }
    }


    override fun initData() {

    }


    override fun initView(savedInstanceState: Bundle?) {

        // A missing list extra falls back to an empty list and a missing position falls back to 0,
        // so the dialog is shown on every launch.
        val graffitiList = intent.getParcelableArrayListExtra<GraffitiEntity>(GRAFFITI_LIST)
        val graffitiEntityList = graffitiList ?: emptyList()


        val dialog = LocalDialog(this)
        dialog.setOnLocalDialogListener(this)
        val position = intent.getIntExtra(POSITION, 0)

        dialog.showDialog(graffitiEntityList.toList(), position)

    }

    override fun getViewBiding(): ActivityTransparentBinding {
        return ActivityTransparentBinding.inflate(layoutInflater)
    }

    override fun onLocalDialogListener() {
        finish()
    }


}
