/*
 * Shows the car models for the car id passed in the intent, loading them 20 at a time. The user
 * can pick one model, search the models by word, and send the pick back. initView builds both
 * adapters, the load-more footer and the search listeners, and initData starts the first request
 * and observes the view model's LiveData. The `page` counter and the view model's `currentModel`
 * are shared by all the handlers. Tapping a row changes `currentModel`, and its observer then sets
 * the check flags in both lists. The observers use the lateinit adapters and `helper`, so those
 * must exist before any LiveData value is delivered.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.FindCarModelRequestBody
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.tornerex.diantu.databinding.ActivityCarmodelListBinding
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class CarModelListActivity : BaseActivity<ActivityCarmodelListBinding>() {
    /**
     * `row` is the page size sent with every paged request. `page` is 1-based and only goes up, in
     * onLoad. Search requests carry neither value.
     */
    private val row = 20
    private var page = 1

    override fun getViewBiding(): ActivityCarmodelListBinding {
        return ActivityCarmodelListBinding.inflate(layoutInflater)
    }

    lateinit var mViewModel: CarModelViewModel

    override fun initData() {
        mViewModel = getViewModel(CarModelViewModel::class.java)
        // `toString()` on a null String? returns the text "null", so a missing extra is sent as
        // that word and does not throw.
        val carId = (intent.getStringExtra("carId") as String?).toString()
        mViewModel.findCarModel(FindCarModelRequestBody(carId, page = page, row = row))
        mViewModel.modelList.observe(this) {
            // Page 1 replaces the list and later pages are appended. Paging ends once row*page
            // reaches the total: with total 45, page 2 gives 40, so more can load, and page 3
            // gives 60, which ends it. A total of 0 never ends paging here.
            if (1 == page) {
                modelListAdapter.submitList(it)
            } else {
                modelListAdapter.addAll(it)
            }
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // A page that fails while loading more becomes the trailing Error state, and the footer's
        // retry then calls onFailRetry with that page.
        mViewModel.errorMessage.observe(this) {
            if (helper.trailingLoadState is LoadState.Loading) helper.trailingLoadState = LoadState.Error(Throwable(it))
        }
        mViewModel.searchList.observe(this) {
            // A non-empty result gets its check flags matched to the current selection, but only
            // when that selection has a non-empty id. An empty or null result still reaches the
            // adapter, and c is made visible.
            if (it != null && it.size > 0) {
                if (mViewModel.currentModel.value != null && !TextUtils.isEmpty(mViewModel.currentModel.value?.id)) {
                    it.forEach { item ->
                        if (item.id == mViewModel.currentModel.value?.id) {
                            item.isCheck = true
                        } else {
                            item.isCheck = false
                        }
                    }
                }
                mViewBiding.c.visibility = View.GONE
                searchAdapter.submitList(it)
            } else {
                mViewBiding.c.visibility = View.VISIBLE
                searchAdapter.submitList(it)
            }
        }
        mViewModel.currentModel.observe(this) {
            val list = modelListAdapter.items
            val searchList = searchAdapter.items
            // `it!!` requires a non-null value. An id that is null or empty takes the else branch,
            // which clears every flag in both lists.
            if (!TextUtils.isEmpty(it!!.id)) {
                list.forEachIndexed { index, findCarModelRecord ->
                    if (findCarModelRecord?.id.equals(it.id)) {
                        list[index]?.isCheck = true
                    } else {
                        list[index]?.isCheck = false
                    }
                }
                searchList.forEachIndexed { index, findCarModelRecord ->
                    if (findCarModelRecord?.id.equals(it.id)) {
                        searchList[index]?.isCheck = true
                    } else {
                        searchList[index]?.isCheck = false
                    }
                }
                // The styling of g follows the same non-empty-id test that its click handler
                // applies before committing.
                mViewBiding.g.setTextColor(resources.getColor(R.color.colorWhite))
                mViewBiding.g.setBackgroundResource(R.drawable.bg_button_select)
            } else {
                list.forEach { item ->
                    item!!.isCheck = false
                }
                searchList.forEach { item ->
                    item!!.isCheck = false
                }
                mViewBiding.g.setTextColor(resources.getColor(R.color.colorTheme))
                mViewBiding.g.setBackgroundResource(R.drawable.bg_button_default)
            }
            // The isCheck flags are changed in place on the current item lists, so both adapters
            // are told to redraw their rows.
            modelListAdapter.notifyDataSetChanged()
            searchAdapter.notifyDataSetChanged()
        }
    }

    lateinit var helper: QuickAdapterHelper
    lateinit var modelListAdapter: ModelListAdapter
    lateinit var searchAdapter: ModelListAdapter
    override fun initView(savedInstanceState: Bundle?) {
        // When f is visible, a click on d leaves search mode the same way onKeyDown does. Clearing
        // the focus of b also fires its focus listener. Otherwise the activity finishes.
        mViewBiding.d.setOnClickListener {
            if (mViewBiding.f.visibility == View.VISIBLE) {
                mViewBiding.f.visibility = View.GONE
                mViewBiding.i.setText(R.string.select_car_model)
                mViewBiding.b.clearFocus()
                mViewBiding.c.visibility = View.GONE
            } else {
                finish()
            }
        }
        mViewBiding.e.layoutManager = LinearLayoutManager(this)
        modelListAdapter = ModelListAdapter()
        // Tapping the row that is already checked sets an empty FindCarModelRecord, so it
        // deselects. Tapping any other row selects that row. The currentModel observer then
        // updates flags and styling.
        modelListAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.getItem(position)?.isCheck == true) {
                mViewModel.currentModel.value = FindCarModelRecord()
            } else {
                mViewModel.currentModel.value = adapter.getItem(position)
            }
        }
        val loadMoreAdapter: TrailingLoadStateAdapter<CustomLoadMoreAdapter.CustomVH> =
            CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            // `page` was already increased in onLoad before the failed request, so a retry asks
            // for that same page again.
            override fun onFailRetry() {
                val carId = (intent.getStringExtra("carId") as String?).toString()
                mViewModel.findCarModel(
                    FindCarModelRequestBody(
                        carId,
                        page = page,
                        row = row
                    )
                )
            }

            override fun onLoad() {
                // If the loaded rows already cover the total, the footer shows the end. Otherwise
                // the next page is requested and the state is set to Loading. The errorMessage
                // observer only turns a failure into Error while the state is Loading. Example:
                // page 1 with total 45 gives 20 < 45, so page 2 is requested.
                if (row * page >= mViewModel.total) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    page++
                    val carId = (intent.getStringExtra("carId") as String?).toString()
                    mViewModel.findCarModel(
                        FindCarModelRequestBody(
                            carId,
                            page = page,
                            row = row
                        )
                    )
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            override fun isAllowLoading(): Boolean {
                return true
            }
        })
        // The RecyclerView is given the helper's combined adapter, not modelListAdapter itself, so
        // the trailing footer appears after the rows.
        helper = QuickAdapterHelper.Builder(modelListAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        mViewBiding.e.adapter = helper.adapter
        mViewBiding.g.setOnClickListener {
            // The record is only posted on the "car_model_commit" key and the screen closed when
            // it has a non-empty id. Otherwise the toast shows the select-model prompt.
            if (mViewModel.currentModel.value != null && !TextUtils.isEmpty(mViewModel.currentModel.value?.id)) {
                LiveEventBus.get<Any>("car_model_commit")
                    .post(mViewModel.currentModel.value)
                finish()
            } else {
                toast(resources.getString(R.string.select_car_model))
            }
        }
        // The same helper is used by the focus listener to hide the keyboard for b.
        softKeyboardHelper = InputMethodHelper(this)
        mViewBiding.f.layoutManager = LinearLayoutManager(this)
        searchAdapter = ModelListAdapter()
        // Search rows use the same toggle rule as the main list, and the two lists share one
        // selection.
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.getItem(position)?.isCheck == true) {
                mViewModel.currentModel.value = FindCarModelRecord()
            } else {
                mViewModel.currentModel.value = adapter.getItem(position)
            }
        }
        mViewBiding.f.adapter = searchAdapter
        mViewBiding.b.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every change to non-empty text sends a request with only the car id and the word.
            // Empty text needs no request: it clears the search list and hides c.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(mViewBiding.b.text)) {
                    val text = mViewBiding.b.text.toString()
                    val carId = (intent.getStringExtra("carId") as String?).toString()
                    mViewModel.findCarModel(FindCarModelRequestBody(carId, word = text))
                } else {
                    mViewBiding.c.visibility = View.GONE
                    searchAdapter.submitList(ArrayList())
                }
            }
        })
        // On focus loss, f is hidden, the title on i is restored and b is emptied. Emptying b goes
        // through afterTextChanged again, which clears the search results. On focus gain, f is
        // shown and i shows the commit text.
        mViewBiding.b.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    mViewBiding.f.visibility = View.GONE
                    mViewBiding.i.setText(R.string.select_car_model)
                    mViewBiding.b.setText("")
                    softKeyboardHelper?.hideKeyboard(mViewBiding.b)
                } else {
                    mViewBiding.f.visibility = View.VISIBLE
                    mViewBiding.i.setText(R.string.fg_common_commit)
                }
                mViewBiding.c.visibility = View.GONE
            }
        }
        // The link covers the last `st` characters of the full service string, so the link text
        // must be the tail of that string. With lengths 30 and 6, the span is [24, 30).
        val ft = resources.getString(R.string.fg_find_car_model_service)
            .length
        val st = resources.getString(R.string.fg_find_car_model_service_text)
            .length
        val stringBuilder =
            SpannableString(resources.getString(R.string.fg_find_car_model_service))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Opens CustomServiceActvity. Clicks reach the span only because h gets
            // LinkMovementMethod below.
            override fun onClick(widget: View) {
                startActivity(Intent(this@CarModelListActivity,CustomServiceActvity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }
        stringBuilder.setSpan(
            clickableSpan,
            ft - st,
            ft,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.c_108ee9)
                    ds.isUnderlineText = false
                }
            },
            ft - st,
            ft,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewBiding.h.movementMethod = LinkMovementMethod.getInstance()
        mViewBiding.h.text = stringBuilder
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key leaves search mode while f is visible and consumes the event. Any other
        // key, or back with f hidden, goes to the default handling.
        return if (mViewBiding.f.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            mViewBiding.f.visibility = View.GONE
            mViewBiding.b.clearFocus()
            mViewBiding.i.setText(R.string.select_car_model)
            mViewBiding.c.visibility = View.GONE
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Nullable and created in initView, so the focus listener calls it with `?.`.
     */
    var softKeyboardHelper: InputMethodHelper? = null
}
