/*
 * Previews picked items in a horizontal snapping pager and returns the possibly shortened list to
 * whoever launched it. start builds the intent and, when it can, registers a one-shot result
 * launcher that hands the returned list and a cancel flag to the callback. onCreate loads the list
 * into kept. The adapter, the counter, delete and finishWith all share kept, so a deletion shows
 * both in the pager and in the result.
 */
package com.tornerex.diantu.ui.imagepicker.activity.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.presenter.IPickerPresenter
import pickcallback.PickResultCallback
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows the chosen items one a page, from the given position. The delete button drops the shown
 * item; the complete button or back ends the preview, and the items still kept go to the
 * callback (back counts as a cancel).
 */
class MultiImagePreviewActivity : ComponentActivity() {
    /**
     * The adapter reads this list directly, so each removal must be followed by a matching notify
     * call.
     */
    private lateinit var kept: ArrayList<ImageItem>
    private lateinit var list: RecyclerView
    private lateinit var count: TextView

    companion object {
        const val EXTRA_IMAGES = "selectList"
        const val EXTRA_POSITION = "currentIndex"
        /**
         * Gives each registration its own key, so overlapping launches from one activity don't
         * collide in the registry.
         */
        private val requestIndex = AtomicInteger()

        @JvmStatic
        fun start(
            activity: Activity, imageSet: Any?, images: ArrayList<ImageItem>, config: MultiSelectConfig,
            presenter: IPickerPresenter, position: Int, callback: PickResultCallback?
        ) {
            val intent = Intent(activity, MultiImagePreviewActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_POSITION, position.coerceIn(0, maxOf(0, minOf(images.size, config.maxCount) - 1)))
            // Without a ComponentActivity there is no result registry, and without a callback
            // there is nothing to report to, so the preview is just started.
            if (activity !is ComponentActivity || callback == null) {
                activity.startActivity(intent)
                return
            }
            // Declared before registering so that the result lambda can unregister its own
            // launcher; a registry entry made this way is not removed by any lifecycle.
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register(
                "MultiImagePreviewActivity#" + requestIndex.incrementAndGet(),
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher?.unregister()
                // When no list comes back, the original list is reported unchanged.
                val back = result.data?.getParcelableArrayListExtra<ImageItem>(EXTRA_IMAGES) ?: images
                // Any code other than RESULT_OK, including back, is reported as a cancel.
                callback.onPickResult(back, result.resultCode != RESULT_OK)
            }
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_image_preview)
        // A missing extra gives an empty list, so the counter shows 0/0.
        kept = intent.getParcelableArrayListExtra<ImageItem>(EXTRA_IMAGES) ?: ArrayList()
        list = findViewById(R.id.rv_list)
        count = findViewById(R.id.tv_count)
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list.layoutManager = manager
        // The pager snaps to one page at a time, so when it is at rest the first fully visible
        // item is the one shown.
        PagerSnapHelper().attachToRecyclerView(list)
        list.adapter = PageAdapter()
        list.scrollToPosition(intent.getIntExtra(EXTRA_POSITION, 0))
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Refreshes the counter on every scroll state change, including when it settles on a
            // new page.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = showCount()
        })
        showCount()
        findViewById<View>(R.id.iv_back).setOnClickListener { finishWith(RESULT_CANCELED) }
        findViewById<View>(R.id.tv_complete).setOnClickListener { finishWith(RESULT_OK) }
        findViewById<View>(R.id.iv_delete).setOnClickListener {
            val at = current()
            // The range check keeps removeAt off an empty list, since current() falls back to 0.
            if (at in kept.indices) {
                kept.removeAt(at)
                list.adapter?.notifyItemRemoved(at)
                // Deleting the last item ends the preview as a completion with an empty list.
                if (kept.isEmpty()) finishWith(RESULT_OK) else showCount()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = finishWith(RESULT_CANCELED)

    private fun current(): Int {
        val manager = list.layoutManager as LinearLayoutManager
        val at = manager.findFirstCompletelyVisibleItemPosition()
        // Mid-scroll, no item may be fully visible (-1), so the first partly visible one is used
        // and clamped to 0..size-1. For example, -1 with 3 items gives 0.
        return if (at >= 0) at else maxOf(0, minOf(manager.findFirstVisibleItemPosition(), kept.size - 1))
    }

    private fun showCount() {
        // The second of four pages shows 2/4.
        count.text = if (kept.isEmpty()) "0/0" else "${current() + 1}/${kept.size}"
    }

    private fun finishWith(code: Int) {
        setResult(code, Intent().putParcelableArrayListExtra(EXTRA_IMAGES, kept))
        finish()
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            // Until the pager is laid out its width is 0, and the page falls back to MATCH_PARENT.
            image.layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = kept[position]
            // Loads from the item's Uri when it has one, otherwise from its path.
            Glide.with(holder.itemView).load(item.getUri() ?: item.path).into(holder.itemView as ImageView)
        }

        override fun getItemCount(): Int = kept.size
    }
}
