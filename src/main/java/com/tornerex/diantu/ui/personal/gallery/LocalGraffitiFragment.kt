/*
 * Lists locally stored graffiti entries from AppDatabase in a two-column vertical staggered grid,
 * and reloads the whole list from the database on every refresh. The two factory methods put
 * either a maximum size or an exact size into the arguments bundle. The lazy fields read those
 * values back, using -1 for unset, and refresh picks a query mode from whichever pair is positive.
 * A refresh is started by initData, by the refresh listener set in initRefreshLayout, and by the
 * "login_changed" and "refresh_local" LiveEventBus events. The optional listener is handed on to
 * LocalScrawlViewBinder, where it replaces the default click behaviour.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.FragmentGalleryBinding
import com.tornerex.library.utils.log.CLog
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.math.abs

// 本地涂鸦列表
class LocalGraffitiFragment : BaseFragment<FragmentGalleryBinding>() {

    companion object {
        /**
         * getInstance writes only the MAX keys (either, both or neither), while
         * getSpecialWHInstance always writes both SPECIAL keys, so the two modes come from
         * different factories.
         */
        private const val MAX_WIDTH: String = "MAX_WIDTH"
        private const val MAX_HEIGHT: String = "MAX_HEIGHT"
        private const val SPECIAL_WIDTH: String = "SPECIAL_WIDTH"
        private const val SPECIAL_HEIGHT: String = "SPECIAL_HEIGHT"
        /**
         * A null dimension is left out of the bundle and reads back as -1, so the max-size filter
         * applies only when both values are given and positive. The listener goes into an instance
         * field, not the bundle.
         */
        fun getInstance(
            maxWidth: Int? = null,
            maxHeight: Int? = null,
            iLocalGraffitiListener: ILocalGraffitiListener? = null
        ): LocalGraffitiFragment {
            val newLocalGraffitiFragment = LocalGraffitiFragment()
            val bundle = Bundle()
            maxWidth?.let {
                bundle.putInt(MAX_WIDTH, it)
            }
            maxHeight?.let {
                bundle.putInt(MAX_HEIGHT, it)
            }
            newLocalGraffitiFragment.arguments = bundle
            newLocalGraffitiFragment.mILocalGraffitiListener = iLocalGraffitiListener
            return newLocalGraffitiFragment
        }

        /**
         * If width or height is zero or negative, refresh ignores this pair and lists every entry.
         */
        fun getSpecialWHInstance(
            width: Int,
            height: Int,
            iLocalGraffitiListener: ILocalGraffitiListener? = null
        ): LocalGraffitiFragment {
            val newLocalGraffitiFragment = LocalGraffitiFragment()
            val bundle = Bundle()
            bundle.putInt(SPECIAL_WIDTH, width)
            bundle.putInt(SPECIAL_HEIGHT, height)
            newLocalGraffitiFragment.arguments = bundle
            newLocalGraffitiFragment.mILocalGraffitiListener = iLocalGraffitiListener
            return newLocalGraffitiFragment
        }
    }

    /**
     * Falls back to -1 when the arguments or the key are missing; refresh treats any value that is
     * not above 0 as unset.
     */
    private val mMaxWidth by lazy {
        arguments?.getInt(MAX_WIDTH, -1) ?: -1
    }

    private val mMaxHeight by lazy {
        arguments?.getInt(MAX_HEIGHT, -1) ?: -1
    }

    private val mSpecialWidth by lazy {
        arguments?.getInt(SPECIAL_WIDTH, -1) ?: -1
    }

    private val mSpecialHeight by lazy {
        arguments?.getInt(SPECIAL_HEIGHT, -1) ?: -1
    }

    /**
     * When this is null, clicking an item opens TransparentActivity instead of calling back.
     */
    private var mILocalGraffitiListener: ILocalGraffitiListener? = null

    /**
     * The adapter holds this same list instance, so refresh changes it in place rather than
     * replacing it.
     */
    private val mLocalItems by lazy { ArrayList<GraffitiEntity>() }
    private val mLocalAdapter by lazy {
        MultiTypeAdapter().apply {
            register(GraffitiEntity::class.java, LocalScrawlViewBinder(mILocalGraffitiListener))
            items = mLocalItems
        }
    }

    private fun initRefreshLayout(): Unit = run {
        mViewBiding.d.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * 设置观察者
     * */
    private fun initObserver(): Unit = run {
        // The observers are bound to this fragment's lifecycle. The string payload is ignored, and
        // any post triggers a full reload.
        LiveEventBus.get<String>("login_changed").observe(this) {
            // 登陆用户信息变化
            refresh()
        }
        // 刷新本地图库
        LiveEventBus.get<String>("refresh_local").observe(this) {
            CLog.d("LocalGraffitiFragment", "REFRESH_LOCAL")
            refresh()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()
        // 初始化recyclerView并使用垂直瀑布流布局
        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps the grid from moving items between spans to close gaps.
        mLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mViewBiding.c.apply {
            layoutManager = mLayoutManager
            adapter = mLocalAdapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are off and their duration is zero, so the notifyDataSetChanged in
            // refresh redraws items in place.
            itemAnimator?.changeDuration = 0
        }
    }

    override fun initData() {
        initObserver()
        refresh()
    }

    /**
     * In max mode the results are ordered by size distance: with max 32x16, an entry of 30x16
     * scores 2 and one of 32x8 scores 8, so 30x16 comes first. Exact mode keeps the order the DAO
     * returns. With no positive pair, every entry is listed.
     */
    fun refresh() {
        // 每次从数据库重新获取涂鸦列表
        val items: List<GraffitiEntity> =
            if (mMaxWidth > 0 && mMaxHeight > 0) AppDatabase.instance.graffitiDao.queryByMaxWidthAndHeight(
                mMaxWidth, mMaxHeight
            ).toMutableList().sortedBy {
                abs(it.width - mMaxWidth) + abs(it.height - mMaxHeight)
            }
            else if (mSpecialWidth > 0 && mSpecialHeight > 0) AppDatabase.instance.graffitiDao.queryByWidthAndHeight(
                mSpecialWidth, mSpecialHeight
            ).toMutableList()
            else AppDatabase.instance.graffitiDao.all.toMutableList()
        // Clearing and refilling keeps the list reference that the adapter already holds.
        mLocalItems.clear()
        mLocalItems.addAll(items)
        mLocalAdapter.notifyDataSetChanged()
        if (items.isEmpty()) mViewBiding.b.showNormal()
        else mViewBiding.b.hideAll()
        // This completion call runs for every refresh source, including the event-bus and initial
        // loads.
        mViewBiding.d.finishRefresh()
    }

    override fun getViewBiding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentGalleryBinding {
        return FragmentGalleryBinding.a(inflater, container, attachToRoot)
    }
}
