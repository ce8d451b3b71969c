/*
 * Shows and edits the settings of one car circle, whose id comes from the "id" string extra. Each
 * onResume asks the view model for the club info. The observer in initData then fills the member
 * grid, the name, the icon, the introduction, the notice, the join-approval switch and the
 * controls that depend on the user's role. Click handlers either send edits through the view model
 * or open sub-pages with the id and the current userType. Leaving or disbanding the club finishes
 * the activity, and leaving also posts the updated club on the event bus.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.tornerex.diantu.databinding.ActivityCarcircleSettingsBinding
import com.tornerex.diantu.ui.founds.carlife.circle.edit.CarCircleEditActivity
import com.tornerex.diantu.ui.founds.carlife.circle.join.CarCircleJoinApplyActivity
import com.tornerex.diantu.ui.founds.carlife.circle.notice.CarCircleNoticeActivity
import com.tornerex.diantu.ui.founds.carlife.circle.users.CarCircleUsersActivity
import com.tornerex.diantu.ui.founds.carlife.circle.users.admin.CarCircleAdminActivity
import com.tornerex.diantu.ui.founds.carlife.circle.users.manage.CarCircleUsersManageActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.utils.WeChatPresenter
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.dp
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import picker.MultiPickerBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@Suppress("SpellCheckingInspection", "DEPRECATION")
class CarCircleSettingsActivity : BaseActivity<ActivityCarcircleSettingsBinding>() {

    /**
     * Created in initView and filled by the clubInfoResponse observer, so initView must run before
     * the first club info arrives.
     */
    private lateinit var userAdapter: CarCircleSettingsUserAdapter
    /**
     * Assigned in initData, while onResume and every click handler read it, so initData has to run
     * before any of them.
     */
    private lateinit var mViewModel: CarCircleSettingsViewModel

    override fun getViewBiding(): ActivityCarcircleSettingsBinding {
        return ActivityCarcircleSettingsBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(CarCircleSettingsViewModel::class.java)
        // Runs after each clubInfo call from onResume, and rebuilds the whole screen from the
        // latest response.
        mViewModel.clubInfoResponse.observe(this) {
            cancelLoadingDialog()
            // The members label shows the total count, for example "(12)" when userNum is 12, even
            // though the grid shows at most five members.
            mViewBiding.r.text = resources.getString(R.string.club_members) + "(" + it.userNum + ")"
            // When userList is empty the adapter is left untouched, so it keeps whatever the
            // previous response put there.
            if (it.userList.size > 0) {
                // Four or fewer members are shown in full plus the trailing entry. For example, 3
                // members give 4 cells and 4 members fill the five-column row.
                if (4 >= it.userList.size) {
                    userAdapter.submitList(it.userList)
                    // This entry has userId "remove", which the item click handler treats as the
                    // member-management cell rather than a person.
                    userAdapter.add(ClubUserResponse(userId = "remove"))
                } else {
                    // Five or more members are reached here. The list is cleared first, so
                    // repeated refreshes from onResume do not append to the old cells. The first
                    // five members are added, and with the trailing entry that makes six cells, so
                    // the sixth wraps to a second row.
                    userAdapter.submitList(mutableListOf())
                    for (i in 0 until 5) {
                        userAdapter.add(it.userList[i])
                    }
                    userAdapter.add(ClubUserResponse(userId = "remove"))
                }
            }
            mViewBiding.l.setText(it.clubName.toString())
            Glide.with(this).load(it.icon.toString()).apply(
                RequestOptions().transform(
                    RoundedCorners(4f.dp.toInt())
                )
            ).into(mViewBiding.d)

            mViewBiding.p.setText(it.introduce.toString())

            // An empty or null notice falls back to the default notice text.
            if (!TextUtils.isEmpty(it.notice)) {
                mViewBiding.n.text = it.notice.toString()
            } else {
                mViewBiding.n.setText(R.string.default_club_notice)
            }
            // Only the exact value "1" turns the switch on; any other value, null included, turns
            // it off. This matches the "1"/"0" that onJoinApproveToggle sends.
            if (it.joinApprove == "1") {
                mViewBiding.b.isChecked = true
            } else {
                mViewBiding.b.isChecked = false
            }
            // Shows the current admin count over the limit, for example "2/5".
            mViewBiding.j.text = it.adminUserNum.toString() + "/" + it.adminNum.toString()
            // Only the "creator" role sees the admin row and its count, and its bottom button
            // reads disband instead of quit.
            if (it.userType == "creator") {
                mViewBiding.k.visibility = View.VISIBLE
                mViewBiding.j.visibility = View.VISIBLE
                mViewBiding.h.setText(R.string.disband_club)
            } else {
                mViewBiding.k.visibility = View.GONE
                mViewBiding.j.visibility = View.GONE
                mViewBiding.h.setText(R.string.quit_club)
            }
            // The pending-application indicator is shown only when at least one application
            // exists.
            if (it.applyNum > 0) {
                mViewBiding.c.visibility = View.VISIBLE
            } else {
                mViewBiding.c.visibility = View.GONE
            }
        }
        mViewModel.successMessage.observe(this) {
            toast(it)
        }
        // Runs after leaving succeeds. It sets join to 0 on the info object currently held by the
        // LiveData and broadcasts that object under "refresh_single_carcircle". If no info was
        // ever loaded, it posts null.
        mViewModel.clubRemoveUserResult.observe(this) {
            toast(it)
            var clubInfoResponse = mViewModel.clubInfoResponse.value
            clubInfoResponse?.join = 0
            LiveEventBus.get<Any>("refresh_single_carcircle")
                .post(clubInfoResponse)

            finish()
        }
        // Runs after disbanding succeeds. It reports RESULT_OK to the caller before closing.
        mViewModel.clubRemoveResult.observe(this) {
            toast(it)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.e.setOnClickListener(this::onBackClick)
        mViewBiding.f.run {
            // Five columns match the five members the observer shows at most.
            layoutManager = GridLayoutManager(this@CarCircleSettingsActivity, 5)
            userAdapter = CarCircleSettingsUserAdapter()
            userAdapter.setOnItemClickListener { adapter, view, position ->
                // The trailing "remove" entry opens member management instead of a profile
                if ((adapter.getItem(position) as? ClubUserResponse)?.userId == "remove") {
                    // Passes the userType from the last loaded info, or an empty string if none
                    // has arrived yet.
                    startActivity(
                        Intent(
                            this@CarCircleSettingsActivity, CarCircleUsersManageActivity::class.java
                        ).putExtra("manage", "remove")
                            .putExtra("id", (intent.getStringExtra("id") as String?).toString()).putExtra(
                                "userType", mViewModel.clubInfoResponse.value?.userType ?: ""
                            )
                    )
                } else {
                    // For a member cell, its userId goes to the profile page. A null id becomes
                    // the text "null" through toString().
                    startActivity(
                        Intent(
                            this@CarCircleSettingsActivity, ScrawlOthersActivity::class.java
                        ).putExtra(
                            "userId", (adapter.getItem(position) as? ClubUserResponse)?.userId
                                .toString()
                        ).putExtra(
                            "isAttention",
                            (adapter.getItem(position) as? ClubUserResponse)?.isAttention
                        )
                    )
                }
            }
            adapter = userAdapter
        }
        mViewBiding.b.setOnClickListener(this::onJoinApproveToggle)
        mViewBiding.g.setOnClickListener(this::onAvatarClick)
        mViewBiding.m.setOnClickListener(this::openEditName)
        mViewBiding.q.setOnClickListener(this::openEditProfile)
        mViewBiding.o.setOnClickListener(this::openNoticePage)
        mViewBiding.r.setOnClickListener(this::openUsersPage)
        mViewBiding.i.setOnClickListener(this::openJoinApplyPage)
        mViewBiding.k.setOnClickListener(this::openAdminPage)
        mViewBiding.h.setOnClickListener(this::showLeaveOrDisbandDialog)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so changes made in the edit, notice, admin and member pages
        // show up on return. Throughout this activity a missing "id" extra turns into the string
        // "null" through toString().
        mViewModel.clubInfo(IdRequest((intent.getStringExtra("id") as String?).toString()))
    }

    private fun onAvatarClick(view: View) {
        selectImage()
    }

    /**
     * Only the cropped file of the first picked image is uploaded. A null or empty result does
     * nothing.
     */
    private fun onImagesSelected(list: ArrayList<ImageItem>?) {
        if (list != null && list.size > 0) {
            mViewModel.clubImage((intent.getStringExtra("id") as String?).toString(), File(list[0].cropUrl))
        }
    }

    /**
     * Images only, GIFs excluded, cropped to a square. Picked images are not saved to DCIM.
     */
    private fun selectImage() {
        val pickerBuilder = MultiPickerBuilder.createMultiPicker(WeChatPresenter())
        pickerBuilder.mimeTypes(MimeType.ofImage())
        pickerBuilder.filterMimeTypes(MimeType.GIF)
        // The cast relies on createMultiPicker producing a MultiSelectConfig. Any other config type
        // throws here.
        val selectConfig = pickerBuilder.selectConfig as MultiSelectConfig
        selectConfig.saveInDCIM(false)
        selectConfig.setCropRatio(1, 1)
        selectConfig.setCropRectMargin(50)
        selectConfig.setCropStyle(1)
        selectConfig.setCropGapBackgroundColor(Color.TRANSPARENT)
        // The picker hands its result to onImagesSelected, which starts the upload.
        pickerBuilder.pick(this) { list ->
            onImagesSelected(list)
        }
    }

    /**
     * Reads the switch after the click has already flipped it and sends "1" for on or "0" for off.
     * The third argument "4" is the same in both branches. The switch changes before the server
     * answers, and the next clubInfo refresh resets it from the server's joinApprove.
     */
    private fun onJoinApproveToggle(view: View) {
        val isChecked = mViewBiding.b.isChecked
        if (isChecked) {
            mViewModel.clubEdit(
                ClubEditRequestBody(
                    "1", (intent.getStringExtra("id") as String?).toString(), "4"
                )
            )
        } else {
            mViewModel.clubEdit(
                ClubEditRequestBody(
                    "0", (intent.getStringExtra("id") as String?).toString(), "4"
                )
            )
        }
    }

    /**
     * Opens the shared edit page in "name" mode, seeded with the name currently on screen.
     */
    private fun openEditName(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleEditActivity::class.java
            ).putExtra(
                "type", "name"
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            ).putExtra(
                "name", mViewBiding.l.text.toString()
            )
        )
    }

    /**
     * Same edit page in "profile" mode, seeded with the introduction text on screen.
     */
    private fun openEditProfile(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleEditActivity::class.java
            ).putExtra(
                "type", "profile"
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            ).putExtra(
                "profile", mViewBiding.p.text.toString()
            )
        )
    }

    /**
     * The entry to this page is only visible to the creator, as set by the clubInfoResponse
     * observer.
     */
    private fun openAdminPage(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleAdminActivity::class.java
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            )
        )
    }

    /**
     * Passes the role so the notice page receives it, with an empty string before the info has
     * loaded.
     */
    private fun openNoticePage(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleNoticeActivity::class.java
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            ).putExtra(
                "userType", mViewModel.clubInfoResponse.value?.userType ?: ""
            )
        )
    }

    /**
     * Opens the list of join applications that the indicator counts.
     */
    private fun openJoinApplyPage(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleJoinApplyActivity::class.java
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            )
        )
    }

    /**
     * Opens the full member list with the same id and role extras as the member-management cell.
     */
    private fun openUsersPage(view: View) {
        startActivity(
            Intent(
                this@CarCircleSettingsActivity, CarCircleUsersActivity::class.java
            ).putExtra(
                "id", (intent.getStringExtra("id") as String?).toString()
            ).putExtra(
                "userType", mViewModel.clubInfoResponse.value?.userType ?: ""
            )
        )
    }

    /**
     * The role comes from the last loaded info. Before the info arrives it is null, so the quit
     * dialog is shown. Confirming disband calls removeClub, whose result reaches the
     * clubRemoveResult observer. Confirming quit calls clubRemoveUser, whose result reaches the
     * clubRemoveUserResult observer.
     */
    private fun showLeaveOrDisbandDialog(view: View) {
        if (mViewModel.clubInfoResponse.value?.userType == "creator") {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.disband_club_dialog_tip).addAction(
                R.string.cancel, object : HisignDialogAction.ActionListener {
                    // Cancel does nothing here.
                    override fun onClick(dialog: HisignDialog?, index: Int) {}
                }
            ).addAction(
                0, R.string.disband, 3, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        mViewModel.removeClub(IdRequest((intent.getStringExtra("id") as String?).toString()))
                    }
                }
            ).show()
        } else {
            HisignDialog.MessageDialogBuilder(this).setMessage(R.string.exit_club_tip).addAction(
                R.string.cancel, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {}
                }
            ).addAction(
                R.string.define, object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        mViewModel.clubRemoveUser(IdRequest((intent.getStringExtra("id") as String?).toString()))
                    }
                }
            ).show()
        }
    }

    /**
     * Closes without setting a result, unlike a successful disband.
     */
    private fun onBackClick(view: View?) {
        finish()
    }
}
