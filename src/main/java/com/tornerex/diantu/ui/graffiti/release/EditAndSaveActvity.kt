/*
 * A two-option picker that reports the choice back to the activity that started it. initData reads
 * the "currentSaveAndEdit" extra and shows the matching check mark. Tapping either option row
 * moves the mark and updates currentSaveAndEdit. Confirm returns that value as the "data" extra
 * with RESULT_OK. Back finishes without calling setResult, so the caller gets the Activity default
 * result, RESULT_CANCELED.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tornerex.diantu.databinding.ActivityEditAndSaveBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class EditAndSaveActvity : BaseActivity<ActivityEditAndSaveBinding>() {


    // Selected option (1 or 2), returned to the caller as the "data" extra
    var currentSaveAndEdit = 1

    override fun getViewBiding(): ActivityEditAndSaveBinding =
        ActivityEditAndSaveBinding.inflate(layoutInflater)


    override fun initData() {

        // A missing extra reads as 1, which matches option 1 being shown as checked, so Confirm
        // returns 1 unless the user taps an option.
        currentSaveAndEdit = intent.getIntExtra("currentSaveAndEdit", 1)

        // For a value such as 3, the else branch shows option 1 as checked, but the field still
        // holds 3. Confirm then returns 3 until a row is tapped.
        when (currentSaveAndEdit) {
            1 -> {
                mViewBiding.ivFirstChecked.visibility = View.VISIBLE
                mViewBiding.ivSecondChecked.visibility = View.GONE
            }


            2 -> {
                mViewBiding.ivFirstChecked.visibility = View.GONE
                mViewBiding.ivSecondChecked.visibility = View.VISIBLE
            }


            else -> {
                mViewBiding.ivFirstChecked.visibility = View.VISIBLE
                mViewBiding.ivSecondChecked.visibility = View.GONE
            }
        }
    }


    /**
     * Each option handler sets both marks, so exactly one stays visible, matching what initData
     * shows.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }

        mViewBiding.viewFirstOption.setOnClickListener {
            mViewBiding.ivFirstChecked.visibility = View.VISIBLE
            mViewBiding.ivSecondChecked.visibility = View.GONE

            currentSaveAndEdit = 1

        }

        mViewBiding.viewSecondOption.setOnClickListener {
            mViewBiding.ivFirstChecked.visibility = View.GONE
            mViewBiding.ivSecondChecked.visibility = View.VISIBLE

            currentSaveAndEdit = 2
        }

        // 保存
        mViewBiding.tvConfirm.setOnClickListener {
            // The caller reads the Int under the "data" key. setResult must run before finish()
            // for the result to be delivered.
            val resultIntent = Intent()
            resultIntent.putExtra("data", currentSaveAndEdit)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }
}
