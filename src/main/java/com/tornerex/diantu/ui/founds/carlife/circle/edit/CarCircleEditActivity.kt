/*
 * Edits one club field, name, profile or notice, chosen by the "type" extra, and sends the text
 * through CarCircleEditViewModel. initView shows b for name, or c with the e counter for profile
 * and notice, and fills them from intent extras. Text watchers recolor f as the user types, and
 * clicking f reads "type" again to build the request. Each value from successMessage shows a toast
 * and closes the screen. mViewModel is lateinit and set only in initData, so a click on f before
 * initData runs would throw.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import com.tornerex.diantu.data.bean.request.ClubSaveNoticeRequestBody
import com.tornerex.diantu.databinding.ActivityCarcircleEditBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class CarCircleEditActivity : BaseActivity<ActivityCarcircleEditBinding>() {
    private lateinit var mViewModel: CarCircleEditViewModel
    override fun getViewBiding(): ActivityCarcircleEditBinding =
        ActivityCarcircleEditBinding.inflate(layoutInflater, null, false)


    override fun initData() {
        mViewModel = getViewModel(CarCircleEditViewModel::class.java)
        mViewModel.successMessage.observe(this) {
            toast(it)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.d.setOnClickListener {
            finish()
        }
        // This when has no else branch. A missing or unknown type keeps the layout's default
        // visibility, and clicks on f then do nothing.
        when (intent.getStringExtra("type")) {
            "name" -> {
                mViewBiding.g.setText(R.string.edit_name)
                mViewBiding.b.visibility = View.VISIBLE
                mViewBiding.c.visibility = View.GONE
                mViewBiding.e.visibility = View.GONE
                // If the "name" extra is absent, toString on the null String? puts the four-letter
                // text "null" into the field.
                mViewBiding.b.setText((intent.getStringExtra("name") as String?).toString())
                // This check turns f orange for any non-empty text. The watchers below need more
                // than one character, so a one-letter name starts orange and turns gray on its
                // first edit.
                if (!TextUtils.isEmpty(mViewBiding.b.text)) {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.orange_FF7600))
                }
                // Assigning the array replaces any filters already on b. The filter is set after
                // setText, so newlines in the seeded name stay; only later input is stripped.
                mViewBiding.b.filters = arrayOf(stripNewlinesForName())//过滤换行符
            }

            "profile" -> {
                mViewBiding.g.setText(R.string.edit_profile)
                mViewBiding.b.visibility = View.GONE
                mViewBiding.c.visibility = View.VISIBLE
                mViewBiding.e.visibility = View.VISIBLE
                mViewBiding.c.setHint(R.string.hint_describe_content)
                mViewBiding.c.setText((intent.getStringExtra("profile") as String?).toString())
                if (!TextUtils.isEmpty(mViewBiding.c.text)) {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.orange_FF7600))
                    // The counter is set only when the seeded text is non-empty. Otherwise e keeps
                    // its layout text until the first change. For example, "abc" shows "3/200".
                    mViewBiding.e.text = "${mViewBiding.c.text?.length ?: 0}/200"
                }
                mViewBiding.c.filters = arrayOf(stripNewlinesForProfile())//过滤换行符
            }

            "notice" -> {
                mViewBiding.g.setText(R.string.notice)
                mViewBiding.b.visibility = View.GONE
                mViewBiding.c.visibility = View.VISIBLE
                mViewBiding.e.visibility = View.VISIBLE
                mViewBiding.c.setHint(R.string.hint_notice)
                mViewBiding.f.setText(R.string.publish)
                // Notice seeds its color with the same more-than-one-character rule the watchers
                // use. No newline filter is set on c here, so notice text keeps line breaks.
                intent.getStringExtra("notice")?.let {
                    mViewBiding.c.setText(it)
                    if (it.length > 1) {
                        mViewBiding.f.setTextColor(resources.getColor(R.color.orange_FF7600))
                    } else {
                        mViewBiding.f.setTextColor(resources.getColor(R.color.gray_999999))
                    }
                    mViewBiding.e.text = "${it.length}/200"
                }
            }
        }
        // The watchers are added after the fields are seeded, so that seeding does not fire them.
        // This is why each branch above sets the first color itself. The watcher is attached even
        // when b is hidden.
        mViewBiding.b.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Elvis binds tighter than >, so this reads as (length or 0) > 1. "a" stays gray
                // and "ab" turns orange.
                if (s?.length ?: 0 > 1) {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.orange_FF7600))
                } else {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.gray_999999))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mViewBiding.c.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length ?: 0 > 1) {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.orange_FF7600))
                } else {
                    mViewBiding.f.setTextColor(resources.getColor(R.color.gray_999999))
                }
                // The counter is refreshed on every change, so 12 characters show "12/200".
                mViewBiding.e.text = "${s?.length ?: 0}/200"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        mViewBiding.f.setOnClickListener {
            // The color is only a hint. Each branch sends as long as the text is non-empty, so a
            // single character is still submitted. Empty text is ignored without any message.
            when (intent.getStringExtra("type")) {
                "name" -> {
                    if (!TextUtils.isEmpty(mViewBiding.b.text)) {
                        // Name sends "1" as the third argument and profile sends "3", together
                        // with the text and the "id" extra.
                        mViewModel.clubEdit(
                            ClubEditRequestBody(
                                mViewBiding.b.text.toString(),
                                (intent.getStringExtra("id") as String?).toString(), "1"
                            )
                        )
                    }
                }

                "profile" -> {
                    if (!TextUtils.isEmpty(mViewBiding.c.text)) {
                        mViewModel.clubEdit(
                            ClubEditRequestBody(
                                mViewBiding.c.text.toString(),
                                (intent.getStringExtra("id") as String?).toString(), "3"
                            )
                        )
                    }
                }

                "notice" -> {
                    if (!TextUtils.isEmpty(mViewBiding.c.text)) {
                        // The "noticeId" extra is passed when it exists; otherwise that slot is
                        // null. A missing "id" becomes the text "null".
                        if (intent.getStringExtra("noticeId") != null) {
                            mViewModel.clubSaveNotice(
                                ClubSaveNoticeRequestBody(
                                    (intent.getStringExtra("id") as String?).toString(),
                                    (intent.getStringExtra("noticeId") as String?).toString(),
                                    mViewBiding.c.text.toString()
                                )
                            )
                        } else {
                            mViewModel.clubSaveNotice(
                                ClubSaveNoticeRequestBody(
                                    (intent.getStringExtra("id") as String?).toString(),
                                    null,
                                    mViewBiding.c.text.toString()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * An inserted range holding a "\n" is replaced by that range with every "\n" removed; any other
     * range is kept as is. Pasted multi-line text lands as one line, and a typed Enter inserts nothing.
     */
    private fun stripNewlinesForName(): InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val inserted = source?.subSequence(start, end)
        if (inserted?.contains('\n') == true) inserted.toString().replace("\n", "") else null
    }

    /**
     * Same logic as stripNewlinesForName. It is installed on c only for profile, so notice text
     * typed in c is not filtered.
     */
    private fun stripNewlinesForProfile(): InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val inserted = source?.subSequence(start, end)
        if (inserted?.contains('\n') == true) inserted.toString().replace("\n", "") else null
    }
}
