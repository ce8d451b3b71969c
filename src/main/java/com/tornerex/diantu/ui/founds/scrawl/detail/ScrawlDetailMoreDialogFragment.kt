/*
 * getInstance is the way to build this menu: it puts the ScrawlResponse into the arguments, which
 * mScrawlResponse reads lazily, and sets mListener directly. onViewCreated picks the visible rows
 * from the logged-in user id and sends each row's click through choose, which closes the menu and
 * then passes that same ScrawlResponse to the listener.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.bumptech.glide.c_2
import com.tornerex.diantu.databinding.DialogScrawlDetailMoreBinding
import com.tornerex.common.ext.showAtBottom

/**
 * The bottom "more" menu of a work in ScrawlDetailV2Activity, as the old
 * detail screen's more view shows it: the author gets edit and delete, every viewer gets share,
 * and unlock shows for a paid work the viewer has not bought. The choice goes back through
 * IScrawlDetailMoreListener and the menu closes.
 */
class ScrawlDetailMoreDialogFragment : DialogFragment() {

    interface IScrawlDetailMoreListener {
        fun onClickEdit(scrawlResponse: ScrawlResponse?)
        fun onClickDelete(scrawlResponse: ScrawlResponse?)
        fun onClickShare(scrawlResponse: ScrawlResponse?)
        fun onClickUnlockScrawl(scrawlResponse: ScrawlResponse?)
    }

    companion object {
        private const val KEY_SCRAWL_RESPONSE = "scrawl_response"

        /**
         * The listener is set on the instance, not saved in the bundle, so a fragment the system
         * recreates from its arguments has a null mListener and its rows only close the menu.
         */
        fun getInstance(scrawlResponse: ScrawlResponse, listener: IScrawlDetailMoreListener): DialogFragment {
            val dialogFragment = ScrawlDetailMoreDialogFragment()
            dialogFragment.arguments = Bundle().apply { putParcelable(KEY_SCRAWL_RESPONSE, scrawlResponse) }
            dialogFragment.mListener = listener
            return dialogFragment
        }
    }

    var mListener: IScrawlDetailMoreListener? = null
    /**
     * This is read from the arguments on first access, so it is null when the fragment was not
     * built through getInstance.
     */
    private val mScrawlResponse: ScrawlResponse? by lazy { arguments?.getParcelable(KEY_SCRAWL_RESPONSE) }
    private var mViewBinding: DialogScrawlDetailMoreBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogScrawlDetailMoreBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        showAtBottom(clearBackground = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginUserId = c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
        val isMine = mScrawlResponse?.getUserId() == loginUserId
        mViewBinding?.run {
            tvEdit.visibility = if (isMine) View.VISIBLE else View.GONE
            tvDelete.visibility = if (isMine) View.VISIBLE else View.GONE
            // Comparing with true hides unlock when the response is missing as well as when
            // needUnlock returns false.
            tvUnlock.visibility = if (mScrawlResponse?.needUnlock(loginUserId) == true) View.VISIBLE else View.GONE
            tvEdit.setOnClickListener { choose { mListener?.onClickEdit(it) } }
            tvDelete.setOnClickListener { choose { mListener?.onClickDelete(it) } }
            tvShare.setOnClickListener { choose { mListener?.onClickShare(it) } }
            tvUnlock.setOnClickListener { choose { mListener?.onClickUnlockScrawl(it) } }
            // Cancel only dismisses, and no listener method is called.
            tvCancel.setOnClickListener { dismiss() }
        }
    }

    /**
     * This dismisses first and then calls the action with the response read beforehand, so the
     * listener's work starts after this menu has been asked to close.
     */
    private fun choose(action: (ScrawlResponse?) -> Unit) {
        val scrawlResponse = mScrawlResponse
        dismiss()
        action(scrawlResponse)
    }
}
