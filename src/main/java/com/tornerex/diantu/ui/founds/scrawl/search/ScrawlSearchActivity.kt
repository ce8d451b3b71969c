/*
 * Handles scrawl search: a text field, a paged list of recommended terms and a search history kept
 * in the local database. Tapping a term, a history entry or the keyboard's search action goes
 * through returnResult, which records the text in history. Search actions post the text on the
 * "scrawl_search_changed" event key and open SearchResultActivity through searchRegister. An OK
 * result from that screen writes its "value" extra back into the field. The adapters are lateinit
 * and set in initView, so initData and onResume must run after it.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity
import com.tornerex.diantu.data.bean.request.SearchTypeRequest
import com.tornerex.diantu.databinding.ActivityScrawlSearchBinding
import com.tornerex.diantu.ui.founds.search.SearchResultActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class ScrawlSearchActivity : BaseActivity<ActivityScrawlSearchBinding>() {
    /**
     * Assigned in initData, so handleMoreClick needs initData to have run first.
     */
    lateinit var mViewModel: ScrawlSearchViewModel
    lateinit var guessAdapter: ScrawlSearchGuessAdapter
    /**
     * Page size for recommendations, sent as the second argument of SearchTypeRequest.
     */
    var size = 6
    /**
     * 1-based page number. handleMoreClick advances it and wraps it back to 1.
     */
    var num = 1
    lateinit var historyAdapter: ScrawlSearchHistoryAdapter
    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration to happen before the activity starts.
     */
    val searchRegister: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleSearchResult(this, it) }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { handleBackClick(this, it) }
        mViewBiding.tvSearch.setOnClickListener { handleSearchClick(this, it) }
        mViewBiding.ivClearText.setOnClickListener { handleClearClick(this, it) }
        mViewBiding.ivHelp.setOnClickListener { handleHelpClick(this, it) }
        mViewBiding.tvMore.setOnClickListener { handleMoreClick(this, it) }
        mViewBiding.etSearch.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(this, v, actionId, event)
        }
        mViewBiding.rvGuess.apply {
            layoutManager = FlowLayoutManager()
            guessAdapter = ScrawlSearchGuessAdapter()
            guessAdapter.setOnItemClickListener { adapter, view, position ->
                handleGuessItemClick(this@ScrawlSearchActivity, adapter, view, position)
            }
            adapter = guessAdapter
        }
        mViewBiding.rvHistory.apply {
            layoutManager = FlowLayoutManager()
            historyAdapter = ScrawlSearchHistoryAdapter()
            historyAdapter.setOnItemClickListener { adapter, view, position ->
                handleHistoryItemClick(this@ScrawlSearchActivity, adapter, view, position)
            }
            adapter = historyAdapter
        }
    }

    override fun initData() {
        mViewModel = getViewModel(ScrawlSearchViewModel::class.java)
        // Asks for the first page. The observer below replaces the guess list with each page the
        // view model emits.
        mViewModel.searchRecommend(SearchTypeRequest(num, size, 2))
        mViewModel.searchRecommendList.observe(this, Observer {
            guessAdapter.submitList(it)
        })
    }

    override fun getViewBiding(): ActivityScrawlSearchBinding =
            ActivityScrawlSearchBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // History is read again on every resume, so entries saved while another screen was open
        // show up. An empty result hides the whole history group.
        val histories: List<ScrawlSearchHistoryEntity> = AppDatabase.getInstance(this@ScrawlSearchActivity).scrawlSearchHistoryDao.getAll()
        if (null != histories && histories.size > 0) {
            mViewBiding.groupHistoryView.visibility = View.VISIBLE
            historyAdapter.submitList(histories)
        } else {
            mViewBiding.groupHistoryView.visibility = View.GONE
        }
    }

    /**
     * Before inserting, it deletes any stored entry with the same text, so a repeated query
     * appears once as a fresh entry. Only the history update depends on the field being non-empty.
     * The event post and the launch below happen in either case.
     */
    fun returnResult() {
        if (!TextUtils.isEmpty(mViewBiding.etSearch.text)) {
            val histories: List<ScrawlSearchHistoryEntity> = AppDatabase.getInstance(this@ScrawlSearchActivity).scrawlSearchHistoryDao.getAll()
            if (histories.size > 0) {
                for (history in histories) {
                    if (history.history == mViewBiding.etSearch.text.toString()) {
                        AppDatabase.getInstance(this@ScrawlSearchActivity).scrawlSearchHistoryDao.delete(history)
                    }
                }
            }
            val scrawlSearchHistoryEntity = ScrawlSearchHistoryEntity(history = mViewBiding.etSearch.text.toString())
            AppDatabase.getInstance(this@ScrawlSearchActivity).scrawlSearchHistoryDao.insert(scrawlSearchHistoryEntity)
            val updatedHistories: List<ScrawlSearchHistoryEntity> = AppDatabase.getInstance(this@ScrawlSearchActivity).scrawlSearchHistoryDao.getAll()

            mViewBiding.groupHistoryView.visibility = View.VISIBLE
            historyAdapter.submitList(updatedHistories)
        }
        LiveEventBus.get<String>("scrawl_search_changed").post(mViewBiding.etSearch.text.toString())
        val intent = Intent(this, SearchResultActivity::class.java)
                .putExtra("search", mViewBiding.etSearch.text.toString())
                .putExtra("currentSearchType", (getIntent().getStringExtra("currentSearchType") as String?).toString())
        searchRegister.launch(intent)
    }

    companion object {

        // 定义内部处理方法
        private fun handleBackClick(activity: ScrawlSearchActivity, view: View) {
            activity.finish()
        }

        private fun handleHistoryItemClick(activity: ScrawlSearchActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Fills the field with the tapped entry, then takes the same path as a keyboard
            // search, so the entry is moved to a fresh position in history.
            val history = activity.historyAdapter.getItem(position)
            activity.mViewBiding.etSearch.setText(history?.history)
            activity.returnResult()
        }

        private fun handleSearchClick(activity: ScrawlSearchActivity, view: View) {
            // Unlike returnResult, this path leaves history unchanged. It shows a toast instead of
            // searching when the field is empty.
            if (!TextUtils.isEmpty(activity.mViewBiding.etSearch.text)) {
                LiveEventBus.get<String>("scrawl_search_changed").post(activity.mViewBiding.etSearch.text.toString())
                val intent = Intent(activity, SearchResultActivity::class.java)
                        .putExtra("search", activity.mViewBiding.etSearch.text.toString())
                        .putExtra("currentSearchType", (activity.intent.getStringExtra("currentSearchType") as String?).toString())
                activity.searchRegister.launch(intent)
            } else {
                activity.toast(activity.resources.getString(R.string.please_enter_content))
            }
        }

        private fun handleClearClick(activity: ScrawlSearchActivity, view: View) {
            activity.mViewBiding.etSearch.setText("")
        }

        private fun handleHelpClick(activity: ScrawlSearchActivity, view: View) {
            // Asks for confirmation. Cancel only dismisses the dialog, while OK deletes each
            // stored history row one by one, empties the list and hides the history group.
            HisignDialog.MessageDialogBuilder(activity)
                    .setMessage(R.string.clear_scrawl_history)
                    .addAction(R.string.btn_cancel) { dialog, _ -> dialog?.dismiss() }
                    .addAction(R.string.btn_ok) { dialog, _ ->
                        val histories: List<ScrawlSearchHistoryEntity> = AppDatabase.getInstance(activity).scrawlSearchHistoryDao.getAll()
                        for (history in histories) {
                            AppDatabase.getInstance(activity).scrawlSearchHistoryDao.delete(history)
                        }
                        activity.historyAdapter.submitList(ArrayList())
                        activity.mViewBiding.groupHistoryView.visibility = View.GONE
                    }
                    .show()
        }

        private fun handleMoreClick(activity: ScrawlSearchActivity, view: View) {
            // Moves to the next page while more results remain and otherwise returns to page 1.
            // For example, with total 15 and size 6, num goes 1 → 2 (15 > 6), 2 → 3 (15 > 12),
            // then 3 → 1 (15 > 18 is false).
            val total = activity.mViewModel.total
            if (total > activity.size * activity.num) {
                activity.num++
            } else {
                activity.num = 1
            }
            activity.mViewModel.searchRecommend(SearchTypeRequest(activity.num, activity.size, 2))
        }

        private fun handleEditorAction(activity: ScrawlSearchActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only IME_ACTION_SEARCH starts a search. Returning false leaves the action
            // unconsumed, so the default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.returnResult()
            }
            return false
        }

        private fun handleGuessItemClick(activity: ScrawlSearchActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val history = activity.guessAdapter.getItem(position)
            activity.mViewBiding.etSearch.setText(history)
            activity.returnResult()
        }

        private fun handleSearchResult(activity: ScrawlSearchActivity, result: ActivityResult) {
            // Any other result code leaves the field as it was. A missing "value" extra puts the
            // text "null" into the field.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                activity.mViewBiding.etSearch.setText((data?.getStringExtra("value") as String?).toString())
            }
        }
    }
}
