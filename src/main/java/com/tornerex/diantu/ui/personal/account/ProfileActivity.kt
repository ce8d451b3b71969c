/*
 * Lets the user edit a self-introduction. The current text arrives as the "value" intent extra,
 * and each edit refreshes a length counter. Tapping done sends the trimmed text through
 * AccountViewModel.setInfo. When modifierSuccess emits, the activity toasts the message, returns
 * RESULT_OK and closes.
 */
package com.tornerex.diantu.ui.personal.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.databinding.ActivityProfileBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

/**
 * 自我介绍页面
 */
class ProfileActivity : BaseActivity<ActivityProfileBinding>() {

    /**
     * Assigned in initData, so the done listener relies on initData having run before a tap.
     */
    lateinit var mViewModel: AccountViewModel

    override fun getViewBiding(): ActivityProfileBinding {
        return ActivityProfileBinding.inflate(layoutInflater)
    }

    override fun initData() {
        //自我介绍
        val info = intent.getStringExtra("value")
        if (info != null) {
            mViewBiding.etProfile.setText(info)
            // The counter is the raw length over 100, so an extra of "hello" shows "5/100".
            mViewBiding.tvCount.text = "${info.length}/100"
        }


        mViewModel = getViewModel(AccountViewModel::class.java)
        mViewModel.modifierSuccess.observe(this) {
            toast(it)
            val intent = Intent()
            // The result Intent carries no extras, so the caller learns only that the save
            // succeeded.
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }

        //完成
        mViewBiding.tvDone.setOnClickListener {
            // The trimmed check rejects whitespace-only text, so "   " trims to empty and shows
            // the toast instead.
            if (!TextUtils.isEmpty(mViewBiding.etProfile.text) && !TextUtils.isEmpty(mViewBiding.etProfile.text.trim())) {
                // Sends the stored user id, the trimmed text and the type code 3.
                mViewModel.setInfo(
                    SetInfoRequest(
                        DataStoreUtils.readStringData("user_id"),
                        mViewBiding.etProfile.text.trim().toString(),
                        3
                    )
                )
            } else {
                toast(resources.getString(R.string.edit_profile_first))
            }
        }

        //监听自我介绍的编辑框
        mViewBiding.etProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs for every edit, including the initial setText in initData.
                mViewBiding.tvCount.text = "${s?.length}/100"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        /**
         * 过滤掉换行符
         */
        mViewBiding.etProfile.filters = arrayOf(
            InputFilter { source, _, _, _, _, _ -> source?.toString()?.replace("\n", "") }
        )
    }
}
