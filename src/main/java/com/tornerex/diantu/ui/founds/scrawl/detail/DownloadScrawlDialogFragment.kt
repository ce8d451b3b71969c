/*
 * getInstance stores the work in the arguments bundle and the callback in a plain field. Each
 * download button passes the work from the arguments to the callback and then dismisses the
 * dialog. Because only the work is in the bundle, a dialog rebuilt by the system has no callback,
 * and its buttons just close it.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.tornerex.diantu.databinding.DialogDownloadScrawlBinding
import com.tornerex.common.ext.showAtBottom

/**
 * The bottom dialog of ScrawlDetailV2Activity where the user picks where a work is downloaded to, the local graffiti library or the phone's album. The choice goes back
 * through IDownloadChooseCallback and the dialog closes.
 */
class DownloadScrawlDialogFragment : DialogFragment() {

    /**
     * Both methods receive the work read back from the arguments, which is null if the arguments
     * lack it.
     */
    interface IDownloadChooseCallback {
        fun onClickDownloadLocal(scrawlResponse: ScrawlResponse?)
        fun onClickDownloadToAlbum(scrawlResponse: ScrawlResponse?)
    }

    companion object {
        private const val KEY_SCRAWL_RESPONSE = "scrawl_response"

        /**
         * The callback is set after the arguments, directly on the new instance; it is not saved
         * in the bundle.
         */
        fun getInstance(scrawlResponse: ScrawlResponse, callback: IDownloadChooseCallback): DialogFragment {
            val dialogFragment = DownloadScrawlDialogFragment()
            dialogFragment.arguments = Bundle().apply { putParcelable(KEY_SCRAWL_RESPONSE, scrawlResponse) }
            dialogFragment.mCallback = callback
            return dialogFragment
        }
    }

    var mCallback: IDownloadChooseCallback? = null
    /**
     * Read once, on first use, from the arguments set by getInstance.
     */
    private val mScrawlResponse: ScrawlResponse? by lazy { arguments?.getParcelable(KEY_SCRAWL_RESPONSE) }
    /**
     * Set in onCreateView; onViewCreated reaches the buttons through it.
     */
    private var mViewBinding: DialogDownloadScrawlBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogDownloadScrawlBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart(), when the dialog already exists, and again on every start.
        showAtBottom(clearBackground = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding?.run {
            // The callback runs before dismiss, so it still gets the work while the dialog is
            // attached.
            tvDownloadLocal.setOnClickListener {
                mCallback?.onClickDownloadLocal(mScrawlResponse)
                dismiss()
            }
            tvDownloadAlbum.setOnClickListener {
                mCallback?.onClickDownloadToAlbum(mScrawlResponse)
                dismiss()
            }
            // Cancel only closes the dialog and does not call the callback.
            tvCancel.setOnClickListener { dismiss() }
        }
    }
}
