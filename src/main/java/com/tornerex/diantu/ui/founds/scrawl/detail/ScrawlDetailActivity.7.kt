package com.tornerex.diantu.ui.founds.scrawl.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.library.commondialog.HisignDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import java.io.File
import kotlin.jvm.internal.Ref

@SuppressLint("SetTextI18n")
class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {

    lateinit var mViewModel: ScrawlDetailViewModel

    private var currentEditingPosition: Int = 0

    private fun hideMoreView() {
        mViewBiding.layoutMore.visibility = View.GONE
    }

    private fun unlockFromMoreView(position: Int) {
        hideMoreView()
        showUnlockView(position)
    }

    private fun showMoreDeleteDialog(position: Int) {
        if (invalidateLogin()) {
            HisignDialog.MessageDialogBuilder(this)
                .setMessage(R.string.dialog_content_delete_scrawl)
                .addAction(resources.getString(R.string.cancel), ShowMoreCancelListener())
                .addAction(0, resources.getString(R.string.delete), 3,
                    ShowMoreDeleteListener(this, position)).show()
            // The more panel is hidden as soon as the dialog shows. Deletion happens only through
            // the delete action's listener.
            hideMoreView()
        }
    }

    private fun onMoreEditClick(position: Int) {
        if (invalidateLogin()) {
            if (mAdapter.getItem(position) != null) {
                // Only the author of the scrawl may edit it
                if (mAdapter.getItem(position)?.userId.equals(
                        DataStoreUtils.readStringData("user_id"))) {
                    mAdapter.getItem(position)?.apply {
                        coordinateUrl?.let {
                            // The file name is the last "/" segment of the URL, so ".../a/b.png"
                            // gives "b.png". A URL without "/" is used whole.
                            val parts = it.split("/")
                            val fileName = parts[parts.size - 1]
                            // Records which item is being edited before the edit request starts.
                            currentEditingPosition = position
                            mViewModel.editPicture(
                                mAdapter.getItem(position)?.coordinateUrl.toString(),
                                "${this@ScrawlDetailActivity.getExternalFilesDir(
                                    Environment.DIRECTORY_DOCUMENTS)?.absolutePath}${File.separator}$fileName",
                                scrawlId = mAdapter.getItem(position)?.scrawlId.toString())
                        }
                    }
                } else {
                    val uneditableTip = resources.getString(R.string.cannot_save_or_edit)
                    toast(uneditableTip)
                }
            }
            hideMoreView()
        }
    }

    private fun onMoreComplainClick(position: Int) {
        // Unlike edit, share and delete, this opens the complaint screen without the login check.
        startActivity(Intent(this, ComplainActivity::class.java)
            .putExtra("userId",
                mAdapter.getItem(position)?.userId.toString())
            .putExtra("scrawlId",
                mAdapter.getItem(position)?.scrawlId.toString())
            .putExtra("complainType", 3))
        hideMoreView()
    }

    private fun onMoreShareClick(position: Int) {
        if (invalidateLogin()) {
            mViewModel.setShareId(mAdapter.getItem(position)?.scrawlId.toString())
            mAdapter.getItem(position)?.apply {
                pics?.let {
                    val parts = it.split("/")
                    val fileName = parts[parts.size - 1]
                    mViewModel.downloadPictureAlbumOrShare(mAdapter.getItem(position)?.pics.toString(),
                        "${this@ScrawlDetailActivity.getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}$fileName",
                        false,
                        position,
                        width = mAdapter.getItem(position)?.wide ?: 0,
                        height = mAdapter.getItem(position)?.high ?: 0,
                        isShare = true,
                        nickname = mAdapter.getItem(position)?.nickname.toString(),
                        content = if (TextUtils.isEmpty(mAdapter.getItem(position)?.content)) {
                            mAdapter.getItem(position)?.scrawlTitle.toString()
                        } else {
                            "${mAdapter.getItem(position)?.scrawlTitle} | ${mAdapter.getItem(position)?.content}"
                        },
                        scrawlId = mAdapter.getItem(position)?.scrawlId.toString())
                }
            }
            hideMoreView()
        }
    }

    private fun showReward(position: Int) {
        mViewBiding.viewRewardMask.visibility = View.VISIBLE
        mViewBiding.layoutReward.visibility = View.VISIBLE
        mViewBiding.viewRewardMask.setOnClickListener { hideRewardView() }
        // Each opening resets the panel to one point, whatever was chosen last time.
        mViewBiding.rbRewardOne.isChecked = true
        // Shared holder for the chosen reward: the preset buttons, the custom input and the admire
        // tap all read and write this one value. It starts at 1, matching the first preset checked
        // just above.
        val rewardPoints = Ref.IntRef()
        rewardPoints.element = 1
        mViewBiding.tvReward.text = "${
            resources.getString(R.string.text_attachment_title)
        } 1 ${resources.getString(R.string.point)}"
        (JsonUtils.fromJson(DataStoreUtils.readStringData("user_info"),
            UserInfo::class.java) as? UserInfo)?.apply {
            mViewBiding.tvMyPoint.text = "${
                resources.getString(R.string.my_point)
            }$integral"
        }
        Glide.with(this)
            .load(mAdapter.getItem(position)?.avatar).apply(RequestOptions().transform(v0.b_2(0, -1)))
            .m(R.mipmap.icon_splash_logo).into(mViewBiding.ivRewardAvatar)
        mViewBiding.tvRewardNickname.text = mAdapter.getItem(position)?.nickname.toString()
        mViewBiding.rbRewardOne.setOnClickListener {
            rewardPoints.element = 1
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 1 ${
                    resources.getString(R.string.point)}"
        }
        mViewBiding.rbRewardTwo.setOnClickListener {
            rewardPoints.element = 2
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 2 ${
                    resources.getString(R.string.point)}"
        }
        mViewBiding.rbRewardThree.setOnClickListener {
            rewardPoints.element = 3
            mViewBiding.tvReward.text =
                "${resources.getString(R.string.text_attachment_title)} 3 ${
                    resources.getString(R.string.point)}"
        }
        val manager = Ref.ObjectRef<InputMethodManager?>()
        // May be null. Each keyboard call below is then skipped through the safe call.
        manager.element = this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        mViewBiding.tvRewardCustom.setOnClickListener { showRewardInput(manager) }
        mViewBiding.viewRewardInputMask.setOnClickListener { hideRewardInput(manager) }
        mViewBiding.tvRewardInputCancel.setOnClickListener { clearRewardInput(manager) }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field, including the one left by clearRewardInput, shows the focus
                // colour.
                if ((s?.length ?: 0) > 0) {
                    // Turns the confirm text black for values up to 10 and uses the focus colour
                    // above that. This mirrors the upper bound in confirmRewardScore, but the
                    // lower bound is checked only there.
                    if (mViewBiding.etReward.text.toString().toInt() <= 10) {
                        mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.black))
                    } else {
                        mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.focus))
                    }
                } else {
                    mViewBiding.tvRewardInputConfirm.setTextColor(resources.getColor(R.color.focus))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        mViewBiding.etReward.addTextChangedListener(textWatcher)
        mViewBiding.tvRewardInputConfirm.setOnClickListener { confirmRewardScore(rewardPoints, manager) }
        mViewBiding.tvReward.setOnClickListener { admireScrawl(rewardPoints, position) }
        mViewBiding.tvRewardGuide.setOnClickListener { onRewardGuideClick() }
    }

    private fun hideRewardView() {
        mViewBiding.viewRewardMask.visibility = View.GONE
        mViewBiding.layoutReward.visibility = View.GONE
    }

    private fun showRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        mViewBiding.layoutRewardInput.visibility = View.VISIBLE
        // The field is made focusable before requestFocus so it can take focus and receive the
        // soft keyboard.
        mViewBiding.etReward.isFocusable = true
        mViewBiding.etReward.isFocusableInTouchMode = true
        mViewBiding.etReward.requestFocus()
        o.element?.showSoftInput(mViewBiding.etReward, 0)
    }

    private fun hideRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        mViewBiding.layoutRewardInput.visibility = View.GONE
        o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
    }

    private fun clearRewardInput(o: Ref.ObjectRef<InputMethodManager?>) {
        // Clearing the text fires the watcher, which resets the confirm colour.
        mViewBiding.etReward.setText("")
        mViewBiding.layoutRewardInput.visibility = View.GONE
        o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
    }

    // Accepts a custom reward between 1 and 10 points
    private fun confirmRewardScore(
        rewardPoints: Ref.IntRef,
        o: Ref.ObjectRef<InputMethodManager?>,
    ) {
        // Empty text is tested first, so the number conversions below never run on an empty field.
        if (TextUtils.isEmpty(mViewBiding.etReward.text)
            || mViewBiding.etReward.text.toString().toInt() > 10
            || mViewBiding.etReward.text.toString().toInt() <= 0
        ) {
            val confirmReward = resources.getString(R.string.reward_tip2)
            toast(confirmReward)
        } else {
            mViewBiding.layoutRewardInput.visibility = View.GONE
            // The custom value replaces the chosen reward only after it passes the range check.
            // Cancelling the input leaves the earlier preset in place.
            rewardPoints.element = mViewBiding.etReward.text.toString().toInt()
            mViewBiding.tvReward.text = "${
                resources.getString(R.string.text_attachment_title)
            } ${rewardPoints.element} ${resources.getString(R.string.point)}"
            o.element?.hideSoftInputFromWindow(mViewBiding.etReward.windowToken, 0)
        }
    }

    private fun admireScrawl(rewardPoints: Ref.IntRef,position: Int) {
        mViewModel.admire(AdmireRequest(
            mAdapter.getItem(position)?.scrawlId.toString(),
            2,
            mAdapter.getItem(position)?.userId.toString(),
            rewardPoints.element.toString()
        ))
    }

    private fun onRewardGuideClick() {
        mViewModel.guideQuery(GuideTypeRequest(6))
    }

    class ShowMoreCancelListener : OnDialogActionClickListener {
        override fun onClick(dialog: DialogInterface?, actionIndex: Int): Boolean {
            return true
        }
    }

    /**
     * The item is looked up by position when delete is tapped, not when the dialog is built.
     */
    class ShowMoreDeleteListener(private val mBindingActivity: ScrawlDetailActivity, private val position: Int) : OnDialogActionClickListener {
        override fun onClick(dialog: DialogInterface?, actionIndex: Int): Boolean {
            mBindingActivity.mViewModel.cancelScrawl(
                mBindingActivity.mAdapter.getItem(position)?.scrawlId.toString())
            return true
        }
    }

}
