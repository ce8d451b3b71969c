/*
 * Binds a task entity to a list row and keeps the row's "time left" label ticking while the row is
 * on screen. onBindViewHolder stores the entity in the holder and styles the title, points, image
 * ratio, enroll button and status tag. When the row is attached the holder starts a
 * once-per-second countdown, and when it is detached the countdown is cancelled. Clicks on the
 * enroll button go to the injected listener, and clicks on the row open a detail page chosen by
 * the entity's status.
 */
package com.android.ddat.task.center.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.image.IImageLoader
import com.android.ddat.task.R
import com.android.ddat.library.ui.R as UiR
import com.android.ddat.task.pagemanager.TaskPageManager
import com.android.ddat.taskexport.entity.TaskEntity
import com.tornerex.library.span.SpanBuilderHelper
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.ItemViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Every holder gets the same listener, so enroll clicks from all rows reach one callback.
 */
class TaskCenterEntityViewBinder(val listener: ITaskClickListener) :
    ItemViewBinder<TaskEntity, TaskCenterEntityViewBinder.ViewHolder>() {

    /**
     * bindData runs first because the countdown and both click handlers read mTaskEntity, and that
     * lateinit field throws if it was never set.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: TaskEntity) {
        holder.bindData(item)
        //任务标题
        holder.showTitle(item.adTitle ?: "", false)
        //积分
        holder.tvPrice.text = "${item.adIntegral}"
        val constraintLayout = holder.ivTaskAdImage.getLayoutParams() as ConstraintLayout.LayoutParams
        // Missing width or height fall back to 96 and 24, giving "96:24". Width 300 and height 100
        // give "300:100", so the image keeps that shape within its constraints.
        constraintLayout.dimensionRatio = "${item.wide ?: 96}:${item.high ?: 24}"
        holder.ivTaskAdImage.setLayoutParams(constraintLayout)
        c_2.d(IImageLoader::class.java).z().loadImage(item.adPic ?: "", holder.ivTaskAdImage, 2.dp)
        // Status 2 hides the enroll button. Status 1 shows a disabled grey "enrolled" button.
        // Status 3 shows a disabled, half-transparent button with the start-time text. Any other
        // value, null included, shows the enabled enroll button.
        when (item.status) {
            2 -> {
                holder.tvEnroll.hide()
            }

            1 -> { //已报名
                holder.tvEnroll.show()
                holder.tvEnroll.isEnabled = false
                holder.tvEnroll.text =
                    holder.itemView.context.getString(R.string.task_enrolled)
                holder.tvEnroll.setBackgroundResource(R.drawable.shape_r8_f5f5f8)
                holder.tvEnroll.alpha = 1f
                holder.tvEnroll.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        UiR.color.c_999999
                    )
                )
            }

            3 -> {//待报名
                holder.tvEnroll.show()
                holder.tvEnroll.isEnabled = false
                // If startTimeText is null, a text built from formatStartTime() is shown instead.
                holder.tvEnroll.text =
                    item.startTimeText ?: "明日(${item.formatStartTime()})再来"
                holder.tvEnroll.setBackgroundResource(R.drawable.shape_r8_ffd336)
                holder.tvEnroll.alpha = 0.5f
                holder.tvEnroll.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        UiR.color.c_333333
                    )
                )
            }

            else -> { //可报名
                holder.tvEnroll.show()
                holder.tvEnroll.isEnabled = true
                holder.tvEnroll.text =
                    holder.itemView.context.getString(R.string.task_enroll)
                holder.tvEnroll.setBackgroundResource(R.drawable.shape_r8_ffd336)
                holder.tvEnroll.alpha = 1f
                holder.tvEnroll.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        UiR.color.c_333333
                    )
                )
            }
        }
        // Only IN_PROGRESS shows the remaining-time label. Its text is not set here;
        // startCountDown fills it in when the row is attached.
        if (item.adStatus == "IN_PROGRESS") {//进行中
            holder.tvTaskEnrollState.show()
            holder.tvTaskRemindTime.show()
            holder.tvTaskEnrollState.text =
                "进行中"
            holder.tvTaskEnrollState.setTextColor(Color.WHITE)
            holder.tvTaskEnrollState.setBackgroundResource(R.drawable.task_shape_r4_lt_lb_11b894)
        } else if (item.adStatus == "DAY_ENDED") {//今日任务已结束
            holder.tvTaskEnrollState.show()
            holder.tvTaskRemindTime.hide()
            //今日已结束
            holder.tvTaskEnrollState.text =
                "今日已结束"
            holder.tvTaskEnrollState.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, UiR.color.c_333333
                )
            )
            holder.tvTaskEnrollState.setBackgroundResource(R.drawable.task_shape_r4_d8d8d8)
        } else {
            holder.tvTaskEnrollState.hide()
            //剩余时间
            holder.tvTaskRemindTime.hide()
        }
        if (holder.itemView.isAttachedToWindow) {
            holder.startCountDown()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_task_center, parent, false), listener)

    /**
     * Attach and detach are paired, so a countdown runs only while the row is visible.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.startCountDown()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopCountDown()
    }

    interface ITaskClickListener {
        fun onEnrollClick(taskEntity: TaskEntity)
    }

    class ViewHolder(itemView: View, listener: ITaskClickListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The row's current entity, shared by the countdown and both click handlers. It is
         * replaced on each rebind.
         */
        lateinit var mTaskEntity: TaskEntity
        val ivTaskAdImage: ImageView = itemView.findViewById(R.id.ivTaskAdImage)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val tvTaskRemindTime: TextView = itemView.findViewById(R.id.tvTaskRemindTime) //距结束
        val tvEnroll: TextView = itemView.findViewById(R.id.tvEnroll)
        val tvTaskEnrollState: TextView = itemView.findViewById(R.id.tvTaskEnrollState) //状态标签（进行中和今日已结束）
        /**
         * Holds the one running countdown for this holder. stopCountDown cancels it, and
         * startCountDown stops the old job before it starts a new one.
         */
        private var mCountDownJob: Job? = null
        /**
         * Builds a "剩余" label from three coloured spans, with the hour part in the highlight
         * colour.
         */
        private fun showLeftMinute(hour: String, minute: String) {
            val sb = SpannableStringBuilder()
            SpanBuilderHelper.addSpan(sb, "#999999", "剩余")
            SpanBuilderHelper.addSpan(sb, "#FF235A", hour)
            SpanBuilderHelper.addSpan(sb, "#999999", minute)
            tvTaskRemindTime.text = sb
        }

        fun bindData(taskEntity: TaskEntity) {
            this.mTaskEntity = taskEntity
        }

        fun hideLeftMinute() {
            tvTaskRemindTime.hide()
        }

        fun showTitle(title: String, showWealthIcon: Boolean) {
            tvTitle.text = title
        }

        /**
         * Works out the seconds still left from the server countdown minus the time since the
         * response arrived. It ticks only while that number is positive; otherwise it falls back
         * to the static showTime text.
         */
        fun startCountDown() {
            stopCountDown()
            if (mTaskEntity.adStatus != "IN_PROGRESS") {
                hideLeftMinute()
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // If responseTimeStamp is null, the elapsed time is zero and the countdown is used as
            // is. Example: a response 10 seconds old with a countdown of 3700 gives firstValue
            // 3690.
            val nowTime = ((currentTimeMillis - (mTaskEntity.responseTimeStamp
                ?: System.currentTimeMillis())) / 1000).toInt()
            val totalSecond = (mTaskEntity.countdown ?: 0)
            val firstValue = totalSecond - nowTime
            // When time has run out or no countdown was given, showTime is shown if it is
            // non-empty; otherwise the label is hidden.
            if (firstValue <= 0) {
                //显示showTime
                val showTime = mTaskEntity.showTime
                if (showTime?.isNotEmpty() == true) {
                    tvTaskRemindTime.show()
                    tvTaskRemindTime.text = "距结束 ${mTaskEntity.showTime}"
                } else {
                    hideLeftMinute()
                }
                return
            }
            CLog.d("TaskCenterEntityViewBinder", "startCountDown")
            // The job is tied to the activity's lifecycleScope. If the context is not an
            // AppCompatActivity, no countdown starts and the label keeps whatever it showed
            // before.
            val activity = itemView.context as? AppCompatActivity ?: return
            // Emits firstValue down to 0, one value per second, so the flow finishes by itself
            // after firstValue + 1 values.
            mCountDownJob = flow {
                for (i in firstValue downTo 0) {
                    emit(i)
                    delay(1000)
                }
            }
                .flowOn(Dispatchers.Main)
                .onEach { value ->
                    if (value == 0) {
                        hideLeftMinute()
                    } else {
                        // Only hours and minutes are shown, so the text changes once a minute even
                        // though the flow ticks every second. 3690 gives 1 hour and (3690 % 3600)
                        // / 60 = 1 minute, shown as "距结束 01:01".
                        val hours = value / 3600
                        val minutes = (value % 3600) / 60
                        val timeLeft = String.format("%02d:%02d", hours, minutes)
                        tvTaskRemindTime.text = "距结束 $timeLeft"
                    }
                }
                .launchIn(activity.lifecycleScope)
        }

        /**
         * Cancelling leaves the label's text as it is; the next startCountDown sets it again.
         */
        fun stopCountDown() {
            CLog.d("TaskCenterEntityViewBinder", "stopCountDown")
            mCountDownJob?.cancel()
        }

        init {
            // The button stays unclickable for 300 ms after a tap, so a fast double tap sends
            // onEnrollClick once.
            tvEnroll.setOnClickListener {
                tvEnroll.isClickable = false
                listener.onEnrollClick(mTaskEntity)
                tvEnroll.postDelayed({
                    tvEnroll.isClickable = true
                }, 300)
            }
            // 用于控制用户和主审的详情入口
            itemView.setOnClickListener {
                // Status 2, the same status that hides the enroll button, opens the owner detail
                // page. Every other status opens the user detail page with the extra argument 2. A
                // null id is passed as an empty string.
                if (mTaskEntity.status == 2) {
                    TaskPageManager.startTaskDetailForOwnerActivity(
                        itemView.context,
                        mTaskEntity.id ?: ""
                    )
                } else {
                    TaskPageManager.startTaskDetailForUserActivity(
                        itemView.context,
                        mTaskEntity.id ?: "", 2
                    )
                }
            }
        }
    }
}
