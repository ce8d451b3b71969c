/*
 * Shows a bottom-anchored dialog that lets the user spend points to unlock a scrawl, and reports
 * the outcome through IUnlockScrawlCallback. The scrawl arrives as a Parcelable argument, and its
 * picture, title and price fill the layout along with the user's current points. Tapping unlock
 * opens a confirmation message, and confirming calls scrawlBuy on the view model. The view model's
 * error and success LiveData then decide what happens next: a toast, a follow-up dialog, an
 * event-bus post, the login page or a charge dialog. Success and most failures end by calling the
 * callback and dismissing.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.pagemanager.IUserInfoPageManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.image.IImageLoader
import com.android.ddat.payexport.IPayPageManager
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.DialogUnlockScrawlV2Binding
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.tornerex.library.span.SpanBuilderHelper
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import locator.ImplementationLocator

class UnlockScrawlDialogFragment : DialogFragment() {

    /**
     * Both methods receive the scrawl this dialog was opened for, which may be null if the
     * arguments held none.
     */
    interface IUnlockScrawlCallback {
        fun onUnLockSuccess(mScrawlResponse: ScrawlResponse?)
        fun onUnLockFail(mScrawlResponse: ScrawlResponse?)
    }

    companion object {
        private const val TAG = "UnlockScrawlDialogFragment"
        private const val KEY_SCRAWL_RESPONSE = "scrawl_response"
        /**
         * The callback is kept only in the field, not in the arguments bundle, so an instance the
         * framework re-creates from its arguments has a null callback, and every ?. call on it
         * below is skipped.
         */
        fun getInstance(
            scrawlResponse: ScrawlResponse,
            callback: IUnlockScrawlCallback
        ): DialogFragment {
            val dialogFragment = UnlockScrawlDialogFragment()
            val bundle = Bundle().apply {
                putParcelable(KEY_SCRAWL_RESPONSE, scrawlResponse)
            }
            dialogFragment.arguments = bundle
            dialogFragment.mUnlockScrawlCallback = callback
            return dialogFragment
        }
    }

    var mUnlockScrawlCallback: IUnlockScrawlCallback? = null
    /**
     * Built directly rather than through a ViewModelProvider, so it lasts only as long as this
     * fragment instance.
     */
    private val mUnlockScrawlViewModel: UnlockScrawlViewModel by lazy {
        UnlockScrawlViewModel()
    }
    /**
     * Read from the arguments once, on first access, and then cached; it is null when no arguments
     * were set.
     */
    private val mScrawlResponse: ScrawlResponse? by lazy {
        arguments?.getParcelable(KEY_SCRAWL_RESPONSE)
    }
    private var mViewBinding: DialogUnlockScrawlV2Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogUnlockScrawlV2Binding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    /**
     * The window size is set here because the dialog's window exists by onStart. Full width,
     * wrap-content height and bottom gravity place the content along the screen's bottom edge, and
     * the transparent background lets the layout draw its own backdrop.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.width = (ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.attributes?.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        initObserver()
        val accountInfoManager =
            c_2.d(IAccountInfoManager::class.java).locate() as IAccountInfoManager
        mViewBinding?.tvMyIntegral?.text = accountInfoManager.userInfo?.integral?.toString()
        // Prefers the full picture, falls back to the compressed one, and uses an empty string
        // only when both are null.
        val imageUrl = mScrawlResponse?.pics ?: (mScrawlResponse?.compressPics ?: "")
        mViewBinding?.ivScrawl?.let {
            val imageLoader = c_2.d(IImageLoader::class.java).locate() as IImageLoader
            imageLoader.loadImage(
                imageUrl,
                it
            )
        }
        mViewBinding?.tvScrawlTitle?.text = mScrawlResponse?.scrawlTitle
        // If mScrawlResponse or its chargeIntegral is null, Kotlin's nullable toString puts the
        // text "null" here.
        mViewBinding?.tvChargeIntegral?.text = mScrawlResponse?.chargeIntegral.toString()

    }

    private fun initObserver() {
        // Codes without a case are ignored. For 501, 502 and 503, split[1] is read, so their
        // messages must contain a comma. For example, "501,12" splits into ["501", "12"], and "12"
        // is posted to edit_num_add.
        mUnlockScrawlViewModel.scrawlBuyError.observe(this) {
            // The error arrives as "code,payload"
            val split = it.split(",")
            when (split[0]) {
                "501" -> {
                    // 501 acts at once. 502 and 503 below wait until the user presses confirm
                    // before they post, report failure and dismiss.
                    val toastString = resources.getString(R.string.unlock_error_501)
                    toastString.toast()
                    LiveEventBus.get<Any>("edit_num_add")
                        .post(split[1])
                    mUnlockScrawlCallback?.onUnLockFail(mScrawlResponse)
                    dismiss()
                }
                "502" ->
                    HisignDialog.MessageDialogBuilder(requireContext())
                        .setMessage(R.string.unlock_error_502)
                        .addAction(
                            resources.getString(R.string.confirm),
                            object : HisignDialogAction.ActionListener {
                                override fun onClick(dialog: HisignDialog?, index: Int) {
                                    dialog?.dismiss()
                                    LiveEventBus.get<Any>("edit_num_add")
                                        .post(split[1])
                                    mUnlockScrawlCallback?.onUnLockFail(mScrawlResponse)
                                    dismiss()
                                }
                            }
                        )
                        .show()

                "503" ->
                    HisignDialog.MessageDialogBuilder(requireContext())
                        .setMessage(R.string.unlock_error_503)
                        .addAction(
                            resources.getString(R.string.confirm),
                            object : HisignDialogAction.ActionListener {
                                override fun onClick(dialog: HisignDialog?, index: Int) {
                                    val scrawlId = split[1]
                                    // Unlike 501 and 502, this posts to delete_scrawl_success
                                    // rather than edit_num_add.
                                    LiveEventBus.get<Any>("delete_scrawl_success")
                                        .post(scrawlId)
                                    mUnlockScrawlCallback?.onUnLockFail(mScrawlResponse)
                                    dismiss()
                                }
                            }
                        )
                        .show()

                "401" -> {
                    // Opens the login page but neither dismisses this dialog nor calls the
                    // callback, so the user returns to it after logging in.
                    val pageManager = ImplementationLocator(IUserInfoPageManager::class.java).locate()
                    (pageManager as IUserInfoPageManager).startLoginActivity(
                        requireContext(),
                        true
                    )
                }
                "201" -> showChargeDialog(mScrawlResponse?.chargeIntegral?.toString() ?: "0")
            }
        }
        // Any emission counts as success, whatever its value.
        mUnlockScrawlViewModel.scrawlBuySuccess.observe(this) {
            mUnlockScrawlCallback?.onUnLockSuccess(mScrawlResponse)
            dismiss()
        }
    }

    private fun initView() {
        mViewBinding?.run {
            tvUnlock.setOnClickListener{
                onUnlockClick(it)
            }
        }
    }

    private fun onUnlockClick(view: View) {
        // Does nothing when no scrawl was passed in.
        mScrawlResponse?.let { showUnlockConfirmDialogFragment(it) } ?: return
    }

    /**
     * Closes only the confirmation message, leaving this dialog open.
     */
    private fun onDismissClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
    }

    private fun showChargeDialog(price: String) {
        // Shown with childFragmentManager, so the charge dialog belongs to this fragment. When
        // getChargeDialog returns null, nothing is shown.
        val dialogFragment =
            (c_2.d(IPayPageManager::class.java).locate() as IPayPageManager).getChargeDialog(
                requireActivity(), price
            )
        dialogFragment?.show(childFragmentManager, "chargeDialog")
    }

    private fun showUnlockConfirmDialogFragment(response: ScrawlResponse) {
        // The message is built from four spans that alternate colours: dark text for unlock_check1
        // and unlock_check2, and the money colour for the price and the title.
        val stringBuilder = SpannableStringBuilder()
        SpanBuilderHelper.addSpan(
            stringBuilder,
            R.color.color_text_dark,
            requireContext(),
            getString(R.string.unlock_check1)
        )
        SpanBuilderHelper.addSpan(
            stringBuilder,
            R.color.color_money_txt,
            requireContext(),
            mScrawlResponse?.chargeIntegral.toString()
        )
        SpanBuilderHelper.addSpan(
            stringBuilder,
            R.color.color_text_dark,
            requireContext(),
            getString(R.string.unlock_check2)
        )
        SpanBuilderHelper.addSpan(
            stringBuilder,
            R.color.color_money_txt,
            requireContext(),
            mScrawlResponse?.scrawlTitle.toString()
        )

        // The unlock action only starts the purchase. The confirmation message is not dismissed
        // here, and the result comes back through the observers set up in initObserver.
        HisignDialog.MessageDialogBuilder(requireContext())
            .setMessage(stringBuilder)
            .addAction(R.string.str_close) { dialog, index ->
                onDismissClick(dialog, index)
            }
            .addAction(R.string.scrawl_p_unlock) { _, _ ->
                mUnlockScrawlViewModel.scrawlBuy(response.chargeIntegral, response.optScrawlId)
            }
            .show()
    }

}
