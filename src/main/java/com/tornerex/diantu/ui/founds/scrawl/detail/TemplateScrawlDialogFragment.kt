/*
 * Shows a bottom dialog that previews one work and saves it locally. newInstance puts the work and
 * the button type into the fragment arguments and sets the listener on the instance itself.
 * onViewCreated reads them back, fills in the title and image, and then hooks the save view
 * model's observers to the save button. A click passes the work's remote URLs, together with the
 * cache paths derived from it, to saveLocal. The dialog reacts to the outcome only through those
 * observers.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.image.IImageLoader
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.toast
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.DialogTemplateScrawlBinding
import com.tornerex.common.ext.showAtBottom

/**
 * Used by ScrawlDetailV2Activity and StarGraffitiFragment: previews a template
 * work (its picture and title) with one button that saves it into the local graffiti library
 * through ScrawlSaveViewModel, as a template (GraffitiEntity.isFrame 2 when it is one). The saved
 * row goes to the listener, when there is one; the dialog then closes.
 */
class TemplateScrawlDialogFragment : DialogFragment() {

    /**
     * Receives the saved GraffitiEntity when saveResult delivers a non-null row, just before the
     * dialog dismisses itself.
     */
    interface ITemplateScrawlDialogListener {
        fun onSaveToLocalSuccess(entity: GraffitiEntity)
    }

    companion object {
        private const val KEY_SCRAWL_RESPONSE = "scrawl_response"
        /**
         * Only the value BUTTON_TYPE_SAVE changes the button text; any other value, or none, keeps
         * the layout's own label.
         */
        private const val KEY_BUTTON_TYPE = "button_type"

        /** buttonType "BUTTON_TYPE_SAVE_TO_LOCAL" or "BUTTON_TYPE_SAVE" names the button. */
        fun newInstance(
            scrawlResponse: ScrawlResponse,
            buttonType: String,
            listener: ITemplateScrawlDialogListener? = null
        ): DialogFragment {
            val dialogFragment = TemplateScrawlDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putParcelable(KEY_SCRAWL_RESPONSE, scrawlResponse)
                putString(KEY_BUTTON_TYPE, buttonType)
            }
            // The listener is a plain field, not a bundle value, so only this instance carries it.
            dialogFragment.mListener = listener
            return dialogFragment
        }
    }

    var mListener: ITemplateScrawlDialogListener? = null
    private val mScrawlSaveViewModel: ScrawlSaveViewModel by lazy { ScrawlSaveViewModel() }
    /**
     * Read from the arguments on first use. It is null when the dialog was built without
     * newInstance; then the title is empty, an empty URL is loaded and the save button does
     * nothing.
     */
    private val mScrawlResponse: ScrawlResponse? by lazy { arguments?.getParcelable(KEY_SCRAWL_RESPONSE) }
    /**
     * Set in onCreateView; onViewCreated returns early if it is still null.
     */
    private var mViewBinding: DialogTemplateScrawlBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogTemplateScrawlBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        // Placed after super.onStart, which shows the dialog, so the window exists when it is
        // moved to the bottom.
        showAtBottom(clearBackground = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mViewBinding ?: return
        val scrawlResponse = mScrawlResponse
        binding.tvScrawlTitle.text = scrawlResponse?.getScrawlTitle()
        val imageUrl = scrawlResponse?.getPics() ?: ""
        c_2.d(IImageLoader::class.java).z()?.loadImage(imageUrl, binding.ivScrawl)
        if (arguments?.getString(KEY_BUTTON_TYPE) == "BUTTON_TYPE_SAVE") {
            binding.tvSave.setText(R.string.founds_save_local)
        }
        // Null values are ignored. A saved row shows a toast, goes to the listener and then
        // dismisses the dialog, so the listener runs while the fragment is still added.
        mScrawlSaveViewModel.saveResult.observe(viewLifecycleOwner) {
            if (it != null) {
                toast(getString(R.string.successfully_saved))
                mListener?.onSaveToLocalSuccess(it)
                dismiss()
            }
        }
        // Every error message, whatever its text, shows the same download-failed toast, and the
        // dialog stays open for another tap.
        mScrawlSaveViewModel.errorMessage.observe(viewLifecycleOwner) { toast(getString(R.string.download_failed)) }
        binding.tvSave.setOnClickListener {
            val item = scrawlResponse ?: return@setOnClickListener
            val context = requireContext()
            // Each remote URL is paired with the cache path the work derives for it (txt, full
            // picture, compressed picture), and formatFrameType supplies the isFrame value stored
            // on the row.
            mScrawlSaveViewModel.saveLocal(
                item.getCoordinateUrl(),
                item.cacheTxtPath(context),
                item.getPics(),
                item.cacheFullPicturePath(context),
                item.getCompressPics(),
                item.cacheCompressPicturePath(context),
                item.getScrawlTitle(),
                item.getWide(),
                item.getHigh(),
                item.formatFrameType()
            )
        }
    }
}
