/*
 * Runs the search screen: a tab strip over a pager of result fragments driven by the text in m,
 * plus two overlay panels, one for acting on a selected dynamic and one for sharing to WeChat.
 * showDynamicDialog and showSharedDialog store their target in SearchResultViewModel, and the
 * panel buttons later read it back to send view-model requests or build the share message. The
 * outcomes of those requests arrive through the LiveData observers registered in initData, which
 * update the stored dynamic and rebroadcast it on LiveEventBus. A search saves the query to the
 * local history table at most once and posts it on the scrawl_search_changed channel.
 */
package com.tornerex.diantu.ui.founds.search

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.database.ScrawlSearchHistoryEntity
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.databinding.ActivitySearchBinding
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.ui.founds.scrawl.ScrawlFragment
import com.tornerex.diantu.ui.founds.scrawl.ScrawlSizeAdapter
import com.tornerex.diantu.ui.founds.search.user.SearchResultUserFragment
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.data.database.AppDatabase
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream

/**
 * initData sets the current tab on h, so it relies on h having already been attached to pager q by
 * initFragmentsWithoutGroups in initView.
 */
class SearchResultActivity : BaseActivity<ActivitySearchBinding>() {
    /**
     * Created in initView, and read with a safe call, so returnResult skips hiding the keyboard if
     * it runs before initView.
     */
    var softKeyboardHelper: InputMethodHelper? = null
    lateinit var scrawlFragment: ScrawlFragment
    lateinit var carLifeGroupFragment: CarLifeGroupFragment
    lateinit var userFragment: SearchResultUserFragment
    var scrawlSize = ""
    lateinit var sizeAdapter: ScrawlSizeAdapter


    override fun initData() {
        // mViewModel is lateinit, so any handler that reaches it before this assignment throws
        // UninitializedPropertyAccessException.
        mViewModel = getViewModel(SearchResultViewModel::class.java)
        val search = intent.getStringExtra("search")
        // A "search" extra pre-fills m and runs the search at once, saving it to history and
        // broadcasting it as if the user had submitted it.
        search?.let {
            mViewBiding.m.setText(it)
            returnResult()
        }
        // Runs after a visibility request completes and flips the stored flag. 1 becomes 2, and
        // any other value, such as 2 or 0, becomes 1. The same object is then posted on
        // dynamic_everyone_see.
        mViewModel.dynamicEveryoneEeeResult.observe(this, {
            toast(it)
            if (mViewModel.mDynamicResponse?.isEveryoneSee == 1) {
                mViewModel.mDynamicResponse?.isEveryoneSee = 2
            } else {
                mViewModel.mDynamicResponse?.isEveryoneSee = 1
            }
            LiveEventBus.get<Any>("dynamic_everyone_see").post(mViewModel.mDynamicResponse)
        })
        // After a deletion completes, the stored dynamic's id is posted as a string on
        // dynamic_remove.
        mViewModel.dynamicRemoveResult.observe(this, {
            toast(it)
            LiveEventBus.get<Any>("dynamic_remove").post(mViewModel.mDynamicResponse?.id.toString())
        })
        val currentSearchType = intent.getStringExtra("currentSearchType")
        // The value "dynamic" selects index 1. Any other value leaves the first tab that
        // initFragmentsWithoutGroups selected.
        when (currentSearchType) {
            "dynamic" -> {
                // In the two-tab layout built by initFragmentsWithoutGroups, index 1 is the user
                // tab, which is userFragment.
                mViewBiding.h.currentTab = 1
            }
            "scrawl" -> {
                mViewBiding.h.currentTab = 0
            }
        }
    }

    override fun getViewBiding(): ActivitySearchBinding =
        ActivitySearchBinding.inflate(layoutInflater)

    lateinit var mViewModel: SearchResultViewModel;
    override fun initView(savedInstanceState: Bundle?) {
        initFragmentsWithoutGroups()
        mViewBiding.c.setOnClickListener { closeActivity(it) }
        // Returns the result of onSearchEditorAction, which is always false, so the editor's
        // default handling of the action still runs after the search.
        mViewBiding.m.setOnEditorActionListener { view, actionId, event ->
            onSearchEditorAction(view, actionId, event)
        }
        mViewBiding.d.setOnClickListener { clearSearchText(it) }
        mViewBiding.p.setOnClickListener { hideSharePanel(it) }
        mViewBiding.e.setOnClickListener { hideSharePanelOnCancel(it) }
        mViewBiding.n.setOnClickListener { shareToSession(it) }
        mViewBiding.o.setOnClickListener { shareToTimeline(it) }
        softKeyboardHelper = InputMethodHelper(this)
    }

    /**
     * Builds the same pager as initFragmentsWithoutGroups, but with a group tab inserted at index
     * 1, which moves the user tab to index 2.
     */
    private fun initFragment() {
        val titles =
            listOf(
                resources.getString(R.string.search_result_scrawl),
                resources.getString(R.string.search_result_groupchat),
                resources.getString(R.string.search_result_user)
            )
        val list = ArrayList<Fragment>()
        scrawlFragment = ScrawlFragment(true)
        carLifeGroupFragment = CarLifeGroupFragment(
            GroupListResponse(null, 0, 1),
            isSearch = true
        )
        userFragment = SearchResultUserFragment()
        list.add(scrawlFragment)
        list.add(carLifeGroupFragment)
        list.add(userFragment)
        // The fragment list and the titles must stay index-aligned, because the adapter pairs them
        // by position.
        mViewBiding.q.adapter = BaseFragmentPagerAdapter(supportFragmentManager, list, titles)
        // Setting the limit to the page count keeps every page retained by the pager, so switching
        // tabs does not recreate the fragments or lose their results.
        mViewBiding.q.offscreenPageLimit = titles.size
        mViewBiding.h.setViewPager(mViewBiding.q)
        // Switch away and back so the first tab ends up selected
        mViewBiding.h.setCurrentTab(1, false)
        mViewBiding.h.setCurrentTab(0, false)
    }

    private fun initFragmentsWithoutGroups() {
        val titles =
            listOf(
                resources.getString(R.string.search_result_scrawl),
                resources.getString(R.string.search_result_user)
            )
        val list = ArrayList<Fragment>()
        scrawlFragment = ScrawlFragment(true)
        userFragment = SearchResultUserFragment()
        list.add(scrawlFragment)
        list.add(userFragment)
        mViewBiding.q.adapter = BaseFragmentPagerAdapter(supportFragmentManager, list, titles)
        mViewBiding.q.offscreenPageLimit = titles.size
        mViewBiding.h.setViewPager(mViewBiding.q)
        // Switch away and back so the first tab ends up selected
        mViewBiding.h.setCurrentTab(1, false)
        mViewBiding.h.setCurrentTab(0, false)
    }

    private fun hideDynamicPanel(view: View) {
        mViewBiding.f.visibility = View.GONE
    }

    private fun clearSearchText(view: View) {
        mViewBiding.m.setText("")
    }

    private fun onSearchEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action triggers a search. Other editor actions, such as done or next,
        // are ignored here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            returnResult()
        }
        return false
    }

    private fun hideDynamicPanelOnCancel(view: View) {
        mViewBiding.f.visibility = View.GONE
    }

    private fun hideSharePanel(view: View) {
        mViewBiding.p.visibility = View.GONE
        mViewBiding.b.visibility = View.GONE
    }

    /**
     * Panels p and b are hidden whether or not the login check passes.
     */
    private fun shareToTimeline(view: View) {
        if (invalidate()) {
            handleShare(SendMessageToWX.Req.WXSceneTimeline)
        }
        mViewBiding.p.visibility = View.GONE
        mViewBiding.b.visibility = View.GONE
    }

    private fun hideSharePanelOnCancel(view: View) {
        mViewBiding.p.visibility = View.GONE
        mViewBiding.b.visibility = View.GONE
    }

    private fun showDynamicRemoveConfirm(view: View) {
        mViewBiding.f.visibility = View.GONE
        // Panel f is hidden before the confirm dialog opens. The cancel action only dismisses the
        // dialog, and only the delete action sends a request.
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.dynamic_detail_remove_tip)
            .addAction(R.string.dialog_btn_cancel,
                object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        dialog?.dismiss()
                    }
                }).addAction(R.string.dynamic_delete,
                object : HisignDialogAction.ActionListener {
                    override fun onClick(dialog: HisignDialog?, index: Int) {
                        // The id comes from the dynamic stored by the last showDynamicDialog call,
                        // and the result is handled by the dynamicRemoveResult observer.
                        mViewModel.dynamicRemove(IdRequest(mViewModel.mDynamicResponse?.id.toString()))
                    }
                })

            .show()
    }

    /**
     * Stops with false before any request if WeChat is not installed. Otherwise it reports the
     * share through the view model, builds a webpage message and returns what sendReq reports.
     */
    private fun handleShare(shareType: Int): Boolean {
        if (!AppApplication.wxApi.isWXAppInstalled) {
            toast(getString(R.string.wechat_client_not_installed))
            return false
        }
        if (!TextUtils.isEmpty(mViewModel.shareId.toString())) {
            mViewModel.dynamicShare(DynamicShareRequestBody(mViewModel.shareId.toString(), "1"))
        }
        if (!TextUtils.isEmpty(mViewModel.shareUserId.toString())) {
            mViewModel.share(mViewModel.shareUserId.toString())
        }
        val description = getString(R.string.share_d)
        val title = getString(com.tornerex.common.R.string.app_name)
        // The stored Language value defaults to "zh" when absent. "zh" gives the plain link, and
        // any other value, such as "en" or "fr", gets a language=en parameter appended.
        val showUrl: String = if (DataStoreUtils.getSyncData(
                "Language",
                "zh"
            ) as String == "zh"
        ) {
            "https://share.example/share/?#?id=" + mViewModel.shareUserId
        } else {
            "https://share.example/share/?#?id=" + mViewModel.shareUserId + "&language=en"
        }
        // The share thumbnail is built from the bundled mipmap_share drawable.
        var bmp: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.mipmap_share)
        val webpage = WXWebpageObject()
        webpage.webpageUrl = showUrl
        // Scaled to 150×150 with filtering. The full-size source is recycled right away, because
        // only the scaled copy is used after this point.
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        bmp.recycle()
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        if (thumbBmp != null) {
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        }
        val req = SendMessageToWX.Req()
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = shareType
        return AppApplication.wxApi.sendReq(req)
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun shareToSession(view: View) {
        if (invalidate()) {
            handleShare(SendMessageToWX.Req.WXSceneSession)
        }
        mViewBiding.p.visibility = View.GONE
        mViewBiding.b.visibility = View.GONE
    }

    // Crops the bitmap to a square and encodes it as JPEG
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        // The square side is the shorter edge. For 200×120 it is 120, so the top-left 120×120
        // region is kept. The 150×150 share thumbnail keeps all of its pixels.
        var i: Int
        var j: Int
        if (bmp.height > bmp.width) {
            i = bmp.width
            j = bmp.width
        } else {
            i = bmp.height
            j = bmp.height
        }
        // RGB_565 has no alpha channel, so any transparency in the source does not carry into the
        // JPEG.
        val bmpRGB = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmpRGB)
        while (true) {
            canvas.drawBitmap(bmp, Rect(0, 0, i, j), Rect(0, 0, i, j), null)
            // Recycling the source here is safe for the output, because its pixels were already
            // drawn into bmpRGB. When needRecycle is true, the caller must not use the bitmap
            // afterwards.
            if (needRecycle) {
                bmp.recycle()
            }
            val output = ByteArrayOutputStream()
            // Quality 100 is the least lossy JPEG setting, and the compressed bytes are collected
            // in memory.
            bmpRGB.compress(Bitmap.CompressFormat.JPEG, 100, output)
            bmpRGB.recycle()
            val result: ByteArray = output.toByteArray()
            try {
                output.close()
                return result
            } catch (e: Exception) {
                i = bmp.height
                j = bmp.height
            }
        }
    }

    /**
     * A dynamic with isAudit 4 opens customer service instead of toggling. Otherwise it asks for
     * the opposite visibility: 1 requests 2, and anything else requests 1. The local flag changes
     * only when the dynamicEveryoneEeeResult observer fires.
     */
    private fun onDynamicActionClick(
        response: DynamicResponse,
        view: View
    ) {
        mViewBiding.f.visibility = View.GONE
        if (response.isAudit == 4) {
            startActivity(Intent(this, CustomServiceActvity::class.java))
        } else if (response.isEveryoneSee == 1) {
            mViewModel.dynamicEveryoneEee(
                DynamicEveryoneEeeRequest(
                    response.id.toString(),
                    2
                )
            )
        } else {
            mViewModel.dynamicEveryoneEee(
                DynamicEveryoneEeeRequest(
                    response.id.toString(),
                    1
                )
            )
        }


    }

    /**
     * Hides the keyboard, then saves a non-empty query to history only if no stored row has
     * exactly the same text. The match is case-sensitive, so "Car" and "car" are stored as
     * separate rows.
     */
    fun returnResult() {
        softKeyboardHelper?.hideKeyboard(mViewBiding.m)
        if (!TextUtils.isEmpty(mViewBiding.m.text)) {
            var flag = true
            val queryAll =
                AppDatabase.getInstance(this@SearchResultActivity).scrawlSearchHistoryDao.getAll()
            // Scans every history row, so the duplicate check costs time in proportion to the
            // history size.
            if (queryAll.size > 0) {
                queryAll.apply {
                    forEach {
                        if (it.history == mViewBiding.m.text.toString()) {
                            flag = false
                        }
                    }
                }
            }
            if (flag) {
                AppDatabase.getInstance(this@SearchResultActivity).scrawlSearchHistoryDao.insert(
                    ScrawlSearchHistoryEntity(
                        history = mViewBiding.m.text.toString()
                    )
                )
            }
        }
        // Posts even when the text is empty, so listeners also receive "" whenever a blank search
        // is submitted.
        LiveEventBus.get<Any>("scrawl_search_changed").post(mViewBiding.m.text.toString())
    }

    /**
     * Stores the dynamic for the observers and delete handler, then shows panel f. The listeners
     * are re-registered on every call, so each one captures the dynamic passed in most recently.
     */
    fun showDynamicDialog(dynamic: DynamicResponse) {
        mViewModel.mDynamicResponse = dynamic
        mViewBiding.f.visibility = View.VISIBLE
        // Compares the dynamic's owner with the stored user_id. On a match, g is shown and k
        // hidden. Otherwise k is shown and g hidden.
        if (dynamic.userId == DataStoreUtils.readStringData("user_id")) {
            mViewBiding.g.visibility = View.VISIBLE
            mViewBiding.k.visibility = View.GONE
        } else {
            mViewBiding.g.visibility = View.GONE
            mViewBiding.k.visibility = View.VISIBLE
        }
        if (dynamic.isEveryoneSee == 1) {
            mViewBiding.l.setText(R.string.dynamic_set_openall)
        } else {
            mViewBiding.l.setText(R.string.dynamic_set_close)
        }
        // For isAudit 4, this label overrides the visibility label chosen above, matching the
        // customer-service branch in onDynamicActionClick.
        if (dynamic.isAudit == 4) {
            mViewBiding.l.setText(R.string.custom_service)
        }
        mViewBiding.f.setOnClickListener { hideDynamicPanel(it) }
        mViewBiding.i.setOnClickListener { hideDynamicPanelOnCancel(it) }
        mViewBiding.l.setOnClickListener { onDynamicActionClick(dynamic, it) }
        mViewBiding.j.setOnClickListener { showDynamicRemoveConfirm(it) }
    }

    /**
     * A blank userId falls back to the stored user_id, while shareId is stored as given. Panels p
     * and b stay visible until a share or cancel handler hides them.
     */
    fun showSharedDialog(userId: String, shareId: String) {
        if (!TextUtils.isEmpty(userId)) {
            mViewModel.shareUserId = userId
        } else {
            mViewModel.shareUserId = DataStoreUtils.readStringData("user_id")
        }
        mViewModel.shareId = shareId
        mViewBiding.p.visibility = View.VISIBLE
        mViewBiding.b.visibility = View.VISIBLE
    }

    /**
     *  判断登录是否失效
     */
    private fun invalidate(): Boolean {
        // An empty user_info value is treated as logged out. The user gets a long toast and is
        // sent to LoginActivity, and the share is skipped.
        val user = DataStoreUtils.readStringData("user_info")
        return if (TextUtils.isEmpty(user)) {
            toastLong(resources.getString(R.string.please_log_in_first))
            startActivity(Intent(this, LoginActivity::class.java))
            false
        } else {
            true
        }
    }

}
