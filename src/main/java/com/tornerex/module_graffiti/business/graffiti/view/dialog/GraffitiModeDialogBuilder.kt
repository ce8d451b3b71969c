/*
 * Assembles a GraffitiModeDialog in code instead of through a subclass. The constructor reads the
 * inflater, the default title colour and the title size from resources. create() makes a new
 * dialog, applies the stored cancel flags, inflates the paint-mode layout, looks up its wrapper,
 * top anchor, title and close views, and adds the layout as content. Set cancelable and
 * canceledOnTouchOutside before create() or show(), because only create() reads them.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tornerex.library.commondialog.DisplayUtil
import com.tornerex.library.commondialog.HisignDialogAction
import com.tornerex.library.commondialog.R
import java.util.ArrayList

abstract class GraffitiModeDialogBuilder<T : GraffitiModeDialogBuilder<T>>(context: Context) {

    lateinit var mDialog: GraffitiModeDialog

    var cancelable = true
    var canceledOnTouchOutside = true

    var mContext: Context = context

    var mInflater: LayoutInflater

    var mTitle: String? = null
    var mTitleColor: Int = 0
    var mTitleSize: Float

    var mActions: List<HisignDialogAction> = ArrayList()

    lateinit var mRootView: LinearLayout
    lateinit var mDialogWrapper: LinearLayout
    lateinit var mAnchorTopView: View
    lateinit var mAnchorBottomView: View
    var mTitleView: TextView? = null
    var mIvClose: ImageView? = null
    var mLeftAction: HisignDialogAction? = null
    var mActionContainer: LinearLayout? = null

    init {
        mInflater = LayoutInflater.from(context)
        mTitleColor = ContextCompat.getColor(context, R.color.black)
        mTitleSize = DisplayUtil.getXmlDimens(context, com.tornerex.common.R.dimen.font_normal).toFloat()
    }

    fun create(): GraffitiModeDialog {
        // Each call builds a fresh dialog and reassigns mDialog and the view fields.
        mDialog = GraffitiModeDialog(mContext)
        mDialog.setCancelable(cancelable)
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Inflated with a null parent, so the root's own layout params are dropped. The params
        // passed to addContentView below give it full width and wrapped height.
        mRootView = mInflater.inflate(com.tornerex.library.commondialog.R.layout.dialog_paint_mode, null) as LinearLayout
        mDialogWrapper = mRootView.findViewById(R.id.hisign_dialog_wrapper)
        mAnchorTopView = mRootView.findViewById(R.id.anchor_top)
        mTitleView = mRootView.findViewById(R.id.hisign_dialog_title)
        mIvClose = mRootView.findViewById(R.id.hisign_dialog_cancel)
        // Captured locally so the close icon dismisses this dialog even after a later create()
        // reassigns mDialog.
        val dialog = mDialog
        mIvClose?.setOnClickListener {
            dialog.dismiss()
        }
        mDialog.addContentView(mRootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        return mDialog
    }


    fun show(): GraffitiModeDialog {
        val dialog = create()
        dialog.show()
        return dialog
    }
}
