/*
 * Edits the user's nickname. The field is pre-filled from the "value" extra, and Save sends the
 * trimmed text through AccountViewModel.setInfo with the user id read from DataStoreUtils. When
 * modifierSuccess emits, its message is toasted, RESULT_OK is returned and the screen closes.
 * mViewModel is assigned only in initData, so a save click before that point would throw
 * UninitializedPropertyAccessException.
 */
package com.tornerex.diantu.ui.personal.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.SetInfoRequest
import com.tornerex.diantu.databinding.ActivityNicknameBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class NicknameActivity : BaseActivity<ActivityNicknameBinding>() {

    lateinit var mViewModel: AccountViewModel
    override fun getViewBiding(): ActivityNicknameBinding  = ActivityNicknameBinding.inflate(layoutInflater)

    override fun initData() {
        val value = intent.getStringExtra("value")
        value?.let {
            mViewBiding.etNickname.setText(it)
        }
        mViewModel = getViewModel(AccountViewModel::class.java)
        // The result Intent carries no extras; only the RESULT_OK code tells the caller that the
        // change succeeded.
        mViewModel.modifierSuccess.observe(this) {string ->
            this.toast(string)
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        mViewBiding.tvSave.setOnClickListener {
            // Whitespace-only input trims to empty and is rejected with a toast. The saved value
            // is the trimmed text, so "  Tom " is saved as "Tom".
            if (!TextUtils.isEmpty(mViewBiding.etNickname.text.trim())){
                mViewModel.setInfo(SetInfoRequest(DataStoreUtils.readStringData("user_id"), mViewBiding.etNickname.text.trim().toString(), 1))
            }else{
                this.toast(resources.getString(R.string.enter_nickname))
            }
        }
        // 创建过滤器
        // 去掉输入中的换行符
        mViewBiding.etNickname.filters = arrayOf<InputFilter>(
            InputFilter { source, _, _, _, _, _ ->
                source?.toString()?.replace("\n", "")
            },
        )
    }

}
