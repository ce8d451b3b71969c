/*
 * Lets the user pick up to six labels from a three-column grid and submit the chosen ids. initView
 * sets up the grid and the click handlers. initData picks the button texts from fromSource, then
 * starts observing and asks ChooseLabelViewModel for the labels. Each emitted list is copied into
 * labelItems, the same list the adapter shows, and onLabelChoose toggles selection on those items
 * in place. Saving sends the joined ids to the view model, and its update result closes the
 * screen.
 */
package com.android.ddat.social.label

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.ddat.app.export.pagemanager.IMainPageManager
import com.android.ddat.toastexport.IToast
import com.android.ddat.user.databinding.UserActivityChooseLabelBinding
import com.android.ddat.user.export.entity.LabelEntity
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter

class ChooseLabelActivity : BaseActivity<UserActivityChooseLabelBinding>(),
    LabelEntityViewBinder.ILabelChooseListener {

    private val userId by lazy { intent?.getStringExtra(USER_ID) ?: "" }
    /**
     * A missing extra becomes an empty string, which never equals FROM_SOURCE_FILL_INFO, so the
     * screen then behaves as in the edit case.
     */
    private val fromSource by lazy { intent?.getStringExtra(FROM_SOURCE) ?: "" }

    private val viewModel by lazy {
        getViewModel(ChooseLabelViewModel::class.java)
    }

    private val adapter by lazy {
        MultiTypeAdapter().also {
            it.register(LabelEntity::class.java, LabelEntityViewBinder(this))
            // The adapter holds the labelItems instance itself, so the observer refreshes the grid
            // by refilling that list rather than replacing it.
            it.items = labelItems
        }
    }

    private val labelItems by lazy {
        mutableListOf<LabelEntity>()
    }

    private fun initObserver() {
        viewModel.labels.observe(this) {
            labelItems.clear()
            labelItems.addAll(it)
            adapter.notifyDataSetChanged()
            showSelectedLabelSize()
        }

        // The emitted value is not read; every emission finishes the activity, and only the
        // fill-info flow opens the home page first.
        viewModel.updateLabelsResult.observe(this) {
            if (fromSource == FROM_SOURCE_FILL_INFO)
                c_2.d(IMainPageManager::class.java).z().startHomePageActivity(this)
            finish()
        }
    }


    private fun showSelectedLabelSize() {
        // The count is worked out again from isHave on each call; with two labels selected the
        // title reads "倾向社圈（2/6）".
        val size = labelItems.count { it.isHaveSelected() }
        mViewBiding.tvFillLabelTitle.text = "倾向社圈（${size}/6）"
    }

    private fun showToast(msg: String) {
        c_2.d(IToast::class.java).z().showToast(msg)
    }

    override fun initData() {
        if (fromSource == FROM_SOURCE_FILL_INFO) {
            mViewBiding.tvSkip.show()
            mViewBiding.tvFillInfoNext.text = "进入社圈"
        } else {
            // INVISIBLE keeps the skip view's layout space, where the fill-info branch shows it.
            mViewBiding.tvSkip.visibility = View.INVISIBLE
            mViewBiding.tvFillInfoNext.text = "保存"
        }

        initObserver()

        viewModel.queryLabels("all")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvSkip.setOnClickListener {
            c_2.d(IMainPageManager::class.java).z().startHomePageActivity(this)
            finish()
        }

        mViewBiding.rvFillLabels.layoutManager = GridLayoutManager(this, 3)
        mViewBiding.rvFillLabels.adapter = adapter


        mViewBiding.tvFillInfoNext.setOnClickListener {
            // For selected labels with ids "3" and "7" this gives "3,7"; with none selected an
            // empty string is sent.
            val selectedIds = labelItems.filter { it.isHaveSelected() }.joinToString(",") {
                it.id
            }
            viewModel.updateChooseLabels(selectedIds)
        }
    }

    /**
     * index must be the label's position in labelItems so notifyItemChanged redraws the right
     * cell.
     */
    override fun onLabelChoose(label: LabelEntity, index: Int) {
        // 如果已经选中，直接取消选中
        if (label.isHaveSelected()) {
            label.toggleHaveStatus()
            adapter.notifyItemChanged(index)
        } else {
            // 如果未选中，检查当前已选中数量是否小于最大值
            val currentSelectedCount = labelItems.count { it.isHaveSelected() }

            // 如果已达到最大值，不做任何操作
            if (currentSelectedCount >= 6) {
                // Returning here also skips showSelectedLabelSize, so the title stays at 6/6.
                return
            }
            label.toggleHaveStatus()
            adapter.notifyItemChanged(index)
        }
        showSelectedLabelSize()
    }

    override fun getViewBiding(): UserActivityChooseLabelBinding {
        return UserActivityChooseLabelBinding.inflate(layoutInflater)
    }

    companion object {
        const val USER_ID = "USER_ID"
        const val FROM_SOURCE = "FROM_SOURCE"

        const val FROM_SOURCE_FILL_INFO = "FROM_SOURCE_FILL_INFO"
        const val FROM_SOURCE_EDIT = "FROM_SOURCE_EDIT"
    }
}
