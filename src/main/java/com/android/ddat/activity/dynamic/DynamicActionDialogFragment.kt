/*
 * Shows a full-width action sheet anchored to the bottom of the screen for one post, and its
 * options depend on whether the signed-in user owns that post. getInstance packs the audit state,
 * visibility flag, post id, owner id and review flag into the fragment arguments and attaches a
 * listener. Lazy fields read these values back. onViewCreated compares the owner id with the login
 * user id, then wires the buttons, sets the visibility label and subscribes to the view model.
 * Delete and visibility actions go through DynamicActionViewModel, and its callbacks notify the
 * listener and close the sheet.
 */
package com.android.ddat.activity.dynamic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.android.ddat.activity.callback.DynamicActionCallback
import com.android.ddat.activity.callback.DynamicActionDeleteCallback
import com.android.ddat.activity.databinding.ActivityDialogDynamicActionBinding
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.tornerex.libraray.utils.R as UtilsR
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class DynamicActionDialogFragment : DialogFragment() {

    /**
     * Bundle.getInt returns 0 for a missing key, so this value, like audit, is null only when no
     * arguments were set at all.
     */
    private val everySee: Int? by lazy { arguments?.getInt(EVERYONE_SEE) }
    private val audit: Int? by lazy { arguments?.getInt(AUDIT) }
    /**
     * A missing id falls back to an empty string, which is then passed on to the view model and
     * the report screen unchanged.
     */
    private val mDynamicId: String by lazy { arguments?.getString(DYNAMIC_ID) ?: "" }
    private val mOwnerUserId: String by lazy { arguments?.getString(OWNER_USER_ID) ?: "" }
    private val mIsReviewPost by lazy { arguments?.getBoolean(REVIEW_POST) ?: false }
    /**
     * Scoped to this fragment through ViewModelProvider, so its observers and requests belong to
     * this sheet alone.
     */
    private val mViewModel: DynamicActionViewModel by lazy { ViewModelProvider(this)[DynamicActionViewModel::class.java] }
    private var mViewBinding: ActivityDialogDynamicActionBinding? = null
    /**
     * Assigned only in getInstance, and every call on it is a safe call, so nothing is notified
     * when it is absent.
     */
    private var mDynamicActionListener: IDynamicActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, UtilsR.style.base_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding =
            ActivityDialogDynamicActionBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window across the screen width, wraps its height and pins it to the bottom
        // edge.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isMySelf =
            mOwnerUserId == c_2.d(IAccountInfoManager::class.java).z().loginUserId
        initView(isMySelf)
        initData(isMySelf)
        initObserver()
    }

    private fun initData(isMySelf: Boolean) {
        // Audit 4 is checked before visibility, the same order that onVisibilityClicked uses, so
        // the label always matches what a tap does. For example, audit 4 with everySee 1 still
        // shows the appeal label and opens customer service.
        if (audit != null && audit == 4) {
            mViewBinding?.tvMoreVisiable?.text = "申诉"
        } else if (everySee != null && everySee == 1) {
            mViewBinding?.tvMoreVisiable?.text = "设为仅自己可见"
        } else {
            mViewBinding?.tvMoreVisiable?.text = "设为公开"
        }
    }

    private fun initObserver() {
        // When a delete succeeds, the id is posted on the "dynamic_remove" LiveEventBus channel
        // for other subscribers, the listener is told, and the sheet closes.
        this.mViewModel.getDynamicActionDeleteCallback()
            .observe(this) { callback: DynamicActionDeleteCallback ->
                LiveEventBus.get<Any>("dynamic_remove")
                    .post(callback.dynamicId)

                mDynamicActionListener?.onDynamicDelete(callback.dynamicId)
                dismiss()
            }
        // Forwards the new isEveryoneSee value from the view model's result, then closes the
        // sheet.
        this.mViewModel.getDynamicActionCallback()
            .observe(this) { callback: DynamicActionCallback ->
                mDynamicActionListener?.onDynamicChangeEveryoneSee(
                    callback.dynamicId,
                    callback.isEveryoneSee
                )
                dismiss()
            }
    }

    private fun initView(isMySelf: Boolean) {
        mViewBinding?.tvMoreCancel?.setOnClickListener(::onCancelClicked)
        mViewBinding?.tvMoreReport?.setOnClickListener(::onReportClicked)
        mViewBinding?.tvMoreDelete?.setOnClickListener(::onDeleteClicked)
        // The owner gets the visibility and delete options, and everyone else gets only report. A
        // post under review also hides the visibility option.
        if (isMySelf) {
            mViewBinding?.tvMoreReport?.hide()
            mViewBinding?.tvMoreVisiable?.show()
            mViewBinding?.tvMoreDelete?.show()
            if (mIsReviewPost) {
                // 如果是动态审核
                mViewBinding?.tvMoreVisiable?.hide()
            }
        } else {
            mViewBinding?.tvMoreReport?.show()
            mViewBinding?.tvMoreDelete?.hide()
            mViewBinding?.tvMoreVisiable?.hide()
        }
        // The listener is attached even when the view is hidden, and the early return in
        // onVisibilityClicked covers posts under review.
        mViewBinding?.tvMoreVisiable?.setOnClickListener(::onVisibilityClicked)
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onDeleteClicked(v: View) {
        // Two-button confirmation in which only "是" starts the delete. The sheet stays open until
        // the delete callback dismisses it.
        HisignDialog.MessageDialogBuilder(requireContext())
            .setMessage("是否删除该动态")
            .addAction("否", object : HisignDialogAction.ActionListener {
                override fun onClick(
                    dialog: HisignDialog?,
                    index: Int
                ) {
                    dialog?.dismiss()
                }
            })
            .addAction("是", object : HisignDialogAction.ActionListener {
                override fun onClick(
                    dialog: HisignDialog?,
                    index: Int
                ) {
                    mViewModel.deleteDynamic(mDynamicId)
                }
            })
            .show()
    }

    private fun onReportClicked(v: View) {
        // Passes the owner id, the post id and 2, then dismisses at once without waiting for the
        // complaint screen.
        c_2.d(IFoundPageManager::class.java).z()
            .startComplainActivity(requireContext(), mOwnerUserId, mDynamicId, 2)
        dismiss()
    }

    private fun onVisibilityClicked(v: View) {
        // A post under review never changes visibility, even if this handler is reached.
        if (mIsReviewPost) {
            return
        }
        if (audit != null && audit == 4) {
            c_2.d(IPersonalPageManager::class.java).z()
                .startCustomServiceActivity(requireContext())
            dismiss()
        } else if (everySee != null && everySee == 1) {
            mViewModel.setDynamicPrivate(mDynamicId)
        } else {
            mViewModel.setDynamicPublic(mDynamicId)
        }
    }

    /**
     * Implemented by the caller of getInstance and called only from the view model observers in
     * initObserver.
     */
    interface IDynamicActionListener {

        /**
         * 删除动态成功
         */
        fun onDynamicDelete(dynamicId: String)

        /**
         * 动态可见性改变
         */
        fun onDynamicChangeEveryoneSee(dynamicId: String, isEveryoneSee: Int)
    }

    companion object {
        private const val EVERYONE_SEE = "EVERYONE_SEE"
        private const val AUDIT = "audit"
        private const val DYNAMIC_ID = "dynamicId"
        private const val OWNER_USER_ID = "OWNER_USER_ID"
        private const val REVIEW_POST = "REVIEW_POST"
        const val TAG = "DynamicActionDialogFragment"

        fun getInstance(
            audit: Int,
            everySee: Int,
            dynamicId: String,
            ownerUserId: String,
            isReviewPost: Boolean,
            listener: IDynamicActionListener
        ): DialogFragment {
            val fragment = DynamicActionDialogFragment()
            val args = Bundle()
            args.putInt(AUDIT, audit)
            args.putInt(EVERYONE_SEE, everySee)
            args.putString(DYNAMIC_ID, dynamicId)
            args.putString(OWNER_USER_ID, ownerUserId)
            args.putBoolean(REVIEW_POST, isReviewPost)
            fragment.arguments = args
            // The listener is kept in a field rather than in the arguments bundle, so only the
            // arguments are stored in the bundle.
            fragment.mDynamicActionListener = listener
            return fragment
        }
    }
}
